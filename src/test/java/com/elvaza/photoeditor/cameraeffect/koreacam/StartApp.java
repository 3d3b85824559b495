package com.elvaza.photoeditor.cameraeffect.koreacam;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=StartApp): launches the app as a user would, with the permissions
 * granted, waits until Home is up, prints what Home shows and saves a screenshot in target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.grantPermissions();
        Activity screen = AppHost.launch();
        System.out.println("Started " + screen.getClass().getSimpleName());
        // Up to ten one-second steps, each following any screen that opens, so screens before Home
        // are passed through and the last one reached is reported.
        for (int i = 0; i < 10 && screen != null; i++) {
            AppHost.settle(1000);
            Activity next = AppHost.next(screen);
            if (next != null) {
                screen = next;
                System.out.println("Opened " + screen.getClass().getSimpleName());
            }
        }
        // The texts on screen let a run be checked without the screenshot.
        System.out.println("Visible: " + AppHost.visibleTexts(screen.getWindow().getDecorView()));
        System.out.println("Screenshot: " + AppHost.screenshot(screen, "home").getAbsolutePath());
    }
}
