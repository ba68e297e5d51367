package com.a.c.opengllivewallpaperengine;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB888 config with a 16 bit depth buffer for the requested GLES version.
 */
class SimpleEGLConfigChooser implements EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final int[] attribs;

    SimpleEGLConfigChooser(int eglContextClientVersion) {
        attribs = new int[] {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_RENDERABLE_TYPE, eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : 1,
                EGL10.EGL_NONE};
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("No EGL config matches");
        }
        return configs[0];
    }
}
