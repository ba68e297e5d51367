// Stand-in for the scene engine: the scene's context. It holds the scene and runs it frame by frame.
package com.a.a;

import android.content.Context;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.a.a.context.AOnOffsetChangedBehaviour;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.context.ASceneBehaviour;
import com.a.a.context.Eye;
import com.a.a.context.World;
import com.a.a.context.gyroscope.GyroscopeDataProvider;
import com.a.a.randomobjects.RandomObjects;
import com.a.a.utils.Parameters;
import com.a.a.utils.SizeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OGEContext {
    private final Context context;
    private final SceneObjects objects = new SceneObjects();
    private final OGEResources resources = new OGEResources();
    private final Random random = new Random();
    private final World world = new World(this);
    private final List<ASceneBehaviour> sceneBehaviours = new ArrayList<ASceneBehaviour>();
    private final RandomObjects randomObjects = new RandomObjects();
    private final List<AOnTouchBehaviour> onTouchBehaviours = new ArrayList<AOnTouchBehaviour>();
    private final List<AOnOffsetChangedBehaviour> onOffsetChangedBehaviours = new ArrayList<AOnOffsetChangedBehaviour>();
    private final GyroscopeDataProvider gyroscopeDataProvider;
    private final Eye eye = new Eye(this);
    /** Context settings; context.xml overrides these defaults. */
    private final Parameters params = new Parameters();
    private final SizeConverter sizeConverter;
    private final FrameBufferedSceneDrawer frameBufferedSceneDrawer = new FrameBufferedSceneDrawer();
    private float[] projectionMatrix = new float[16];
    private int screenWidth;
    private int screenHeight;

    public OGEContext(Context context) {
        this.context = context;
        gyroscopeDataProvider = new GyroscopeDataProvider(context);
        sizeConverter = new SizeConverter(context);
        String[] defaults = { "frameDuration", "16", "near", "1", "far", "2000", "bgColor", "0 0 0 1", "wind", "0 0 0" };
        for (int i = 0; i < defaults.length; i += 2) {
            params.putString(defaults[i], defaults[i + 1]);
        }
        Matrix.setIdentityM(projectionMatrix, 0);
    }

    /** Each frame: scene behaviours (the random-object groups among them), objects, then the remove stack. */
    public void dt(long now, int dtMs, float dtS) {
        for (int i = 0; i < sceneBehaviours.size(); i++) {
            sceneBehaviours.get(i).dt(this, now, dtMs, dtS);
        }
        objects.dt(now, dtMs, dtS);
    }

    public void draw(long now, int dtMs, float dtS) {
        objects.draw();
    }

    /**
     * The touch becomes the eye position and a ray through the touched pixel (from the inverted view
     * and projection). Every on-touch behaviour gets them, then every touchable object hit.
     */
    public void onTouch(MotionEvent e) {
        float[] m = new float[16], inverse = new float[16], eyePos = new float[4], far = new float[4];
        Matrix.multiplyMM(m, 0, projectionMatrix, 0, getViewMatrix(), 0);
        Matrix.invertM(inverse, 0, m, 0);
        float[] screen = { 2 * e.getX() / screenWidth - 1, 1 - 2 * e.getY() / screenHeight, 1, 1 };
        Matrix.multiplyMV(far, 0, inverse, 0, screen, 0);
        Matrix.invertM(inverse, 0, getViewMatrix(), 0);
        Matrix.multiplyMV(eyePos, 0, inverse, 0, new float[] { 0, 0, 0, 1 }, 0);
        float[] eye = { eyePos[0], eyePos[1], eyePos[2] };
        float[] ray = { far[0] / far[3] - eye[0], far[1] / far[3] - eye[1], far[2] / far[3] - eye[2] };
        for (int i = 0; i < onTouchBehaviours.size(); i++) {
            onTouchBehaviours.get(i).onTouch(e, this, eye, ray);
        }
        objects.onTouch(e, eye, ray);
    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
        for (AOnOffsetChangedBehaviour b : onOffsetChangedBehaviours) {
            b.onOffsetsChanged(this, xOffset, yOffset, xStep, yStep, xPixels, yPixels);
        }
    }

    public void onSurfaceChanged(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    // The GL thread stops calling dt and draw while paused or hidden; the gyroscope stops here.
    public void onResume() {
        gyroscopeDataProvider.listen(true);
    }

    public void onPause() {
        gyroscopeDataProvider.listen(false);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onDestroy() {
        gyroscopeDataProvider.clearObservers();
    }

    public float[] getBgColor() {
        return Parameters.toFloats(params.getString("bgColor"));
    }

    public int getFrameDuration() { return Integer.parseInt(params.getString("frameDuration")); }
    public boolean useBlending() { return true; }
    public boolean useDepthTest() { return false; }
    public boolean useCullFace() { return false; }
    // No frame buffer here: the scene is drawn at full resolution.
    public boolean useFrameBuffer() { return false; }
    public float getResolutionScale() { return 1; }
    public FrameBufferedSceneDrawer getFrameBufferedSceneDrawer() { return frameBufferedSceneDrawer; }
    public float[] getViewMatrix() { return eye.getViewMatrix(); }
    public float[] getProjectionMatrix() { return projectionMatrix; }
    public void setProjectionMatrix(float[] projectionMatrix) { this.projectionMatrix = projectionMatrix; }
    public Context getContext() { return context; }
    public SceneObjects getObjects() { return objects; }
    public OGEResources getResources() { return resources; }
    public Random getRandom() { return random; }
    public World getWorld() { return world; }
    public List<ASceneBehaviour> getSceneBehaviours() { return sceneBehaviours; }
    public RandomObjects getRandomObjects() { return randomObjects; }
    public List<AOnTouchBehaviour> getOnTouchBehaviours() { return onTouchBehaviours; }
    public List<AOnOffsetChangedBehaviour> getOnOffsetChangedBehaviours() { return onOffsetChangedBehaviours; }
    public GyroscopeDataProvider getGyroscopeDataProvider() { return gyroscopeDataProvider; }
    public Eye getEye() { return eye; }
    public Parameters getParams() { return params; }
    public SizeConverter getSizeConverter() { return sizeConverter; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }

    /** Draws the scene through a frame buffer; there is none here, so straight to the screen. */
    public static class FrameBufferedSceneDrawer {
        public void draw(OGEContext context, long now, int dtMs, float dtS) {
            context.draw(now, dtMs, dtS);
        }
    }
}
