package com.a.c.opengllivewallpaperengine;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the renderer on its own thread. EGL is first touched once the engine hands over a
 * surface. The window surface goes on pause and on surface loss; the context (and with it the
 * textures the renderer loads once) lives until the thread ends.
 */
class GLThread extends Thread {

    private final GLSurfaceView.Renderer renderer;
    private final int eglContextClientVersion;
    private final EGLContextFactory contextFactory = new DefaultContextFactory();
    private final EGLWindowSurfaceFactory surfaceFactory = new DefaultWindowSurfaceFactory();

    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface surface;

    // shared with the engine's thread, guarded by this
    private SurfaceHolder holder;
    private boolean paused;
    private boolean done;
    private boolean sizeChanged;
    private int width;
    private int height;

    GLThread(GLSurfaceView.Renderer renderer, int eglContextClientVersion) {
        super("GLThread");
        this.renderer = renderer;
        this.eglContextClientVersion = eglContextClientVersion;
    }

    @Override
    public void run() {
        // kept across passes: a pass that gets no window surface must not lose it
        boolean created = false;
        try {
            while (!isInterrupted()) {
                SurfaceHolder target;
                boolean changed;
                int w, h;
                synchronized (this) {
                    while (!done && (paused || holder == null)) {
                        releaseSurface();
                        wait();
                    }
                    if (done) {
                        return;
                    }
                    target = holder;
                    changed = sizeChanged;
                    sizeChanged = false;
                    w = width;
                    h = height;
                }
                if (egl == null) {
                    egl = (EGL10) EGLContext.getEGL();
                    display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(display, new int[2]);
                    config = new SimpleEGLConfigChooser(eglContextClientVersion).chooseConfig(egl, display);
                    context = contextFactory.createContext(egl, display, config, eglContextClientVersion);
                    created = true;
                }
                if (surface == null) {
                    // may wait for the window, so not under the lock
                    EGLSurface newSurface = surfaceFactory.createWindowSurface(egl, display, config, target);
                    synchronized (this) {
                        surface = newSurface;
                    }
                    if (surface == null) {
                        // no surface yet: look at pause, exit and the holder again, then retry
                        continue;
                    }
                    egl.eglMakeCurrent(display, surface, surface, context);
                    changed = true;
                }
                GL10 gl = (GL10) context.getGL();
                if (created) {
                    renderer.onSurfaceCreated(gl, config);
                    created = false;
                }
                if (changed) {
                    renderer.onSurfaceChanged(gl, w, h);
                }
                renderer.onDrawFrame(gl);
                egl.eglSwapBuffers(display, surface);
            }
        } catch (InterruptedException e) {
        } finally {
            synchronized (this) {
                releaseSurface();
                if (egl != null) {
                    contextFactory.destroyContext(egl, display, context);
                    egl.eglTerminate(display);
                    egl = null;
                }
            }
        }
    }

    /** On this thread with the lock held. */
    private void releaseSurface() {
        if (surface != null) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
        notifyAll();
    }

    /** A null holder means the surface is gone: returns once this thread has let go of it. */
    synchronized void setSurface(SurfaceHolder holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
        sizeChanged = true;
        notifyAll();
        while (holder == null && surface != null && isAlive()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    synchronized void setPaused(boolean paused) {
        this.paused = paused;
        notifyAll();
    }

    void requestExitAndWait() {
        synchronized (this) {
            done = true;
            notifyAll();
        }
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
