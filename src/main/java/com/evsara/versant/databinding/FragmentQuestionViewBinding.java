/*
 * Holds typed handles for the question layout and the static factories that produce them. Each
 * inflate overload reaches inflateInternal with the question layout resource, and bind wraps a
 * root already inflated from that layout. The subclass constructor sets every final field once.
 * The layout includes a second layout, whose binding is exposed as speakerModeDemographicsLayout
 * rather than as a view.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class FragmentQuestionViewBinding extends ViewDataBinding {
  public final ScrollView formattedSentenceLayout;

  public final LinearLayout formattedSentenceView;

  public final AppCompatButton nextButton;

  public final AppCompatTextView progressText;

  public final AppCompatTextView questionTextView;

  /**
   * The implementation fills this from slot 0, so it is the root view of the layout.
   */
  public final RelativeLayout questionViewLayout;

  public final LinearLayout questionsLayout;

  public final TableLayout readingTable;

  public final ScrollView readingTableLayout;

  /**
   * Binding of the included view_optional_questions layout; that layout's own views are reached
   * through it.
   */
  public final ViewOptionalQuestionsBinding speakerModeDemographicsLayout;

  /**
   * _localFieldCount is the number of observed slots. The implementation passes 1, used for the
   * included binding.
   */
  protected FragmentQuestionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView formattedSentenceLayout, LinearLayout formattedSentenceView,
      AppCompatButton nextButton, AppCompatTextView progressText,
      AppCompatTextView questionTextView, RelativeLayout questionViewLayout,
      LinearLayout questionsLayout, TableLayout readingTable, ScrollView readingTableLayout,
      ViewOptionalQuestionsBinding speakerModeDemographicsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formattedSentenceLayout = formattedSentenceLayout;
    this.formattedSentenceView = formattedSentenceView;
    this.nextButton = nextButton;
    this.progressText = progressText;
    this.questionTextView = questionTextView;
    this.questionViewLayout = questionViewLayout;
    this.questionsLayout = questionsLayout;
    this.readingTable = readingTable;
    this.readingTableLayout = readingTableLayout;
    this.speakerModeDemographicsLayout = speakerModeDemographicsLayout;
  }

  /**
   * When attachToRoot is true the new view is added to root; otherwise root only supplies layout
   * params. The component passed on is null.
   */
  public static FragmentQuestionViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentQuestionViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentQuestionViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_question_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is neither attached nor given container layout params.
   */
  public static FragmentQuestionViewBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static FragmentQuestionViewBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentQuestionViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_question_view, null, false, component);
  }

  /**
   * view must be the root of an inflated question layout; the binding for it is cast to this type.
   */
  public static FragmentQuestionViewBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentQuestionViewBinding bind(View view, Object component) {
    return (FragmentQuestionViewBinding)bind(component, view, ResourceIds.layout.fragment_question_view);
  }
}
