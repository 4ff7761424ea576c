/*
 * Text span that forces a given typeface on both the measuring paint and the drawing paint, so
 * measured width matches what is drawn.
 */
package com.evsara.versant.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private void applyTypeface(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
        // Clears synthetic bolding so only the typeface's own weight shows.
        textPaint.setFakeBoldText(false);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }
}
