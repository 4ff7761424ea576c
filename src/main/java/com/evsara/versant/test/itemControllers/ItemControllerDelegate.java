/*
 * Callbacks the host activity supplies; ItemController casts its context to this and reports each
 * finished item through it.
 */
package com.evsara.versant.test.itemControllers;

import com.evsara.versant.states.TestMode;

public interface ItemControllerDelegate {
    TestMode getCurrentMode();

    boolean isTestSessionActive();

    void itemControllerDidFinish(ItemController controller);

    void setCurrentAnswerItem(Integer answerItem);
}
