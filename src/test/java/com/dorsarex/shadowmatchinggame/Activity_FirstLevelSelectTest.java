/*
 * Drives the launcher menu under Robolectric. Each test starts from a fresh menu built by
 * TestHost.launch and clicks its buttons. It then reads what they started from the menu's shadow
 * with getNextStartedActivity, and what they showed from ShadowDialog or ShadowToast. Sound state
 * lives in the static soundMuted flag, which launch resets to false, so a second menu opened in
 * the same test shows the state the first one left.
 */
package com.dorsarex.shadowmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_FirstLevelSelectTest {
    Activity_FirstLevelSelect menu;

    @Before
    public void setUp() throws Exception {
        menu = TestHost.launch();
    }

    @Test
    public void launcherOpensMenu() {
        assertEquals(View.VISIBLE, menu.findViewById(R.id.matchshadow).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.findshadow).getVisibility());
        // soundon shows and soundof is gone because launch cleared soundMuted.
        assertEquals(View.VISIBLE, menu.soundon.getVisibility());
        assertEquals(View.GONE, menu.soundof.getVisibility());
    }

    @Test
    public void soundSwitchMutesAndLastsForTheNextMenu() {
        menu.soundon.performClick();
        assertTrue(Activity_FirstLevelSelect.soundMuted);
        assertFalse(menu.soundon.isShown());
        assertTrue(menu.soundof.isShown());

        // A new menu built from an empty Intent still shows the muted buttons, so the state comes
        // from the static flag, not from the first menu's views.
        Activity_FirstLevelSelect again = TestHost.open(Activity_FirstLevelSelect.class, new Intent());
        assertTrue(again.soundof.isShown());
        assertFalse(again.soundon.isShown());

        again.soundof.performClick();
        assertFalse(Activity_FirstLevelSelect.soundMuted);
        assertTrue(again.soundon.isShown());
        assertFalse(again.soundof.isShown());
    }

    @Test
    public void exitAndBackAskFirst() {
        // Back does not finish at once: it opens a confirm dialog, and no_txt closes it with the
        // menu still open.
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_txt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.exit.performClick();
        // The latest dialog is the one exit just opened; its yes_txt is what finishes the menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_txt).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void privacyShowsThePolicyAndBackReturns() {
        menu.privacy.performClick();
        ActivityPrivacy privacy = TestHost.next(menu, ActivityPrivacy.class);
        TextView text = privacy.findViewById(R.id.privacy_text);
        assertEquals(privacy.getString(R.string.privacy_policy), text.getText().toString());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLink() {
        menu.share.performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the plain-text checks
        // are on that inner intent; contains lets other text surround the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.dorsarex.shadowmatchinggame"));
    }

    @Test
    public void rateOpensTheStoreOrSaysItIsMissing() {
        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so
        // with no store registered the click ends in the toast and nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.rate.performClick();
        assertEquals("App Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with a VIEW filter for the market scheme lets the same click
        // resolve, and the started intent carries the market details URI.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        menu.rate.performClick();
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.dorsarex.shadowmatchinggame"), market.getData());
    }

    @Test
    public void gameButtonsOpenBothModes() {
        menu.matchshadow.performClick();
        assertEquals(ActivityLevel.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findshadow.performClick();
        assertEquals(Activity_Findshadow.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
