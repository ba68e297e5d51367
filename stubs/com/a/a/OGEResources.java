// Stand-in for the scene engine: the registry of resources (object prototypes and drawers).
package com.a.a;

import com.a.a.objects.IDrawer;
import com.a.a.objects.SceneObject;

import java.util.HashMap;
import java.util.Map;

public class OGEResources {
    private final Map<String, SceneObject> prototypes = new HashMap<String, SceneObject>();
    private final Map<String, IDrawer> drawers = new HashMap<String, IDrawer>();

    public SceneObject getObjectPrototype(String id) { return prototypes.get(id); }
    public void addObjectPrototype(SceneObject prototype) { prototypes.put(prototype.getId(), prototype); }
    public IDrawer getDrawer(String id) { return drawers.get(id); }
    public void addDrawer(String id, IDrawer drawer) { drawers.put(id, drawer); }
}
