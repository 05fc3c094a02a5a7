package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home drawer's sections, each opened as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static HomeActivity openHome() {
        TestLan.connect();
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    @Test
    public void drawerItemsShowTheirSections() {
        HomeActivity home = openHome();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        List<String> drawer = TestLan.visibleTexts(home.findViewById(R.id.left_drawer));
        assertEquals(Arrays.asList("Wi-Fi Info", "Quick Tools", "History"), drawer);

        Class<?>[] sections = { WifiInfoFragment.class, QuickToolsFragment.class, HistoryFragment.class };
        for (int i = sections.length - 1; i >= 0; i--) {
            TestLan.pickSection(home, i);
            assertEquals(sections[i], home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            assertEquals(drawer.get(i), home.getTitle().toString());
        }
    }
}
