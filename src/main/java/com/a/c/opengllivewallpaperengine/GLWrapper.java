/*
 * Hook that takes a GL instance and returns the one to use instead.
 */
package com.a.c.opengllivewallpaperengine;

import javax.microedition.khronos.opengles.GL;

interface GLWrapper {
        GL wrap(GL gl);
   }
