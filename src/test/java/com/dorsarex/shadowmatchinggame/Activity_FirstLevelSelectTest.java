package com.dorsarex.shadowmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_FirstLevelSelectTest {

    @Test
    public void launcherOpensMenu() throws Exception {
        Activity_FirstLevelSelect menu = TestHost.launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.matchshadow).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.findshadow).getVisibility());
        assertEquals(View.VISIBLE, menu.soundon.getVisibility());
        assertEquals(View.GONE, menu.soundof.getVisibility());
        assertFalse(menu.isFinishing());
    }
}
