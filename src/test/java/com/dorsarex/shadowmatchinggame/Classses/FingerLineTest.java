/*
 * Plays Match Shadow with the fruit category, reached through the menu and the level screen. It
 * sends drags to the FingerLine overlay from one of five left pictures to one of five right
 * silhouettes; the right end is the row whose caption equals the left row's. Checks read the
 * screen's static views, the LikeDislike preferences, the static textToSpeech's last spoken text,
 * the overlay's lines and sound players, and the latest dialog. Tests also call the static
 * getChunkList that cuts the items into rounds.
 */
package com.dorsarex.shadowmatchinggame.Classses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarex.shadowmatchinggame.ActivityLevel;
import com.dorsarex.shadowmatchinggame.Activity_Findshadow;
import com.dorsarex.shadowmatchinggame.Activity_FirstLevelSelect;
import com.dorsarex.shadowmatchinggame.Activity_Matchshadow;
import com.dorsarex.shadowmatchinggame.R;
import com.dorsarex.shadowmatchinggame.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Match Shadow, played from the menu through the level screen with drags on the FingerLine overlay. */
@RunWith(RobolectricTestRunner.class)
public class FingerLineTest {
    Activity_FirstLevelSelect menu;
    Activity_Matchshadow game;
    FingerLine overlay;
    View[] left, right, rrel;
    TextView[] leftTxt, rightTxt;

    @Before
    public void setUp() throws Exception {
        menu = TestHost.launch();
        menu.findViewById(R.id.matchshadow).performClick();
        ActivityLevel level = TestHost.next(menu, ActivityLevel.class);
        level.findViewById(R.id.fruits).performClick();
        // Fruits hold ten items, which the game plays as two rounds of five, starting at position
        // 0.
        game = TestHost.next(level, Activity_Matchshadow.class);
        overlay = Activity_Matchshadow.fingerLine;
        left = new View[]{Activity_Matchshadow.leftimg1, Activity_Matchshadow.leftimg2, Activity_Matchshadow.leftimg3,
                Activity_Matchshadow.leftimg4, Activity_Matchshadow.leftimg5};
        right = new View[]{Activity_Matchshadow.rightimage1, Activity_Matchshadow.rightimage2, Activity_Matchshadow.rightimage3,
                Activity_Matchshadow.rightimage4, Activity_Matchshadow.rightimage5};
        rrel = new View[]{Activity_Matchshadow.rrel1, Activity_Matchshadow.rrel2, Activity_Matchshadow.rrel3,
                Activity_Matchshadow.rrel4, Activity_Matchshadow.rrel5};
        leftTxt = new TextView[]{Activity_Matchshadow.lefttxt1, Activity_Matchshadow.lefttxt2, Activity_Matchshadow.lefttxt3,
                Activity_Matchshadow.lefttxt4, Activity_Matchshadow.lefttxt5};
        rightTxt = new TextView[]{Activity_Matchshadow.righttxt1, Activity_Matchshadow.righttxt2, Activity_Matchshadow.righttxt3,
                Activity_Matchshadow.righttxt4, Activity_Matchshadow.righttxt5};
    }

    /**
     * Unbounded search: it needs the row's caption on some right row, and it throws past the fifth
     * row if none matches.
     */
    int rightOf(int row) {
        for (int j = 0; ; j++) {
            if (rightTxt[j].getText().toString().equals(leftTxt[row].getText().toString())) return j;
        }
    }

    void match(int row) {
        TestHost.drag(overlay, left[row], right[rightOf(row)]);
    }

    int miss(int row) {
        // Next row after the answer, wrapping: an answer at row 4 gives (4 + 1) % 5 = 0.
        int wrong = (rightOf(row) + 1) % 5;
        TestHost.drag(overlay, left[row], right[wrong]);
        return wrong;
    }

    /**
     * Sorted so the two columns compare by content, whatever order the rows show them in.
     */
    static List<String> names(TextView[] views) {
        List<String> names = new ArrayList<>();
        for (TextView view : views) names.add(view.getText().toString());
        Collections.sort(names);
        return names;
    }

