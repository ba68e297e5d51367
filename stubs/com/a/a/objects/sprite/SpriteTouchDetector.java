// Stand-in for the scene engine: tells whether a ray hits a sprite's quad.
package com.a.a.objects.sprite;

import android.opengl.Matrix;

import com.a.a.objects.SceneObject;
import com.a.a.utils.CollisionDetector;

public class SpriteTouchDetector {

    /** Meets the ray with the sprite's z plane and checks that the point falls in its unit quad. */
    public boolean isTouched(SceneObject o, float[] eyePos, float[] ray) {
        float[] p = CollisionDetector.getCollisionPointWithZPlane(eyePos, ray, o.getPosition()[2]);
        float[] inverse = new float[16], local = new float[4];
        Matrix.invertM(inverse, 0, o.getModelMatrix(), 0);
        Matrix.multiplyMV(local, 0, inverse, 0, new float[] { p[0], p[1], p[2], 1 }, 0);
        return Math.abs(local[0]) <= 0.5f && Math.abs(local[1]) <= 0.5f;
    }
}
