package com.dornerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;

/**
 * The README's start command (not part of the test run): starts the backend stand-in and the app from
 * its launcher activity, then prints the first screen's name and the texts it shows.
 */
public class AppStart extends BackendTest {

    @Test
    public void start() throws InterruptedException {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        Activity first = AppRun.start();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("First screen: " + first.getClass().getSimpleName());
        for (String text : AppRun.visibleTexts(first)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
