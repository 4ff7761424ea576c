/*
 * Concrete binding for fragment_sentence_completion_view that also owns the binding of the
 * included countdown timer and keeps it in step with itself. The constructor maps eight slots,
 * makes this the containing binding of timerView, and invalidates both. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to timerView after
 * handling this binding. A change reported for the timer sets bit 0x1 in mDirtyFlags, bit 0x2
 * means invalidate all, and executeBindings clears both before running the child's bindings.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.ResourceIds;

public class FragmentSentenceCompletionViewBindingImpl extends FragmentSentenceCompletionViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares the include: the view in slot 1 (bottomView) holds an include tagged
        // view_countdown_timer, built from the view_countdown_timer layout, whose binding goes to
        // slot 2. The 8 is the total slot count.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"view_countdown_timer"}, new int[]{2}, new int[]{ResourceIds.layout.view_countdown_timer});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 hold the remaining id views. Slot 0 is the root, and slots 1 and 2 are
        // taken by bottomView and the include.
        sViewsWithIds.put(ResourceIds.id.formatted_instruction_view, 3);
        sViewsWithIds.put(ResourceIds.id.formatted_answer_view, 4);
        sViewsWithIds.put(ResourceIds.id.progress_text, 5);
        sViewsWithIds.put(ResourceIds.id.sentence, 6);
        sViewsWithIds.put(ResourceIds.id.next, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSentenceCompletionViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSentenceCompletionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, because the timer binding is watched as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.evsara.versant.databinding.ViewCountdownTimerBinding) bindings[2]
            );
        // bottomView's layout tag was only needed to locate it during mapping, so it is cleared.
        this.bottomView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of timerView, linking the child's rebinds to this one.
        setContainedBinding(this.timerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The timer binding is invalidated too, so both
                // report pending work.
                mDirtyFlags = 0x2L;
        }
        timerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included timer counts as pending here, even when this binding's own
        // flags are zero.
        if (timerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so anything lifecycle-aware it observes
        // follows the same lifecycle.
        timerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the timer binding; any other local field id falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimerView((com.evsara.versant.databinding.ViewCountdownTimerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimerView(com.evsara.versant.databinding.ViewCountdownTimerBinding TimerView, int fieldId) {
        // Only field id 0 marks this binding dirty, through bit 0x1; any other field id returns
        // false and leaves the flags alone.
        switch (fieldId) {
            // field id 0 stands for a change of the whole included binding
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs. A change reported while the
            // timer binding executes therefore sets a new bit and leaves hasPendingBindings true.
            mDirtyFlags = 0;
        }
        executeBindingsOn(timerView);
    }
    /* flag mapping
        flag 0 (0x1L): timerView
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
