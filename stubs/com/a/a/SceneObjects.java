// Stand-in for the scene engine: the registry of the scene's objects.
package com.a.a;

import android.view.MotionEvent;

import com.a.a.objects.SceneObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneObjects {
    private final List<SceneObject> objects = new ArrayList<SceneObject>();
    private final List<SceneObject> removeStack = new ArrayList<SceneObject>();

    public void addObject(SceneObject object) {
        objects.add(object);
    }

    public SceneObject get(String id) {
        for (SceneObject o : objects) {
            if (o.getId().equals(id)) {
                return o;
            }
        }
        return null;
    }

    public void addToRemoveStack(SceneObject object) {
        removeStack.add(object);
    }

    void dt(long now, int dtMs, float dtS) {
        for (int i = 0; i < objects.size(); i++) {
            objects.get(i).dt(now, dtMs, dtS);
        }
        objects.removeAll(removeStack);
        removeStack.clear();
    }

    /** Lower z index first; equal indexes keep the order they were added in. */
    void draw() {
        List<SceneObject> sorted = new ArrayList<SceneObject>(objects);
        Collections.sort(sorted, new Comparator<SceneObject>() {
            @Override
            public int compare(SceneObject a, SceneObject b) {
                return a.getZIndex() - b.getZIndex();
            }
        });
        for (SceneObject o : sorted) {
            o.draw();
        }
    }

    void onTouch(MotionEvent e, float[] eyePos, float[] ray) {
        for (SceneObject o : new ArrayList<SceneObject>(objects)) {
            o.onTouch(e, eyePos, ray);
        }
    }
}
