/*
 * Opens both game screens the way a user does and advances the main looper's clock to see when the
 * banner arrives and what back does. Assertions read the screens' static mainRelative and
 * adMobViewPlay fields, so they describe the screen of that class opened last. Network loss is
 * simulated by setting the ConnectivityManager shadow's active network to null.
 */
package com.dorsarex.shadowmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsarex.shadowmatchinggame.Classses.Interstitial_Ads;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The banner and the interstitial of both game screens, through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Activity_FirstLevelSelect menu;
    ConnectivityManager cm;
    NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        menu = TestHost.launch();
        cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network present at start is kept so tests can restore it after setting null.
        network = cm.getActiveNetworkInfo();
    }

    Activity openMatch() {
        menu.matchshadow.performClick();
        ActivityLevel level = TestHost.next(menu, ActivityLevel.class);
        level.findViewById(R.id.animals).performClick();
        return TestHost.next(level, Activity_Matchshadow.class);
    }

    Activity openFind() {
        menu.findshadow.performClick();
        return TestHost.next(menu, Activity_Findshadow.class);
    }

    /**
     * idleFor moves the looper clock forward and runs the messages posted with a delay inside that
     * span.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int bottomMargin(RelativeLayout view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    void assertOneBanner(Activity game, RelativeLayout main, RelativeLayout banner) {
        assertEquals(0, banner.getChildCount());
        wait(3);
        // The game layout gets a 50 dp bottom margin in pixels for the banner: density 1.0 gives
        // 50 and density 2.0 gives 100, and the int cast drops any fraction.
        assertEquals((int) (50 * game.getResources().getDisplayMetrics().density), bottomMargin(main));
        assertEquals(1, banner.getChildCount());
        AdView adView = (AdView) banner.getChildAt(0);
        assertSame(AdSize.BANNER, adView.getAdSize());
        assertEquals(ActivityLevel.apban, adView.getAdUnitId());
        // Nine more seconds with still one child shows the banner is added once, not repeated.
        wait(9);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void bannerComesOnceThreeSecondsAfterEachGameScreenOpens() {
        Activity match = openMatch();
        assertOneBanner(match, Activity_Matchshadow.mainRelative, Activity_Matchshadow.adMobViewPlay);
        Activity find = openFind();
        assertOneBanner(find, Activity_Findshadow.mainRelative, Activity_Findshadow.adMobViewPlay);
    }

    @Test
    public void withoutNetworkTheBannerWaitsAndIsCheckedAgain() {
        shadowOf(cm).setActiveNetworkInfo(null);
        openMatch();
        openFind();
        // Six seconds covers two checks three seconds apart, and with no network neither screen
        // gets a margin or a banner.
        wait(6);
        for (RelativeLayout main : new RelativeLayout[]{Activity_Matchshadow.mainRelative, Activity_Findshadow.mainRelative}) {
            assertEquals(0, bottomMargin(main));
        }
        assertEquals(0, Activity_Matchshadow.adMobViewPlay.getChildCount());
        assertEquals(0, Activity_Findshadow.adMobViewPlay.getChildCount());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Within three seconds of the network returning, both screens add their banner, so the
        // check keeps repeating while offline.
        wait(3);
        assertEquals(1, Activity_Matchshadow.adMobViewPlay.getChildCount());
        assertEquals(1, Activity_Findshadow.adMobViewPlay.getChildCount());
    }

    @Test
    public void aClosedScreenChecksTheNetworkNoMore() {
        shadowOf(cm).setActiveNetworkInfo(null);
        openMatch();
        wait(3);
        // opened is the match screen's controller, the last one built; after destroy the restored
        // network brings no banner.
        TestHost.opened.destroy();
        shadowOf(cm).setActiveNetworkInfo(network);
        wait(3);
        assertEquals(0, Activity_Matchshadow.adMobViewPlay.getChildCount());
    }

    @Test
    public void backLeavesEachGameScreenThroughTheInterstitial() {
        Activity match = openMatch();
        wait(3);
        match.onBackPressed();
        assertTrue(match.isFinishing());
        assertTrue(Interstitial_Ads.inter.isLoaded());

        Activity find = openFind();
        find.onBackPressed();
        assertTrue(find.isFinishing());
        assertTrue(Interstitial_Ads.inter.isLoaded());
        // The finished find screen's banner, due three seconds after it opened, never arrives.
        wait(3);
        assertEquals(0, Activity_Findshadow.adMobViewPlay.getChildCount());
    }
}
