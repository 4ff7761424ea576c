/*
 * Lets calibration step fragments drive their host's continue button, navigation and error
 * handling.
 */
package com.evsara.versant.viewControllers;

interface CalibrationScreenListener {

    void enableContinueButton(boolean enable);

    void goHome();

    void goNext();

    void notifyAudioRecordingError();

    void onCameraPermissionsRejected();

    void setCanGoBack(boolean value);

    void showContinueButton(boolean show);

}
