/*
 * Lays out and paints pages of one chapter for a reader view. It holds the chapter as encoded
 * bytes and tracks the current page as the byte range m_mbBufBegin to m_mbBufEnd. openbook swaps
 * image tags for [i:n] placeholders and loads the bytes. pageDown then fills the visible height
 * forward from m_mbBufEnd using Paint.breakText, while pageUp walks backward from m_mbBufBegin so
 * prePage can find where the previous page starts. nextPage, prePage, CurrentPage and the position
 * setters move that range and store the result in m_lines, which onDrawPage paints with header,
 * footer, battery and time. Read-aloud offsets advanced by getNextVoiceContent decide which lines
 * drawContent highlights.
 */
package com.welrivio.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.welrivio.sdk.data.ResourceExchange;
import com.welrivio.sdk.util.ByteUtil;
import com.welrivio.sdk.util.DateFormatUtil;
import com.welrivio.sdk.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Kept as one process-wide instance; every layout and drawing call reads and writes the same byte
 * offsets, line vectors and Paint, so calls from different threads would share that state.
 */
public class PageFactory {

    private static final String TAG = "PageFactory";

    //排版样式的标识
    public final static int STYLE_DEFAULT = 0;
    public final static int STYLE_COMPACT = 1;
    public final static int STYLE_SIMPLE = 2;
    public final static int STYLE_CLEAN = 3;
    public final static int STYLE_CUSTOM = 4;

    public final static int READ_MODE_TYPE_LITERARY = 0;//文艺
    public final static int READ_MODE_TYPE_NIGHT = 1;//夜间
    public final static int READ_MODE_TYPE_PARCHMENT = 2;//羊皮纸
    public final static int READ_MODE_TYPE_EYE = 3;//护眼
    public final static int READ_MODE_TYPE_REMINISCENCE = 4;//追忆
    public final static int READ_MODE_TYPE_GIRL = 5;//女生
    public final static int READ_MODE_TYPE_BLUE = 6;//蓝调
    public final static int READ_MODE_TYPE_PURPLE = 7;//紫色
    public final static int READ_MODE_TYPE_REFINEMENT = 8;

    private Bitmap backgroundBitmap;
    /**
     * Any value outside 0..1, including this initial -1, makes drawBatteryPower draw nothing and
     * return an empty rect.
     */
    private float batteryPercent = -1;
    /**
     * An empty name means the platform default charset is used both to decode paragraphs and to
     * re-encode leftover text when measuring byte lengths.
     */
    private String charsetName = "";
    /**
     * Byte offsets into m_mbBuf; the current page covers m_mbBufBegin inclusive up to m_mbBufEnd
     * exclusive, and pageDown advances m_mbBufEnd as it consumes paragraphs.
     */
    private int m_mbBufLen = 0;//缓冲区长度
    private int m_mbBufBegin = 0;//当前页起始点
    private int m_mbBufEnd = 0;//当前页结束点
    private boolean m_isfirstPage, m_islastPage;

    /**
     * Lines of the page currently shown, as produced by pageDown; an empty vector makes onDrawPage
     * lay the page out again.
     */
    private Vector m_lines = new Vector();
    /**
     * Lines of the page after the current one, filled by preloadNextPage or lazily by
     * onDrawpreloadPage, without moving the current page range.
     */
    private Vector preloadLines = new Vector();
    private int m_fontSize = 32;
    private float titleFontSize = 15;
    private float topHeight = 20;
    private float bottomHeight = 20;
    private int readMode = 2;
    private int m_textColor = Color.BLACK;
    private int lineSpaceing = 12;
    private int paragraphSpacing = 16;
    private int marginWidth = 25;
    private int marginTopBottom = 30;
    /**
     * Derived from the view size minus both margins and the header and footer bands; every setter
     * that changes margins or size recomputes it, and pageDown stops adding lines once a line
     * would cross it.
     */
    private float mVisibleHeight;  //绘制内容的高
    private float mVisibleWidth;   //绘制内容的宽
    /**
     * Stays false after openbook, which makes pageDown, pageUp and onDrawPage reserve and draw
     * room for the chapter title on the page starting at offset 0.
     */
    private boolean mLocalBook = false;
    private int mWidth;
    private int mHeight;
    private Context context;
    private Paint mPaint;
    private String name;
    private String title;
    private static PageFactory _instance = null;
    private ByteBuffer m_mbBuf;
    /**
     * ChapterImage objects in placeholder order, so the number inside an [i:n] placeholder is also
     * the list index used by drawLine and getClickChapterImage.
     */
    private List imageList;
    /**
     * Ids of images whose link was painted during the last draw; it is cleared at the start of
     * every draw so taps are only matched against what is visible.
     */
    private List currentImageList;
    /**
     * Byte range of the paragraph being read aloud; with the initial -1 values no line offset can
     * fall inside, so nothing is highlighted until initVoice and getNextVoiceContent run.
     */
    private int voiceBegin = -1;
    private int voiceEnd = -1;

    /**
     * Creates the instance on the first call only; later calls return it unchanged and ignore
     * every argument, including the Context, until destroy clears it.
     */
    public static PageFactory instance(Context context, int mWidth, int mHeight, int textsize, int linespace, int paragraphspace, int marginwidth, int margintopbottom, int readmodetype, String typfaceasset) {
        if (_instance == null) {
            _instance = new PageFactory(context, mWidth, mHeight, textsize, linespace, paragraphspace, marginwidth, margintopbottom, readmodetype, typfaceasset);
        }
        return _instance;
    }

    /**
     * Dropping the reference lets the next instance call build a new object with fresh arguments;
     * the old object is not otherwise cleaned up.
     */
    public static void destroy() {
        if (_instance != null) {
            _instance = null;
        }
    }

