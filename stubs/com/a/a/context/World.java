// Stand-in for the scene engine: the world's wind, air density and gravity points.
package com.a.a.context;

import com.a.a.OGEContext;
import com.a.a.objects.SceneObject;
import com.a.a.utils.Parameters;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final OGEContext context;
    private final List<GravityPoint> gravityPoints = new ArrayList<GravityPoint>();
    private float[] wind;
    private float density = 1;

    public World(OGEContext context) {
        this.context = context;
    }

    /** The wind of context.xml. */
    public float[] getWindStd() {
        return Parameters.toFloats(context.getParams().getString("wind"));
    }

    public void setWind(float[] wind) { this.wind = wind; }
    public void setDensity(float density) { this.density = density; }
    public List<GravityPoint> getGravityPoints() { return gravityPoints; }

    /** One frame of a random group's object: the wind (times the density) carries it, gravity points pull it. */
    public void push(SceneObject o, float dtS) {
        float[] w = wind != null ? wind : getWindStd(), p = o.getPosition();
        for (int i = 0; i < 3; i++) {
            p[i] += w[i] * density * dtS;
        }
        for (GravityPoint g : gravityPoints) {
            g.pull(o, dtS);
        }
    }
}
