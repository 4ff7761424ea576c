/*
 * Turns an error from the system layer into text for the user. A non-empty message carried by the
 * error wins; otherwise a fixed English message is chosen by matching the error's code against
 * known Error constants. Codes not listed, and a null error, yield "Unknown error".
 */
package com.evsara.versant.util;

import android.text.TextUtils;

import com.evsara.mdt.system.Error;
import com.evsara.mdt.system.Result;

public class VersantError {

    public static String getVersantErrorMessage(Result result) {
        // Uses the result's user error, so result itself must be non-null.
        String msg = getVersantErrorMessage(result.getUserError());

        return msg;
    }
    public static String getVersantErrorMessageLocal(Error error) {
        String msg = "Unknown error";
        if (error == null) {
            return msg;
        }

        // Matching is by numeric code, so any Error instance with the same code maps to the same
        // text. WrongPin and WrongPinFormat share one message.
        if (error.getCode() == Error.WrongPin.getCode() || error.getCode() == Error.WrongPinFormat.getCode()) {
            msg = "The TIN is incorrect.";
        } else if (error.getCode() == Error.NoNetworkConnection.getCode()) {
            msg = "No Network Connection.\nTurn off Airplane Mode or Use Wi-Fi to Access the Network.";
        } else if (error.getCode() == Error.TestStartedButInWrongStateError.getCode()) {
            msg = "An unexpected error has occurred. Please try again. If the error persists, use a different TIN.";
        } else if (error.getCode() == Error.IdAlreadyUsed.getCode()) {
            msg = "This test has already been used. Please enter a different TIN.";
        } else if (error.getCode() == Error.TestCouldNotBeBuilt.getCode()) {
                msg = "There is a problem with this TIN. Please enter a different TIN.";
        } else if (error.getCode() == Error.TestAbortedError.getCode()) {
            msg = "This TIN has expired.";
        } else if (error.getCode() == Error.NotEnoughFreeSpaceOnDevice.getCode()) {
            msg = "There is not enough free space on the device to take this test. Please clear disk space.";
        } else if (error.getCode() == Error.NotEnoughFreeSpaceForDownload.getCode()) {
            msg = "There is not enough free space on the device to download more tests. Please clear disk space.";
        } else if (error.getCode() == Error.IncorrectMasterCall.getCode()) {
            msg = "An unexpected error has occurred. Please try again.\nIf the error persists, please contact Technical Support.";
        } else if (error.getCode() == Error.NetworkServiceError.getCode()) {
            msg = "Network error occurred. Please try again.\nIf the error persists, please contact your System Administrator.";
        } else if (error.getCode() == Error.TestStartedResumedLate.getCode()) {
            msg = "The resume period for this test is over. The test has been cancelled.";
        } else if (error.getCode() == Error.UnknownError.getCode()) {
            msg = "Unknown error";
        }else if (error.getCode() == Error.TestInterruptionCountRuleViolated.getCode()) {
            msg = "You have left the test too many times and your test cannot be continued. Please contact your test administrator.";
        }else if (error.getCode() == Error.TestInterruptionTimeRuleViolated.getCode()) {
            msg = "You have spent too much time away from the test and your test cannot be continued. Please contact your test administrator.";
        }
        return msg;
    }
    public static String getVersantErrorMessage(Error error) {
        String msg;
        // For example, an error whose message is "x" returns "x", while an error with an empty
        // message falls through to the code table.
        if (error != null && !TextUtils.isEmpty(error.getMsg())) {
            msg = error.getMsg();
        } else {
            msg = getVersantErrorMessageLocal(error);

        }
        return msg;
    }

}
