/*
 * Picks one EGLConfig for a display, with each implementation setting its own selection rules.
 */
package com.a.c.opengllivewallpaperengine;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
