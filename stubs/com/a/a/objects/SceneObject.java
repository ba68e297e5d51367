// Stand-in for the scene engine: an object of the scene, moved by its behaviours and drawn by its drawer.
package com.a.a.objects;

import android.opengl.Matrix;
import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.objects.sprite.SpriteTouchDetector;
import com.a.a.resources.models.Model;

import java.util.ArrayList;
import java.util.List;

public class SceneObject {
    private static final Model QUAD = new Model();
    private final String id;
    private final OGEContext scene;
    private final List<ASceneObjectBehaviour> behaviours = new ArrayList<ASceneObjectBehaviour>();
    private final float[] modelMatrix = new float[16];
    private long lifeTime;
    private float[] position = { 0, 0, 0 }, speed = { 0, 0, 0 }, rotation = { 0, 0, 0 };
    private float scale = 1;
    private int zIndex;
    private IDrawer drawer;
    private boolean touchable;
    private SpriteTouchDetector touchDetector;
    private IOnTouchListener onTouchListener;

    public interface IOnTouchListener {
        void onTouch(MotionEvent e, SceneObject object, OGEContext ogeContext, float[] eyePos, float[] ray);
    }

    public SceneObject(String id, OGEContext scene) {
        this.id = id;
        this.scene = scene;
    }

    /** Ages the object and runs its behaviours; one whose dt returns true is done and dropped. */
    public void dt(long time, int dtMS, float dtS) {
        lifeTime += dtMS;
        for (int i = 0; i < behaviours.size(); i++) {
            if (behaviours.get(i).dt(this, time, dtMS, dtS)) {
                behaviours.remove(i--);
            }
        }
    }

    public void draw() {
        if (drawer != null) {
            drawer.draw(this);
        }
    }

    /** To the listener, if touchable and the detector says the ray hits. */
    public void onTouch(MotionEvent e, float[] eyePos, float[] ray) {
        if (touchable && touchDetector.isTouched(this, eyePos, ray)) {
            onTouchListener.onTouch(e, this, scene, eyePos, ray);
        }
    }

    /** A copy under a new id, with new behaviour instances and a life time from 0. */
    public SceneObject getNewInstance(String id) {
        return copyTo(new SceneObject(id, scene));
    }

    protected SceneObject copyTo(SceneObject o) {
        o.position = position.clone();
        o.speed = speed.clone();
        o.rotation = rotation.clone();
        o.scale = scale;
        o.zIndex = zIndex;
        o.drawer = drawer;
        for (ASceneObjectBehaviour b : behaviours) {
            o.behaviours.add(b.getNewInstance());
        }
        return o;
    }

    /** Position, rotation (degrees about x, y, z), scale; the model is a unit quad. */
    public float[] getModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
        Matrix.rotateM(modelMatrix, 0, rotation[0], 1, 0, 0);
        Matrix.rotateM(modelMatrix, 0, rotation[1], 0, 1, 0);
        Matrix.rotateM(modelMatrix, 0, rotation[2], 0, 0, 1);
        Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
        return modelMatrix;
    }

    public String getId() { return id; }
    public OGEContext getScene() { return scene; }
    public long getLifeTime() { return lifeTime; }
    public float[] getPosition() { return position; }
    public void setPosition(float[] position) { this.position = position; }
    public float[] getSpeed() { return speed; }
    public void setSpeed(float[] speed) { this.speed = speed; }
    public float[] getRotation() { return rotation; }
    public void setRotation(float[] rotation) { this.rotation = rotation; }
    public void setScaleMultiplier(float scale) { this.scale = scale; }
    public List<ASceneObjectBehaviour> getBehaviours() { return behaviours; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public Model getModel() { return QUAD; }
    public void setModelDrawer(IDrawer drawer) { this.drawer = drawer; }
    public void setTouchable(boolean touchable) { this.touchable = touchable; }
    public void setTouchDetector(SpriteTouchDetector touchDetector) { this.touchDetector = touchDetector; }
    public void setOnTouchListener(IOnTouchListener onTouchListener) { this.onTouchListener = onTouchListener; }
}
