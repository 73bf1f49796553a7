/*
 * Plays Find Shadow from the menu by sending touch sequences through TestHost to the
 * FingerLineFind overlay. A drag starts on the single left picture and ends on one of four right
 * shadows; the right answer is the row whose caption equals the left caption. Outcomes are read
 * from the screen's static views, the LikeDislike preferences, the overlay's line list and sound
 * players, and the latest dialog. Level data comes from GlobalVariable, where level n pairs left
 * item n with right items 4n to 4n+3.
 */
package com.dorsarex.shadowmatchinggame.Classses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorsarex.shadowmatchinggame.Activity_Findshadow;
import com.dorsarex.shadowmatchinggame.Activity_FirstLevelSelect;
import com.dorsarex.shadowmatchinggame.R;
import com.dorsarex.shadowmatchinggame.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/** Find Shadow, played from the menu with drags on the FingerLineFind overlay. */
@RunWith(RobolectricTestRunner.class)
public class FingerLineFindTest {
    Activity_Findshadow game;
    FingerLineFind overlay;
    View[] right, rrel;
    TextView[] rightTxt;

    @Before
    public void setUp() throws Exception {
        // launch resets Activity_Findshadow.position to 0, so every test starts on the first
        // level.
        Activity_FirstLevelSelect menu = TestHost.launch();
        menu.findViewById(R.id.findshadow).performClick();
        game = TestHost.next(menu, Activity_Findshadow.class);
        overlay = Activity_Findshadow.fingerLine;
        right = new View[]{Activity_Findshadow.rightimage1, Activity_Findshadow.rightimage2,
                Activity_Findshadow.rightimage3, Activity_Findshadow.rightimage4};
        rrel = new View[]{Activity_Findshadow.rrel1, Activity_Findshadow.rrel2, Activity_Findshadow.rrel3, Activity_Findshadow.rrel4};
        rightTxt = new TextView[]{Activity_Findshadow.righttxt1, Activity_Findshadow.righttxt2,
                Activity_Findshadow.righttxt3, Activity_Findshadow.righttxt4};
    }

    /**
     * The loop has no bound: it relies on some caption matching, and with none it runs past the
     * fourth row and throws.
     */
    int shadowRow() {
        for (int j = 0; ; j++) {
            if (rightTxt[j].getText().toString().equals(Activity_Findshadow.lefttxt1.getText().toString())) return j;
        }
    }

    void match() {
        TestHost.drag(overlay, Activity_Findshadow.leftimg1, right[shadowRow()]);
    }

    int miss() {
        // Always a different row: an answer at row 3 gives (3 + 1) % 4 = 0.
        int wrong = (shadowRow() + 1) % 4;
        TestHost.drag(overlay, Activity_Findshadow.leftimg1, right[wrong]);
        return wrong;
    }

    int drawable(String name) {
        return game.getResources().getIdentifier(name.toLowerCase(), "drawable", game.getPackageName());
    }

    @Test
    public void levelShowsPictureAndFourShadows() {
        String name = Activity_Findshadow.lefttxt1.getText().toString();
        assertEquals(drawable(name), TestHost.resOf(Activity_Findshadow.leftimg1.getBackground()));
        HashSet<String> names = new HashSet<>();
        for (int j = 0; j < 4; j++) {
            names.add(rightTxt[j].getText().toString());
            // Each shadow resource is its caption lowercased plus _shadow, e.g. Cow gives
            // cow_shadow, found through getIdentifier.
            assertEquals(drawable(rightTxt[j].getText() + "_shadow"), TestHost.resOf(right[j].getBackground()));
        }
        assertEquals(4, names.size());
        assertTrue(names.contains(name));
    }

    @Test
    public void rightDragCountsLikeAndEndsLevel() {
        // One correct drag ends the level, since a level has one left picture; with no misses the
        // dialog shows five stars.
        match();
        assertEquals("1", Activity_Findshadow.txtlike.getText().toString());
        assertEquals(1, TestHost.prefs("LIKE"));
        assertTrue(overlay.mplevelcomplete.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.starfive, TestHost.resOf(dialog.findViewById(R.id.completelevel_star).getBackground()));
    }

