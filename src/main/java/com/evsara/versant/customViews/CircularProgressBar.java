/*
 * Draws a circular progress ring: a full circle stroked in the background colour, with an arc on
 * top whose sweep is progress divided by max, starting from the top. Colours, stroke width, max,
 * progress and direction come from XML attributes in init. onSizeChanged derives the centre,
 * radius and bounding oval from the view size, and onDraw uses them on every redraw. setMax and
 * setProgress store the value and request a redraw.
 */
package com.evsara.versant.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evsara.versant.ResourceIds;

public class CircularProgressBar extends View {
    private int centerX;
    private int centerY;
    private int radius;
    private int max;
    private int progress;

    private Paint backgroundPaint;
    private Paint progressPaint;

    private RectF oval = new RectF();

    private float arcWidth;
    private boolean isReversed;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.CircularProgressBar);

        if (a != null) {
            // Colours are read with getInt, so the attributes must hold integer colour values.
            int filledColor = a.getInt(ResourceIds.styleable.CircularProgressBar_filledColor, Color.RED);
            int unFilledColor = a.getInt(ResourceIds.styleable.CircularProgressBar_unfilledColor, Color.GRAY);
            int backgroundColor = a.getInt(ResourceIds.styleable.CircularProgressBar_backgroundColor, Color.WHITE);
            arcWidth = a.getDimension(ResourceIds.styleable.CircularProgressBar_arcWidth, 10);
            int max = a.getInt(ResourceIds.styleable.CircularProgressBar_max, 100);
            int progress = a.getInt(ResourceIds.styleable.CircularProgressBar_progress, 50);
            isReversed = a.getBoolean(ResourceIds.styleable.CircularProgressBar_isReversed, false);

            // Initialize the progress range.
            setMax(max);
            setProgress(progress);

            // Initialize the background paint properties
            backgroundPaint = new Paint();
            // The base circle uses unfilledColor when that attribute is present, otherwise
            // backgroundColor, which itself defaults to white.
            backgroundPaint.setColor(a.hasValue(ResourceIds.styleable.CircularProgressBar_unfilledColor)
                    ? unFilledColor : backgroundColor);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(arcWidth);
            backgroundPaint.setAntiAlias(true);

            // Initialize the progress paint properties
            progressPaint = new Paint();
            progressPaint.setColor(filledColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(arcWidth);
            progressPaint.setAntiAlias(true);

            // Recycling returns the TypedArray to the framework, so no attribute may be read after
            // this.
            a.recycle();
        }
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fraction complete: max 100 and progress 25 give 0.25. Float division by a zero max
        // yields infinity or NaN rather than an exception.
        float angle = (float) progress / max;

        // The circle and the arc share one centre and radius, so the arc overlays the base ring
        // exactly.
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        float startAngle = isReversed ? -360 : 360;
        // Sweep starts at 270 degrees, the top; positive sweeps run clockwise, so 0.25 draws a
        // 90-degree arc clockwise, or counterclockwise when reversed.
        canvas.drawArc(oval, 270, startAngle * angle, false, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        // Radius comes from the horizontal centre only, inset by arcWidth to keep the stroke
        // inside the view; width 200 with arcWidth 10 gives centre 100 and radius 90.
        radius = (int) (centerX - arcWidth);

        // Update the bounding rectangle of the oval
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
