/*
 * Binds a FormResponseItemTypeController's answer container, next button and question text through
 * ButterKnife. It also sends clicks on the next button to onButtonNext. unbind nulls the fields
 * and removes that click listener from the button.
 */
package com.evsara.versant.test.itemControllers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class FormResponseItemTypeController_ViewBinding implements Unbinder {
  private FormResponseItemTypeController target;

  /**
   * Kept apart from target.next so unbind can detach the listener after the target's field is
   * cleared.
   */
  private View nextView;

  public FormResponseItemTypeController_ViewBinding(final FormResponseItemTypeController target,
      View source) {
    this.target = target;

    View view;
    target.answerButtonsContainer = Utils.findRequiredViewAsType(source, R.id.answer_buttons_container, "field 'answerButtonsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onButtonNext'");
    target.next = view;
    nextView = view;
    // The debouncing listener drops rapid repeat clicks, so onButtonNext runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonNext();
      }
    });
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.questionTextView, "field 'questionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormResponseItemTypeController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerButtonsContainer = null;
    target.next = null;
    target.questionTextView = null;

    // Removing the listener stops the anonymous class from keeping the controller reachable
    // through the view.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
