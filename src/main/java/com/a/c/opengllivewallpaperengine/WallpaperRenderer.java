/*
 * GLSurfaceView renderer base that owns an OGEContext and drives it frame by frame.
 * onSurfaceCreated runs the subclass initialize once, then reapplies clear colour, blending, depth
 * test and culling from the context. onSurfaceChanged calls onStart once, then sets the viewport
 * and a perspective projection. onDrawFrame reruns update when the shared OGEWallpaper stamp
 * moves, paces frames to the context's frame duration, and hands the elapsed time to the context
 * to draw.
 */
package com.a.c.opengllivewallpaperengine;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.a.a.OGEContext;
import com.a.a.context.Eye;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {
	/**
	 * Starts below OGEWallpaper's initial stamp of 0, so update runs on the very first frame.
	 */
	protected long lastUpdateTime = -1;
    protected boolean inited = false;
    protected boolean started = false;
    private long lastRefreshTime;
    protected OGEContext ogeContext;

	private Context context;
    private OGEWallpaper wallpaper;

	public WallpaperRenderer(Context context, OGEWallpaper lwp) {
		super();
		setContext(context);
		wallpaper = lwp;
		// Built from the application context; OGEWallpaper's engine reads it back through
		// getOgeContext right after construction.
		this.ogeContext = new OGEContext(getContext().getApplicationContext());
	}

	public abstract void initialize(OGEContext ogeContext);
	public abstract void update();

    public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

    @Override
    public void onDrawFrame(GL10 gl) {

        // Once update runs, lastUpdateTime becomes the current time, so a stamp is acted on once
        // per renderer until requestUpdate sets a newer one.
        if (lastUpdateTime < OGEWallpaper.getUpdateTime()) {
            // force reset context
            lastUpdateTime = System.currentTimeMillis();

            // reuse all objects created in previous context :
            ogeContext.getRandomObjects().clearObjectsToReuse();

            update();
        }

        long now = System.currentTimeMillis();

        // lastRefreshTime is 0 before the first frame, so that frame gets dt 0; larger gaps are
        // then capped at 100 ms.
        int dt = (lastRefreshTime == 0) ? 0 : (int) (now - lastRefreshTime);
        // in case of first drawn frame, then dt equals zero
        if (dt > 100) {
            // in case of stack operation (like debugging), avoid large dt that
            // could lead to puzzling animation result
            dt = 100;
        }

        // With a frame duration of 33 and dt of 20, this sleeps 13 ms; dt itself is not increased,
        // so the sleep shows up in the next frame's dt instead.
        if (dt < ogeContext.getFrameDuration()) {
            // performance tuning is achieved here, if we have a little dt
            // between onDrawFrame calls, we just sleep the remaining time.
            try {
                Thread.sleep(ogeContext.getFrameDuration() - dt);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Stamped with the time taken before the sleep, so the next dt measures from the start of
        // this frame's wait.
        lastRefreshTime = now;
        // dt in millis and sec
        float dts = dt / 1000f;

        // Passes the same interval as whole milliseconds and as seconds; a capped dt of 100
        // becomes 0.1 s.
        ogeContext.dt(now, dt, dts);

        // The frame-buffer path is taken only when the context asks for it and renders below full
        // resolution; otherwise the screen is cleared and drawn directly.
        if (ogeContext.useFrameBuffer()&&ogeContext.getResolutionScale() < 1) {
            // draw through the frame buffer at the lower resolution scale
            ogeContext.getFrameBufferedSceneDrawer().draw(ogeContext, now, dt, dts);
        }
        else{
            //draw direct on FB
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            ogeContext.draw(now, dt, dts);
        }

    }

    public void onSurfaceChanged(int width, int height) {
        ogeContext.onSurfaceChanged(width, height);

        // Float division, so a 1080 by 1920 surface gives 0.5625, and the frustum spans -0.5625 to
        // 0.5625 horizontally and -1 to 1 vertically.
        float _ratio = (float) width / height;
        float projMatrix[] = new float[16];
        Eye eye = ogeContext.getEye();
        Matrix.frustumM(projMatrix, 0, -_ratio, _ratio, -1, 1, eye.getNear(), eye.getFar());
        ogeContext.setProjectionMatrix(projMatrix);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // started is never reset, so onStart runs once per renderer even when the surface changes
        // size again.
        if (!started) {
            started = true;
            onStart();
        }
        GLES20.glViewport(0, 0, width, height);

        onSurfaceChanged(width, height);
    }

    /**
     * First call after surface creation
     */
    protected void onStart() {
    };

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // initialize runs once per renderer, but the GL state below is set on every call, since
        // each call may bring a fresh GL context.
        if (!inited) {
            // initialize only on first creation
            initialize(ogeContext);
            inited = true;
        }

        float[] bg = ogeContext.getBgColor();
        GLES20.glClearColor(bg[0], bg[1], bg[2], bg[3]);

        if (ogeContext.useBlending()) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Blending with ONE and ONE_MINUS_SRC_ALPHA expects colours already multiplied by
            // their alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        if (ogeContext.useDepthTest()) {
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        } else {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }

        if (ogeContext.useCullFace()) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        } else {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        }

    }

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(long lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	public OGEWallpaper getLwp() {
		return wallpaper;
	}

	public void setLwp(OGEWallpaper lwp) {
		wallpaper = lwp;
	}

	public OGEContext getOgeContext() {
		return ogeContext;
	}

	public void setOgeContext(OGEContext ogeContext) {
		this.ogeContext = ogeContext;
	}
}
