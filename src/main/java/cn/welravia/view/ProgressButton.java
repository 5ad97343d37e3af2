/*
 * A clickable text button that can show a progress bar. While in the RUNNING state it fills a
 * rectangle in proportion to progress over maxProgress, draws a progress background on top and
 * replaces its text with a percentage. In any other state it draws only the normal background.
 * Each setter stores its value and calls invalidate, so onDraw repaints with the new values.
 */
package cn.welravia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.welravia.config.R;

import java.text.DecimalFormat;

public class ProgressButton extends TextView {
	private int maxProgress;
	private int progress;
	private State mState;

	private Drawable normalBtnBg;
	private Drawable progressBg;
	
	private Paint paint;
	private String name;
	
	public void setName(String name){
		this.name = name;
	}
	public enum State {
		RUNNING, FINISHED
	}

	public ProgressButton(Context context) {
		super(context);
		init();
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor also sets the green drawable as the view's own background.
		setBackgroundResource(R.drawable.ffcs_btn_green_bg);
		init();
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Until setMaxPregress is called, the fraction progress/maxProgress stays close to zero,
		// so the bar is almost empty and the text reads 0%.
		maxProgress = Integer.MAX_VALUE;
		normalBtnBg = getResources().getDrawable(R.drawable.ffcs_btn_green_bg);
		progressBg = getResources().getDrawable(R.drawable.progressbtn_bg);
		paint=new Paint();
		paint.setColor(Color.rgb(53, 193, 233));
		setClickable(true);
	}

	/**
	 * Both drawables are drawn by hand in onDraw rather than set as the view background, so
	 * pressed and enabled states reach them only through this override.
	 */
	protected void drawableStateChanged() {
		if (progressBg != null && progressBg.isStateful()) {
			progressBg.setState(getDrawableState());
		}
		if (normalBtnBg != null && normalBtnBg.isStateful()) {
			normalBtnBg.setState(getDrawableState());
		}
	
		super.drawableStateChanged();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getRight() - getLeft();
		int height = getBottom() - getTop();

		// mState stays null until setState is called, so a new button takes the else branch.
		if (mState == State.RUNNING) {
			// Example: width 200, progress 30 and maxProgress 120 give 200 * 0.25, a 50 pixel bar.
			int progressWidth = (int) (width * (float) progress / (float) maxProgress);
			canvas.drawRect(0, 0, progressWidth, height, paint);
			progressBg.setBounds(0, 0, width, height);
			progressBg.draw(canvas);
			// The text changes on every RUNNING repaint, so any text set before that is replaced
			// by the percentage.
			setText();
		} else {
			normalBtnBg.setBounds(0, 0, width, height);
			normalBtnBg.draw(canvas);

		}

		// This runs last, so the text is drawn over the bar and the backgrounds.
		super.onDraw(canvas);
	
	}

	@Override
	public boolean performLongClick() {
		// Returning false means long presses are not handled here.
		return false;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public void setText() {
		float minf = progress;
		float maxf = maxProgress;  
	
		// The "0%" pattern multiplies by 100 and shows a whole number, for example 30/120 gives
		// "25%".
		DecimalFormat percentFormat = new DecimalFormat("0%");
		String pf = percentFormat.format(minf/maxf);
		
		super.setText(pf);
	}

	public void setMaxPregress(int maxProgress) {
		this.maxProgress = maxProgress;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setState(State state) {
		this.mState = state;
		invalidate();
	}
}
