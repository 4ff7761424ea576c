/*
 * Looks up each required view of a WelcomeScreen activity under a source view and assigns it to
 * the screen's fields, with no listeners attached. Each lookup throws if its id is absent. unbind
 * sets every one of those fields back to null and may run only once per binding.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class WelcomeScreen_ViewBinding implements Unbinder {
    private WelcomeScreen target;
    /**
     * Defaults the search root to the activity's decor view.
     */
    public WelcomeScreen_ViewBinding(WelcomeScreen target) { this(target, target.getWindow().getDecorView()); }
    public WelcomeScreen_ViewBinding(WelcomeScreen target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        target.subRootView = Utils.findRequiredViewAsType(source, R.id.sub_root_view, "field 'subRootView'", ViewGroup.class);
        // graphics, logo, logoView and storageSettingsButton are bound as plain View, so no type
        // cast is checked for them.
        target.graphics = Utils.findRequiredView(source, R.id.graphics, "field 'graphics'");
        target.logo = Utils.findRequiredView(source, R.id.logo, "field 'logo'");
        target.logoView = Utils.findRequiredView(source, R.id.logo_view, "field 'logoView'");
        target.actionView = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionView'", ViewGroup.class);
        target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextView.class);
        target.storageSettingsButton = Utils.findRequiredView(source, R.id.storage_settings_button, "field 'storageSettingsButton'");
    }
    @Override
    public void unbind() {
        WelcomeScreen target = this.target;
        // Because target is cleared before the fields, a repeated call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.subRootView = null;
        target.graphics = null;
        target.logo = null;
        target.logoView = null;
        target.actionView = null;
        target.copyrightText = null;
        target.storageSettingsButton = null;
    }
}
