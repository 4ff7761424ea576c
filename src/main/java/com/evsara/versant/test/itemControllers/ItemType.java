package com.evsara.versant.test.itemControllers;

import java.util.Arrays;
import java.util.List;

/**
 * Kinds of items that are told apart by their group id.
 */
public enum ItemType {
    /** Conversations: the instruction examples are laid out as speaker bubbles. */
    ItemConversations(807);

    private final List<Integer> groupIds;

    ItemType(Integer... groupIds) {
        this.groupIds = Arrays.asList(groupIds);
    }

    public boolean consistOf(int groupId) {
        return groupIds.contains(groupId);
    }
}
