// Stand-in for the scene engine: puts an object on the remove stack once it leaves a box.
package com.a.a.objects.behaviours;

import com.a.a.OGEContext;
import com.a.a.objects.ASceneObjectBehaviour;
import com.a.a.objects.SceneObject;
import com.a.a.utils.Parameters;

public class RemoveOnOutOfBox extends ASceneObjectBehaviour {
    private final float[] from;
    private final float[] to;

    public RemoveOnOutOfBox(Parameters params, OGEContext scene, float[] from, float[] to) {
        super(params, scene);
        this.from = from;
        this.to = to;
    }

    @Override
    public ASceneObjectBehaviour getNewInstance() {
        return new RemoveOnOutOfBox(params, scene, from, to);
    }

    @Override
    public boolean dt(SceneObject object, long ogeCurTime, int dtTime, float dtSec) {
        float[] p = object.getPosition();
        for (int i = 0; i < 3; i++) {
            if (p[i] < from[i] || p[i] > to[i]) {
                scene.getObjects().addToRemoveStack(object);
                return true;
            }
        }
        return false;
    }
}
