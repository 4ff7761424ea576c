/*
 * An input filter that accepts an edit only when the inserted text, as a whole, matches the
 * pattern.
 */
package com.evsara.versant.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexFilter implements InputFilter {

    private final Pattern pattern;

    public RegexFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override public CharSequence filter(CharSequence sequence, int start, int end,
                                          Spanned dest, int dstart, int dend) {
        // The whole source is tested, not the start..end slice or the resulting field. Returning
        // "" drops the insertion; null keeps it unchanged.
        Matcher matcher = this.pattern.matcher(sequence);
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
