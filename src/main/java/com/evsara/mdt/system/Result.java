package com.evsara.mdt.system;

/**
 * Carries the error an operation reports to the user.
 */
public class Result {

    private Error userError;

    public static Result createInstance() {
        return new Result();
    }

    public Error getUserError() {
        return userError;
    }

    public void setUserError(Error userError) {
        this.userError = userError;
    }

    public boolean isError() {
        return userError != null;
    }

    @Override
    public String toString() {
        return "Result{userError=" + userError + "}";
    }
}
