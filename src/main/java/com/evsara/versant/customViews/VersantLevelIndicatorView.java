/*
 * Draws a horizontal row of circles whose filled count and color band follow a level polled from a
 * LevelIndicatorSource. While the view is attached to a window, a java.util.Timer thread calls
 * calculateLevel every 50 ms. That call stores the source's level in mIndicatorValue and posts
 * invalidate to a Handler, so redraws run on the thread that created the view. onDraw passes the
 * value to the private draw, which sizes the circles from width, height and padding, picks low,
 * medium or high colors, and marks the first value × step-count circles active. Colors, step count
 * and spacing come from XML attributes; the active flag and level survive recreation through
 * SavedState.
 */
package com.evsara.versant.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.evsara.versant.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * VersantLevelIndicatorView is a simple UI-component that uses colored circles to indicate
 * the level reported by a {@link LevelIndicatorSource}.
 */
public class VersantLevelIndicatorView extends View {
    /**
     * Gap between neighbouring circles, in pixels, used when no margin_inside attribute is given.
     */
    private static final float DEFAULT_MARGIN_INSIDE = 10f;
    private static final int DEFAULT_NUM_STEPS = 8;
    private static final int DEFAULT_LOW_ACTIVE_COLOR = Color.parseColor("#66BE3E");
    private static final int DEFAULT_LOW_INACTIVE_COLOR = Color.parseColor("#DFF5D5");
    private static final int DEFAULT_MEDIUM_ACTIVE_COLOR = Color.parseColor("#F5C54C");
    private static final int DEFAULT_MEDIUM_INACTIVE_COLOR = Color.parseColor("#FAEBC3");
    private static final int DEFAULT_HIGH_ACTIVE_COLOR = Color.parseColor("#CA4644");
    private static final int DEFAULT_HIGH_INACTIVE_COLOR = Color.parseColor("#CA4644");
    private static final int DEFAULT_DISABLED_COLOR = Color.parseColor("#DDDDDD");

    /**
     * These paints are reused on every draw; draw recolors the active and inactive paints per
     * level band, while the disabled paint keeps the color set in init.
     */
    private final Paint paintActive = new Paint();
    private final Paint paintInactive = new Paint();
    private final Paint paintDisabled = new Paint();

    private float marginInside;
    private int numOfSteps;

    private LevelIndicatorSource source;

    /**
     * Non-null only between start and stop; start replaces any earlier timer before scheduling a
     * new one.
     */
    private Timer mTimer;
    /**
     * Set by start and stop and read on the timer thread by calculateLevel, which skips polling
     * while it is false.
     */
    private boolean mIsActive = false;
    /**
     * Last polled level, drawn by onDraw; 0 gives no active circles and the low color band.
     */
    private float mIndicatorValue = 0.0f;

    private int colorLowActive;
    private int colorLowInactive;

    private int colorMediumActive;
    private int colorMediumInactive;

    private int colorHighActive;
    private int colorHighInactive;

    /**
     * Bound to the looper of the thread that constructs the view, so posted redraws leave the
     * timer thread.
     */
    private Handler mHandler = new Handler();

    public VersantLevelIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public VersantLevelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VersantLevelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public VersantLevelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Reads the current level from the source while active and posts a redraw through the handler.
     */
    private void calculateLevel() {
        if (mIsActive) {
            // Runs on the timer thread; copying the field to a local keeps a concurrent
            // setLevelIndicatorSource(null) from clearing it between the null check and the call.
            LevelIndicatorSource source = this.source;
            if (source != null) {
                mIndicatorValue = source.getLevel();
                // invalidate is posted rather than called directly because this method does not
                // run on the thread that owns the view.
                mHandler.post(this::invalidate);
            }
        }
    }