    /**
     * Order matters here: the header, footer and title sizes are computed before the visible
     * height, which subtracts them. setReadMode also sets the paint color and decodes the
     * background bitmap, so the Context must already be stored.
     */
    private PageFactory(Context context, int width, int height, int textsize, int linespace, int paragraphspace, int marginwidth, int margintopbottom, int readmodetype, String typfaceasset) {
        this.context = context;
        m_lines.clear();
        m_mbBuf = null;
        m_mbBufLen = 0;
        m_mbBufBegin = 0;
        m_mbBufEnd = 0;
        this.mWidth = width;
        this.mHeight = height;
        this.lineSpaceing = linespace;
        this.paragraphSpacing = paragraphspace;
        this.marginWidth = marginwidth;
        this.marginTopBottom = margintopbottom;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setTypeFace(typfaceasset);
        mPaint.setTextAlign(Paint.Align.LEFT);
        this.m_fontSize = textsize;
        this.setReadMode(readmodetype);
        topHeight = ByteUtil.getSpTextSize(context, 20);
        bottomHeight = ByteUtil.getSpTextSize(context, 20);
        titleFontSize = ByteUtil.getSpTextSize(context, 15);
        mPaint.setTextSize(this.m_fontSize);
        mPaint.setColor(this.m_textColor);
        mVisibleWidth = this.mWidth - marginWidth * 2;
        mVisibleHeight = this.mHeight - marginTopBottom * 2 - bottomHeight - topHeight;
        imageList = new ArrayList();
        currentImageList = new ArrayList();
    }

    /**
     * Returns null for any mode value other than the nine listed; the literary mode is reported as
     * "day".
     */
    public String getReadModeString() {
        String readmodestring = null;
        switch (readMode) {
            case READ_MODE_TYPE_LITERARY:
                readmodestring = "day";
                break;
            case READ_MODE_TYPE_REFINEMENT:
                readmodestring = "refinement";
                break;
            case READ_MODE_TYPE_PARCHMENT:
                readmodestring = "parchment";
                break;
            case READ_MODE_TYPE_EYE:
                readmodestring = "eye";
                break;
            case READ_MODE_TYPE_NIGHT:
                readmodestring = "night";
                break;
            case READ_MODE_TYPE_REMINISCENCE:
                readmodestring = "reminiscence";
                break;
            case READ_MODE_TYPE_GIRL:
                readmodestring = "girl";
                break;
            case READ_MODE_TYPE_BLUE:
                readmodestring = "blue";
                break;
            case READ_MODE_TYPE_PURPLE:
                readmodestring = "purple";
                break;
        }
        return readmodestring;
    }

    /**
     * Unknown modes fall back to black text; setReadMode applies the result through settextcolor.
     */
    private int getTextColorFromReadMode() {
        switch (readMode) {
            case READ_MODE_TYPE_LITERARY:
                return Color.rgb(65, 56, 49);
            case READ_MODE_TYPE_NIGHT:
                return Color.rgb(68, 68, 68);
            case READ_MODE_TYPE_REFINEMENT:
                return Color.rgb(47, 35, 16);
            case READ_MODE_TYPE_PARCHMENT:
                return Color.rgb(76, 56, 49);
            case READ_MODE_TYPE_EYE:
                return Color.rgb(51, 67, 77);
            case READ_MODE_TYPE_REMINISCENCE:
                return Color.rgb(208, 180, 150);
            case READ_MODE_TYPE_GIRL:
                return Color.rgb(145, 75, 104);
            case READ_MODE_TYPE_BLUE:
                return Color.rgb(220, 230, 238);
            case READ_MODE_TYPE_PURPLE:
                return Color.rgb(61, 60, 66);
            default:
                return Color.BLACK;
        }
    }

    /**
     * Drawable ids are looked up by name through ResourceExchange, and a new bitmap is decoded on
     * every call. Night, blue and purple return null because drawBackground fills those modes with
     * a solid color.
     */
    private Bitmap getBackgroundBitmapFromReadMode() {
        ResourceExchange byteExchange = ResourceExchange.instance(null);
        Resources res = context.getResources();
        Bitmap background = null;
        switch (readMode) {
            case READ_MODE_TYPE_LITERARY:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_literary"));
                break;
            case READ_MODE_TYPE_REFINEMENT:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_refinement"));
                break;
            case READ_MODE_TYPE_PARCHMENT:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_parchment_paper"));
                break;
            case READ_MODE_TYPE_EYE:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_eye"));
                break;
            case READ_MODE_TYPE_REMINISCENCE:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_reminiscence"));
                break;
            case READ_MODE_TYPE_NIGHT:
            case READ_MODE_TYPE_BLUE:
            case READ_MODE_TYPE_PURPLE:
                break;
            case READ_MODE_TYPE_GIRL:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_girls"));
                break;
            default:
                background = BitmapFactory.decodeResource(res, byteExchange.getdrawable("iqiyoo_reader_bg_parchment_paper"));
                break;
        }
        return background;
    }

    /**
     * The solid-color modes ignore backgroundBitmap. Other modes paint white when no bitmap is
     * set, tile it for eye and literary, and stretch it over the whole view otherwise.
     */
    private void drawBackground(Canvas c) {
        switch (readMode) {
            case READ_MODE_TYPE_NIGHT:
                c.drawColor(Color.rgb(0, 0, 0));
                break;
            case READ_MODE_TYPE_BLUE:
                c.drawColor(Color.rgb(57, 101, 140));
                break;
            case READ_MODE_TYPE_PURPLE:
                c.drawColor(Color.rgb(222, 210, 230));
                break;
            default:
                if (backgroundBitmap == null) {
                    c.drawColor(Color.WHITE);
                } else {
                    if (readMode != READ_MODE_TYPE_EYE && readMode != READ_MODE_TYPE_LITERARY) {
                        c.drawBitmap(backgroundBitmap, null, new Rect(0, 0, mWidth, mHeight), null);
                    } else {
                        int backgroundWidth = backgroundBitmap.getWidth();
                        int backgroundHeight = backgroundBitmap.getHeight();
                        // Ceiling division so a partial tile covers the right and bottom edges,
                        // e.g. width 1080 with 256-pixel tiles gives (1080+255)/256 = 5 columns.
                        int xColNum = (mWidth + backgroundWidth - 1) / backgroundWidth;
                        int yRowNums = (mHeight + backgroundHeight - 1) / backgroundHeight;
                        for (int x = 0; x < xColNum; x++) {
                            for (int y = 0; y < yRowNums; y++) {
                                c.drawBitmap(backgroundBitmap, x * backgroundWidth, y * backgroundHeight, null);
                            }
                        }
                    }
                }
        }
    }

