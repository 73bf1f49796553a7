package com.dorsarex.shadowmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Host set-up and user actions shared by the tests: the launcher as the manifest names it, the
 * activities it starts, and finger drags over the game overlays.
 */
public class TestHost {
    /** The controller of the activity opened last, to close it as rotation or a finish does. */
    public static ActivityController<? extends Activity> opened;

    public static Activity_FirstLevelSelect launch() throws Exception {
        // Robolectric's MediaPlayer opens a resource only when its media info is set.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity_FirstLevelSelect.soundMuted = false;
        Activity_Matchshadow.position = 0;
        Activity_Findshadow.position = 0;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorsarex.shadowmatchinggame");
        Class<?> cls = Class.forName(launcher.getComponent().getClassName());
        return (Activity_FirstLevelSelect) open(cls.asSubclass(Activity.class), launcher);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened = controller;
        idle();
        return controller.get();
    }

    /** Opens the activity that from started last, which must be of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource that drawable was made from. */
    public static int resOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** A count in the "LikeDislike" preferences, -1 while it was never saved. */
    public static int prefs(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LikeDislike", Context.MODE_PRIVATE).getInt(key, -1);
    }

    /** One to seven misses through starCount: the rating image after each, and the dislike count. */
    public static void assertStarSteps(Runnable starCount, View rateLevel, TextView dislike) {
        int[] expected = {0, R.drawable.starfive, R.drawable.starfour, R.drawable.starfour, R.drawable.starthree,
                R.drawable.starthree, R.drawable.startwo, R.drawable.starone};
        for (int misses = 1; misses < expected.length; misses++) {
            starCount.run();
            assertEquals(expected[misses], resOf(rateLevel.getBackground()));
        }
        assertEquals("7", dislike.getText().toString());
    }

    /** A finger put down on from, moved to to and lifted there. */
    public static void drag(View overlay, View from, View to) {
        int[] start = center(from);
        int[] end = center(to);
        touch(overlay, MotionEvent.ACTION_DOWN, start);
        touch(overlay, MotionEvent.ACTION_MOVE, end);
        touch(overlay, MotionEvent.ACTION_UP, end);
    }

    /** A finger put down on view and lifted there, with no move between. */
    public static void tap(View overlay, View view) {
        touch(overlay, MotionEvent.ACTION_DOWN, center(view));
        touch(overlay, MotionEvent.ACTION_UP, center(view));
    }

    static int[] center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    static void touch(View overlay, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        overlay.dispatchTouchEvent(event);
        event.recycle();
    }
}
