// Stand-in for the scene engine: the camera, at the origin, looking down -z unless turned.
package com.a.a.context;

import android.opengl.Matrix;

import com.a.a.OGEContext;

public class Eye {
    private final OGEContext context;
    private final float[] viewMatrix = new float[16];
    private float angleX, angleY;

    public Eye(OGEContext context) {
        this.context = context;
    }

    public float getNear() { return Float.parseFloat(context.getParams().getString("near")); }
    public float getFar() { return Float.parseFloat(context.getParams().getString("far")); }

    /** Straight down -z again. */
    public void center() {
        setViewAngles(0, 0);
    }

    /** Degrees to the right (x) and up (y). */
    public void setViewAngles(float angleX, float angleY) {
        this.angleX = angleX;
        this.angleY = angleY;
    }

    public float[] getViewMatrix() {
        double x = Math.toRadians(angleX), y = Math.toRadians(angleY);
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 0, (float) (Math.sin(x) * Math.cos(y)), (float) Math.sin(y),
                (float) (-Math.cos(x) * Math.cos(y)), 0, 1, 0);
        return viewMatrix;
    }
}
