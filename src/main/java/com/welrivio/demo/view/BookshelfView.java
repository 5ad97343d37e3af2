/*
 * Draws the shelf as stacked wooden layers of book covers and turns taps into a book selection or
 * a check toggle. onMeasure first fixes the width, then works out the number of books per layer,
 * the spacing, the number of filled layers and the number of layers that fill one screen. onDraw
 * uses those values to place the covers. drawBook saves each cover's rectangle on its
 * BookshelfItem, and onSingleTapUp uses that rectangle for hit testing, so a tap only works on a
 * book that has been drawn. In manage mode a tap flips the book's checked flag. Otherwise the book
 * is set as the view's tag and performClick is called.
 */
package com.welrivio.demo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.welrivio.demo.R;
import com.welrivio.demo.data.Bookshelf;
import com.welrivio.sdk.util.ByteUtil;

import java.lang.reflect.Method;
import java.util.Vector;

public class BookshelfView extends View 
        implements GestureDetector.OnGestureListener {
    /**
     * One shared view. The no-argument instance() returns null before the first instance(Context)
     * call and after destroy().
     */
    private static BookshelfView _instance = null;
    
    public static BookshelfView instance(Context context){
        if (_instance == null){
            _instance = new BookshelfView(context);
        }
        return _instance;
    }
    
    public static BookshelfView instance(){
        return _instance;
    }
    
    public static void destroy(){
        if(_instance != null){
            _instance = null;
        }
    }
    
    private Bookshelf mBookshelf = null;
    /**
     * Replaced by measureWidth on every measure pass. 320 is used only until the first pass.
     */
    private int width = 320;
    /**
     * All three are set by measureHeight: covers per layer, the even horizontal gap between
     * covers, and the number of layers that hold books.
     */
    private int mLayerBooksCount, mLayersCount, mBooksGap;
    
    private Bitmap mBookUpdateIcon;
    private Bitmap mLayerBackgroundFirst, mLayerBackground;
    private Bitmap mBookCover, mCheckOnIcon, mCheckOffIcon;
    private float updateChapterNumberFontSize;
    /**
     * The number of layers needed to fill the visible height. Layers past mLayersCount are drawn
     * empty so the screen is always covered.
     */
    private int mLayersCountInOneScreen;
    private boolean manageMode = false;
    /**
     * The minimum gap used to work out how many covers fit in one layer. It is 20 sp converted to
     * pixels.
     */
    private int BOOKS_GAP;
    private GestureDetector mGestureDetector;

    public BookshelfView(Context context) {
        super(context);
        init(context);
    }
    
    public BookshelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookshelfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        // setLayerType is looked up reflectively so older API levels still run
        try {
            Method setLayerType = this.getClass().getMethod("setLayerType", new Class[]{int.class,Paint.class});
            if(setLayerType != null){
                setLayerType.invoke(this, View.LAYER_TYPE_SOFTWARE,null); 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Everything drawn later depends on these bitmap sizes, above all mBookCover, whose width
        // and height set every book cell.
        BOOKS_GAP = (int)ByteUtil.getSpTextSize(context, 20f);
        mGestureDetector = new GestureDetector(context, this);
        mBookshelf = Bookshelf.instance();
        
        Resources res = getResources();
        mLayerBackgroundFirst = BitmapFactory.decodeResource(res, R.drawable.iqiyoo_bookshelf_layer_bg_first);
        mLayerBackground = BitmapFactory.decodeResource(res, R.drawable.iqiyoo_bookshelf_layer_bg);
        mBookCover = BitmapFactory.decodeResource(res, R.drawable.iqiyoo_default_book_cover);
        mBookUpdateIcon = BitmapFactory.decodeResource(res, R.drawable.iqiyoo_bookupdate);
        
        mCheckOffIcon = BitmapFactory.decodeResource(res, R.drawable.iqiyoo_check_off);
        mCheckOnIcon = BitmapFactory.decodeResource(res, R.drawable.iqiyoo_check_on);
        
         updateChapterNumberFontSize = ByteUtil.getSpTextSize(context, 10f);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes every touch to the detector. Its result is only true because onDown returns true.
        return mGestureDetector.onTouchEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        
        
        for (int layerIndex = 0; layerIndex < mLayersCount; ++layerIndex) {
            drawLayer(canvas, layerIndex);
            // Covers sit at the same offset in every layer. For a first background 260 high and a
            // normal one 200 high, layer 0 books start at 60 and layer 1 books at 260, the point
            // where layer 1's background begins.
            int top = layerIndex == 0 ? mLayerBackgroundFirst.getHeight() - mLayerBackground.getHeight() : mLayerBackgroundFirst.getHeight() + (layerIndex - 1) * mLayerBackground.getHeight();

            // Books fill the layers row by row. With 3 per layer, layer 1 holds indexes 3 to 5,
            // and the j loop stops early at the end of the list.
            int bookIndex = mLayerBooksCount * layerIndex;
            for (int j = 0; j < mLayerBooksCount && bookIndex < mBookshelf.size(); ++j, ++bookIndex) {
                drawBook(canvas, bookIndex, mBooksGap + (mBooksGap + mBookCover.getWidth()) * j, top + 1);
            }
        }
        
        for (int layerIndex = mLayersCount; layerIndex < mLayersCountInOneScreen; ++layerIndex) {
            drawLayer(canvas, layerIndex);
        }
    }
    
    /**
     * Draws the default cover frame in every case. The name or real cover is laid out as fractions
     * of a 111 by 136 grid, so it scales with the frame's real size.
     */
    private void drawBook(Canvas canvas, int index, int left, int top){
        Bookshelf.BookshelfItem book = mBookshelf.getItem(index);
        
        Rect rectBook = new Rect(left, top, left + mBookCover.getWidth(), top + mBookCover.getHeight());
        // Saved for onSingleTapUp's hit test and refreshed on each draw.
        book.rect = rectBook;
        if (book.cover == null) {
            canvas.drawBitmap(mBookCover, null, rectBook, null);
            
            Rect rectName = new Rect(rectBook);
            // With no real cover, the title goes into the upper half of the frame, inset 25/111
            // from the left, 10/111 from the right and 15/136 from the top.
            rectName.left += rectBook.width() * 25/111;
            rectName.right -= rectBook.width() * 10/111;
            rectName.top += rectBook.height()* 15 /136;
            rectName.bottom -= rectBook.height()/2;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF804000);
            paint.setTextSize(16.0f);
            drawTextInCenterRect(canvas, paint, book.name, rectName);
        } else {
            canvas.drawBitmap(mBookCover, null, rectBook, null);
            
            Rect cmbookRect = new Rect(rectBook);
            cmbookRect.left += rectBook.width() * 21 / 111 ;
            // The real cover is scaled as if the frame were 111 pixels wide. With a 222-wide
            // frame, a 60-pixel cover becomes 120 and starts 42 pixels in.
            cmbookRect.right = cmbookRect.left + book.cover.getWidth() * rectBook.width() / 111 ;
            cmbookRect.top += rectBook.height() * 6 / 136;
            cmbookRect.bottom = cmbookRect.top + book.cover.getHeight() * rectBook.height() / 136;

            canvas.drawBitmap(book.cover, null, cmbookRect, null);
        
            Rect titleRect = new Rect(cmbookRect);
            // The title area starts 7/136 of the frame height below the cover and runs to 2 pixels
            // past the frame's bottom.
            titleRect.top = cmbookRect.bottom + rectBook.height() * 7/136;
            titleRect.bottom = rectBook.bottom+2;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF503000);
            // The title size follows the frame height. A frame 136 high gives 14.
            int titleSize = rectBook.height() * 14 /136;
            paint.setTextSize(titleSize);
            drawTextInCenterRect(canvas, paint, book.name, titleRect);
        }
        
        // draw update chapter count
        Rect rectUpdate = new Rect(rectBook);
        int count = book.updateCount;
        if (count > 0) {
            Rect r = new Rect(rectBook);
            // The badge is the update icon's size, set in the cell's top-right corner.
            r.left = r.right - mBookUpdateIcon.getWidth();
            r.bottom = r.top + mBookUpdateIcon.getHeight();
            // Moves the badge a third of its width right and a third of its height up, so it
            // sticks out past the cover's corner.
            r.offset(mBookUpdateIcon.getWidth() * 1/3, -mBookUpdateIcon.getHeight() * 1/3);
            canvas.drawBitmap(mBookUpdateIcon, null, r, null);
            
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(updateChapterNumberFontSize);
            
           

            // Counts from 1 to 99 are shown as they are. Anything larger is shown as 99.
            String num = "99";
            if (count < 0) {
                num = "N";
            } else if (count <= 99) {
                num = String.valueOf(count);
            }
            float x = r.left + r.width()/2;
            // Centres the digits vertically by the font size, and subtracts the descent to turn
            // that centre into a baseline.
            float y = r.bottom - (r.height() - updateChapterNumberFontSize)/2 - paint.descent();
            canvas.drawText(num, x, y, paint);
        }
        
        if (this.manageMode) {
            Rect r = new Rect(rectBook);
            r.left = r.right - mCheckOffIcon.getWidth() ;
            r.top = r.bottom - mCheckOffIcon.getHeight() ;
            // Places the check icon at the bottom-right corner and pushes it 5 pixels out.
            // onSingleTapUp widens its redraw area by the same 5 pixels so the icon is repainted.
            r.offset(5, 5);
            book.setChecked(book.checked);
            canvas.drawBitmap(book.checked ? mCheckOnIcon : mCheckOffIcon, null, r, null);
        }
    }
    
    /**
     * Splits text into lines with breakText, stopping when the text runs out or the next line's
     * midpoint would fall below the rectangle. It then divides the rectangle into equal bands, one
     * per line.
     */
    private void drawTextInCenterRect(Canvas canvas, Paint paint, String text, Rect rect) {
        int BOOK_NAME_GAP = 2;
        Vector<String> lines = new Vector<String>();
        
        float y = rect.top + BOOK_NAME_GAP + paint.getTextSize() / 2f;
        int ix = 0;
        // Each line moves y down by the text size plus 2 pixels. A line is added only while half
        // the text size past y still fits above rect.bottom.
        while ((ix + 0) < text.length() && !(paint.getTextSize() / 2f + y > rect.bottom)) {
            // Measures forward and returns how many characters fit in the rectangle's width.
            int size = paint.breakText(text.substring(ix, text.length()), true, rect.width(), null);
            String line = text.substring(ix, size + ix);
            lines.add(line);
            ix += size;
            y += paint.getTextSize() + BOOK_NAME_GAP;
        }
        
        int lineCount = lines.size();

        if(lineCount!=0){
            Rect[] rectLine = new Rect[lineCount];
            // With three lines in a 60-high area, each band is 20 high and its centre is used as
            // that line's baseline.
            int rectLineHeight = rect.height() / lineCount;
            for (int ix_line = 0; ix_line < lineCount ; ++ix_line) {
                rectLine[ix_line] = new Rect(rect.left, rect.top + rectLineHeight * ix_line, rect.right, rect.top + (ix_line + 1) * rectLineHeight);
                canvas.drawText(lines.get(ix_line), rectLine[ix_line].centerX(),  rectLine[ix_line].centerY(), paint);
            }
        }
    }
    
    private void drawLayer(Canvas canvas, int index) {
        
        // Layer 0 is at the top with its own taller background. Layer k starts after the first
        // background plus k-1 standard ones, matching the book offsets in onDraw.
        int top = index == 0 ? 0 : mLayerBackgroundFirst.getHeight() + (index - 1) * mLayerBackground.getHeight();
        int height = index == 0 ? mLayerBackgroundFirst.getHeight() : mLayerBackground.getHeight();
        Rect layerCenterRect = new Rect(0, top, width, top + height);
        
        canvas.drawBitmap(index == 0 ? mLayerBackgroundFirst : mLayerBackground, null, layerCenterRect, null);
    }
    
    /**
     * Width must be measured first, because measureHeight uses it to find how many books fit in a
     * layer.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
        measureWidth(widthMeasureSpec);
        measureHeight(heightMeasureSpec);
        // Height is at least one screen of layers. The first layer uses its taller background
        // height and every later layer the standard background height.
        int layers = mLayersCount > mLayersCountInOneScreen ? mLayersCount : mLayersCountInOneScreen;
        setMeasuredDimension(width, layers * mLayerBackground.getHeight() + (layers > 0 ? mLayerBackgroundFirst.getHeight() - mLayerBackground.getHeight() : 0));
    }
    
    /**
     * Besides reading the spec, this sets the per-layer book count, gap and layer counts. Apart
     * from its height, the result depends only on the view width and the number of books.
     */
    private void measureHeight(int measureSpec) {
        
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Layout counts are recomputed on every pass. Under EXACTLY and AT_MOST the given size
        // is used as the screen height.
        {
            int height;
            if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
                height = size;
            } else {
                // Under UNSPECIFIED, as a ScrollView measures its child, the height comes from the
                // ScrollView two levels up. The parent's parent must therefore be a ScrollView.
                ScrollView v = (ScrollView)getParent().getParent();
                height = v.getHeight();
            }
            
            // Example: width 480, cover width 100 and a minimum gap of 20 give (480-20)/120 = 3
            // books per layer.
            mLayerBooksCount = (width - BOOKS_GAP) / (mBookCover.getWidth() + BOOKS_GAP);
            // The space left over is shared among the 4 gaps around 3 covers: (480-300)/4 = 45.
            mBooksGap = (width - mLayerBooksCount * mBookCover.getWidth()) / (mLayerBooksCount + 1);
            // Rounds up by ceiling division, so 7 books in layers of 3 need 3 layers, and 0 books
            // need 0.
            mLayersCount = (mBookshelf.size() + mLayerBooksCount - 1) / mLayerBooksCount;
            // Also a ceiling: an 800 height with 200-high layers needs 4, and an 801 height needs
            // 5.
            mLayersCountInOneScreen = (height + mLayerBackground.getHeight() - 1) / mLayerBackground.getHeight();
        }
    }
    
    private void measureWidth(int measureSpec) {
        
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            width = size;
        } else {
            // UNSPECIFIED falls back to a width of 240.
            width = mode == MeasureSpec.AT_MOST ? size : 240;
        }
    }
    
    public boolean isManageMode() {
        return manageMode;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }
    
    /**
     * A null book is ignored. The book is passed as the view's tag, so an OnClickListener on this
     * view reads it from getTag().
     */
    public void clickBook(Bookshelf.BookshelfItem book) {
        if(book != null){
        this.setTag(book);
        this.performClick();
        }
    }

	/**
	 * Returning true is what makes GestureDetector go on to report the tap from this gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Finds the first book whose last drawn rectangle contains the tap and either toggles it or
	 * clicks it, then returns true. A tap that hits no book returns false.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
        for(int j = 0; j < mBookshelf.size(); j++){
            Bookshelf.BookshelfItem tempBook = mBookshelf.getItem(j);
            Rect rect = tempBook.rect;
            if(rect != null){
            if(rect.contains((int) e.getX(), (int) e.getY())){
                if (manageMode) {
                    // Only the cell plus the 5-pixel overhang of the check icon is redrawn.
                    tempBook.setChecked(!tempBook.checked);
                    // invalidate change
                    postInvalidate(rect.left , rect.top, rect.right + 5, rect.bottom + 5);
                } else {
                    clickBook(tempBook);
                }
                return true;
            }
            }
        }
    
    return false;

	}

	/**
	 * Returns false so scrolling stays with the enclosing ScrollView.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * Returns false, so flings are not handled here either.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

    

}
