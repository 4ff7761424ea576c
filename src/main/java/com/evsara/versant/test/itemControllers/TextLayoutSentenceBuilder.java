/*
 * Walks markup with an XmlPullParser and reports start tags, end tags and trimmed text to a
 * listener, tagging each text run with the most recently opened tag. A text run is skipped when
 * its tag is excluded, when it is empty after trimming, or when it exactly equals an excluded
 * string. A parse or read error prints its stack trace and ends the walk, keeping whatever the
 * listener already did.
 */
package com.evsara.versant.test.itemControllers;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TextLayoutSentenceBuilder {
    private static final String TAG = TextLayoutSentenceBuilder.class.getName();

    /**
     * @param s String that needs to be translated into dynamic flow layout of TextView
     */
    public static void parseSentenceIntoLayout(final String s, final TextLayoutSentenceBuilderListener listener, final List<String> excludedTags, final List<String> excludedText) {
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(s));
            // Null before the first start tag and "" after any end tag. For "<a>x<b>y</b>z</a>",
            // "x" is reported with "a", "y" with "b", and "z" with "".
            String currentTag = null;

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d(TAG, "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    Log.d(TAG, "Start tag " + xpp.getName());
                    currentTag = xpp.getName();
                    listener.onStartTag(xpp.getName());
                } else if (eventType == XmlPullParser.END_TAG) {
                    Log.d(TAG, "End tag " + xpp.getName());
                    listener.onEndTag(xpp.getName());
                    currentTag = "";
                } else if (eventType == XmlPullParser.TEXT) {
                    String text = xpp.getText().trim();
                    Log.d(TAG, "Text " + text);
                    if (!excludedTags.contains(currentTag) && !TextUtils.isEmpty(text) && !excludedText.contains(text)) {
                        listener.onTagText(currentTag, text);
                    }
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    public interface TextLayoutSentenceBuilderListener {
        void onStartTag(String tagName);

        void onEndTag(String tagName);

        void onTagText(String tagName, String tagText);
    }
}
