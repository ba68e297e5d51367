/*
 * Abstract live wallpaper service whose engines render with OpenGL ES 2 through a
 * WallpaperRenderer that a subclass supplies. Each engine builds its renderer in onCreate and
 * publishes the renderer's OGEContext on the service. The engine then forwards resume, pause and
 * destroy to that context. The service forwards offset, touch and visibility changes to whichever
 * context it currently holds. A static update stamp, set by requestUpdate, makes every renderer
 * rerun its update on its next frame.
 */
package com.a.c.opengllivewallpaperengine;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.a.a.OGEContext;

public abstract class OGEWallpaper extends GLWallpaperService {

    private boolean isPreview; // true if Wallpaper is previewed
    
    /*
     * ogeContext being first instantiated at WallpaperRenderer (the 
     * Render thread) but being used in the UI thread (when onTouch
     * and onOffsetChanged is called).
     */
    protected OGEContext ogeContext;

    public boolean isPreview() {
        return isPreview;
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new OpenGLES2Engine();
    }

    /**
     * The stamp of the last requested update.
     */
    protected static long updateTime = 0;

    public static long getUpdateTime() {
        return updateTime;
    }

    public static void setUpdateTime(long updateTime) {
        OGEWallpaper.updateTime = updateTime;
    }

    /**
     * Makes renderers run their update on the next frame.
     */
    public static void requestUpdate() {
        // WallpaperRenderer.lastUpdateTime starts at -1 and this stamp at 0, so the first frame
        // updates anyway; each later call triggers one more update per renderer.
        setUpdateTime(System.currentTimeMillis());
    }

    class OpenGLES2Engine extends GLEngine {

        /**
         * Shadows the service field: each engine keeps its own renderer's context, while the
         * service field follows whichever engine was created or resumed most recently.
         */
        protected OGEContext ogeContext;
        
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setEGLContextClientVersion(2);

            // Copies this engine's preview flag, from WallpaperService.Engine, onto the service,
            // so the last created engine decides what the service reports.
            OGEWallpaper.this.isPreview = isPreview();
            WallpaperRenderer renderer = OGEWallpaper.this.getNewRenderer(OGEWallpaper.this);
            setRenderer(renderer);

            // Read only after the renderer exists, because the renderer's constructor is where the
            // context is created.
            ogeContext = renderer.getOgeContext();
			OGEWallpaper.this.setOgeContext(ogeContext);
        }


        @Override
        public void onResume() {
            super.onResume();
            // Points the service back at this engine's context, so offset and touch input reach
            // the engine that just resumed.
            OGEWallpaper.this.setOgeContext(ogeContext);
            ogeContext.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            ogeContext.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            ogeContext.onDestroy();
        }

    }

    @Override
    protected void onOffsetsChanged(float xOffset, float yOffset,
            float xOffsetStep, float yOffsetStep, int xPixelOffset,
            int yPixelOffset) {
        // Null until an engine has been created, and input arriving before then is dropped.
        if(ogeContext !=null){
            ogeContext.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
    }


    @Override
    protected void onTouch(MotionEvent event) {
    	if(ogeContext !=null){
    		ogeContext.onTouch(event);
        }
    }


    public OGEWallpaper() {
        super();
    }
    
    public OGEContext getOgeContext() {
        return ogeContext;
    }


    public void setOgeContext(OGEContext ogeContext) {
        this.ogeContext = ogeContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Provide renderer to wallpaper engine
     */
    public abstract WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        getOgeContext().onVisibilityChanged(visible);
    }

}
