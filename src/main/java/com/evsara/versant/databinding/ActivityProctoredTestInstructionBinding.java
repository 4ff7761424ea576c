/*
 * Declares typed, non-null handles for the views of the proctored test instruction layout,
 * together with the static factories that create or attach such a binding. Every inflate overload
 * funnels into inflateInternal with the same layout resource. The overloads vary only in parent,
 * attach flag and component, and bind reuses a view that is already inflated. The constructor sets
 * each final field once from views that a subclass has resolved. Callers use the fields to drive
 * the consent checkbox images, the agree button and the navigation icon.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.R;

/**
 * Abstract so the factories can return whichever concrete subclass the data binding mapper picks
 * for this layout.
 */
public abstract class ActivityProctoredTestInstructionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView aboutProctoringLabel;

  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final MaterialButton agree;

  /**
   * Checked and unchecked are separate ImageViews, so the checkbox state is shown by swapping
   * which one is visible.
   */
  @NonNull
  public final ImageView checkboxChecked;

  @NonNull
  public final ImageView checkboxUnchecked;

  @NonNull
  public final LinearLayout consent;

  /**
   * Row container holding both checkbox images and, per the id table, separate from the
   * confirmation label.
   */
  @NonNull
  public final FrameLayout consentCheckboxRow;

  @NonNull
  public final AppCompatTextView consentConfirmationLabel;

  /**
   * Scroll container for the instruction texts, the consent block and the agree button.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final RelativeLayout header;

  /**
   * Plain View used as a divider line.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final AppCompatTextView proctoredText1;

  @NonNull
  public final AppCompatTextView proctoredText2;

  @NonNull
  public final AppCompatTextView proctoredText3;

  /**
   * review and review1 are both text views; the numbered variant maps to id review1.
   */
  @NonNull
  public final AppCompatTextView review;

  @NonNull
  public final AppCompatTextView review1;

  /**
   * Parameters follow alphabetical field order. A subclass must match it exactly, because
   * neighbouring ImageViews and text views of the same type would be assigned to the wrong fields
   * without any error.
   */
  protected ActivityProctoredTestInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView aboutProctoringLabel, RelativeLayout activityRoot,
      MaterialButton agree, ImageView checkboxChecked, ImageView checkboxUnchecked,
      LinearLayout consent, FrameLayout consentCheckboxRow,
      AppCompatTextView consentConfirmationLabel, NestedScrollView contentScroll,
      RelativeLayout header, View headerDivider, AppCompatTextView headerTitle, ImageView navHome,
      AppCompatTextView proctoredText1, AppCompatTextView proctoredText2,
      AppCompatTextView proctoredText3, AppCompatTextView review, AppCompatTextView review1) {
    // The local field count sizes the observer table before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutProctoringLabel = aboutProctoringLabel;
    this.activityRoot = activityRoot;
    this.agree = agree;
    this.checkboxChecked = checkboxChecked;
    this.checkboxUnchecked = checkboxUnchecked;
    this.consent = consent;
    this.consentCheckboxRow = consentCheckboxRow;
    this.consentConfirmationLabel = consentConfirmationLabel;
    this.contentScroll = contentScroll;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navHome = navHome;
    this.proctoredText1 = proctoredText1;
    this.proctoredText2 = proctoredText2;
    this.proctoredText3 = proctoredText3;
    this.review = review;
    this.review1 = review1;
  }

  @NonNull
  public static ActivityProctoredTestInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent; uses the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProctoredTestInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProctoredTestInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_proctored_test_instruction, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProctoredTestInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout's root view gets no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_proctored_test_instruction, null, false, component);
  }

  public static ActivityProctoredTestInstructionBinding bind(@NonNull View view) {
    // Binds an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProctoredTestInstructionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the matching implementation, and the cast assumes the view was
    // inflated from this layout.
    return (ActivityProctoredTestInstructionBinding)bind(component, view, R.layout.activity_proctored_test_instruction);
  }
}
