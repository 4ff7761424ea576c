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

public abstract class ViewCopyrightSmallBinding extends ViewDataBinding {
    @NonNull public final AppCompatTextView copyrightText;
    /**
     * A subclass supplies the text view once found; the final field keeps that reference for the
     * binding's lifetime.
     */
    protected ViewCopyrightSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView copyrightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyrightText = copyrightText;
    }
    @NonNull
    public static ViewCopyrightSmallBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The null selects the Object overload, so the layout is inflated without a parent and not
        // attached.
        return inflate(inflater, null);
    }

    @NonNull
    public static ViewCopyrightSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Only a non-null root together with attachToRoot true adds the new view to root;
        // otherwise the caller attaches it.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright_small, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright_small, null, false, component);
    }

    public static ViewCopyrightSmallBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The view has to be the root of view_copyright_small, since that layout id drives the
        // lookup and the result is cast to this type.
        return bind(view, null);
    }

    @Deprecated
    public static ViewCopyrightSmallBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ViewCopyrightSmallBinding)bind(component, view, ResourceIds.layout.view_copyright_small);
    }
}
