package com.evsara.mdt.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.evsara.mdt.network.utils.ErrorServiceError;

import org.junit.Test;

public class ErrorTest {

    @Test
    public void codesRoundTripAndFillTheResult() {
        Error serverError = Error.create(104, "TIN already used");
        assertEquals(104, serverError.getCode());
        assertEquals("TIN already used", serverError.getMsg());

        Result result = Result.createInstance();
        assertFalse(Error.fillMDTError(Error.WrongPin_ID(), result));
        assertSame(Error.WrongPin, result.getUserError());
        assertEquals(Error.WrongPin_ID(), result.getUserError().getCode());

        Error.fillMDTError(42, result);
        assertEquals(42, result.getUserError().getCode());
    }

    @Test
    public void serviceErrorsTranslateToTheErrorsTheAppExplains() {
        Result result = Result.createInstance();
        assertFalse(Error.translate2MDTError(ErrorServiceError.TestIdExpired, Error.create(103, "expired"), result));
        assertSame(Error.TestAbortedError, result.getUserError());

        Error.translate2MDTError(ErrorServiceError.InvalidTin, null, result);
        assertSame(Error.WrongPin, result.getUserError());

        Error own = Error.create(120, "maintenance");
        Error.translate2MDTError(ErrorServiceError.UnknownError, own, result);
        assertSame(own, result.getUserError());
    }
}
