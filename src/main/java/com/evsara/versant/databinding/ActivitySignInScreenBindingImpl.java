/*
 * Concrete binding for activity_sign_in_screen, which includes the view_copyright_card layout.
 * mapBindings fills a 13-slot array in which slot 1 holds the included card's own binding. The
 * private constructor casts the slots into the superclass fields and then registers the card as a
 * contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * act on this binding and then on the card. onFieldChange marks this binding dirty when the card
 * as a whole reports a change.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public class ActivitySignInScreenBindingImpl extends ActivitySignInScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity 13 matches the binding array size. setIncludes(0, ...) states that the view
        // in slot 0, the root, contains one include tagged view_copyright_card. The binding for
        // that include goes into slot 1 and is built from layout view_copyright_card.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_copyright_card"},
            new int[] {1},
            new int[] {ResourceIds.layout.view_copyright_card});
        // Slots 0 and 1 are taken by the root and the include, so the ids start at 2 and run to
        // 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.header, 2);
        sViewsWithIds.put(ResourceIds.id.nav_home, 3);
        sViewsWithIds.put(ResourceIds.id.header_title, 4);
        sViewsWithIds.put(ResourceIds.id.header_divider, 5);
        sViewsWithIds.put(ResourceIds.id.enter_tin_label, 6);
        sViewsWithIds.put(ResourceIds.id.tinEditText, 7);
        sViewsWithIds.put(ResourceIds.id.sign_in_button, 8);
        sViewsWithIds.put(ResourceIds.id.consent_text, 9);
        sViewsWithIds.put(ResourceIds.id.progress_layout, 10);
        sViewsWithIds.put(ResourceIds.id.horizontalProgressBar, 11);
        sViewsWithIds.put(ResourceIds.id.resourceDownloadedMessage, 12);
    }

    /**
     * Every bit starts set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySignInScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are: 0 for the root, 1 for the included card's binding, and 2 to 12 for the
        // id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySignInScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 reserves one local field, with id 0, which onFieldChange treats as the
        // included card.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (ViewCopyrightCardBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            );
        this.activityRoot.setTag(null);
        // This must run after super() has assigned bottomView. It makes this binding the card's
        // container, so rebinds the card requests are routed through this binding.
        setContainedBinding(this.bottomView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation. Bit 0x1 is set separately by
                // onChangeBottomView when the card changes.
                mDirtyFlags = 0x2L;
        }
        // The card is invalidated too, so a full rebind also reaches the included views.
        bottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the card counts as pending here, even when this binding's own
        // flags are 0.
        if (bottomView.hasPendingBindings()) {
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
        // The card receives the same lifecycle owner as this binding, so both use one owner.
        bottomView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the card, is tracked. Any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomView((ViewCopyrightCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomView(ViewCopyrightCardBinding BottomView, int fieldId) {
        // fieldId 0 means the card changed as a whole. This ORs in 0x1 without clearing other bits
        // and returns true, so a rebind follows. Any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock first. The only real work is running the card's
            // pending bindings, since this layout evaluates no expressions of its own.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomView);
    }
}
