package com.evsara.versant.states;

/**
 * Package-private, so only code in com.evsara.versant.states can use it.
 */
enum AdminControlState {
    START_NEW,
    TEST_CANCELLED
}
