package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewCopyrightBinding extends ViewDataBinding {
    @NonNull public final AppCompatTextView copyrightText;
    @NonNull public final ImageView logo;
    /**
     * Called by a subclass with the views it has already found; the fields are final, so they stay
     * fixed for the binding's lifetime.
     */
    protected ViewCopyrightBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView copyrightText, ImageView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyrightText = copyrightText;
        this.logo = logo;
    }
    @NonNull
    public static ViewCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the Object overload, so the layout is inflated with no parent and
        // is not attached to anything.
        return inflate(inflater, null);
    }

    @NonNull
    public static ViewCopyrightBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root or attachToRoot false the inflated view comes back detached; with a
        // root and true it is added to that root.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright, null, false, component);
    }

    public static ViewCopyrightBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The view should be the root of a view_copyright layout, since that layout id is what the
        // lookup is made against and the result is cast to this type.
        return bind(view, null);
    }

    @Deprecated
    public static ViewCopyrightBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ViewCopyrightBinding)bind(component, view, ResourceIds.layout.view_copyright);
    }
}
