/*
 * Gives typed access to the view_optional_questions layout: a LinearLayout container and the next
 * button, through two final fields. Static bind and inflate factories pass a null component to
 * deprecated overloads. Those overloads give this layout's id to the ViewDataBinding base class,
 * which does the binding or inflating.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewOptionalQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton nextButtonDemographic;

  @NonNull
  public final LinearLayout optionalQuestionsContainer;

  /**
   * Keeps the two views as given; the subclass must pass the button first and the container
   * second.
   */
  protected ViewOptionalQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton nextButtonDemographic, LinearLayout optionalQuestionsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButtonDemographic = nextButtonDemographic;
    this.optionalQuestionsContainer = optionalQuestionsContainer;
  }

  @NonNull
  public static ViewOptionalQuestionsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component.
    return bind(view, null);
  }

  @NonNull
  public static ViewOptionalQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewOptionalQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view through the base bind with this layout's id and casts the
    // result to this type.
    return (ViewOptionalQuestionsBinding)bind(component, view, ResourceIds.layout.view_optional_questions);
  }

  @Deprecated
  @NonNull
  public static ViewOptionalQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout parameters and attachToRoot decides whether the
    // new view is added to it.
    return ViewDataBinding.<ViewOptionalQuestionsBinding>inflateInternal(inflater, ResourceIds.layout.view_optional_questions, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOptionalQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Ends in the overload that uses a null root and attachToRoot false.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewOptionalQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view comes back detached, with no layout parameters from a parent.
    return ViewDataBinding.<ViewOptionalQuestionsBinding>inflateInternal(inflater, ResourceIds.layout.view_optional_questions, null, false, component);
  }
}
