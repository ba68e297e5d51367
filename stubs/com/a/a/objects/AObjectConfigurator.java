// Stand-in for the scene engine: sets up a newly made object (a random group's clone).
package com.a.a.objects;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;

public abstract class AObjectConfigurator {
    protected Parameters params;
    protected OGEContext scene;

    public AObjectConfigurator(Parameters params, OGEContext scene) {
        this.params = params;
        this.scene = scene;
    }

    public abstract void configurate(SceneObject object, OGEContext ogeContext);

    public abstract AObjectConfigurator copy();
}
