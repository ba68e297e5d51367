// Stand-in for the scene engine: matrix helpers.
package com.a.a.utils;

import android.opengl.Matrix;

public class Matrices {

    /** projection x view x model */
    public static float[] getModelViewProjectionMatrix(float[] model, float[] view, float[] projection) {
        float[] mv = new float[16], mvp = new float[16];
        Matrix.multiplyMM(mv, 0, view, 0, model, 0);
        Matrix.multiplyMM(mvp, 0, projection, 0, mv, 0);
        return mvp;
    }
}