    /**
     * Lays out numOfSteps circles of equal size in one centred row and fills them according to
     * value.
     */
    private void draw(Canvas canvas, float value) {
        float cx;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Levels of 2 or more are drawn as 0, leaving every circle inactive in low colors; levels
        // from 1 up to 2 light every circle in high colors.
        if (value >= 2){
            value = 0f;
        }

            final int width = canvas.getWidth();
            final int height = canvas.getHeight();

            final int contentWidth = width - paddingLeft - paddingRight;

            // The diameter is each circle's share of the content width after the gaps, truncated
            // to an int and capped by the content height. Example: width 400, no padding, 8 steps,
            // margin 10 gives (400 - 70) / 8 = 41.25, truncated to 41; with height 60, diam is 41
            // and r is 20.5.
            double diam = Math.min((int) ((contentWidth - ((numOfSteps - 1) * marginInside)) / numOfSteps),
                    height - paddingTop - paddingBottom);
            final float r = (float) (diam / 2.0);

        // Centre of the first circle, shifted by half the unused width so the row is centred;
        // continuing the example, 20.5 + (400 - 328 - 70) / 2 = 21.5.
        cx = (float) (r + (contentWidth - (numOfSteps * diam) - ((numOfSteps - 1) * marginInside)) / 2.0);
        // In right-to-left layouts the first circle is mirrored to the right side and later
        // circles step leftwards.
        if (ViewCompat.getLayoutDirection(this) != LAYOUT_DIRECTION_LTR) {
            cx = width - cx;
        }

        // One band applies to the whole row: below 0.5 is low, 0.5 up to 0.8 is medium, and 0.8 or
        // more is high.
        if (value < 0.5) {
            paintActive.setColor(colorLowActive);
            paintInactive.setColor(colorLowInactive);
        } else if (value < 0.8) {
            paintActive.setColor(colorMediumActive);
            paintInactive.setColor(colorMediumInactive);
        } else {
            paintActive.setColor(colorHighActive);
            paintInactive.setColor(colorHighInactive);
        }

        // Number of active circles, truncated; a value of 0.6 with 8 steps gives 4.8, so 4 circles
        // are active in medium colors.
        final int progress = (int) (value * numOfSteps);

        for (int i = 0; i < numOfSteps; i++) {
            // Circle centres sit at y = r from the canvas top; a disabled view draws every circle
            // with the disabled paint regardless of level.
            canvas.drawCircle(cx, r, r, isEnabled() ?
                    i < progress ? paintActive : paintInactive
                    : paintDisabled);
            cx = (float) (ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_LTR
                    ? cx + (marginInside + diam)
                    : cx - (marginInside + diam));
        }
    }

    /**
     * Each color, the step count and the margin fall back to its default when its attribute is
     * absent.
     */
    private void init(Context context, AttributeSet attrs) {
        // Lets the framework call onSaveInstanceState; the framework still saves view state only
        // for views that have an id.
        setSaveEnabled(true);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.VersantLevelIndicatorView
        );

