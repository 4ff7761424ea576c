/*
 * URL span that keeps URLSpan's link behavior but draws the text without underline in a fixed
 * color.
 */
package com.evsara.versant.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class NoUnderlineUrlSpan extends URLSpan {
    private final int linkColor;

    public NoUnderlineUrlSpan(String url, int linkColor) {
        super(url);
        this.linkColor = linkColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Super is not called, so URLSpan's default link color and underline are replaced
        // entirely.
        paint.setUnderlineText(false);
        paint.setColor(linkColor);
    }
}
