/*
 * Callbacks a test controller fragment uses to drive its host: toggling bottom and mic/speaker
 * indicators, header and exit label, refreshing progress, reporting per-position form and
 * recording events with a Display, exiting, signalling audio errors and fetching resources.
 */
package com.evsara.versant.viewControllers;

import com.evsara.mdt.resources.SystemResource;
import com.evsara.versant.test.itemControllers.CalibrationItemController;
import com.evsara.versant.test.representation.alternateImplementation.Display;

import java.util.Map;

public interface OnControllerFragmentInteractionListener {
    void enableBottomLayout(boolean enabled);

    void enableMicIndicatorView(boolean enabled);

    void enableSpeakerIndicatorView(boolean enabled);

    void exitTest();

    Map<String, SystemResource> getResourcesDictionary();

    void notifyAudioRecordingError();

    void onFormResponseCompleted(int position, Display display, long timeMillis);

    void onRecordActionComplete(int position, Display display);

    void onRecordActionStart(int position, Display display);

    void refreshTestProgressBar();

    void setSectionHeaderText(String text);

    void setSectionHeaderVisible(boolean visible);

    void shouldDisplayExitTestLabel(boolean shouldDisplay);

    void startTestForPhoneMode(CalibrationItemController calibrationItemController, String firstValue, String secondValue);
}
