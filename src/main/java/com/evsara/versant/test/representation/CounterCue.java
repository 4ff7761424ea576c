package com.evsara.versant.test.representation;

/**
 * The counter cue of a page title (the part name shown, such as "Part A").
 */
public class CounterCue {

    private String content;

    public CounterCue(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
