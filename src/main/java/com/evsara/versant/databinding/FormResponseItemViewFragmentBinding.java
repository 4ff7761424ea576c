/*
 * Declares the typed view holder for R.layout.form_response_item_view_fragment, exposing a
 * question text view, a container for answer buttons and a next button as public final fields. A
 * concrete subclass supplies these views through the protected constructor. The static factories
 * either inflate the layout or bind an existing view, and the non-deprecated ones delegate with a
 * null component.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.R;

public abstract class FormResponseItemViewFragmentBinding extends ViewDataBinding {
  /**
   * The LinearLayout
   */
  public final LinearLayout answerButtonsContainer;

  /**
   * The MaterialButton
   */
  public final MaterialButton next;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView questionTextView;

  /**
   * Stores the three views exactly as given; _localFieldCount is passed to ViewDataBinding as the
   * number of observable fields to track.
   */
  protected FormResponseItemViewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout answerButtonsContainer, MaterialButton next,
      AppCompatTextView questionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerButtonsContainer = answerButtonsContainer;
    this.next = next;
    this.questionTextView = questionTextView;
  }

  /**
   * getDefaultComponent's result is not used; null is passed as the component to the overload that
   * inflates.
   */
  public static FormResponseItemViewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FormResponseItemViewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the layout into or beside root, depending on attachToRoot, and casts the binding
    // that inflateInternal returns.
    return (FormResponseItemViewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.form_response_item_view_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, which the two-argument overload turns into a null root and
   * attachToRoot false.
   */
  public static FormResponseItemViewFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static FormResponseItemViewFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return (FormResponseItemViewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.form_response_item_view_fragment, null, false, component);
  }

  /**
   * Binds an already-inflated view from this layout instead of inflating a new hierarchy.
   */
  public static FormResponseItemViewFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FormResponseItemViewFragmentBinding bind(View view,
      Object component) {
    return (FormResponseItemViewFragmentBinding)bind(component, view, R.layout.form_response_item_view_fragment);
  }
}