    @Test
    public void wrongDropShakesPlaysFailAndLetsThePictureGoAgain() {
        // The miss shakes the wrong row's container, clears the drawn line and counts a dislike,
        // and the level can still be won afterwards.
        int wrong = miss();
        assertNotNull(rrel[wrong].getAnimation());
        assertTrue(overlay.mpfalse.isPlaying());
        assertTrue(overlay.lines.isEmpty());
        assertEquals("1", Activity_Findshadow.txtdislike.getText().toString());
        assertEquals(1, TestHost.prefs("DISLIKE"));
        match();
        assertEquals(1, TestHost.prefs("LIKE"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mutedGamePlaysNoSound() {
        // Set after launch, which had cleared it.
        Activity_FirstLevelSelect.soundMuted = true;
        miss();
        assertFalse(overlay.mpfalse.isPlaying());
        match();
        assertFalse(overlay.mplevelcomplete.isPlaying());
    }

    @Test
    public void starsStepDownWithMisses() {
        TestHost.assertStarSteps(overlay::StarCount, Activity_Findshadow.rate_level, Activity_Findshadow.txtdislike);
    }

    @Test
    public void dialogRetriesAdvancesWrapsAndLeaves() {
        miss();
        miss();
        // Two misses and then the answer give four stars, as in TestHost's star table.
        match();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.starfour, TestHost.resOf(dialog.findViewById(R.id.completelevel_star).getBackground()));
        String first = Activity_Findshadow.lefttxt1.getText().toString();
        dialog.findViewById(R.id.retry_level).performClick();
        assertEquals(first, Activity_Findshadow.lefttxt1.getText().toString());
        // After retry, a tap with no move counts nothing: LIKE stays 1, no dialog returns, the
        // rating is back to five stars and no line remains.
        TestHost.tap(overlay, Activity_Findshadow.leftimg1);
        assertEquals(1, TestHost.prefs("LIKE"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.starfive, TestHost.resOf(Activity_Findshadow.rate_level.getBackground()));
        assertTrue(overlay.lines.isEmpty());

        int levels = new GlobalVariable().findTitleLeft.length;
        // With three levels, next after levels 0, 1 and 2 gives positions 1, 2 and then 0, so the
        // last next wraps to the first level.
        for (int level = 1; level <= levels; level++) {
            match();
            ShadowDialog.getLatestDialog().findViewById(R.id.next_level).performClick();
            assertEquals(level % levels, Activity_Findshadow.position);
            assertEquals(new GlobalVariable().findTitleLeft[level % levels], Activity_Findshadow.lefttxt1.getText().toString());
            assertTrue(overlay.lines.isEmpty());
        }
        match();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_menu).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void dragFromOffThePictureDrawsAndCountsNothing() {
        // A drag that starts on the title, not the picture, leaves LIKE unsaved (-1), counts no
        // miss and opens no dialog at all.
        TestHost.drag(overlay, Activity_Findshadow.txttitle, right[shadowRow()]);
        assertTrue(overlay.lines.isEmpty());
        assertEquals(-1, TestHost.prefs("LIKE"));
        assertEquals("0", Activity_Findshadow.txtdislike.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyLevelHoldsItsLeftItemOnceAmongFour() {
        GlobalVariable levels = new GlobalVariable();
        assertTrue(levels.findTitleLeft.length >= 3);
        assertEquals(levels.findTitleLeft.length, levels.findImageLeft.length);
        assertEquals(4 * levels.findTitleLeft.length, levels.findTitleRight.length);
        assertEquals(levels.findTitleRight.length, levels.findImageRight.length);
        for (int n = 0; n < levels.findTitleLeft.length; n++) {
            // Level 1 takes rows 4 to 7, Dog, Cow, Cat and Duck: four distinct names including its
            // left item Cat.
            String[] group = Arrays.copyOfRange(levels.findTitleRight, 4 * n, 4 * n + 4);
            assertEquals(4, new HashSet<>(Arrays.asList(group)).size());
            assertTrue(Arrays.asList(group).contains(levels.findTitleLeft[n]));
        }
    }
}
