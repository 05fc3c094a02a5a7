package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornera.android.eznetscan.plus.TestLan;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as the launcher runs it: the splash opens the home screen, whose first section
 * shows the phone's Wi-Fi network. Prints the home screen's visible texts and saves a screenshot
 * to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashOpensHomeOnWifiInfo() throws Exception {
        TestLan.connect();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible();
        ShadowLooper.idleMainLooper();
        View screen = home.get().getWindow().getDecorView();
        List<String> texts = TestLan.visibleTexts(screen);
        System.out.println("Home screen: " + texts);
        TestLan.screenshot(screen, new File("target/home.png"));
        assertTrue(texts.toString(), texts.contains(TestLan.PHONE) && texts.contains(TestLan.BSSID));
    }
}
