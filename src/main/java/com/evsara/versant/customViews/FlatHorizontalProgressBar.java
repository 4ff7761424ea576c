/*
 * Draws a flat horizontal bar whose filled part is progress divided by max of the view's width,
 * with the rest painted in a second color. init reads colors, max and progress from XML attributes
 * once, and builds the two fill paints. setProgress and setMax store the new value and call
 * invalidate, so onDraw runs again with it. onDraw caps the fraction at 1 and mirrors the layout
 * for right-to-left direction.
 */
package com.evsara.versant.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.evsara.versant.R;

/**
 * A flat horizontal progress bar with filled and unfilled colors.
 */

public class FlatHorizontalProgressBar extends View  {

    /**
     * Paint for the part up to the progress point; built in init from the filled color attribute.
     */
    private Paint filledPaint;
    private Paint unFilledPaint;

    /**
     * Raw values with no clamping; their ratio is capped only when drawn.
     */
    private int progress;
    private int max;

    public FlatHorizontalProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public FlatHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlatHorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.FlatHorizontalProgressBar);
        if (styledAttributes != null) {
            // Styleable indices: 0 filled color, 1 max, 2 progress, 3 unfilled color
            int filledColor = styledAttributes.getInt(0, Color.BLACK);
            int unFilledColor = styledAttributes.getInt(3, Color.GRAY);
            // Defaults of max 100 and progress 50 give a half-filled bar when the layout sets
            // neither.
            int max = styledAttributes.getInt(1, 100);
            int progress = styledAttributes.getInt(2, 50);

            setMax(max);
            setProgress(progress);

            filledPaint = new Paint();
            filledPaint.setColor(filledColor);
            filledPaint.setStyle(Paint.Style.FILL);
            filledPaint.setAntiAlias(true);

            unFilledPaint = new Paint();
            unFilledPaint.setColor(unFilledColor);
            unFilledPaint.setStyle(Paint.Style.FILL);
            unFilledPaint.setAntiAlias(true);

            // The TypedArray must be recycled once read; every value is already held in a local.
            styledAttributes.recycle();
        }
    }

    public void setProgress (int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax (int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress () {
        return progress;
    }

    public int getMax () {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The float cast keeps 50/100 from truncating to 0. Progress past max is capped at 1, and
        // so is any positive progress with max 0, since that gives Infinity; 0/0 gives NaN, which
        // casts to a fill width of 0.
        float percent = Math.min(1,(float)progress/max);
        int w = getWidth();
        int h = getHeight();
        // Example: progress 50, max 100, width 300 gives percent 0.5 and filledW 150.
        int filledW = (int)(percent*w);

        //Draw in LTR
        if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            // Left to right: filled from 0 to 150 in the example, unfilled from 150 to 300.
            canvas.drawRect(0,0,filledW, h, filledPaint);
            canvas.drawRect(filledW,0,w, h, unFilledPaint);
        }
        else {//RTL
            // Right to left mirrors it: filled from 150 to 300, unfilled from 0 to 150.
            canvas.drawRect(w-filledW,0,w, h, filledPaint);
            canvas.drawRect(0,0,w-filledW, h, unFilledPaint);
        }
    }
}
