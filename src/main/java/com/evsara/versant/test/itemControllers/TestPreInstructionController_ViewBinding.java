/*
 * Binds a TestPreInstructionController's instruction text view and button container through
 * ButterKnife. Each view must exist in source with the expected class, or the constructor throws.
 * unbind nulls both fields and rejects a second call.
 */
package com.evsara.versant.test.itemControllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class TestPreInstructionController_ViewBinding implements Unbinder {
  private TestPreInstructionController target;

  public TestPreInstructionController_ViewBinding(TestPreInstructionController target, View source) {
    this.target = target;

    // The view must be a TextView; buttonsView only needs to be a ViewGroup.
    target.instructionTextView = Utils.findRequiredViewAsType(source, R.id.test_instruction_text_view, "field 'instructionTextView'", TextView.class);
    target.buttonsView = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttonsView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPreInstructionController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructionTextView = null;
    target.buttonsView = null;
  }
}
