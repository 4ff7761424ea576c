package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewCopyrightCardBinding extends ViewDataBinding {
    @NonNull public final AppCompatTextView copyrightText;
    /**
     * A subclass supplies the text view after locating it; the field is final and stays the same
     * for the binding's lifetime.
     */
    protected ViewCopyrightCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView copyrightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyrightText = copyrightText;
    }
    @NonNull
    public static ViewCopyrightCardBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The null picks the Object overload, so the view is inflated without a parent and left
        // detached.
        return inflate(inflater, null);
    }

    @NonNull
    public static ViewCopyrightCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot only takes effect with a non-null root; otherwise the caller must add the
        // returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright_card, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright_card, null, false, component);
    }

    public static ViewCopyrightCardBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Expects the root of a view_copyright_card layout, since that layout id drives the lookup
        // and the result is cast to this type.
        return bind(view, null);
    }

    @Deprecated
    public static ViewCopyrightCardBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ViewCopyrightCardBinding)bind(component, view, ResourceIds.layout.view_copyright_card);
    }
}
