/*
 * A TextView that always measures 200 by 200 pixels and draws its text rotated 270 degrees around
 * a point just up and left of its centre.
 */
package com.quatevex.libvideorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {  
  
    public RotateTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        canvas.rotate(270, this.getMeasuredWidth() / 2-4, this.getMeasuredHeight()/2-10);  
        super.onDraw(canvas);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
        setMeasuredDimension(200, 200);  
    }  
  
}
