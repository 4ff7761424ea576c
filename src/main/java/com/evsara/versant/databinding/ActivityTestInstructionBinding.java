/*
 * Declares the typed view handles for the test instruction layout and the static entry points that
 * create them. Every inflate and bind overload ends in a deprecated overload that names
 * ResourceIds.layout.activity_test_instruction, so that layout id is the one place that ties the
 * class to its XML. The protected constructor only stores the seven views it receives, and the
 * subclass decides which inflated view fills each one.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evsara.versant.ResourceIds;

public abstract class ActivityTestInstructionBinding extends ViewDataBinding {
  public final RelativeLayout activityRoot;

  public final RelativeLayout header;

  public final View headerDivider;

  public final AppCompatTextView headerTitle;

  public final AppCompatImageView navBack;

  public final AppCompatButton next;

  public final ViewPager pager;

  protected ActivityTestInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, RelativeLayout header, View headerDivider,
      AppCompatTextView headerTitle, AppCompatImageView navBack, AppCompatButton next,
      ViewPager pager) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navBack = navBack;
    this.next = next;
    this.pager = pager;
  }

  public static ActivityTestInstructionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component returned here is not kept; null is passed on as the component instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityTestInstructionBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the LayoutInflater, Object overload with a null component, so the view is
    // inflated with no parent and is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityTestInstructionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityTestInstructionBinding>inflateInternal(inflater, ResourceIds.layout.activity_test_instruction, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityTestInstructionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityTestInstructionBinding>inflateInternal(inflater, ResourceIds.layout.activity_test_instruction, null, false, component);
  }

  public static ActivityTestInstructionBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityTestInstructionBinding bind(View view, Object component) {
    // Looks up the binding by this layout id through ViewDataBinding and casts the result to this
    // type.
    return (ActivityTestInstructionBinding)bind(component, view, ResourceIds.layout.activity_test_instruction);
  }
}
