package com.evsara.versant.launcher;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The launcher's run under Robolectric (not a test: Surefire does not pick it up by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRunner {

    @Test
    public void launch() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        Activity screen = driver.settle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : driver.visibleTexts()) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("launcher.png", "target/launcher/" + screen.getClass().getSimpleName() + ".png"));
        driver.savePng(png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
