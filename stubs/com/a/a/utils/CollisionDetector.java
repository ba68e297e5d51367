// Stand-in for the scene engine: where a ray meets things.
package com.a.a.utils;

public class CollisionDetector {

    /** The point eye + t * ray whose z is the given z. */
    public static float[] getCollisionPointWithZPlane(float[] eye, float[] ray, float z) {
        float t = (z - eye[2]) / ray[2];
        return new float[] { eye[0] + t * ray[0], eye[1] + t * ray[1], z };
    }
}