    int pictureOf(TextView name) {
        return game.getResources().getIdentifier(name.getText().toString().toLowerCase(), "drawable", game.getPackageName());
    }

    @Test
    public void roundShowsPicturesAndTheirSilhouettes() {
        assertEquals("Fruits", Activity_Matchshadow.txttitle.getText().toString());
        // Both columns hold the same five different names, possibly in different orders.
        assertEquals(names(leftTxt), names(rightTxt));
        assertEquals(5, new HashSet<>(names(leftTxt)).size());
        // Unlike Find Shadow's separate _shadow drawables, a silhouette here is the picture's own
        // drawable tinted black with SRC_IN, while the left picture has no filter.
        PorterDuffColorFilter black = new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < 5; i++) {
            assertEquals(pictureOf(leftTxt[i]), TestHost.resOf(left[i].getBackground()));
            assertNull(left[i].getBackground().getColorFilter());
            Drawable shadow = ((ImageView) right[i]).getDrawable();
            assertEquals(pictureOf(rightTxt[i]), TestHost.resOf(shadow));
            assertEquals(black, shadow.getColorFilter());
        }
    }

    @Test
    public void rightDragKeepsLineCountsLikeAndSpeaks() {
        // A correct drag keeps its line drawn, counts a like in the view and the preferences, and
        // speaks the left caption.
        match(0);
        assertEquals(1, overlay.lines.size());
        assertEquals("1", Activity_Matchshadow.txtlike.getText().toString());
        assertEquals(1, TestHost.prefs("LIKE"));
        assertEquals(leftTxt[0].getText().toString(), shadowOf(FingerLine.textToSpeech).getLastSpokenText());
    }

    @Test
    public void wrongDropShakesPlaysFailAndCountsMiss() {
        // A miss shakes the wrong row's container, plays the fail sound, clears the line and
        // counts a dislike; the same row can then still be matched.
        int wrong = miss(0);
        assertNotNull(rrel[wrong].getAnimation());
        assertTrue(overlay.mpfalse.isPlaying());
        assertTrue(overlay.lines.isEmpty());
        assertEquals("1", Activity_Matchshadow.txtdislike.getText().toString());
        assertEquals(1, TestHost.prefs("DISLIKE"));
        match(0);
        assertEquals(1, TestHost.prefs("LIKE"));
    }

    @Test
    public void mutedGameSpeaksAndPlaysNothing() {
        // Muted means silence for both sounds and speech: the last spoken text stays empty, yet
        // all five likes are counted.
        Activity_FirstLevelSelect.soundMuted = true;
        miss(0);
        assertFalse(overlay.mpfalse.isPlaying());
        for (int i = 0; i < 5; i++) match(i);
        assertEquals("", shadowOf(FingerLine.textToSpeech).getLastSpokenText());
        assertFalse(overlay.mplevelcomplete.isPlaying());
        assertEquals(5, TestHost.prefs("LIKE"));
    }

    @Test
    public void roundEndShowsRatingAndItsButtonsReset() {
        miss(0);
        miss(0);
        // Two misses and then five matches: the fifth match plays the completion sound and opens
        // the dialog with four stars.
        for (int i = 0; i < 5; i++) match(i);
        assertTrue(overlay.mplevelcomplete.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.starfour, TestHost.resOf(dialog.findViewById(R.id.completelevel_star).getBackground()));

        List<String> round = names(leftTxt);
        String last = leftTxt[4].getText().toString();
        // Retry keeps the same five names and closes the dialog.
        dialog.findViewById(R.id.retry_level).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(round, names(leftTxt));
        int row = 0;
        while (!leftTxt[row].getText().toString().equals(last)) row++;
        // A tap with no move on the item matched last counts nothing, and the round starts clean,
        // with no lines and five stars.
        TestHost.tap(overlay, left[row]);
        assertEquals(5, TestHost.prefs("LIKE"));
        assertTrue(overlay.lines.isEmpty());
        assertEquals(R.drawable.starfive, TestHost.resOf(Activity_Matchshadow.rate_level.getBackground()));
        // A round without misses then ends with five stars.
        for (int i = 0; i < 5; i++) match(i);
        assertEquals(R.drawable.starfive,
                TestHost.resOf(ShadowDialog.getLatestDialog().findViewById(R.id.completelevel_star).getBackground()));

        ShadowDialog.getLatestDialog().findViewById(R.id.main_menu).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void closingTheScreenReleasesItsSoundsAndSpeech() {
        // Destroying the match screen moves both media players to the END state and shuts the
        // speech engine down.
        TestHost.opened.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(overlay.mpfalse).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(overlay.mplevelcomplete).getState());
        assertTrue(shadowOf(FingerLine.textToSpeech).isShutdown());
    }

    @Test
    public void countsShowOnTheNextGameScreen() {
        // Counts are shared through the preferences: one like and one miss here show as 1 and 1 on
        // a newly opened Find Shadow screen.
        match(0);
        miss(1);
        menu.findViewById(R.id.findshadow).performClick();
        TestHost.next(menu, Activity_Findshadow.class);
        assertEquals("1", Activity_Findshadow.txtlike.getText().toString());
        assertEquals("1", Activity_Findshadow.txtdislike.getText().toString());
    }

    @Test
    public void dragFromOffEveryPictureDrawsAndCountsNothing() {
        // Starting on the title instead of a picture draws no line, changes neither count and
        // never saves LIKE.
        TestHost.drag(overlay, Activity_Matchshadow.txttitle, right[0]);
        assertTrue(overlay.lines.isEmpty());
        assertEquals("0", Activity_Matchshadow.txtlike.getText().toString());
        assertEquals("0", Activity_Matchshadow.txtdislike.getText().toString());
        assertEquals(-1, TestHost.prefs("LIKE"));
    }

    @Test
    public void chunksKeepTheRemainderAndRefuseSizeBelowOne() {
        ArrayList<MatchObject> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) items.add(new MatchObject());
        // Twelve items in chunks of five give 5, 5 and 2: the short last chunk is kept, not
        // dropped.
        ArrayList<List<MatchObject>> rounds = Activity_Matchshadow.getChunkList(items, 5);
        assertEquals(Arrays.asList(5, 5, 2), Arrays.asList(rounds.get(0).size(), rounds.get(1).size(), rounds.get(2).size()));
        assertEquals(3, rounds.size());
        try {
            // A chunk size of 0 is refused with IllegalArgumentException.
            Activity_Matchshadow.getChunkList(items, 0);
            throw new AssertionError("size 0 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void starsStepDownWithMisses() {
        // Seven misses through StarCount step the rating down: one miss still gives five stars,
        // two give four, four give three, six give two and seven give one, leaving 7 in the
        // dislike view.
        TestHost.assertStarSteps(overlay::StarCount, Activity_Matchshadow.rate_level, Activity_Matchshadow.txtdislike);
    }

    @Test
    public void nextLevelWrapsToTheFirstRoundAfterTheLast() {
        List<String> first = names(leftTxt);
        for (int i = 0; i < 5; i++) match(i);
        // next_level after round 0 moves to position 1, whose names share none with round 0, and
        // clears the lines.
        ShadowDialog.getLatestDialog().findViewById(R.id.next_level).performClick();
        assertEquals(1, Activity_Matchshadow.position);
        assertTrue(overlay.lines.isEmpty());
        assertTrue(Collections.disjoint(first, names(leftTxt)));
        for (int i = 0; i < 5; i++) match(i);
        // Ten fruits make only two rounds, so next after round 1 wraps to position 0 and the first
        // five names return.
        ShadowDialog.getLatestDialog().findViewById(R.id.next_level).performClick();
        assertEquals(0, Activity_Matchshadow.position);
        assertEquals(first, names(leftTxt));
    }
}

