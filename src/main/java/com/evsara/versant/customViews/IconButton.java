/*
 * Builds a button-like row from an optional icon followed by a text label, both set up from XML
 * attributes. init creates both child views, reads icon, tint, text, size, color, font and
 * spacing, and recycles the attributes. It then configures the children. The icon is added only
 * when a drawable is given, and its gap to the text becomes the text's start margin. setText later
 * changes only the label.
 */
package com.evsara.versant.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.evsara.versant.R;

public class IconButton extends LinearLayout {

    /**
     * Created in init before attributes are read; setText depends on textView existing.
     */
    private AppCompatTextView textView;
    private AppCompatImageView imageView;

    public IconButton(Context context) {
        super(context);
        init(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init (Context context, AttributeSet attrs) {

        textView = new AppCompatTextView(context);
        imageView = new AppCompatImageView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
        if (typedArray != null) {
            int defaultColor = Color.WHITE;
            // Styleable indices: 0 icon, 1 icon tint, 2 icon/text space, 3 text, 4 text color, 5 font, 6 text size
            Drawable defaultIcon = typedArray.getDrawable(0);
            // The default tint is white, the same as the default text color.
            int tintColour = typedArray.getColor(1, defaultColor);
            String text = typedArray.getString(3);
            // The fallback of 12 is already in pixels, matching the COMPLEX_UNIT_PX used when the
            // size is applied.
            float textSize = typedArray.getDimensionPixelSize(6, 12);
            int textColour = typedArray.getInt(4, defaultColor);
            int fontId = typedArray.getResourceId(5, 0);
            // A resource id of 0 means no font attribute; the null typeface then leaves the
            // default font in place.
            Typeface typeface = fontId != 0 ? ResourcesCompat.getFont(getContext(), fontId) : null;
            // Gap between icon and text, falling back to 8 pixels.
            int iconSpace = typedArray.getDimensionPixelSize(2, 8);

            typedArray.recycle();

            imageView.setImageDrawable(defaultIcon);
            // A tint equal to white is treated as unset, so an explicit white tint leaves the icon
            // untinted.
            if (tintColour != defaultColor)
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tintColour));

            textView.setText(text);
            // Pixel units stop the already-converted dimension from being scaled a second time as
            // sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColour);
            textView.setTypeface(typeface);

            LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Without an icon, the text is the only child and has no leading margin.
            if (defaultIcon != null) {
                LayoutParams imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                addView(imageView, imageViewParams);
                textViewParams.setMarginStart(iconSpace);
            }

            // Added last so the label follows the icon in the row.
            addView(textView, textViewParams);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
