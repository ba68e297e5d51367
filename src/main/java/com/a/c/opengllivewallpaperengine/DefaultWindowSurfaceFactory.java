package com.a.c.opengllivewallpaperengine;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {

        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,EGLConfig config, Object nativeWindow) {
    		EGLSurface result = null;
    		while(result == null && !Thread.currentThread().isInterrupted()) {
	            try {
	                result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
	            } catch (final Throwable t) {
	                // The window can't take a surface now: null tells the caller to try again later.
	                break;
	            } finally {
	                if(result == null) {
	                    //Sleep for a bit, to avoid sucking up all CPU while waiting.
	                    try {
	                        Thread.sleep(10);
	                    } catch (final InterruptedException t) {
	                        Thread.currentThread().interrupt();
	                    }
	                }
	            }
    		}
            return result;
        }

        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display,
                EGLSurface surface) {
            egl.eglDestroySurface(display, surface);
        }
     }
