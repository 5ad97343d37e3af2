/*
 * Shows a looping frame animation beside a title text in a LinearLayout inflated from a fixed
 * layout. The animation is set as the image view's background and started; setImageAnim swaps in
 * another animation and setMessage changes the title.
 */
package cn.welravia.wifi.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.wifi.R;

public class ProgressBarAnimWeight extends LinearLayout {

	private ImageView imageView;
	private TextView textView;

	private AnimationDrawable animationDrawable;

	public ProgressBarAnimWeight(Context context) {
		super(context, null);
	}

	public ProgressBarAnimWeight(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.wifi_weight_progress_anim, this, true);

		imageView = (ImageView) findViewById(R.id.image_view);
		// This resource must be an animation list, since the next line casts the background to
		// AnimationDrawable.
		imageView.setBackgroundResource(R.anim.progressbar_animation);

		animationDrawable = (AnimationDrawable) imageView.getBackground();
		// Starting is deferred with post so it runs later on the UI thread rather than inside the
		// constructor.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				animationDrawable.setOneShot(false);
				animationDrawable.run();
			}
		});
		textView = (TextView) findViewById(R.id.wifi_progress_bar_title);
	}

	/**
	 * Unlike the constructor, this starts the new animation at once instead of through post.
	 */
	public void setImageAnim(int animId) {
		imageView.setBackgroundResource(animId);

		animationDrawable = (AnimationDrawable) imageView.getBackground();

		animationDrawable.setOneShot(false);
		animationDrawable.run();
	}

	public void setMessage(String message) {
		textView.setText(message);
	}
}