    /**
     * Draws a 25 by 12 pixel battery outline at the bottom-left, with a fill scaled by the
     * percentage and a small terminal on the right.
     */
    private Rect drawBatteryPower(Canvas canvas) {
        float percent = batteryPercent;
        Rect batteryRect = new Rect(0, 0, 0, 0);
        if (percent < 0 || percent > 1) {
            return batteryRect;
        }
        float percentReal = percent;
        batteryRect.left = 10;
        batteryRect.bottom = mHeight - 4;
        batteryRect.top = batteryRect.bottom - 12;
        batteryRect.right = batteryRect.left + 25;
        Rect mBatteryInnerRect = new Rect();
        mBatteryInnerRect.left = batteryRect.left + 2;
        mBatteryInnerRect.right = batteryRect.right - 2;
        mBatteryInnerRect.top = batteryRect.top + 2;
        mBatteryInnerRect.bottom = batteryRect.bottom - 2;
        Rect buttRect = new Rect();
        buttRect.left = batteryRect.right;
        buttRect.right = buttRect.left + 3;
        // Centers the 4-pixel terminal vertically: with a 12-pixel body, bottom moves up (12-4)/2
        // = 4 pixels.
        buttRect.bottom = batteryRect.bottom - (batteryRect.bottom - batteryRect.top - 4) / 2;
        buttRect.top = buttRect.bottom - 4;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);//画笔粗细
        canvas.drawRect(batteryRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The inner box is 21 pixels wide, so at 0.5 charge the fill is (int)(21*0.5) = 10 pixels
        // wide.
        mBatteryInnerRect.right = mBatteryInnerRect.left + (int) ((mBatteryInnerRect.right - mBatteryInnerRect.left) * percentReal);
        canvas.drawRect(mBatteryInnerRect, mPaint);
        canvas.drawRect(buttRect, mPaint);
        return batteryRect;
    }

    /**
     * The time is placed 10 pixels right of the battery, or at x = 10 when the battery rect is
     * empty; the returned width, rounded up by one, lets drawTitle keep clear of it.
     */
    private int drawTime(Canvas canvas, Rect batteryRect) {
        String timeStr = DateFormatUtil.format("kk:mm", new Date());
        int timeWidth = (int) mPaint.measureText(timeStr) + 1;
        canvas.drawText(timeStr, batteryRect.right + 10, mHeight - 5, mPaint);
        return timeWidth;
    }

    /**
     * Fits the chapter title into the gap between the time and the progress text on the right. It
     * truncates with breakText and then centers the kept part within that gap by adding half of
     * the unused width.
     */
    private void drawTitle(Canvas canvas, int powerWidth, Rect batteryRect, int timeWidth) {
        float[] wd = new float[1];
        if (title != null) {
            int len = mPaint.breakText(title, true, mWidth - (batteryRect.right + 10 + timeWidth + powerWidth) - 10, wd);
            String tempTitle = title.substring(0, len);
            float extraSpace = mWidth - (batteryRect.right + 10 + timeWidth + powerWidth) - 10 - wd[0];
            canvas.drawText(tempTitle, batteryRect.right + 10 + timeWidth + 5 + extraSpace / 2, mHeight - 5, mPaint);
        }
    }

    /**
     * Draws the name centered at the top, truncated to the content width, with its baseline at
     * topHeight.
     */
    private void drawName(Canvas canvas) {
        if (name != null) {
            float[] wd = new float[1];
            int length = mPaint.breakText(name, true, mVisibleWidth, wd);
            String tempname = name.substring(0, length);
            canvas.drawText(tempname, (mWidth - wd[0]) / 2, topHeight, mPaint);
        }
    }

    //绘制章节内容
    private void drawContent(Canvas canvas, Vector lines) {
        // Lines store positions relative to the content top, so each one is shifted down by the
        // top margin plus the header band. A line is highlighted when its offset lies in the
        // half-open voice range.
        if (lines.size() > 0) {
            float y = marginTopBottom + topHeight;
            for (Iterator it = lines.iterator(); it.hasNext(); ) {
                PageLine line = (PageLine) it.next();
                //朗读中的段落需要高亮
                boolean highLigh = (voiceBegin <= line.offset) && (line.offset < voiceEnd);

                drawLine(canvas, line.text, marginWidth, line.y + y, highLigh);
            }
        }
        if (m_mbBufLen == 0) {
        } else {
        }

    }


    //绘制一行内容
    private void drawLine(Canvas canvas, String text, float x, float y, boolean highLight) {
        // A line holding an [i:n] placeholder is drawn as a centered, underlined link instead of
        // its text. Its tap rect is stored on the image and its id recorded in currentImageList,
        // and the method returns without drawing the rest of the line.
        if (text!=null&&text.contains("[i:")) {
            int n1 = text.indexOf("[i:");
            String subText=text.substring(n1+"[i:".length());
            int n2 = subText.indexOf("]");
            if (n2 >= 0) {
                // The number between "[i:" and the next "]" is parsed as the imageList index;
                // processImage assigns these from 0 upward.
                int id = Integer.parseInt(subText.substring(0, n2));
                ChapterImage image = (ChapterImage) imageList.get(id);
                if (image != null) {
                    float w1 = mPaint.measureText("[");
                    float w2 = mPaint.measureText("查看图片");
                    float w3 = mPaint.measureText("]");
                    RectF rect = new RectF();
                    rect.left = x + mVisibleWidth/2 - (w1 + w2 + w3) / 2;
                    // The tap area reaches half a line gap above the glyph top and a full line gap
                    // below the baseline, making it easier to hit than the text itself.
                    rect.top = y - m_fontSize - lineSpaceing/2;
                    rect.right = (w1 + w2 + w3) / 2 + x + mVisibleWidth/2;
                    rect.bottom = y + lineSpaceing;
                    image.setRect(rect);

                    canvas.drawText("[", rect.left, y, mPaint);
                    mPaint.setUnderlineText(true);
                    canvas.drawText("查看图片", rect.left + w1, y, mPaint);
                    mPaint.setUnderlineText(false);
                    canvas.drawText("]", rect.left + w1 + w2, y, mPaint);

                    currentImageList.add(image.getId());
                    return;
                }
            }
        }

        // The highlight band spans the full width between margins, from one font size above the
        // baseline to the font's descent below it. The paint color is saved and restored so the
        // text after it keeps the body color.
        if (highLight) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            int tempcolor = mPaint.getColor();
            mPaint.setColor(0x400000A0);
            canvas.drawRect(marginWidth, y - m_fontSize, mWidth - marginWidth, y + fontMetrics.descent, mPaint);
            mPaint.setColor(tempcolor);
        }

