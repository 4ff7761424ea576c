/*
 * Sets up an image as a validation spinner and turns it with an endless linear rotation. The
 * running animator is kept in the view's tag, so startSpinning and stopSpinning find each other's
 * animator through that shared tag.
 */
package com.evsara.versant.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.evsara.versant.ResourceIds;

public final class RedesignSpinnerHelper {

    private static final long SPIN_DURATION_MS = 1000;

    private RedesignSpinnerHelper() { }

    public static void configureValidationSpinner(ImageView spinner) {
        spinner.setImageResource(ResourceIds.drawable.vrm_validation_ell);
        spinner.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The size is applied only when layout params already exist; otherwise the image keeps its
        // layout size.
        int size = spinner.getResources().getDimensionPixelSize(ResourceIds.dimen.redesign_validation_spinner_size);
        ViewGroup.LayoutParams layoutParams = spinner.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = size;
            layoutParams.height = size;
            spinner.setLayoutParams(layoutParams);
        }
    }

    public static void startSpinning(ImageView spinner) {
        // Cancels any earlier animator first, so repeated calls never leave two rotations fighting
        // over the view.
        stopSpinning(spinner);

        ObjectAnimator animator = ObjectAnimator.ofFloat(spinner, View.ROTATION, 0f, 360f);
        animator.setDuration(SPIN_DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        spinner.setTag(animator);
    }

    public static void stopSpinning(ImageView spinner) {
        Object tag = spinner.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }

        // The tag is cleared even when it held something else. The rotation is reset so the image
        // comes to rest upright.
        spinner.setTag(null);
        spinner.setRotation(0f);
    }
}
