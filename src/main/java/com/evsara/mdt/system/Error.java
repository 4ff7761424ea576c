package com.evsara.mdt.system;

import com.evsara.mdt.network.utils.ErrorServiceError;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's errors. The known ones are shared instances, compared by identity or by code;
 * their message is empty so that the app shows its own text. Errors made by {@link #create} carry
 * the server's code and message.
 */
public class Error {

    private static final Map<Integer, Error> known = new HashMap<>();

    public static final Error UnknownError = known(1000, "UnknownError");
    public static final Error WrongPin = known(1001, "WrongPin");
    public static final Error WrongPinFormat = known(1002, "WrongPinFormat");
    public static final Error NoNetworkConnection = known(1003, "NoNetworkConnection");
    public static final Error ServicesNotReachableError = known(1004, "ServicesNotReachableError");
    public static final Error NetworkServiceError = known(1005, "NetworkServiceError");
    public static final Error TestStartedButInWrongStateError = known(1006, "TestStartedButInWrongStateError");
    public static final Error IdAlreadyUsed = known(1007, "IdAlreadyUsed");
    public static final Error TestCouldNotBeBuilt = known(1008, "TestCouldNotBeBuilt");
    public static final Error TestAbortedError = known(1009, "TestAbortedError");
    public static final Error TestCancelledError = known(1010, "TestCancelledError");
    public static final Error TestStartedResumedLate = known(1011, "TestStartedResumedLate");
    public static final Error TestInterruptionCountRuleViolated = known(1012, "TestInterruptionCountRuleViolated");
    public static final Error TestInterruptionTimeRuleViolated = known(1013, "TestInterruptionTimeRuleViolated");
    public static final Error NotEnoughFreeSpaceOnDevice = known(1014, "NotEnoughFreeSpaceOnDevice");
    public static final Error NotEnoughFreeSpaceForDownload = known(1015, "NotEnoughFreeSpaceForDownload");
    public static final Error IncorrectMasterCall = known(1016, "IncorrectMasterCall");
    public static final Error PendingCallError = known(1017, "PendingCallError");
    public static final Error FatalChecksumMismatchError = known(1018, "FatalChecksumMismatchError");
    public static final Error VRMInitSessionError = known(1019, "VRMInitSessionError");
    public static final Error VRMStartSessionError = known(1020, "VRMStartSessionError");
    public static final Error TellServiceError = known(1021, "TellServiceError");

    private final int code;
    private final String msg;
    private final String name;

    private Error(int code, String msg, String name) {
        this.code = code;
        this.msg = msg;
        this.name = name;
    }

    private static Error known(int code, String name) {
        Error error = new Error(code, null, name);
        known.put(code, error);
        return error;
    }

    public static Error create(int code, String msg) {
        return new Error(code, msg, "ServiceError");
    }

    /**
     * The known error of this code, or a new one without message.
     */
    public static Error getError(int code) {
        Error error = known.get(code);
        return error != null ? error : create(code, null);
    }

    /**
     * Puts the error of this code into the result. Returns false, so that callers can return it.
     */
    public static boolean fillMDTError(int code, Result result) {
        result.setUserError(getError(code));
        return false;
    }

    /**
     * Puts the known error that the service failure stands for into the result; a failure with
     * no known meaning gives the server's own error, when it sent one. Returns false, so that
     * callers can return it.
     */
    public static boolean translate2MDTError(ErrorServiceError error, Error serviceError, Result result) {
        if (error == ErrorServiceError.WrongTin || error == ErrorServiceError.InvalidTin) {
            result.setUserError(WrongPin);
        } else if (error == ErrorServiceError.TestIdIsAlreadyUsed || error == ErrorServiceError.TestIdAlreadyCompletedError) {
            result.setUserError(IdAlreadyUsed);
        } else if (error == ErrorServiceError.TestIdExpired) {
            result.setUserError(TestAbortedError);
        } else if (error == ErrorServiceError.IncorrectMasterCall) {
            result.setUserError(IncorrectMasterCall);
        } else if (error == ErrorServiceError.HttpError) {
            result.setUserError(NetworkServiceError);
        } else {
            result.setUserError(serviceError != null ? serviceError : UnknownError);
        }
        return false;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return name + "(" + code + (msg == null ? "" : ": " + msg) + ")";
    }

    public static int UnknownError_ID() { return UnknownError.code; }
    public static int WrongPin_ID() { return WrongPin.code; }
    public static int NoNetworkConnection_ID() { return NoNetworkConnection.code; }
    public static int ServicesNotReachableError_ID() { return ServicesNotReachableError.code; }
    public static int TestStartedButInWrongStateError_ID() { return TestStartedButInWrongStateError.code; }
    public static int IdAlreadyUsed_ID() { return IdAlreadyUsed.code; }
    public static int TestCouldNotBeBuilt_ID() { return TestCouldNotBeBuilt.code; }
    public static int TestCancelledError_ID() { return TestCancelledError.code; }
    public static int TestStartedResumedLate_ID() { return TestStartedResumedLate.code; }
    public static int TestInterruptionCountRuleViolated_ID() { return TestInterruptionCountRuleViolated.code; }
    public static int TestInterruptionTimeRuleViolated_ID() { return TestInterruptionTimeRuleViolated.code; }
    public static int NotEnoughFreeSpaceOnDevice_ID() { return NotEnoughFreeSpaceOnDevice.code; }
    public static int PendingCallError_ID() { return PendingCallError.code; }
    public static int FatalChecksumMismatchError_ID() { return FatalChecksumMismatchError.code; }
    public static int VRMInitSessionError_ID() { return VRMInitSessionError.code; }
}
