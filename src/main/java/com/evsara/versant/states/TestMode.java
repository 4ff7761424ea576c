/*
 * Names the three test modes: phone, headphone and speaker.
 */
package com.evsara.versant.states;

public enum TestMode {
    PHONE,
    HEADPHONE,
    SPEAKER
}
