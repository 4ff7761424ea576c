/*
 * Serializes a text answer in java.util.Properties text format with ITEM, TIME, GROUP and VALUE
 * keys. Item type, end date and group come from PlainTextResponse. Any failure during building is
 * logged and turns into a null result.
 */
package com.evsara.versant.test.responses;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.responses.PlainTextResponse;

import java.io.ByteArrayOutputStream;
import java.util.Properties;

public class TextAnswerResponse extends PlainTextResponse {

    private String answerText;

    private static final String ENCODING = "UTF-8";

    /**
     * Properties.store writes this as a leading '#' comment line, followed by a timestamp comment
     * line.
     */
    private static final String COMMENT = "Android 1.0 - response";

    public TextAnswerResponse() {
        this.answerText = null;
    }

    public TextAnswerResponse(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    @Override
    public String toString() {
        return "FormItemAnswerResponse{" +
                "answerText='" + answerText + '\'' +
                '}';
    }

    @Override
    public String toXML() {
        try {
            Properties props = new Properties();
            props.setProperty("ITEM", Integer.toString(getItemType()));
            // TIME is in whole seconds, truncated: an end date of 1500 ms becomes "1".
            props.setProperty("TIME", Long.toString(getEndDate().getTime() / 1000));
            props.setProperty("GROUP", Integer.toString(getGroupId()));
            // Properties rejects a null value, so a null answerText is logged and toXML returns null.
            props.setProperty("VALUE", this.answerText);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            props.store(baos, COMMENT);
            return new String(baos.toByteArray());
        } catch (Exception e) {
            // Any exception, including a NullPointerException from a missing end date, is logged
            // here, and the method then returns null.
            Logger.log(Logger.error, "could not serialize answer {}", this, e);
        }

        return null;
    }
}
