/*
 * Names three admin states: two for exceeded background limits and one to resume the test.
 */
package com.evsara.versant.states;

public enum AdminState {
    BCKGRND_TIME_EXCEEDED,
    BCKGRND_COUNT_EXCEEDED,
    RESUME_TEST
}
