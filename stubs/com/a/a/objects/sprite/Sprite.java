// Stand-in for the scene engine: a textured quad.
package com.a.a.objects.sprite;

import com.a.a.OGEContext;
import com.a.a.objects.SceneObject;

public class Sprite extends SceneObject {
    private int texture;

    public Sprite(String id, OGEContext scene) {
        super(id, scene);
    }

    @Override
    public SceneObject getNewInstance(String id) {
        Sprite s = (Sprite) copyTo(new Sprite(id, getScene()));
        s.texture = texture;
        return s;
    }

    public int getTexture() { return texture; }
    public void setTexture(int texture) { this.texture = texture; }
}
