package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.CircularProgressBar;

public abstract class ViewCountdownTimerBinding extends ViewDataBinding {
    @NonNull public final CircularProgressBar timerProgress;
    @NonNull public final AppCompatTextView timerText;
    @NonNull public final ConstraintLayout timerView;
    /**
     * A subclass supplies all three views, including the root as timerView; the final fields keep
     * those references for the binding's lifetime.
     */
    protected ViewCountdownTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircularProgressBar timerProgress, AppCompatTextView timerText, ConstraintLayout timerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timerProgress = timerProgress;
        this.timerText = timerText;
        this.timerView = timerView;
    }
    @NonNull
    public static ViewCountdownTimerBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the Object overload, so the timer view is inflated with no parent
        // and left detached.
        return inflate(inflater, null);
    }

    @NonNull
    public static ViewCountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ViewCountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is attached only when root is non-null and attachToRoot is true; otherwise it
        // is returned for the caller to add.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_countdown_timer, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewCountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_countdown_timer, null, false, component);
    }

    public static ViewCountdownTimerBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Expects the root of view_countdown_timer, since that layout id is used for the lookup
        // and the result is cast to this type.
        return bind(view, null);
    }

    @Deprecated
    public static ViewCountdownTimerBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ViewCountdownTimerBinding)bind(component, view, ResourceIds.layout.view_countdown_timer);
    }
}
