// Stand-in for the scene engine: draws one scene object.
package com.a.a.objects;

import android.content.Context;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;

public interface IDrawer {
    void draw(SceneObject o);

    void init(Context context, OGEContext scene, Parameters params);
}
