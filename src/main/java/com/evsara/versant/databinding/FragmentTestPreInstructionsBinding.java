/*
 * Exposes two id-carrying views of fragment_test_pre_instructions as final fields: a LinearLayout
 * named buttons and a text view. Every inflate and bind factory passes this layout's id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The library returns the concrete
 * subclass, which sets the fields through the protected constructor.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class FragmentTestPreInstructionsBinding extends ViewDataBinding {
  /**
   * A LinearLayout holding the layout's buttons container; children are reached through it, not
   * through fields here.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final AppCompatTextView testInstructionTextView;

  /**
   * Parameter order is buttons, then text view, and it must match the order in which the subclass
   * passes its mapped slots.
   */
  protected FragmentTestPreInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttons, AppCompatTextView testInstructionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.testInstructionTextView = testInstructionTextView;
  }

  /**
   * Delegates with a null component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static FragmentTestPreInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentTestPreInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTestPreInstructionsBinding>inflateInternal(inflater, ResourceIds.layout.fragment_test_pre_instructions, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned tree is detached and carries no container layout
   * params.
   */
  @NonNull
  public static FragmentTestPreInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentTestPreInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTestPreInstructionsBinding>inflateInternal(inflater, ResourceIds.layout.fragment_test_pre_instructions, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_test_pre_instructions and delegates with a null
   * component.
   */
  public static FragmentTestPreInstructionsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentTestPreInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general binding, so it is cast to this type.
    return (FragmentTestPreInstructionsBinding)bind(component, view, ResourceIds.layout.fragment_test_pre_instructions);
  }
}
