package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evsara.versant.AppManager;
import com.evsara.versant.R;
import com.evsara.mdt.config.AppConfig;
import com.evsara.versant.launcher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    private final AppDriver driver = new AppDriver();

    private Intent clickAndWait(int viewId) {
        driver.current().findViewById(viewId).performClick();
        driver.run(3000, false);
        return driver.nextStartedIntent();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void welcomeLeadsToHomeAccessAndAdmin() {
        driver.launch();
        assertTrue(driver.settle() instanceof WelcomeScreen);
        driver.run(3000, false);
        assertEquals(AdminPassword.class.getName(), target(clickAndWait(R.id.storage_settings_button)));
        assertEquals(HomeScreen.class.getName(), target(clickAndWait(R.id.yes)));

        driver.start(WelcomeScreen.createIntent(driver.current(), false));
        driver.run(3000, false);
        assertEquals(AccessScreen.class.getName(), target(clickAndWait(R.id.not_yet)));
    }

    @Test
    public void adminCodeIsCheckedBeforeTheSettingsOpen() {
        driver.launch();
        driver.settle();
        driver.start(AdminPassword.createIntent(driver.current()));
        TextView code = driver.current().findViewById(R.id.adminCodeEditText);

        code.setText("not-the-code");
        assertNull(clickAndWait(R.id.sign_in_admin_button));
        assertTrue(driver.current() instanceof AdminPassword);
        View message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_message);
        assertEquals("Password is incorrect", ((TextView) message).getText().toString());

        code.setText(AppManager.getAdminPassword());
        assertEquals(AdminSettings.class.getName(), target(clickAndWait(R.id.sign_in_admin_button)));
    }

    @Test
    public void adminSettingsLeadToBothDownloadScreensAndHome() {
        driver.launch();
        driver.settle();
        driver.start(new Intent(driver.current(), AdminSettings.class));
        assertEquals(PreDownloadTinsScreen.class.getName(), target(clickAndWait(R.id.predownload_test_button)));
        assertEquals(DownloadedTinScreen.class.getName(), target(clickAndWait(R.id.downloaded_tests_button)));
        assertEquals(HomeScreen.class.getName(), target(clickAndWait(R.id.nav_home)));
    }

    @Test
    public void sampleTestChoiceSignsInWithThePracticePin() {
        driver.launch();
        driver.settle();
        driver.start(SampleTestActivity.createIntent(driver.current()));
        driver.run(500, false);
        driver.current().findViewById(R.id.vet_option_row).performClick();

        Intent signIn = clickAndWait(R.id.practice_now);
        assertEquals(SignInScreen.class.getName(), target(signIn));
        assertEquals(AppConfig.getInstance().getPracticePins().get("100"), signIn.getStringExtra("tin"));
        assertTrue(signIn.getBooleanExtra("practice", false));
    }
}
