package com.evsara.versant.util;

import static org.junit.Assert.assertEquals;

import com.evsara.mdt.system.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersantErrorTest {

    /** A failed call that set no user error. */
    @Test
    public void aResultWithoutAnErrorReadsUnknownError() {
        assertEquals("Unknown error", VersantError.getVersantErrorMessage(Result.createInstance()));
    }
}
