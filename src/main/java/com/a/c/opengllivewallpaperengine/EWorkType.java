package com.a.c.opengllivewallpaperengine;

/**
 * work type, distinguish between a normal, a pro version
 *
 */
public enum EWorkType {
	FREE, PRO;
}