        // Lines with at least one character's width to spare are drawn as-is. Fuller lines,
        // usually those cut by breakText, are spread to exactly fill mVisibleWidth.
        if (mPaint.measureText("阿") + mPaint.measureText(text) <= mVisibleWidth) {
            canvas.drawText(text, x, y, mPaint);
        } else {
            // Narrow characters keep their measured width and the rest share what is left. E.g. a
            // 600-pixel width, 20 characters and 4 narrow ones totalling 40 pixels give each of
            // the other 16 a slot of (600-40)/16 = 35 pixels.
            char[] ctext = new char[1];
            int spacecount = 0;
            float[] space = new float[text.length()];
            float totalspace = 0f;
            for (int i = 0; i < text.length(); i++) {
                ctext[0] = text.charAt(i);
                if (isAscOrPunctuation(ctext[0])) {
                    space[spacecount] = mPaint.measureText(ctext, 0, 1);
                    totalspace += space[spacecount];
                    spacecount++;
                }
            }
            int norcount = text.length() - spacecount;
            float normalspace = 0;
            if (norcount > 0) {
                normalspace = (mVisibleWidth - totalspace) / norcount;
            }

            int ascindex = 0;
            for (int i = 0; i < text.length(); i++) {
                ctext[0] = text.charAt(i);
                if (isAscOrPunctuation(ctext[0])) {
                    canvas.drawText(ctext, 0, 1, x, y, mPaint);
                    x += space[ascindex];
                    ascindex++;
                } else {
                    canvas.drawText(ctext, 0, 1, x, y, mPaint);
                    x += normalspace;
                }
            }
        }
    }

    /**
     * Classifies characters that keep their natural width when justifying: codes below 127, the
     * full-width space, the range FEE0 to FF5E, and the two curly double quotes.
     */
    private boolean isAscOrPunctuation(char c) {
        return c < 127 || c == '　' || c >= 0xFEE0 && c < 0xFF5F || c == '“' || c == '”';
    }

    /**
     * Lays out one page starting at m_mbBufEnd and leaves m_mbBufEnd just after the last text
     * placed. It returns the lines and does not touch m_mbBufBegin or m_lines, so callers decide
     * where the result goes.
     */
    protected Vector pageDown() {
        String strParagraph = "";
        int fonttop = (int) mPaint.getFontMetrics().ascent;
        int fontbottom = (int) mPaint.getFontMetrics().descent;
        int fontheight = fontbottom - fonttop;
        // Ascent is negative, so this puts the first baseline one ascent below the content top.
        int linePos = 0 - fonttop;
        Vector lines = new Vector();
        byte[] paragraph;

        // On the first page of a chapter, room is kept for the title drawn by onDrawPage: one line
        // per wrapped title line plus one and a paragraph gap. E.g. a 900-pixel title in a
        // 600-pixel width reserves ceil(1.5)+1 = 3 lines.
        if (!mLocalBook && m_mbBufBegin == 0 && title != null) {
            linePos += paragraphSpacing + fontheight * (Math.ceil(mPaint.measureText(title) / mVisibleWidth) + 1);
        }

        while (linePos + fontbottom < mVisibleHeight) {
            if (m_mbBufEnd >= m_mbBufLen) {
                break;
            }

            int pBegin = m_mbBufEnd;
            // The paragraph is consumed up front; if it does not fit, the unused tail is given
            // back further down.
            paragraph = readParagraphForward(m_mbBufEnd);//读取一个段落
            m_mbBufEnd += paragraph.length;

            try {
                if (TextUtils.isEmpty(charsetName)) {
                    strParagraph = new String(paragraph);
                } else {
                    strParagraph = new String(paragraph, charsetName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The line break is stripped for layout but remembered, so its bytes are counted when
            // rewinding m_mbBufEnd.
            String lastEnd = "";
            if (strParagraph.indexOf("\r\n") != -1) {
                lastEnd = "\r\n";
                strParagraph = strParagraph.replaceAll("\r\n", "");
            } else if (strParagraph.indexOf("\n") != -1) {
                lastEnd = "\n";
                strParagraph = strParagraph.replaceAll("\n", "");
            }

            // A blank paragraph still takes one empty line, so blank lines in the text show as
            // vertical space.
            if (strParagraph.length() == 0) {
                PageLine line = new PageLine(this, strParagraph, linePos, pBegin);
                linePos += lineSpaceing + fontheight;
                lines.add(line);
            }

            while (strParagraph.length() > 0) {
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                PageLine line = new PageLine(this, strParagraph.substring(0, nSize), linePos, pBegin);
                linePos += lineSpaceing + fontheight;
                lines.add(line);
                strParagraph = strParagraph.substring(nSize);
                if (linePos + fontbottom >= mVisibleHeight) {
                    break;
                }
            }
            // When the page filled mid-paragraph, m_mbBufEnd moves back by the re-encoded byte
            // length of the unplaced text plus its line break, so the next page starts at that
            // text.
            if (strParagraph.length() != 0) {
                try {
                    if (TextUtils.isEmpty(charsetName)) {
                        m_mbBufEnd -= (strParagraph + lastEnd).getBytes().length;
                    } else {
                        m_mbBufEnd -= (strParagraph + lastEnd).getBytes(charsetName).length;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Swaps the gap just added after the paragraph's last line for the paragraph gap.
            linePos += paragraphSpacing - lineSpaceing;
        }
        return lines;
    }


    /**
     * Returns the bytes from nFromPos through the next line-feed, including it, or to the buffer
     * end. For UTF-16 it reads two-byte units. The scan also stops after about 8 KB so one huge
     * paragraph cannot be read whole. From a position at or past the end it returns an empty
     * array.
     */
    protected byte[] readParagraphForward(int nFromPos) {
        int nStart = nFromPos;
        int i;
        byte b0, b1;
        if (charsetName.equals("UTF-16LE")) {
            i = nStart;
            while (i < m_mbBufLen - 1) {
                b0 = m_mbBuf.get(i++);
                b1 = m_mbBuf.get(i++);
                if (b0 == 0x0a && b1 == 0x00) {
                    break;
                }
                if(i>nStart+1024*8){
                    break;
                }
            }
        } else if (charsetName.equals("UTF-16BE")) {
            i = nStart;
            while (i < m_mbBufLen - 1) {
                b0 = m_mbBuf.get(i++);
                b1 = m_mbBuf.get(i++);
                if (b0 == 0x00 && b1 == 0x0a) {
                    break;
                }
                if(i>nStart+1024*8){
                    break;
                }
            }
        } else {
            i = nStart;
            while (i < m_mbBufLen) {
                b0 = m_mbBuf.get(i++);
                if (b0 == 0x0a) {
                    break;
                }
                if(i>nStart+1024*8){
                    break;
                }
            }
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = m_mbBuf.get(nFromPos + i);
        }
        return buf;
    }

    /**
     * Returns the paragraph that ends at nFromPos. It scans backward for a line-feed, skipping the
     * one just before nFromPos, which ends that same paragraph, and starts just after the one it
     * finds, or at offset 0 if none. E.g. "ab\ncd\n" from 6 yields "cd\n".
     */
    protected byte[] readParagraphBack(int nFromPos) {
        int nEnd = nFromPos;
        int i;
        byte b0, b1;
        if (charsetName.equals("UTF-16LE")) {
            i = nEnd - 2;
            while (i > 0) {
                b0 = m_mbBuf.get(i);
                b1 = m_mbBuf.get(i + 1);
                if (b0 == 0x0a && b1 == 0x00 && i != nEnd - 2) {
                    i += 2;
                    break;
                }
                i--;
            }

        } else if (charsetName.equals("UTF-16BE")) {
            i = nEnd - 2;
            while (i > 0) {
                b0 = m_mbBuf.get(i);
                b1 = m_mbBuf.get(i + 1);
                if (b0 == 0x00 && b1 == 0x0a && i != nEnd - 2) {
                    i += 2;
                    break;
                }
                i--;
            }
        } else {
            i = nEnd - 1;
            while (i > 0) {
                b0 = m_mbBuf.get(i);
                if (b0 == 0x0a && i != nEnd - 1) {
                    i++;
                    break;
                }
                i--;
            }
        }
        if (i < 0)
            i = 0;
        int nParaSize = nEnd - i;
        int j;
        byte[] buf = new byte[nParaSize];
        for (j = 0; j < nParaSize; j++) {
            buf[j] = m_mbBuf.get(i + j);
        }
        return buf;
    }

    /**
     * Moves m_mbBufBegin back by whole paragraphs until a page's height is collected, then drops
     * lines from the front until the rest fits. The result is where the previous page begins; the
     * collected lines are discarded and prePage lays the page out again forward.
     */
    protected void pageUp() {
        String strParagraph = "";
        Vector lines = new Vector();
        int fonttop = (int) mPaint.getFontMetrics().ascent;
        int fontbottom = (int) mPaint.getFontMetrics().descent;
        int fontheight = fontbottom - fonttop;

        if (m_mbBufBegin < 0)
            m_mbBufBegin = 0;
        int linePos = 0 - fonttop;
        while (linePos + fontbottom < mVisibleHeight) {
            if (m_mbBufBegin <= 0) {
                break;
            }
            // Every paragraph after the first collected one adds a gap, turning one line gap into
            // a paragraph gap, which mirrors pageDown.
            if (lines.size() != 0) {
                linePos += paragraphSpacing - lineSpaceing;
            }
            Vector paragraphLines = new Vector();
            byte[] paragraph = readParagraphBack(m_mbBufBegin);
            m_mbBufBegin -= paragraph.length;

            try {
                if (TextUtils.isEmpty(charsetName)) {
                    strParagraph = new String(paragraph);
                } else {
                    strParagraph = new String(paragraph, charsetName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            strParagraph = strParagraph.replaceAll("\r\n", "");
            strParagraph = strParagraph.replaceAll("\n", "");
            if (strParagraph.length() == 0) {
                paragraphLines.add(strParagraph);
                linePos += lineSpaceing + fontheight;
            }

            while (strParagraph.length() > 0) {
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                paragraphLines.add(strParagraph.substring(0, nSize));

                linePos += lineSpaceing + fontheight;

                strParagraph = strParagraph.substring(nSize);
            }

            lines.addAll(0, paragraphLines);
            // Once the chapter start is reached, the title space reserved by pageDown is counted
            // so the previous page is not overfilled.
            if (!mLocalBook && m_mbBufBegin == 0) {
                linePos += paragraphSpacing + fontheight;
            }
        }
        // Trims overflow from the top: each removed line moves m_mbBufBegin forward by its encoded
        // byte length. While still at offset 0, the title space is taken back as well.
        while (linePos + fonttop > mVisibleHeight) {
            try {
                if (!mLocalBook && m_mbBufBegin == 0) {
                    linePos -= paragraphSpacing + fontheight;
                }
                if (TextUtils.isEmpty(charsetName)) {
                    m_mbBufBegin += lines.get(0).toString().getBytes().length;
                } else {
                    m_mbBufBegin += lines.get(0).toString().getBytes(charsetName).length;
                }

                lines.remove(0);
                linePos -= lineSpaceing + fontheight;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lays out the page after the current one into preloadLines and restores m_mbBufEnd. Begin is
     * raised by one during the call so pageDown never reserves title space, since the page that
     * follows is never the chapter start. Returns false when the current page already reaches the
     * end.
     */
    public boolean preloadNextPage() {
        if (m_mbBufEnd >= m_mbBufLen) {
            return false;
        } else {
            preloadLines.clear();
            int temoffset = m_mbBufEnd;
            m_mbBufBegin++;
            preloadLines = pageDown();
            m_mbBufBegin--;
            m_mbBufEnd = temoffset;
        }
        return true;
    }

    /**
     * Re-lays the current page from m_mbBufBegin, e.g. after font, spacing or size changes.
     */
    public void CurrentPage() {
        m_lines.clear();
        m_mbBufEnd = m_mbBufBegin;
        m_lines = pageDown();
    }

    /**
     * Moves m_mbBufBegin onto a character boundary in the direction given by pagenext before
     * laying out, so a saved or computed offset never starts mid-character.
     */
    public void CurrentPageByPosition(boolean pagenext) {
        m_lines.clear();
        if (charsetName.equals("UTF-16LE") || charsetName.equals("UTF-16BE")) {
            // UTF-16 characters start on even offsets, so an odd offset is moved one byte forward
            // or back.
            if (m_mbBufBegin % 2 == 1) {
                if (pagenext) {
                    m_mbBufBegin++;
                } else {
                    m_mbBufBegin--;
                }
            }
        } else if (charsetName.equals("UTF-8") || TextUtils.isEmpty(charsetName)) {
            int tmpPos = 0;
            byte tmpByte = 0;
            tmpByte = m_mbBufBegin < m_mbBufLen ? m_mbBuf.get(m_mbBufBegin) : 0;
            // Bytes of the form 10xxxxxx continue a UTF-8 sequence. From such a byte the scan
            // looks backward or forward for a byte whose top two bits are 11. A forward scan that
            // runs off the end falls back to offset 0.
            if ((tmpByte >> 7) != 0 && ((tmpByte >> 6) & 3) != 3) {
                if (!pagenext) {
                    tmpPos = m_mbBufBegin - 1;
                    while (tmpPos >= 0) {
                        tmpByte = m_mbBuf.get(tmpPos);
                        if (((tmpByte >> 6) & 3) == 3) {
                            break;
                        }
                        tmpPos--;
                    }
                    if (tmpPos < 0) {
                        tmpPos = 0;
                    }
                } else {
                    tmpPos = m_mbBufBegin + 1;
                    while (tmpPos < m_mbBufLen) {
                        tmpByte = m_mbBuf.get(tmpPos);
                        if (((tmpByte >> 6) & 3) == 3) {
                            break;
                        }
                        tmpPos++;
                    }
                    if (tmpPos >= m_mbBufLen) {
                        tmpPos = 0;
                    }
                }
                m_mbBufBegin = tmpPos;
            }
        } else {
            // For other charsets the scan walks from the buffer start, treating a negative byte as
            // the first of a two-byte character. E.g. with begin 5 and a double-byte character at
            // 4, going back lands on 4 and going forward on 6.
            int tmpPos = 0;
            byte tmpByte = 0;
            while (tmpPos < m_mbBufBegin) {
                tmpByte = m_mbBuf.get(tmpPos);
                if (tmpByte < 0) {
                    tmpPos += 2;
                    if (!pagenext && tmpPos > m_mbBufBegin) {
                        tmpPos -= 2;
                        break;
                    }
                } else {
                    tmpPos++;
                    if (!pagenext && tmpPos > m_mbBufBegin) {
                        tmpPos--;
                        break;
                    }
                }
            }
            m_mbBufBegin = tmpPos;
        }
        m_mbBufEnd = m_mbBufBegin;
        m_lines = pageDown();
    }

    /**
     * Pages forward from the start until nextPage reports the end. The final call fails without
     * touching m_lines, so the last real page stays loaded.
     */
    public void move2LastPage() {
        m_mbBufBegin = 0;
        m_mbBufEnd = 0;
        do {
            nextPage();
        } while (!islastPage());
    }


    /**
     * The last-page flag is only set by a call made when no bytes remain, so a page that happens
     * to reach the end does not set it until the next call.
     */
    public boolean nextPage() {
        if (m_mbBufEnd >= m_mbBufLen) {
            m_islastPage = true;
            return false;
        } else {
            m_islastPage = false;
            m_lines.clear();
            m_mbBufBegin = m_mbBufEnd;
            m_lines = pageDown();
            return true;
        }
    }

    /**
     * At the chapter start it only sets the first-page flag and keeps the current lines. Otherwise
     * pageUp finds the new start and pageDown builds the page from there.
     */
    public void prePage() {
        Log.i(TAG, "prePage()");
        if (m_mbBufBegin <= 0) {
            m_mbBufBegin = 0;
            m_isfirstPage = true;
            return;
        } else
            m_isfirstPage = false;
        m_lines.clear();
        pageUp();
        m_mbBufEnd = m_mbBufBegin;
        m_lines = pageDown();
    }

    //初始化章节内容数据
    public void openbook(String title, String content) {
        // Resets the image list and page range for a new chapter; the title also makes the first
        // page reserve room for it.
        imageList.clear();
        m_lines.clear();
        m_mbBufBegin = 0;
        m_mbBufEnd = 0;
        mLocalBook = false;
        // After image tags are replaced, the chapter text is encoded with the platform default
        // charset, and charsetName is left unchanged here.
        byte[] newbyte = processImage(content).getBytes();
        m_mbBuf = ByteBuffer.wrap(newbyte);
        m_mbBufLen = newbyte.length;
        this.title = title;
    }

    /**
     * Replaces each image tag with "[i:n]" and records its URL as ChapterImage n. Two tag forms
     * are recognised, each closed by its quote and "/>". E.g. "a<img src='x.png'/>b" becomes
     * "a[i:0]b". A tag with no closing marker stops the scan and the rest is kept as text.
     */
    private String processImage(String originalTxt) {
        if (originalTxt == null) {
            return null;
        }
        String newTxt = "";
        int imgIdenferType1 = originalTxt.indexOf("<img　src=\"");
        int imgIdenferType2 = originalTxt.indexOf("<img src='");
        if (imgIdenferType1 == -1 && imgIdenferType2 == -1) {
            return originalTxt;
        }

        int imgId = 0;
        while (true) {
            imgIdenferType1 = originalTxt.indexOf("<img　src=\"");
            int type = 0;
            if (imgIdenferType1 == -1) {
                imgIdenferType1 = originalTxt.indexOf("<img src='");
                type = 1;
                if (imgIdenferType1 == -1) {
                    newTxt += originalTxt;
                    break;
                }
            }

            int imgUrlEndIdx = 0;
            if (type == 1) {
                imgUrlEndIdx = originalTxt.indexOf("'/>", imgIdenferType1 + "<img src='".length());
            } else {
                imgUrlEndIdx = originalTxt.indexOf("\"/>", imgIdenferType1 + "<img　src=\"".length());
            }
            if (imgUrlEndIdx == -1) {
                newTxt += originalTxt;
                break;
            }

            newTxt += originalTxt.substring(0, imgIdenferType1);
            newTxt += "[i:" + imgId + "]";
            String url = originalTxt.substring(imgIdenferType1 + (type == 1 ? "<img src='".length() : "<img　src=\"".length()), imgUrlEndIdx);
            ChapterImage chapterImage = new ChapterImage(imgId, url);
            imageList.add(chapterImage);
            imgId++;
            originalTxt = originalTxt.substring(imgUrlEndIdx + (type == 1 ? "'/>".length() : "\"/>".length()));
        }
        return newTxt;
    }


    /**
     * Draws the preloaded next page rather than the current one, building it from m_mbBufEnd if
     * needed while keeping the current range. Progress therefore shows the next page's start
     * offset, and no chapter title is drawn.
     */
    public void onDrawpreloadPage(final Canvas c) {
        currentImageList.clear();
        drawBackground(c);
        if (preloadLines.size() == 0) {
            int temoffset = m_mbBufEnd;
            preloadLines = pageDown();
            m_mbBufEnd = temoffset;
        }
        drawContent(c, preloadLines);
        // Footer and header text share the body paint at the smaller size; the size is put back at
        // the end so later layout measures with the body font.
        mPaint.setTextSize(titleFontSize);
        drawName(c);
        float positionFloat = (float) (m_mbBufEnd * 1.0 / m_mbBufLen);
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        String positionString = decimalFormat.format(positionFloat * 100) + "%";
        int positionWidth = (int) mPaint.measureText("99.9%") + 1;
        c.drawText(positionString, mWidth - positionWidth, mHeight - 5, mPaint);//进度

        Rect batteryRect = drawBatteryPower(c);
        int timeWidth = drawTime(c, batteryRect);
        drawTitle(c, positionWidth, batteryRect, timeWidth);

        mPaint.setColor(m_textColor);
        mPaint.setTextSize(m_fontSize);
    }

    //绘制当前页
    public void onDrawPage(final Canvas c) {
        // If layout still produces no lines the method stops after the background, so an empty
        // chapter shows no header or footer.
        currentImageList.clear();
        drawBackground(c);
        if (m_lines.size() == 0)
            m_lines = pageDown();
        if (m_lines.size() != 0) {
            drawContent(c, m_lines);
        } else {
            return;
        }
        // Draws the chapter title bold and centered inside the space pageDown reserved. E.g. a
        // title 2.5 content-widths wide runs the loop for i = 1 and 2, giving three title lines.
        if (!mLocalBook && title != null && m_mbBufBegin == 0 ) {
            float wd[] = new float[1];
            float verticalLinePos=marginTopBottom + topHeight+m_fontSize;
            float drawLinePos = verticalLinePos + lineSpaceing;
            int tempLength = mPaint.breakText(title, true, mVisibleWidth, wd);
            mPaint.setFakeBoldText(true);//粗体
            //居中
            c.drawText(title.substring(0, tempLength), (mWidth - wd[0]) / 2, drawLinePos, mPaint);
            for (int i = 1; i < mPaint.measureText(title) / mVisibleWidth; i++) {
                drawLinePos += m_fontSize;
                String nextLineTxt = title.substring(tempLength, title.length());
                int nextLength = mPaint.breakText(nextLineTxt, true, mVisibleWidth, wd);
                c.drawText(nextLineTxt.substring(0, nextLength), (mWidth - wd[0]) / 2, drawLinePos, mPaint);
                tempLength = tempLength + nextLength;
            }
            mPaint.setFakeBoldText(false);
        }

        mPaint.setTextSize(titleFontSize);
        drawName(c);
        // Progress is the current page's start offset as a share of the chapter bytes, shown with
        // one decimal. The slot width is measured from "99.9%" so the position does not shift as
        // digits change.
        float positionFloat = (float) (m_mbBufBegin * 1.0 / m_mbBufLen);
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        String positionString = decimalFormat.format(positionFloat * 100) + "%";
        int positionWidth = (int) mPaint.measureText("99.9%") + 1;
        //在右下角绘制阅读进度
        c.drawText(positionString, mWidth - positionWidth, mHeight - 5, mPaint);
        //绘制电量
        Rect batteryRect = drawBatteryPower(c);
        //绘制时间
        int timeWidth = drawTime(c, batteryRect);
        //绘制标题
        drawTitle(c, positionWidth, batteryRect, timeWidth);
        mPaint.setColor(m_textColor);
        mPaint.setTextSize(m_fontSize);
    }

    public boolean islastPage() {
        return m_islastPage;
    }

    public boolean isfirstPage() {
        return m_isfirstPage;
    }

    /**
     * Updates both the stored color and the shared paint, so the next drawn text uses it at once.
     */
    public void settextcolor(int textColor) {
        this.m_textColor = textColor;
        mPaint.setColor(this.m_textColor);
    }

    /**
     * Only the paint changes; existing lines keep their old wrapping until the page is laid out
     * again.
     */
    public void settextsize(int m_fontsize) {
        this.m_fontSize = m_fontsize;
        mPaint.setTextSize(this.m_fontSize);
    }

    /**
     * Falls back to the default typeface when the path is null, the file does not exist or loading
     * it throws.
     */
    public void setTypeFace(String typefacepath) {
        if (typefacepath == null) {
            mPaint.setTypeface(null);
        } else {
            File typefaceFile = new File(typefacepath);
            if (typefaceFile.exists()) {
                try {
                    Typeface typeFont = Typeface.createFromFile(typefacepath);
                    mPaint.setTypeface(typeFont);
                } catch (Exception e) {
                    mPaint.setTypeface(null);
                }
            } else {
                mPaint.setTypeface(null);
            }
        }
    }

    public int getTextsize() {
        return m_fontSize;
    }

    public String getCharsetName() {
        return charsetName;
    }

    /**
     * Used by layout, paragraph scanning and voice decoding; it should match the encoding of the
     * bytes loaded by openbook.
     */
    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public int getFileSize() {
        return m_mbBufLen;
    }

    public int getCurrentPageBegin() {
        return m_mbBufBegin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also replaces the background bitmap with a newly decoded one for the mode, or null for the
     * solid-color modes.
     */
    public void setReadMode(int readMode) {
        this.readMode = readMode;
        settextcolor(this.getTextColorFromReadMode());
        setBackgroundBitmap(this.getBackgroundBitmapFromReadMode());
    }

    /**
     * STYLE_CUSTOM and unknown values leave the spacings as they are, but the visible area is
     * recomputed in every case. The current lines are not re-laid out here.
     */
    public void setStyle(int style) {
        switch (style) {
            case STYLE_DEFAULT:
                lineSpaceing = (int) ByteUtil.getSpTextSize(context, 19);
                paragraphSpacing = (int) ByteUtil.getSpTextSize(context, 23);
                marginWidth = (int) ByteUtil.getSpTextSize(context, 26);
                marginTopBottom = (int) ByteUtil.getSpTextSize(context, 15);
                break;
            case STYLE_COMPACT:
                lineSpaceing = (int) ByteUtil.getSpTextSize(context, 10);
                paragraphSpacing = (int) ByteUtil.getSpTextSize(context, 14);
                marginWidth = (int) ByteUtil.getSpTextSize(context, 14);
                marginTopBottom = (int) ByteUtil.getSpTextSize(context, 8);
                break;
            case STYLE_SIMPLE:
                lineSpaceing = (int) ByteUtil.getSpTextSize(context, 15);
                paragraphSpacing = (int) ByteUtil.getSpTextSize(context, 19);
                marginWidth = (int) ByteUtil.getSpTextSize(context, 20);
                marginTopBottom = (int) ByteUtil.getSpTextSize(context, 12);
                break;
            case STYLE_CLEAN:
                lineSpaceing = (int) ByteUtil.getSpTextSize(context, 20);
                paragraphSpacing = (int) ByteUtil.getSpTextSize(context, 24);
                marginWidth = (int) ByteUtil.getSpTextSize(context, 24);
                marginTopBottom = (int) ByteUtil.getSpTextSize(context, 15);
                break;
        }
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginTopBottom * 2 - bottomHeight - topHeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A begin past the chapter length falls back to the start. End is set equal to begin so the
     * next pageDown lays out from that point.
     */
    public void setCurrentPageBegin(int begin) {
        if (begin > m_mbBufLen) {
            m_mbBufBegin = 0;
            m_mbBufEnd = 0;
        } else {
            m_mbBufBegin = begin;
            m_mbBufEnd = begin;
        }
    }

    public void setMarginWidth(int marginwidth) {
        this.marginWidth = marginwidth;
        mVisibleWidth = mWidth - marginWidth * 2;
    }

    public void setMarginTopBottom(int margintopbottom) {
        this.marginTopBottom = margintopbottom;
        mVisibleHeight = mHeight - marginTopBottom * 2 - bottomHeight - topHeight;
    }

    public int getMarginWidth() {
        return marginWidth;
    }

    public int getMarginTopBottom() {
        return marginTopBottom;
    }

    /**
     * Takes effect at the next layout; lines already on m_lines keep their positions.
     */
    public void setLineSpaceing(int linespaceing) {
        this.lineSpaceing = linespaceing;
    }

    public int getLineSpaceing() {
        return lineSpaceing;
    }

    public void setParagraphSpaceing(int paragraphSpaceing) {
        this.paragraphSpacing = paragraphSpaceing;
    }

    public int getParagraphSpaceing() {
        return paragraphSpacing;
    }

    public void resize(int w, int h) {
        this.mWidth = w;
        this.mHeight = h;
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginTopBottom * 2 - bottomHeight - topHeight;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public void setBatteryPercent(float batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public float getBottomHeight() {
        return this.bottomHeight;
    }

    /**
     * Only images painted by the most recent draw are tested, through their stored rects. Returns
     * the first whose rect contains the point, or null.
     */
    public ChapterImage getClickChapterImage(float x, float y) {
        ChapterImage result = null;
        for (int i = 0; i < currentImageList.size(); i++) {
            ChapterImage image = (ChapterImage) imageList.get((Integer) currentImageList.get(i));
            if (image.getRect().contains(x, y)) {
                result=image;
                break;
            }
        }
        return result;
    }

    /**
     * Zero marks that getNextVoiceContent should start from the current page's first byte.
     */
    public void initVoice(){
        voiceBegin=0;
        voiceEnd=0;
    }

    /**
     * Returns the next non-blank paragraph of the current page for reading aloud and moves the
     * voice range onto it, which drawContent then highlights. E.g. for a page from 100 to 400
     * whose first paragraph ends at 180, it returns bytes 100 to 180. Returns null once the range
     * reaches the page end.
     */
    public String getNextVoiceContent() throws UnsupportedEncodingException {
        if(!(m_mbBufEnd>m_mbBufBegin)||!(voiceEnd<m_mbBufEnd)){
            return null;
        }
        if(voiceBegin==0){
            voiceBegin=m_mbBufBegin;
        }
        if(voiceEnd==0){
            voiceEnd=m_mbBufBegin;
        }
        while (true) {
            this.voiceBegin=voiceEnd;
            voiceEnd=readNextParagraph(voiceBegin);
            if(voiceEnd==-1){
                break;
            }
            byte[] paragraph=null;
            paragraph = new byte[voiceEnd-voiceBegin];
            for (int i = voiceBegin; i < voiceEnd; i++) {
                paragraph[i - voiceBegin] = m_mbBuf.get(i);
            }

            String strParagraph;
            if (TextUtils.isEmpty(charsetName)) {
                strParagraph = new String(paragraph);
            } else {
                strParagraph = new String(paragraph, charsetName);
            }
            // Paragraphs made only of ASCII or full-width spaces become empty here and are
            // skipped.
            strParagraph=strParagraph.replaceAll(" ","");
            //UTF-8 编码的全角空格
            byte[] junkBytes = {(byte) 0xe3, (byte) 0x80, (byte) 0x80};
            try {
                strParagraph=strParagraph.replaceAll(new String(junkBytes,"utf8"),"");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (strParagraph.length()==0){
                continue;
            }else {
                return strParagraph;
            }
        }
        return null;
    }

    /**
     * Returns the offset just past the next line-feed, or the page end if none comes first. It
     * returns -1 once nFromPos has reached the page end, so reading never runs past the current
     * page.
     */
    private int readNextParagraph(int nFromPos) {
        int nEnd = nFromPos;
        if (nEnd < m_mbBufEnd) {
            if (charsetName.equals("UTF-16LE")) {
                while (nEnd < m_mbBufEnd) {
                    byte b0 = m_mbBuf.get(nEnd++);
                    byte b1 = m_mbBuf.get(nEnd++);
                    if (b0 == 0x0a && b1 == 0x00) {
                        return nEnd;
                    }
                }

            } else if (charsetName.equals("UTF-16BE")) {
                while (nEnd < m_mbBufEnd) {
                    byte b0 = m_mbBuf.get(nEnd++);
                    byte b1 = m_mbBuf.get(nEnd++);
                    if (b0 == 0x00 && b1 == 0x0a) {
                        return nEnd;
                    }
                }
            } else {
                while (nEnd < m_mbBufEnd) {
                    byte b0 = m_mbBuf.get(nEnd++);
                    if (b0 == 0x0a) {
                        return nEnd;
                    }
                }
            }
            return nEnd;
        }
        return -1;
    }

    /**
     * Holds one placeholder image: its index in imageList, its URL, and the tap rect set when its
     * link is drawn, which is null before that.
     */
    public class ChapterImage {
        int id;
        RectF rect;
        String url;

        public ChapterImage(int id, String url) {
            this.id = id;
            this.url = url;
            this.rect = null;
        }

        public int getId() {
            return id;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public RectF getRect() {
            return rect;
        }

        public String getUrl() {
            return url;
        }
    }
}
