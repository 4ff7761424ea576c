/*
 * Declares the typed view references of the fragment_calibration_voice layout and the static entry
 * points that produce them, either by inflating that layout or by binding a root view that is
 * already inflated. Every field is final and is set once in the protected constructor from
 * arguments passed in by a subclass. The inflate overloads without a component argument fetch
 * DataBindingUtil's default component and pass it on. The overloads that take one call
 * inflateInternal with the layout id, so each inflation path ends in the same call.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.evsara.versant.customViews.VersantLevelIndicatorView;

public abstract class FragmentCalibrationVoiceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout actionView;

  @NonNull
  public final RelativeLayout cameraPreview;

  @NonNull
  public final RelativeLayout cameraPreviewLayout;

  @NonNull
  public final AppCompatTextView clickOnRecordText;

  @NonNull
  public final AppCompatTextView errorLabel;

  @NonNull
  public final AppCompatTextView hintLabel;

  @NonNull
  public final RelativeLayout hintRetakeView;

  @NonNull
  public final ImageView mainIcon;

  /**
   * Custom level display for the microphone, the same type as speakerIndicator, so code that
   * drives one can drive the other.
   */
  @NonNull
  public final VersantLevelIndicatorView micIndicator;

  @NonNull
  public final LinearLayout micLayout;

  /**
   * This holds the binding of an included layout rather than a view; its own fields or getRoot()
   * reach the views inside it.
   */
  @NonNull
  public final ViewVrmFaceIncorrectBinding overlayNegative;

  /**
   * Typed only as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View overlayNeutral;

  /**
   * Included-layout binding like overlayNegative, but of the correct-face type.
   */
  @NonNull
  public final ViewVrmFaceCorrectBinding overlayPositive;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView progressBig;

  @NonNull
  public final AppCompatTextView promptText;

  @NonNull
  public final ScrollView promptView;

  @NonNull
  public final AppCompatTextView readShortText;

  @NonNull
  public final AppCompatButton record;

  @NonNull
  public final RelativeLayout recordActionView;

  @NonNull
  public final AppCompatButton recordAgain;

  @NonNull
  public final AppCompatTextView recordInfoText;

  @NonNull
  public final ProgressBar recordProgress;

  @NonNull
  public final RelativeLayout recordView;

  @NonNull
  public final AppCompatButton retakeVideo;

  @NonNull
  public final AppCompatTextView reviewLabel;

  @NonNull
  public final ProgressBar reviewProgress;

  @NonNull
  public final LinearLayout reviewView;

  @NonNull
  public final ImageView speakerIcon;

  /**
   * Level display for the speaker side, paired with speakerIcon and speakerLayout.
   */
  @NonNull
  public final VersantLevelIndicatorView speakerIndicator;

  @NonNull
  public final LinearLayout speakerLayout;

  @NonNull
  public final AppCompatTextView stepHeader;

  @NonNull
  public final AppCompatButton use;

  /**
   * Platform VideoView for playback; the play and pause image views sit alongside it and do not
   * control it.
   */
  @NonNull
  public final VideoView video;

  @NonNull
  public final ConstraintLayout videoView;

  @NonNull
  public final MaterialCardView videoViewCard;

  /**
   * Argument order is fixed: a subclass must pass each view in exactly this position, because the
   * constructor assigns by position and not by id. _localFieldCount tells the superclass how many
   * observed slots to reserve.
   */
  protected FragmentCalibrationVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionLayout, RelativeLayout actionView, RelativeLayout cameraPreview,
      RelativeLayout cameraPreviewLayout, AppCompatTextView clickOnRecordText,
      AppCompatTextView errorLabel, AppCompatTextView hintLabel, RelativeLayout hintRetakeView,
      ImageView mainIcon, VersantLevelIndicatorView micIndicator, LinearLayout micLayout,
      ViewVrmFaceIncorrectBinding overlayNegative, View overlayNeutral,
      ViewVrmFaceCorrectBinding overlayPositive, ImageView pause, ImageView play,
      ImageView progressBig, AppCompatTextView promptText, ScrollView promptView,
      AppCompatTextView readShortText, AppCompatButton record, RelativeLayout recordActionView,
      AppCompatButton recordAgain, AppCompatTextView recordInfoText,
      ProgressBar recordProgress, RelativeLayout recordView, AppCompatButton retakeVideo,
      AppCompatTextView reviewLabel, ProgressBar reviewProgress, LinearLayout reviewView,
      ImageView speakerIcon, VersantLevelIndicatorView speakerIndicator,
      LinearLayout speakerLayout, AppCompatTextView stepHeader, AppCompatButton use,
      VideoView video, ConstraintLayout videoView, MaterialCardView videoViewCard) {
    // The superclass must be set up before any field is assigned, since Java requires super to run
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.actionView = actionView;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.clickOnRecordText = clickOnRecordText;
    this.errorLabel = errorLabel;
    this.hintLabel = hintLabel;
    this.hintRetakeView = hintRetakeView;
    this.mainIcon = mainIcon;
    this.micIndicator = micIndicator;
    this.micLayout = micLayout;
    this.overlayNegative = overlayNegative;
    this.overlayNeutral = overlayNeutral;
    this.overlayPositive = overlayPositive;
    this.pause = pause;
    this.play = play;
    this.progressBig = progressBig;
    this.promptText = promptText;
    this.promptView = promptView;
    this.readShortText = readShortText;
    this.record = record;
    this.recordActionView = recordActionView;
    this.recordAgain = recordAgain;
    this.recordInfoText = recordInfoText;
    this.recordProgress = recordProgress;
    this.recordView = recordView;
    this.retakeVideo = retakeVideo;
    this.reviewLabel = reviewLabel;
    this.reviewProgress = reviewProgress;
    this.reviewView = reviewView;
    this.speakerIcon = speakerIcon;
    this.speakerIndicator = speakerIndicator;
    this.speakerLayout = speakerLayout;
    this.stepHeader = stepHeader;
    this.use = use;
    this.video = video;
    this.videoView = videoView;
    this.videoViewCard = videoViewCard;
  }

  @NonNull
  public static FragmentCalibrationVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, which inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalibrationVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent is used only for layout parameters. With it true the
    // inflated view is added to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with this layout id, so the returned binding
    // always matches fragment_calibration_voice.
    return ViewDataBinding.<FragmentCalibrationVoiceBinding>inflateInternal(inflater, com.evsara.versant.R.layout.fragment_calibration_voice, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root has no parent and must be
    // added to a hierarchy by the caller.
    return ViewDataBinding.<FragmentCalibrationVoiceBinding>inflateInternal(inflater, com.evsara.versant.R.layout.fragment_calibration_voice, null, false, component);
  }

  public static FragmentCalibrationVoiceBinding bind(@NonNull View view) {
    // Intended for a view already inflated from fragment_calibration_voice, for example one
    // produced by the fragment itself.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the superclass bind is cast to this type, so the layout id passed here must be
    // the one this binding belongs to.
    return (FragmentCalibrationVoiceBinding)bind(component, view, com.evsara.versant.R.layout.fragment_calibration_voice);
  }
}
