/*
 * Turns the text events from TextLayoutSentenceBuilder into views. Each text run is placed in a
 * layout chosen by its enclosing tag name, has its text set, and is appended to the ViewGroup
 * given at construction. Start and end tag events are ignored, so views come out flat, in document
 * order.
 */
package com.evsara.versant.test.itemControllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsara.versant.ResourceIds;

public class StandardSentenceLayoutBuilder implements TextLayoutSentenceBuilder.TextLayoutSentenceBuilderListener {
    private final ViewGroup viewGroup;

    public StandardSentenceLayoutBuilder(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * tagName must not be null, since a switch on a null String throws NullPointerException. The
     * title, instruct and default layouts are themselves TextViews and are cast directly; the
     * others are containers whose text goes into their android.R.id.text1 child.
     */
    private View createTagView(String tagName, String tagText, ViewGroup parent) {
        View view;
        TextView textView;
        String text = tagText.trim();
        switch (tagName) {
            case "fmt.title":
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_title_quote, parent, false);
                textView = (TextView) view;
                break;
            case "fmt.examples":
            case "fmt.ex":
            case "fmt.ex-prompt": {
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_default, parent, false);
                textView = view.findViewById(android.R.id.text1);
                // Example tags replace the trimmed text with the for_example string formatted
                // around the run. For the run "say hello", the result is that string with "say
                // hello" inserted.
                text = parent.getContext().getString(ResourceIds.string.for_example, tagText);
                break;
            }
            case "fmt.promptquote":
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_prompt_quote, parent, false);
                textView = view.findViewById(android.R.id.text1);
                break;
            case "fmt.respondquote":
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_respond_quote, parent, false);
                textView = view.findViewById(android.R.id.text1);
                break;
            case "fmt.ex-prompttext":
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_ex_prompt_quote, parent, false);
                textView = view.findViewById(android.R.id.text1);
                break;
            case "fmt.ex-responsetext":
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_ex_respond_quote, parent, false);
                textView = view.findViewById(android.R.id.text1);
                break;
            case "fmt.instruct":
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_instruct_quote, parent, false);
                textView = (TextView) view;
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.view_text_fmt_default, parent, false);
                textView = (TextView) view;
                break;
        }
        textView.setText(text);
        // The view is added to parent here; onTagText ignores the returned view.
        parent.addView(view);
        return view;
    }

    /**
     * Nothing is needed here, because each onTagText call already carries its own tag name.
     */
    @Override
    public void onStartTag(String tagName) {

    }

    @Override
    public void onEndTag(String tagName) {

    }

    @Override
    public void onTagText(String tagName, String tagText) {
        createTagView(tagName, tagText, viewGroup);
    }
}
