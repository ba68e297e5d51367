// Stand-in for the scene engine: moves an object by its speed (units per second).
package com.a.a.objects.behaviours;

import com.a.a.OGEContext;
import com.a.a.objects.ASceneObjectBehaviour;
import com.a.a.objects.SceneObject;
import com.a.a.utils.Parameters;

public class Move extends ASceneObjectBehaviour {

    public Move(Parameters params, OGEContext scene) {
        super(params, scene);
    }

    @Override
    public ASceneObjectBehaviour getNewInstance() {
        return new Move(params, scene);
    }

    @Override
    public boolean dt(SceneObject object, long ogeCurTime, int dtTime, float dtSec) {
        float[] p = object.getPosition(), s = object.getSpeed();
        for (int i = 0; i < 3; i++) {
            p[i] += s[i] * dtSec;
        }
        return false;
    }
}
