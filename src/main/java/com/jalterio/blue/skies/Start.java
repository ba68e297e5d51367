/*
 * Launcher activity that hands off to the system wallpaper screens and closes itself at once. From
 * API 16 it opens the preview for this package's Wallpaper component directly; older versions get
 * the general live wallpaper chooser plus a toast naming this wallpaper.
 */
package com.jalterio.blue.skies;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public class Start extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String className = Wallpaper.class.getCanonicalName();
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName("com.jalterio.blue.skies", className));
        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(this, R.string.WallpaperName, Toast.LENGTH_LONG).show();
        }
        startActivityForResult(intent, 0);
        // Finishes right after launching, so the activity never stays on screen.
        finish();
    }
}
