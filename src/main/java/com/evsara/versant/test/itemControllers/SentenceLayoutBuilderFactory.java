/*
 * Chooses the listener that turns parsed instruction markup into views: a conversations builder
 * for matching group ids, otherwise the standard builder, both adding to parent.
 */
package com.evsara.versant.test.itemControllers;

import android.view.ViewGroup;

public class SentenceLayoutBuilderFactory {

    TextLayoutSentenceBuilder.TextLayoutSentenceBuilderListener createSentenceLayoutBuilder(int groupId, ViewGroup parent) {
        TextLayoutSentenceBuilder.TextLayoutSentenceBuilderListener builder;
        if (ItemType.ItemConversations.consistOf(groupId)) {
            builder = new ConversationsSentenceLayoutBuilder(parent);
        } else {
            builder = new StandardSentenceLayoutBuilder(parent);
        }
        return builder;
    }
}
