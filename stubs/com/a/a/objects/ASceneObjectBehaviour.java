// Stand-in for the scene engine: what an object does each frame.
package com.a.a.objects;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;

public abstract class ASceneObjectBehaviour {
    protected Parameters params;
    protected OGEContext scene;

    public ASceneObjectBehaviour(Parameters params, OGEContext scene) {
        this.params = params;
        this.scene = scene;
    }

    /** A fresh instance for a copy of the object. */
    public abstract ASceneObjectBehaviour getNewInstance();

    /** Returns true when the behaviour is done and leaves the object. */
    public abstract boolean dt(SceneObject object, long ogeCurTime, int dtTime, float dtSec);
}