        if (a != null) {
            colorLowActive = a.getColor(R.styleable.VersantLevelIndicatorView_color_low_active, DEFAULT_LOW_ACTIVE_COLOR);
            colorLowInactive = a.getColor(R.styleable.VersantLevelIndicatorView_color_low_inactive, DEFAULT_LOW_INACTIVE_COLOR);

            colorMediumActive = a.getColor(R.styleable.VersantLevelIndicatorView_color_medium_active, DEFAULT_MEDIUM_ACTIVE_COLOR);
            colorMediumInactive = a.getColor(R.styleable.VersantLevelIndicatorView_color_medium_inactive, DEFAULT_MEDIUM_INACTIVE_COLOR);

            colorHighActive = a.getColor(R.styleable.VersantLevelIndicatorView_color_high_active, DEFAULT_HIGH_ACTIVE_COLOR);
            colorHighInactive = a.getColor(R.styleable.VersantLevelIndicatorView_color_high_inactive, DEFAULT_HIGH_INACTIVE_COLOR);

            int colorDisabled = a.getColor(R.styleable.VersantLevelIndicatorView_color_disabled, DEFAULT_DISABLED_COLOR);

            numOfSteps = a.getInt(R.styleable.VersantLevelIndicatorView_num_steps, DEFAULT_NUM_STEPS);
            marginInside = a.getDimension(R.styleable.VersantLevelIndicatorView_margin_inside, DEFAULT_MARGIN_INSIDE);
            paintActive.setColor(colorLowActive);
            paintInactive.setColor(colorLowInactive);
            paintDisabled.setColor(colorDisabled);

            // The TypedArray is recycled only after its last read.
            a.recycle();
        } else {
            colorLowActive = DEFAULT_LOW_ACTIVE_COLOR;
            colorLowInactive = DEFAULT_LOW_INACTIVE_COLOR;

            colorMediumActive = DEFAULT_MEDIUM_ACTIVE_COLOR;
            colorMediumInactive = DEFAULT_MEDIUM_INACTIVE_COLOR;

            colorHighActive = DEFAULT_HIGH_ACTIVE_COLOR;
            colorHighInactive = DEFAULT_HIGH_INACTIVE_COLOR;

            paintActive.setColor(colorLowActive);
            paintInactive.setColor(colorLowInactive);
            paintDisabled.setColor(DEFAULT_DISABLED_COLOR);

            numOfSteps = DEFAULT_NUM_STEPS;
        }

        paintActive.setAntiAlias(true);
        paintInactive.setAntiAlias(true);
        paintDisabled.setAntiAlias(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Polling starts on every attach, so a source set before or after attachment is read on
        // the next tick.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching ends the timer thread's posts for a view that has left its
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        draw(canvas, mIndicatorValue);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from this class's onSaveInstanceState, since any other Parcelable
        // fails the cast; mIsActive is restored but no timer is started here.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mIsActive = ss.mIsActive;
        mIndicatorValue = ss.mIndicatorValue;
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.setIsActive(mIsActive);
        ss.setIndicatorValue(mIndicatorValue);
        return ss;
    }

    /**
     * The source is only read on timer ticks, so a replacement takes effect at the next 50 ms
     * poll.
     */
    public void setLevelIndicatorSource(LevelIndicatorSource source) {
        this.source = source;
    }

    public void setNumSteps(int numSteps) {
        // Diameter and spacing are recomputed from the new count on the next draw.
        this.numOfSteps = numSteps;
        invalidate();
    }

    public void start() {
        // Cancelling the earlier timer first keeps repeated start calls from running several
        // polling threads at once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }

        mIsActive = true;

        mTimer = new Timer("Calibration Mic Indicator Timer");
        // First poll after 10 ms, then every 50 ms with fixed delay, on the timer's own background
        // thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                calculateLevel();
            }
        }, 10, 50);
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        mIsActive = false;
        // Resetting the level and invalidating shows the row as all inactive until polling
        // resumes.
        mIndicatorValue = 0.0f;

        invalidate();
    }

    /**
     * Supplies the level that the view polls; getLevel is called on the timer thread, not the
     * thread that created the view.
     */
    public interface LevelIndicatorSource {
        float getLevel();

        float getMinLevel();

        float getMaxLevel();
    }

    /**
     * Carries the active flag and current level through save and restore, on top of the superclass
     * state.
     */
    private static class SavedState extends BaseSavedState {
        private boolean mIsActive;
        private float mIndicatorValue;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the order writeToParcel writes them: an int flag first, then the float
         * level.
         */
        SavedState(Parcel in) {
            super(in);
            mIsActive = in.readInt() != 0;
            mIndicatorValue = in.readFloat();
        }

        void setIndicatorValue(float value) {
            mIndicatorValue = value;
        }

        void setIsActive(boolean isActive) {
            mIsActive = isActive;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The boolean is written as 1 or 0 because it is read back with readInt.
            out.writeInt(mIsActive ? 1 : 0);
            out.writeFloat(mIndicatorValue);
        }

        /**
         * The static CREATOR field is what Parcelable needs to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
