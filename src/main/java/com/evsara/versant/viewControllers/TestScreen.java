/*
 * Activity that renders one conversation-style prompt into the sentence container of
 * activity_test. It starts from a built-in markup string and tries to replace it with the first
 * string value of the conversation.json asset, keeping the built-in text when reading fails. The
 * chosen text goes through TextUtils.stripReplaceFromHtmlTags and then through
 * TextLayoutSentenceBuilder.parseSentenceIntoLayout, which fills the container through a
 * ConversationsSentenceLayoutBuilder.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evsara.versant.R;
import com.evsara.versant.test.itemControllers.ConversationsSentenceLayoutBuilder;
import com.evsara.versant.test.itemControllers.TextLayoutSentenceBuilder;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;

public class TestScreen extends BaseActivity {

  /**
   * Builds an explicit intent for this screen; the caller starts it.
   */
  public static Intent createIntent(final Context context) {
    return new Intent(context, TestScreen.class);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    ButterKnife.bind(this);
    // Found after setContentView, which is why the layout has to be set first; otherwise the
    // lookup returns null.
    final ViewGroup sentence = findViewById(R.id.sentence);

    // Fallback text: it is kept unchanged if the asset cannot be opened or parsed.
    String journalArray = "<fmt.title>Conversations.</fmt.title> " +
            "<fmt.instruct>You will hear a conversation between two people. " +
            "Then, you will hear a question about the conversation. " +
            "Give a short, simple answer to the question.</fmt.instruct>" +
            " <fmt.br/><fmt.br/><fmt.examples><fmt.div class=\"prompt\">" +
            "You hear this conversation: </fmt.div>" +
            "<fmt.br/><fmt.p>Speaker 1: <fmt.promptquote>Do you know where the bank is?</fmt.promptquote> " +
            "<fmt.br/>Speaker 2: <fmt.promptquote>I think it's over there, next to the post office." +
            "</fmt.promptquote><fmt.br/>Speaker 1: <fmt.promptquote>Okay. Thanks. I'll go look.</fmt.promptquote>" +
            "<fmt.br/><fmt.br/>Then, you hear this question:<fmt.promptquote>Where is the man trying to go?" +
            "</fmt.promptquote><fmt.br/></fmt.p>" +
            "<fmt.div class=\"response\">You say:</fmt.div><fmt.br/><fmt.p><fmt.respondquote>the bank" +
            "</fmt.respondquote> or <fmt.respondquote>to the bank" +
            "</fmt.respondquote></fmt.p></fmt.examples>\"";
    // Any failure here, such as a missing asset, JSON whose top level is not an object, or a first
    // value that is not a string, is caught and leaves journalArray at its fallback.
    try {
      final InputStream inputStream = getAssets().open("conversation.json");
      JsonReader journalReader = new JsonReader(new InputStreamReader(inputStream));
      journalReader.beginObject();
      // Skip the key; only the first value is used
      journalReader.nextName();
      // Only this first value is read, and the rest of the JSON is never parsed.
      journalArray = journalReader.nextString();
      inputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The asset text and the fallback text both take this same path, because journalArray holds
    // whichever one survived the try block.
    final String json = TextUtils.stripReplaceFromHtmlTags(journalArray,
            Arrays.asList("fmt.b"),
            Collections.emptyList(),
            Arrays.asList("fmt.span", "fmt.div"));


    // Builds the layout into the sentence ViewGroup found above, so that group must exist in
    // activity_test.
    TextLayoutSentenceBuilder.parseSentenceIntoLayout(
            json,
            new ConversationsSentenceLayoutBuilder(sentence),
            Arrays.asList("fmt.title"),
            Arrays.asList("...", "."));
  }
}
