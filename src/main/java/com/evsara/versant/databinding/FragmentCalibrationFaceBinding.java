/*
 * Declares the typed view holder for R.layout.fragment_calibration_face, a camera-capture screen
 * with header and hint labels, an icon, a photo card, two progress images, four overlay views and
 * the buttons capture, use and two retake buttons. All twenty are public final fields filled once
 * by the protected constructor from a concrete subclass. The static factories inflate the layout
 * or bind an existing view; the non-deprecated factories discard getDefaultComponent's result and
 * delegate with a null component to the deprecated overloads, which call inflateInternal or bind
 * with R.layout.fragment_calibration_face.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.evsara.versant.R;

public abstract class FragmentCalibrationFaceBinding extends ViewDataBinding {
  /**
   * The RelativeLayout
   */
  public final RelativeLayout actionView;

  /**
   * The RelativeLayout
   */
  public final RelativeLayout cameraFaceView;

  /**
   * The AppCompatButton
   */
  public final AppCompatButton capture;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView errorLabel;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView hintLabel;

  /**
   * The ImageView
   */
  public final ImageView mainIcon;

  /**
   * The View
   */
  public final View overlayActive;

  /**
   * The View
   */
  public final View overlayNegative;

  /**
   * The View
   */
  public final View overlayNeutral;

  /**
   * The View
   */
  public final View overlayPositive;

  /**
   * The ImageView
   */
  public final ImageView photo;

  /**
   * The CardView
   */
  public final CardView photoView;

  /**
   * The ImageView
   */
  public final ImageView progressBig;

  /**
   * The ImageView
   */
  public final ImageView progressSmall;

  /**
   * The AppCompatButton
   */
  public final AppCompatButton retakePicture;

  /**
   * The AppCompatButton
   */
  public final AppCompatButton retakePicture2;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView reviewLabel;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView setupLabel;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView stepHeader;

  /**
   * The AppCompatButton
   */
  public final AppCompatButton use;

  /**
   * Parameters come in alphabetical order of field name, not in layout order, so a caller must
   * pass each view in its named position; the implementation maps them from array slots, for
   * example actionView from slot 15. Each view is stored unchanged, and _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentCalibrationFaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionView, RelativeLayout cameraFaceView,
      AppCompatButton capture, AppCompatTextView errorLabel, AppCompatTextView hintLabel,
      ImageView mainIcon, View overlayActive, View overlayNegative, View overlayNeutral,
      View overlayPositive, ImageView photo, CardView photoView, ImageView progressBig,
      ImageView progressSmall, AppCompatButton retakePicture, AppCompatButton retakePicture2,
      AppCompatTextView reviewLabel, AppCompatTextView setupLabel, AppCompatTextView stepHeader,
      AppCompatButton use) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.cameraFaceView = cameraFaceView;
    this.capture = capture;
    this.errorLabel = errorLabel;
    this.hintLabel = hintLabel;
    this.mainIcon = mainIcon;
    this.overlayActive = overlayActive;
    this.overlayNegative = overlayNegative;
    this.overlayNeutral = overlayNeutral;
    this.overlayPositive = overlayPositive;
    this.photo = photo;
    this.photoView = photoView;
    this.progressBig = progressBig;
    this.progressSmall = progressSmall;
    this.retakePicture = retakePicture;
    this.retakePicture2 = retakePicture2;
    this.reviewLabel = reviewLabel;
    this.setupLabel = setupLabel;
    this.stepHeader = stepHeader;
    this.use = use;
  }

  /**
   * Inflates the face-calibration layout, attaching it to root only when attachToRoot is true; the
   * component passed on is null.
   */
  public static FragmentCalibrationFaceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentCalibrationFaceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal builds the hierarchy and returns the binding registered for this layout id,
    // which is cast to this abstract type.
    return (FragmentCalibrationFaceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calibration_face, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: the two-argument overload passes a null root and attachToRoot
   * false, so the root view gets no parent layout parameters.
   */
  public static FragmentCalibrationFaceBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static FragmentCalibrationFaceBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same inflation as the four-argument overload but never attached to a parent.
    return (FragmentCalibrationFaceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calibration_face, null, false, component);
  }

  /**
   * Wraps an existing view hierarchy inflated from R.layout.fragment_calibration_face; no new
   * views are created.
   */
  public static FragmentCalibrationFaceBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentCalibrationFaceBinding bind(View view,
      Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the resulting binding.
    return (FragmentCalibrationFaceBinding)bind(component, view, R.layout.fragment_calibration_face);
  }
}
