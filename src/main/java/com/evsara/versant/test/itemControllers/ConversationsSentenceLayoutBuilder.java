/*
 * Builds conversation layouts from parser callbacks: each fmt.p start adds a speech bubble to the
 * root group and makes the bubble's inner container the target for the text that follows, and
 * fmt.p end returns to the root. The first bubble uses the prompt-quote layout and every later one
 * the respond-quote layout. Text for each tag is inflated into a TextView layout chosen from the
 * tag and whether it falls inside a bubble, trimmed, and added to the current container.
 */
package com.evsara.versant.test.itemControllers;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsara.versant.R;

import java.util.Arrays;
import java.util.List;

public class ConversationsSentenceLayoutBuilder implements TextLayoutSentenceBuilder.TextLayoutSentenceBuilderListener {

    /**
     * Tags shown as plain text inside a bubble; any other non-special tag there is shown as a
     * heading.
     */
    private static final List<String> normalTexts = Arrays.asList("fmt.promptquote", "fmt.respondquote", "fmt.instruct", "fmt.examples");

    private final ViewGroup viewGroup;
    private ViewGroup currentContainer;
    /**
     * Becomes true after the first bubble and never resets, so only the first bubble uses the
     * prompt layout.
     */
    private boolean wasPromptQuote = false;
    private boolean isInBubble = false;

    public ConversationsSentenceLayoutBuilder(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        this.currentContainer = viewGroup;
    }

    @Override
    public void onEndTag(String tag) {
        if (tag.equals("fmt.p")) {
            currentContainer = viewGroup;
            isInBubble = false;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onStartTag(String tag) {
        if (tag.equals("fmt.p")) {
            View view;
            isInBubble = true;
            if (!wasPromptQuote) {
                // Inflated against the current container for layout params, but added to the root
                // group.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_text_fmt_prompt_quote_1, currentContainer, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_text_fmt_respond_quote_1, currentContainer, false);
            }
            this.currentContainer = view.findViewById(R.id.container);
            viewGroup.addView(view);
            wasPromptQuote = true;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onTagText(String tag, String tagText) {
        String text = tagText;
        View view;
        switch (tag) {
            case "fmt.instruct":
                view = LayoutInflater.from(currentContainer.getContext()).inflate(R.layout.view_text_fmt_instruct_quote, currentContainer, false);
                break;
            case "fmt.examples":
            case "fmt.ex":
            case "fmt.ex-prompt":
                view = LayoutInflater.from(currentContainer.getContext()).inflate(R.layout.view_text_fmt_default, currentContainer, false);
                // Example tags are wrapped in the for_example string, which takes the text as its
                // format argument.
                text = viewGroup.getContext().getString(R.string.for_example, text);
                break;
            default:
                if (isInBubble) {
                    if (normalTexts.contains(tag)) {
                        view = LayoutInflater.from(currentContainer.getContext()).inflate(R.layout.view_text_fmt_conversation_normal_text, currentContainer, false);
                    } else {
                        view = LayoutInflater.from(currentContainer.getContext()).inflate(R.layout.view_text_fmt_conversation_heading_text, currentContainer, false);
                    }
                } else {
                    view = LayoutInflater.from(currentContainer.getContext()).inflate(R.layout.view_text_fmt_default, currentContainer, false);
                }
                break;
        }
        ((TextView) view).setText(text.trim());
        currentContainer.addView(view);
    }
}
