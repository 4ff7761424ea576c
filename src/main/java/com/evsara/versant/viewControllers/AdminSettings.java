package com.evsara.versant.viewControllers;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivityAdminSettingsBinding;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

/**
 * Admin hub, opened after the admin code: pre-download tests, manage the downloaded tests, or go
 * home.
 */
public class AdminSettings extends BaseActivity {

    private ActivityAdminSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_admin_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.log(Logger.info, "Admin screen: AdminSettings");

        binding.navHome.setColorFilter(
                ContextCompat.getColor(this, ResourceIds.color.redesign_purple), PorterDuff.Mode.SRC_IN);
        // Home clears the admin screens off the stack, as AdminPassword's home does.
        binding.navHome.setOnClickListener(v -> {
            startActivity(HomeScreen.createIntent(this, null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
        binding.predownloadTestButton.setOnClickListener(
                v -> startActivity(new Intent(this, PreDownloadTinsScreen.class)));
        binding.downloadedTestsButton.setOnClickListener(
                v -> startActivity(new Intent(this, DownloadedTinScreen.class)));

        binding.bottomView.copyrightText.setText(
                TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy));
        binding.bottomView.copyrightText.setContentDescription(
                TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy_accessibility));
    }
}
