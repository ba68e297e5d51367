/*
 * Live wallpaper service whose only task is to give the engine a new Renderer.
 */
package com.jalterio.blue.skies;

import com.a.c.opengllivewallpaperengine.OGEWallpaper;
import com.a.c.opengllivewallpaperengine.WallpaperRenderer;

public class Wallpaper extends OGEWallpaper {

    @Override
    public WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper) {
        return new Renderer(this, wallpaper);
    }
}
