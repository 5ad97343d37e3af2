/*
 * Lays out groups of search keywords, each a name line followed by wrapped keyword chips, draws
 * them over a nine-patch background, and reports a tapped keyword to a click listener. Layout
 * happens while measuring: onMeasure calls measureHeight, which runs calcSearchword on each
 * SearchWords group, writes rectangles into the group objects and sums their heights. onDraw only
 * reads those stored rectangles. Taps pass through the GestureDetector to onSingleTapUp, which
 * asks each group to hit-test the point and puts the hit keyword in the view tag before calling
 * the listener.
 */
package com.welrivio.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welrivio.sdk.data.ResourceExchange;
import com.welrivio.sdk.data.search.SearchWords;
import com.welrivio.sdk.util.ByteUtil;
import com.welrivio.sdk.util.Log;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchView extends View implements GestureDetector.OnGestureListener{

	private List list;
	private GestureDetector gestureDetector;
	private OnClickListener onClickListener;
	private int width = 0;
	private int height;
	
	private Bitmap searchWordBg;
	private NinePatch np;
	
	private float textSizeName = 16;
	private float textSizeSearchWord = 16;
	private final static String TAG = "SearchView";
	
	/**
	 * These margins are static and are reassigned in init to sp-scaled values, so every instance
	 * uses the values from the latest init.
	 */
	private static float CLASS_MARGIN_TOP = 12;
	private static float CLASS_MARGIN_BOTTOM = 6;
	private static float SEARCH_WORD_MARGIN = 30;
	private static float SEARCH_WORD_MARGIN_LEFT = 20;
	
	private static float SEARCH_WORD_MARGIN_TOP_BOTTOM = 12;
	
	private Paint paint;
	
	public SearchView(Context context) {
		super(context);
		init();
	}
	
	public SearchView(Context context,AttributeSet Attrs) {
		super(context, Attrs);
		init();
	}
	
	public SearchView(Context context,AttributeSet Attrs,int defaultStyle) {
		super(context, Attrs,defaultStyle);	
		init();
	}
	
	private void init(){
		Context context = getContext();
		gestureDetector = new GestureDetector(context, this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		searchWordBg =BitmapFactory.decodeResource( this.getResources()
				,ResourceExchange.instance(context).getdrawable( "iqiyoo_search_word_bg" ) );
		// Built from the decoded bitmap's own nine-patch chunk, so it stretches to each chip
		// rectangle in drawSearchword.
		np = new NinePatch( searchWordBg, searchWordBg.getNinePatchChunk(), null );
		
		textSizeSearchWord = ByteUtil.getSpTextSize(context, textSizeSearchWord);
		textSizeName = ByteUtil.getSpTextSize(context, textSizeName);
		
		CLASS_MARGIN_TOP = ByteUtil.getSpTextSize(context, 10);;
		CLASS_MARGIN_BOTTOM = ByteUtil.getSpTextSize(context, 6);;
		
		SEARCH_WORD_MARGIN_TOP_BOTTOM = ByteUtil.getSpTextSize(context, 10);
		SEARCH_WORD_MARGIN_LEFT = ByteUtil.getSpTextSize(context, 20);
		SEARCH_WORD_MARGIN = ByteUtil.getSpTextSize(context, 30);
	}
	
	/**
	 * 计算类别在画布上的区域
	 * 同时计算了搜索词在每一行上的位置
	 * @param y
	 * @param words
	 */
	private void calcSearchword(float y, SearchWords words){
		List strList = words.getKeyword();
		if (strList==null || strList.isEmpty())
			return;
		
		// The group rectangle starts with zero height at y across the full width; its bottom grows
		// as the name line and each keyword row are added.
		RectF rect = new RectF(0,y,width,y);
		words.setTotalRect(rect);
		
		//计算搜索词类别的位置
		RectF tempRect = new RectF(rect);
		// The name line is the name text size plus top and bottom class margins tall.
		tempRect.bottom = tempRect.top + textSizeName + CLASS_MARGIN_TOP + CLASS_MARGIN_BOTTOM;
		words.setNameLineRect(tempRect);
		rect.bottom += tempRect.height();
		
		tempRect = new RectF(tempRect);
		tempRect.right = tempRect.left + paint.measureText(words.getName());
		words.setNameRect(tempRect);
		paint.setTextSize(textSizeName);
		paint.setColor(0xff333333);
		
		//计算搜索词的位置
		int size = strList.size();
		List rectArray = words.getKeywordRect();
		RectF wordRect;
		String str;
		// left is the room still free on the current row, l is the x of the next chip and t is the
		// current row's top.
		float left = width - SEARCH_WORD_MARGIN_LEFT;
		float l = SEARCH_WORD_MARGIN_LEFT;
		float t = tempRect.bottom;
		float drawWidth = 0;
		paint.setTextSize(textSizeSearchWord);
		boolean isSetRect = false;
		for (int a=0; a<size; a++) {
			str = (String) strList.get(a);
			// The group's rectangle list must hold at least one RectF per keyword; each is updated
			// in place.
			wordRect = (RectF) rectArray.get(a);
			drawWidth = paint.measureText(str);

			// Example with width 480 and left margin 20: left starts at 460; a 100-wide word goes
			// at 20..120, then l becomes 20+30+100=150 and left 460-130=330.
			if (left >= drawWidth){
				isSetRect = true;
				
				wordRect.left = l;
				wordRect.top = t;
				
				wordRect.right = wordRect.left + drawWidth;
				wordRect.bottom = wordRect.top + textSizeSearchWord + SEARCH_WORD_MARGIN_TOP_BOTTOM * 2;
				
				paint.setColor(0xff333333);
				
				l = SEARCH_WORD_MARGIN + drawWidth + l;
				left -= (drawWidth + SEARCH_WORD_MARGIN);
			} else {
				//当前行放不下，换到下一行重新计算这个搜索词
				if (l != SEARCH_WORD_MARGIN_LEFT){
					isSetRect = false;
					a--;
					l = SEARCH_WORD_MARGIN_LEFT;
					t += textSizeSearchWord + SEARCH_WORD_MARGIN_TOP_BOTTOM * 2;
					left = width - SEARCH_WORD_MARGIN_LEFT;
					rect.bottom +=  textSizeSearchWord + SEARCH_WORD_MARGIN_TOP_BOTTOM * 2;
				}
			}
		}
		
		// Adds the last row's height when a word was placed after the last wrap.
		if (isSetRect){
			rect.bottom +=  textSizeSearchWord + SEARCH_WORD_MARGIN_TOP_BOTTOM * 2;
		}
	}

	/**
	 * 绘制搜索词
	 * 在这个方法的内部，没有计算在类别下搜索的位置，说明在onMeasure()已经计算了每个搜索词的位置
	 * @param canvas
	 * @param words
	 */
	private void drawSearchword(Canvas canvas, SearchWords words){
		List strList = words.getKeyword();
		if (strList==null || strList.isEmpty())
			return;
		
		RectF typeRect = words.getNameRect();
		paint.setTextSize(textSizeName);
		Paint.FontMetrics fm = paint.getFontMetrics();
		paint.setColor(0xff333333);
		// The baseline is top + margin - ascent; since ascent is negative, the text's top sits one
		// class margin below the line top.
		canvas.drawText(words.getName(), typeRect.left, typeRect.top + CLASS_MARGIN_TOP - fm.ascent, paint);	
		
		int size = strList.size();
		List rectArray = words.getKeywordRect();
		RectF wordRect;
		String str;
		paint.setTextSize(textSizeSearchWord);
		final Paint.FontMetrics fm1 = paint.getFontMetrics();
		for (int a=0; a<size; a++) {
			str = (String) strList.get(a);
			wordRect = (RectF) rectArray.get(a);
			// Skips keywords with no placed rectangle.
			if (wordRect == null || wordRect.width()==0){
				continue;
			}
			
			RectF rect = new RectF( );
			// The chip background reaches a quarter of the word gap past each side, is clipped at
			// the view width, and is inset half the vertical margin at top and bottom.
			rect.left = wordRect.left - SEARCH_WORD_MARGIN/4;
			rect.right = wordRect.right + SEARCH_WORD_MARGIN/4;
			if (rect.right > width){
				rect.right = width;
			}
			rect.top = wordRect.top + SEARCH_WORD_MARGIN_TOP_BOTTOM/2;
			rect.bottom = wordRect.bottom - SEARCH_WORD_MARGIN_TOP_BOTTOM/2;
			
			np.draw(canvas, rect);
			
			paint.setColor(0xffa8947e);
			// With the baseline set this way, the text top is one vertical margin below the row
			// top, in a row of text size plus two margins.
			canvas.drawText(str, wordRect.left, wordRect.top + SEARCH_WORD_MARGIN_TOP_BOTTOM - fm1.ascent, paint);
		}	
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true keeps the detector tracking the gesture so it can report onSingleTapUp.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(list!=null){
			for (SearchWords words : (List<SearchWords>) list) {
				drawSearchword(canvas,words);
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {	
    	Log.i(TAG, "onLayout()l: " + left + ", t: " + top + ", r: " + right + ", b: " + bottom);
    }
	
	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is set before height because measureHeight lays out rows against width.
		width = measureWidth(widthMeasureSpec);
	    height = measureHeight(heightMeasureSpec);
	    	
	    Log.i(TAG, "onMeasure() widthMeasureSpec: " + widthMeasureSpec
	    		+ ", heightMeasureSpec: " + heightMeasureSpec + ", w: " + width + ",h: "  + height);
	    	
	    setMeasuredDimension(width, height);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean result = false;
		if (list == null) {
			return result;
		}
		SearchWords words;
		for (int a=0; a<list.size(); a++) {
			words = (SearchWords)list.get(a);
			String keyword = words.clickKeyword(e.getX(), e.getY());
			if (keyword!=null) {
				// The tag carries the tapped keyword to the listener; only the first group that
				// reports a hit is used.
				this.setTag(keyword);
				if (onClickListener != null) {
					onClickListener.onClick(this);
				}
				result = true;
				break;
			}
		}
		return result;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i(TAG, "onSizeChanged(): "  + width + " : " + height);
	} 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event is handed to the gesture detector, whose result is returned.
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * 计算宽度
	 * @param measureSpec
	 * @return
	 */
	private int measureWidth(int measureSpec) {   
		int specMode = MeasureSpec.getMode(measureSpec);   
		int specSize = MeasureSpec.getSize(measureSpec);   
		// UNSPECIFIED yields 240; AT_MOST and EXACTLY both take the spec size.
		int result = 240;   
		if (specMode == MeasureSpec.UNSPECIFIED) {   
			result = 240;
		} else if (specMode == MeasureSpec.AT_MOST) {   
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {   
			result = specSize;
		}   
		return result;   
	} 
	
	/**
	 * 计算高度
	 * @param measureSpec
	 * @return
	 */
	private int measureHeight(int measureSpec) {
		// heightMeasureSpec is not consulted; the height is the sum of the group heights, or 0
		// with no list.
		if (list==null) {
			return 0;
		}
	   
		float y = 0;
		SearchWords sw;
		Iterator it = list.iterator();
		while(it.hasNext()) {
			sw = (SearchWords)it.next();
			calcSearchword(y, sw);
			
			RectF rect = sw.getTotalRect();
		    // Groups stack vertically, so y becomes the top of the next group.
		    y += (rect == null ? 0:rect.height());
		}
	
	    return (int)y;
	}
	
	public void setKeywords(List list){
		Log.i(TAG, "setkeywords(): ");
		// Only the list is stored, so rectangles and height change on the next measure pass.
		this.list = list;
	}
	
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		// The listener is kept here rather than passed to View; it is called only from
		// onSingleTapUp.
		this.onClickListener = onClickListener;
	}
}
