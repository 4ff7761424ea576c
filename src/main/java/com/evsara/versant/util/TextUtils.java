package com.evsara.versant.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Pair;

import com.evsara.versant.BuildConfig;
import com.evsara.versant.test.VersantItem;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TextUtils {

    /**
     * Applied in list order by stripReplaceFromHtmlTags. Several fmt tags collapse to p.
     */
    static private Collection<Pair<String, String>> VERSANT_HTML_TAGS_REPLACEMENT =
        Arrays.asList(
            Pair.create("fmt.title", "p"),
            Pair.create("fmt.b", "b"),
            Pair.create("fmt.br", "br"),
            Pair.create("fmt.div", "div"),
            Pair.create("fmt.examples", "p"),
            Pair.create("fmt.span", "span"),
            Pair.create("fmt.p", "p"),
            Pair.create("fmt.instruct", "p"),
            Pair.create("fmt.img", "img"));

    public static String capitalize(String str) {
        if (str == null) {
            return null;
        }
        // Expects at least one character, and null passes through. Using the default locale,
        // "hELLO" becomes "Hello".
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * Returns the plain text of the body of given html
     * @param htmlText given text with tags
     * @param tags not used
     *
     * @return plain text w/o tags
     */
    public static String cleanFromHtmlTags(String htmlText, Collection<String> tags) {
        Element doc = Jsoup.parse(htmlText).body();
        return doc.text();
    }

    /**
     * Extracts for all tags of specified type content of specified attribute
     * @param htmlText given html with Versant tags
     * @param tagName name of the tag
     * @param attrName name of attribute we want to get content
     *
     * @return collection of attribute values. If tag not found, returns
     *          empty collection
     */
    public static Collection<String> extractAllTagsAttributes(String htmlText, String tagName, String attrName) {
        Collection<String> result = new ArrayList<>();

        Element doc = Jsoup.parse(htmlText);
        AbstractCollection<Element> titleTags = doc.getElementsByTag(tagName);
        if (titleTags == null || titleTags.isEmpty()) {
            return result;
        }
        for (Element tag : titleTags) {
            result.add(tag.attr(attrName));
        }
        return result;
    }

    public static String extractTitle(VersantItem currentSection) {
        List<String> items = Collections.singletonList("fmt.title");

        String counterTitle = currentSection.getDisplay().getCountercue() == null ? null : TextUtils.cleanFromHtmlTags(
            currentSection.getDisplay().getCountercue().get("content").toString(), items);
        String prTitle = currentSection.getDisplay().getPrcue() == null ? null : TextUtils.cleanFromHtmlTags(
                currentSection.getDisplay().getPrcue().get("content").toString(), items);
        // In "pre" sections the counter title wins alone. Otherwise both titles are needed: "Part
        // A" and "Reading" give "Part A: Reading", equal titles appear once, and any other case
        // gives "".
        if ("pre".equals(currentSection.getDisplay().getSectiontype())) {
            if(counterTitle != null){
                return counterTitle;
            }
        }

        if (counterTitle != null && prTitle != null) {
            if (!counterTitle.equals(prTitle)) {
                return counterTitle + ": " + prTitle;
            } else {
                return counterTitle;
            }
        }

        return "";
    }

    public static String formatCopyrightPolicyText(Context context, int formatResId) {
        String resourceFormatStr = context.getString(formatResId);
        Date date = new Date(BuildConfig.BUILD_DATE_TIMESTAMP);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Locale.ENGLISH keeps the digits ASCII. The format resource needs an integer placeholder,
        // and the year follows the device time zone.
        return String.format(Locale.ENGLISH, resourceFormatStr, year);
    }

    public static String formatDuration(int seconds) {
        // seconds * 1000 is int arithmetic, so inputs are valid up to 2147483. Minutes wrap at an
        // hour: 125 gives "2:05" and 3725 also gives "2:05".
        Date date = new Date(seconds * 1000);
        DateFormat dateFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
        // A duration must not be shifted by the device's zone offset
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    /** Converted Versant html tags to user-friendly ones.
     *
     * @param htmlText given html with Versant tags
     * @return same html with some user-friendly tags instead of Versant tags
     */
    public static String formatVersantHTML(String htmlText, Collection<String> tagsToStrip) {
        return stripReplaceFromHtmlTags(htmlText,
                                        tagsToStrip,
                                        VERSANT_HTML_TAGS_REPLACEMENT,
                                        Collections.<String>emptyList());
    }

    /** Extracts text from given html, while imageSource supplies drawables
     *  for img tags.
     *
     * @param htmlText given html with Versant tags
     * @return text extracted from given html, with images supplied by imageSource
     */
    public static CharSequence formatVersantText(String htmlText, ImageSource imageSource) {
        // The no-op tag handler means unknown tags add no formatting. Each img src value is passed
        // to imageSource.
        return Html.fromHtml(htmlText,
                             imageSource::getImage,
                             (opening, tag, output, xmlReader) -> {
                             });
    }

    public static Date getAppLastUpdatedDate(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Date(packageInfo.lastUpdateTime);
        } catch (Exception e) {
            return new Date();
        }
    }


    public static String getElementAttribute(String htmlText, String tagName, String attribute) {
        Element doc = Jsoup.parse(htmlText);
        Node tag = doc.getElementsByTag(tagName).first();
        // Only the first matching tag is read, and the result is null when there is none.
        return tag != null ? tag.attr(attribute) : null;
    }

    public static boolean isEmpty(CharSequence target) {
        return android.text.TextUtils.isEmpty(target);
    }

    public static String plainTextFromFormMarkup(String sectionContent) {
        // Null, empty, or text without "<fmt." markup is returned as is.
        if (isEmpty(sectionContent) || !sectionContent.contains("<fmt.")) {
            return sectionContent;
        }
        String tag = "fmt.instruct";
        Element doc = Jsoup.parse(sectionContent);
        Element target = doc.getElementsByTag(tag).first();
        // Without non-empty fmt.instruct text, the text of the whole converted document is used.
        // The result is trimmed.
        if (target == null || isEmpty(target.text())) {
            doc = Jsoup.parse(TextUtils.formatVersantHTML(sectionContent, Collections.<String>emptyList())).body();
            target = doc;
        }
        return target.text().trim();
    }

    public static String separateString(String src, char separator) {
        StringBuilder sb = new StringBuilder();
        // src must not be null. "abc" with '-' gives "a-b-c", and "" gives "".
        for (int i = 0; i < src.length(); i++) {
            sb.append(src.charAt(i));
            if (i < src.length() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Strips all specified html tags from the body of given html
     * @param htmlText given text with tags
     * @param tags list of tags we want to strip
     *
     * @return resulting html of the body
     */
    public static String stripFromHtmlTags(String htmlText, Collection<String> tags) {
        Element doc = Jsoup.parse(htmlText).body();
        for (String tag : tags) {
            doc.getElementsByTag(tag).unwrap();
        }

        return doc.html();
    }

    /**
     * Strips stripTags, drops dropTags and renames tags as given by replaceTags pairs.
     */
    public static String stripReplaceFromHtmlTags(String htmlText, Collection<String> stripTags,
                                                  Collection<Pair<String, String>> replaceTags,
                                                  Collection<String> dropTags) {
        // Order is strip, then drop, then rename. The first two lists name the original fmt tags,
        // and renamed tags are never stripped or dropped.
        Element doc = Jsoup.parse(htmlText);
        for (String tag : stripTags) {
            doc.getElementsByTag(tag).unwrap();
        }
        for (String tag : dropTags) {
            doc.getElementsByTag(tag).remove();
        }
        for (Pair<String, String> tag : replaceTags) {
            doc.getElementsByTag(tag.first).tagName(tag.second);
        }
        return doc.html();
    }

    public static String extractTitles(VersantItem currentSection) {
        List<String> items = Collections.singletonList("fmt.title");

        final String counterTitle =
            currentSection.getDisplay().getCountercue() == null ? null : TextUtils.cleanFromHtmlTags(
                currentSection.getDisplay().getCountercue().get("content").toString(),
                items);

        String prTitle = null;

        // contains matches anywhere, so any description holding one of these substrings takes its
        // title from the instruction cue list instead of prcue.
        if (currentSection.getSectionDescription().contains("968") || currentSection.getSectionDescription().contains("1001007") || currentSection.getSectionDescription().contains("999") || currentSection.getSectionDescription().contains("998")) {
            // Arrays.toString joins the cues as "[a, b]", so they are parsed as one document.
            prTitle = extractTocTitle(Arrays.toString(currentSection.getDisplay().getInstructioncuelist().toArray(new String[0])),"fmt.title");
            if ("pre".equals(currentSection.getDisplay().getSectiontype())) {
                if (counterTitle != null) {
                    return counterTitle;
                }
            }

            if (counterTitle != null && prTitle != null) {
                if (!counterTitle.equals(prTitle)) {
                    return counterTitle + ": " + prTitle;
                } else {
                    return counterTitle;
                }
            }

            return "";
        } else {
            prTitle = currentSection.getDisplay().getPrcue() == null ? null : TextUtils.cleanFromHtmlTags(
                currentSection.getDisplay().getPrcue().get("content").toString(),
                items);
        }

        // Same combination rule as extractTitle.
        if ("pre".equals(currentSection.getDisplay().getSectiontype())) {
            if (counterTitle != null) {
                return counterTitle;
            }
        }

        if (counterTitle != null && prTitle != null) {
            if (!counterTitle.equals(prTitle)) {
                return counterTitle + ": " + prTitle;
            } else {
                return counterTitle;
            }
        }

        return "";
    }

    /**
     * Returns the text of the last matching element, or null when none match.
     */
    public static String extractTocTitle(String htmlText, String tag) {

        Element doc = Jsoup.parse(htmlText);
        AbstractCollection<Element> tagElements = doc.getElementsByTag(tag);
        String value = null;
        if (tagElements == null || tagElements.isEmpty()) {
            return value;
        }
        for (Element tagElement : tagElements) {
            value = tagElement.text();
        }

        return value;
    }

    /** Extracts plain text from given html
     *
     * @param htmlText given html with Versant tags
     * @return plain text extracted from html
     */
    public static CharSequence formatVersantText(String htmlText) {
        return Html.fromHtml(htmlText);
    }

    public interface ImageSource {

        /**
         * @param id value of the src attribute of an img tag
         * @return Drawable for the specified image source
         */
        Drawable getImage(String id);
    }
}
