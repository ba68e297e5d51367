/*
 * Robolectric test that the Start activity, taken through its lifecycle by setup(), asks the
 * system to change the live wallpaper to Wallpaper and then finishes.
 */
package com.jalterio.blue.skies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void asksForThePreviewOfTheWallpaperAndFinishes() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Robolectric records the intent passed to startActivity instead of launching it, and this
        // call returns that intent.
        Intent sent = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, sent.getAction());
        assertEquals(new ComponentName(start, Wallpaper.class),
                sent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(start.isFinishing());
    }
}
