/*
 * Connects an AudioResponseItemController to its layout with ButterKnife. The constructor looks up
 * each required view in source by ID and assigns it to a field on the target.
 * findRequiredViewAsType also checks the view's class. A missing or mistyped view throws an
 * exception with the given field description. unbind clears every field and the stored target, so
 * a second call throws instead of running twice.
 */
package com.evsara.versant.test.itemControllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class AudioResponseItemController_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private AudioResponseItemController target;

  public AudioResponseItemController_ViewBinding(AudioResponseItemController target, View source) {
    this.target = target;

    // The quoted description appears only in the exception message when the ID is not found.
    target.activityRootView = Utils.findRequiredView(source, R.id.questionViewLayout, "field 'activityRootView'");
    target.optionalQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.optional_questions_container, "field 'optionalQuestionsContainer'", ViewGroup.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.questionTextView, "field 'mQuestionText'", TextView.class);
    target.mFormattedSentenceLayout = Utils.findRequiredView(source, R.id.formatted_sentence_layout, "field 'mFormattedSentenceLayout'");
    target.mFormattedSentenceView = Utils.findRequiredViewAsType(source, R.id.formatted_sentence_view, "field 'mFormattedSentenceView'", ViewGroup.class);
    target.mProgressTextLabel = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'mProgressTextLabel'", TextView.class);
    target.nextButtonDemographic = Utils.findRequiredView(source, R.id.nextButtonDemographic, "field 'nextButtonDemographic'");
    target.mSpeakerModeDemographicLinearLayout = Utils.findRequiredViewAsType(source, R.id.speakerModeDemographicsLayout, "field 'mSpeakerModeDemographicLinearLayout'", ViewGroup.class);
    target.mQuestionsLayout = Utils.findRequiredViewAsType(source, R.id.questions_layout, "field 'mQuestionsLayout'", LinearLayout.class);
    target.mReadingTableLayout = Utils.findRequiredView(source, R.id.reading_table_layout, "field 'mReadingTableLayout'");
    target.mReadingTable = Utils.findRequiredViewAsType(source, R.id.reading_table, "field 'mReadingTable'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioResponseItemController target = this.target;
    // Reaching this line with a null target means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the controller.
    this.target = null;

    target.activityRootView = null;
    target.optionalQuestionsContainer = null;
    target.mQuestionText = null;
    target.mFormattedSentenceLayout = null;
    target.mFormattedSentenceView = null;
    target.mProgressTextLabel = null;
    target.nextButtonDemographic = null;
    target.mSpeakerModeDemographicLinearLayout = null;
    target.mQuestionsLayout = null;
    target.mReadingTableLayout = null;
    target.mReadingTable = null;
  }
}
