// Stand-in for the scene engine: a point that, while enabled, pulls the random groups' objects.
package com.a.a.context;

import com.a.a.objects.SceneObject;
import com.a.a.utils.Parameters;

public class GravityPoint {
    private float[] point = { 0, 0, 0 };
    private boolean enabled = true;
    private final float force, size, minDistance;

    private GravityPoint(float force, float size, float minDistance) {
        this.force = force;
        this.size = size;
        this.minDistance = minDistance;
    }

    /** Pulls with force (units/s²) within a cube of half side size, but not nearer than minDistance. */
    public static GravityPoint createSquareGravityPoint(Parameters params, float force, float size, float minDistance) {
        return new GravityPoint(force, size, minDistance);
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setPoint(float[] point) { this.point = point.clone(); }

    void pull(SceneObject o, float dtS) {
        float[] p = o.getPosition(), s = o.getSpeed(), d = { point[0] - p[0], point[1] - p[1], point[2] - p[2] };
        float length = (float) Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        boolean inCube = Math.max(Math.abs(d[0]), Math.max(Math.abs(d[1]), Math.abs(d[2]))) < size;
        for (int i = 0; enabled && inCube && length > minDistance && i < 3; i++) {
            s[i] += d[i] / length * force * dtS;
        }
    }
}
