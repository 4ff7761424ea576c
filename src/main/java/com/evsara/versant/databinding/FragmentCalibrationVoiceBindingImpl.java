/*
 * Fills the voice calibration binding's 38 view references from one walk of the inflated tree, two
 * of which are bindings of included layouts. Dirty state lives in three bits: 0x1 and 0x2 record a
 * change reported by the correct-face and incorrect-face overlays, and 0x4 records an invalidation
 * of this binding itself. Invalidation, pending-state checks, lifecycle owner changes and rebinds
 * are all passed on to both included bindings. As a result the overlays refresh whenever the
 * parent does. No data variables are declared, so a rebind consists of clearing the flags and
 * running the two child bindings.
 */
package com.evsara.versant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCalibrationVoiceBindingImpl extends FragmentCalibrationVoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 39 slots: index 0 is the root, 1 the container holding the includes, 2 and 3 the
        // included bindings, and 4 to 38 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        // The includes are registered under slot 1, the container that becomes cameraPreview;
        // their bindings go into slots 2 and 3, in the same order as the layout names and ids.
        sIncludes.setIncludes(1, 
            new String[] {"view_vrm_face_correct", "view_vrm_face_incorrect"},
            new int[] {2, 3},
            new int[] {com.evsara.versant.R.layout.view_vrm_face_correct,
                com.evsara.versant.R.layout.view_vrm_face_incorrect});
        // Each view id here is mapped to a slot in the bindings array, and the private constructor
        // casts each slot to a type, so a slot number and its cast must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evsara.versant.R.id.step_header, 4);
        sViewsWithIds.put(com.evsara.versant.R.id.main_icon, 5);
        sViewsWithIds.put(com.evsara.versant.R.id.record_view, 6);
        sViewsWithIds.put(com.evsara.versant.R.id.prompt_view, 7);
        sViewsWithIds.put(com.evsara.versant.R.id.record_info_text, 8);
        sViewsWithIds.put(com.evsara.versant.R.id.read_short_text, 9);
        sViewsWithIds.put(com.evsara.versant.R.id.click_on_record_text, 10);
        sViewsWithIds.put(com.evsara.versant.R.id.prompt_text, 11);
        sViewsWithIds.put(com.evsara.versant.R.id.record_action_view, 12);
        sViewsWithIds.put(com.evsara.versant.R.id.camera_preview_layout, 13);
        sViewsWithIds.put(com.evsara.versant.R.id.overlay_neutral, 14);
        sViewsWithIds.put(com.evsara.versant.R.id.speaker_layout, 15);
        sViewsWithIds.put(com.evsara.versant.R.id.speaker_icon, 16);
        sViewsWithIds.put(com.evsara.versant.R.id.speaker_indicator, 17);
        sViewsWithIds.put(com.evsara.versant.R.id.mic_layout, 18);
        sViewsWithIds.put(com.evsara.versant.R.id.mic_indicator, 19);
        sViewsWithIds.put(com.evsara.versant.R.id.record, 20);
        sViewsWithIds.put(com.evsara.versant.R.id.record_progress, 21);
        sViewsWithIds.put(com.evsara.versant.R.id.review_view, 22);
        sViewsWithIds.put(com.evsara.versant.R.id.review_label, 23);
        sViewsWithIds.put(com.evsara.versant.R.id.error_label, 24);
        sViewsWithIds.put(com.evsara.versant.R.id.video_view, 25);
        sViewsWithIds.put(com.evsara.versant.R.id.video_view_card, 26);
        sViewsWithIds.put(com.evsara.versant.R.id.video, 27);
        sViewsWithIds.put(com.evsara.versant.R.id.progress_big, 28);
        sViewsWithIds.put(com.evsara.versant.R.id.action_layout, 29);
        sViewsWithIds.put(com.evsara.versant.R.id.action_view, 30);
        sViewsWithIds.put(com.evsara.versant.R.id.play, 31);
        sViewsWithIds.put(com.evsara.versant.R.id.pause, 32);
        sViewsWithIds.put(com.evsara.versant.R.id.review_progress, 33);
        sViewsWithIds.put(com.evsara.versant.R.id.hint_retake_view, 34);
        sViewsWithIds.put(com.evsara.versant.R.id.hint_label, 35);
        sViewsWithIds.put(com.evsara.versant.R.id.retake_video, 36);
        sViewsWithIds.put(com.evsara.versant.R.id.use, 37);
        sViewsWithIds.put(com.evsara.versant.R.id.record_again, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCalibrationVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count given here must equal the size passed to IncludedLayouts, because both
        // describe the same slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentCalibrationVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields reserve observed slots 0 and 1, which onFieldChange routes to
        // overlayPositive and overlayNegative in that order.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.ImageView) bindings[5]
            , (com.evsara.versant.customViews.VersantLevelIndicatorView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.evsara.versant.databinding.ViewVrmFaceIncorrectBinding) bindings[3]
            , (android.view.View) bindings[14]
            , (com.evsara.versant.databinding.ViewVrmFaceCorrectBinding) bindings[2]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.ScrollView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.ProgressBar) bindings[33]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (com.evsara.versant.customViews.VersantLevelIndicatorView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (android.widget.VideoView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.google.android.material.card.MaterialCardView) bindings[26]
            );
        // cameraPreview has no entry in sViewsWithIds; it fills slot 1 because it holds the
        // includes, and its tag is cleared here just as the root's is.
        this.cameraPreview.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering both included bindings as contained ties them to this binding, so they are
        // handled as its children.
        setContainedBinding(this.overlayNegative);
        setContainedBinding(this.overlayPositive);
        setRootTag(root);
        // This call sets 0x4 and also invalidates both overlays, so all three bindings start with
        // a pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, so any pending 0x1 or 0x2 is dropped,
                // because a full rebind runs both children anyway.
                mDirtyFlags = 0x4L;
        }
        // Each child is invalidated outside the lock, after this binding's own flag is set.
        overlayPositive.invalidateAll();
        overlayNegative.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only when this binding's own flags are 0. For example, with
        // flags at 0 and overlayNegative still pending, the check falls through to the second test
        // and returns true.
        if (overlayPositive.hasPendingBindings()) {
            return true;
        }
        if (overlayNegative.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled: this returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both included bindings so that they use the same lifecycle as
        // the parent.
        super.setLifecycleOwner(lifecycleOwner);
        overlayPositive.setLifecycleOwner(lifecycleOwner);
        overlayNegative.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 belongs to overlayPositive and slot 1 to overlayNegative; any other id returns
        // false, which leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeOverlayPositive((com.evsara.versant.databinding.ViewVrmFaceCorrectBinding) object, fieldId);
            case 1 :
                return onChangeOverlayNegative((com.evsara.versant.databinding.ViewVrmFaceIncorrectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlayPositive(ViewVrmFaceCorrectBinding OverlayPositive, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // ORing keeps other bits: with flags at 0x2, a change here makes them 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverlayNegative(ViewVrmFaceIncorrectBinding OverlayNegative, int fieldId) {
        // Same rule as for the positive overlay: only field id 0 marks a change. Starting from
        // flags 0 this sets 0x2, any other field id returns false, and in both cases nothing is
        // rebound here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run, so a change reported
            // during their execution sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        // Each child is rebound in the same pass, positive first and then negative, and outside
        // the lock.
        executeBindingsOn(overlayPositive);
        executeBindingsOn(overlayNegative);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overlayPositive
        flag 1 (0x2L): overlayNegative
        flag 2 (0x4L): null
    flag mapping end*/
}
