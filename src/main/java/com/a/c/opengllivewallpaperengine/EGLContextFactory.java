/*
 * Pluggable creation and teardown of EGL contexts; DefaultContextFactory passes a nonzero client
 * version through as a context attribute.
 */
package com.a.c.opengllivewallpaperengine;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

interface EGLContextFactory {
       EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig, int eglContextClientVersion);
       void destroyContext(EGL10 egl, EGLDisplay display,EGLContext context);
 }
