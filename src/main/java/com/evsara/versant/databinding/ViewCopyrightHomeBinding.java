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

public abstract class ViewCopyrightHomeBinding extends ViewDataBinding {
    @NonNull public final AppCompatTextView copyrightText;
    /**
     * Receives the text view from a subclass that has already found it; being final, the field
     * never changes afterwards.
     */
    protected ViewCopyrightHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView copyrightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyrightText = copyrightText;
    }
    @NonNull
    public static ViewCopyrightHomeBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to the Object overload with a null component, giving a detached view with no
        // parent.
        return inflate(inflater, null);
    }

    @NonNull
    public static ViewCopyrightHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root or false attachToRoot returns the view detached; a root with true adds it to
        // that root.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright_home, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewCopyrightHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.view_copyright_home, null, false, component);
    }

    public static ViewCopyrightHomeBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The view must come from view_copyright_home, as that layout id is used for the lookup
        // and the result is cast to this type.
        return bind(view, null);
    }

    @Deprecated
    public static ViewCopyrightHomeBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ViewCopyrightHomeBinding)bind(component, view, ResourceIds.layout.view_copyright_home);
    }
}
