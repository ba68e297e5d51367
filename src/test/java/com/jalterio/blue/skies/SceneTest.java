/*
 * Robolectric tests that start the wallpaper's Renderer as its GL thread would and then drive its
 * OGEContext by hand. Each test feeds frames through dt and synthetic touches through touch, then
 * checks the scene's objects, the gravity point, the pop sound, the water ripples and the fog
 * wipes. Each test calls startScene first, which sets r and c for the helpers. Renderer's switches
 * and counters are static, so resetStatics puts them back after each test.
 */
package com.jalterio.blue.skies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.media.SoundPool;
import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.context.GravityPoint;
import com.a.a.objects.SceneObject;
import com.a.c.foggedglasseffect.FoggedGlassTouchesDrawer;
import com.a.c.foggedglasseffect.SpriteWithAlphaMapDrawer;
import com.a.c.livewatereffect.WaterShader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own frame time. Where a 300
     * ms window is timed, the test uses the wall clock instead.
     */
    private final long now = System.currentTimeMillis();
    private Renderer r;
    private OGEContext c;

    /** A renderer as the wallpaper's GL thread starts it: surface created, 480x800, first frame. */
    static Renderer start() {
        Renderer r = new Renderer(RuntimeEnvironment.getApplication(), null);
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 480, 800);
        r.onDrawFrame(null);
        return r;
    }

    private void startScene() {
        r = start();
        c = r.getOgeContext();
    }

    /**
     * Coordinates are pixels on the 480x800 surface, so (240, 400) is its centre. The context
     * turns that into normalised (0, 0), a ray straight down -z from an uncentred eye.
     */
    private void touch(int action, float x, float y) {
        c.onTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The switches are static, so a value set in one test would otherwise still hold in the next.
     */
    @After
    public void resetStatics() {
        Renderer.popBubblesOnTouch = Renderer.playPopSound = Renderer.generateOnTouch = true;
        Renderer.WATER_EFFECT_ONLY_ON_TAP = false;
        // A lastGenerationTime of 0 lies far in the past, so the first touch of a test is never
        // held back by the period.
        Renderer.minGenerationPeriod = Renderer.lastGenerationTime = 0;
    }

    @Test
    public void sceneComesUpWithTheFogEffectAndItemsAtZIndex200() {
        startScene();
        assertTrue(getField(c.getObjects().get("fog"), "drawer") instanceof SpriteWithAlphaMapDrawer);
        assertTrue(c.getSceneBehaviours().contains(Renderer.foggedGlassBehaviour));
        // Index 0 means the fog's touch behaviour is the first in the list, and OGEContext.onTouch
        // calls them in list order.
        assertTrue(c.getOnTouchBehaviours().get(0) instanceof FoggedGlassTouchesDrawer.FoggedGlassTouchesDrawerOnTouchBehaviour);
        assertEquals(200, ((Items) c.getObjects().get("items")).getZIndex());
    }

    @Test
    public void touchedBubbleGoesAndPullsTheGravityPointThereFor300msWithThePopSound() {
        startScene();
        // One 700 ms frame is expected to make the group's first bubble, bubbles.0.
        c.dt(now, 700, 0.7f);
        // -400 on the z axis lies on the ray that a centre touch casts.
        c.getObjects().get("bubbles.0").setPosition(new float[] { 0, 0, -400 });
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        GravityPoint gp = c.getWorld().getGravityPoints().get(0);
        // The gravity point is moved to the touched bubble's position.
        assertArrayEquals(new float[] { 0, 0, -400 }, (float[]) getField(gp, "point"), 0);
        // The wall clock is used here because the 300 ms pull is timed from the touch, not from
        // now.
        c.dt(System.currentTimeMillis(), 0, 0);
        assertNull(c.getObjects().get("bubbles.0"));
        assertTrue((Boolean) getField(gp, "enabled"));
        // 301 ms is just past the 300 ms window, so the point is now disabled.
        c.dt(System.currentTimeMillis() + 301, 0, 0);
        assertFalse((Boolean) getField(gp, "enabled"));
        assertTrue(Shadows.shadowOf((SoundPool) getField(r, "sp")).wasResourcePlayed(R.raw.sound_pop));
    }

    @Test
    public void popBubblesOnTouchAndPlayPopSoundTurnPoppingAndSoundOff() {
        // Set before startScene, so it holds from the renderer's start and no pop is heard even
        // though a bubble pops.
        Renderer.playPopSound = false;
        startScene();
        c.dt(now, 700, 0.7f);
        // The switch goes off between the two frames, so bubbles.0 is made before it and still
        // pops, while bubbles.1 is made after it and stays. The switch counts when a bubble is
        // made.
        Renderer.popBubblesOnTouch = false;
        c.dt(now, 700, 0.7f);
        c.getObjects().get("bubbles.0").setPosition(new float[] { 0, 0, -400 });
        c.getObjects().get("bubbles.1").setPosition(new float[] { 0, 0, -400 });
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        c.dt(now, 0, 0);
        assertNull(c.getObjects().get("bubbles.0"));
        assertNotNull(c.getObjects().get("bubbles.1"));
        assertFalse(Shadows.shadowOf((SoundPool) getField(r, "sp")).wasResourcePlayed(R.raw.sound_pop));
    }

    @Test
    public void touchSpawnsAButterflyOnZMinus250FlyingAt150GrowingTo75AndGoneOutsideTheBox() {
        startScene();
        // touchItemsCount is the number the next butterfly gets, so its id is touchItem.n.
        int n = Renderer.touchItemsCount;
        touch(MotionEvent.ACTION_MOVE, 240, 400);
        SceneObject b = c.getObjects().get("touchItem." + n);
        // A centre touch meets the plane z = -250 at (0, 0, -250).
        assertArrayEquals(new float[] { 0, 0, -250 }, b.getPosition(), 1e-3f);
        float[] s = b.getSpeed();
        // Only the speed in the x-y plane is fixed at 150; its direction is left open.
        assertEquals(150, Math.hypot(s[0], s[1]), 1e-3);
        assertEquals(0, s[2], 0);
        c.dt(now, 125, 0.125f);
        // At 125 ms the scale is 37.5, half of 75. By 325 ms in all it is held at 75.
        assertEquals(37.5, scale(b), 1e-3);
        c.dt(now, 200, 0.2f);
        assertEquals(75, scale(b), 1e-3);
        // A z of -801 lies outside the butterflies' box, so the next frame removes it.
        b.setPosition(new float[] { 0, 0, -801 });
        c.dt(now, 0, 0);
        assertNull(c.getObjects().get("touchItem." + n));
    }

    /**
     * The model matrix is column-major, so m[0..2] is its first column. The column's length is the
     * x scale, whatever the rotation.
     */
    private static double scale(SceneObject o) {
        float[] m = o.getModelMatrix();
        return Math.sqrt(m[0] * m[0] + m[1] * m[1] + m[2] * m[2]);
    }

    @Test
    public void noButterflyWhenGenerateOnTouchIsOffOrWithinMinGenerationPeriod() {
        startScene();
        int n = Renderer.touchItemsCount;
        Renderer.generateOnTouch = false;
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertEquals(n, Renderer.touchItemsCount);
        Renderer.generateOnTouch = true;
        Renderer.minGenerationPeriod = 60000;
        // The first touch goes through because lastGenerationTime is 0. The second comes well
        // within 60 s and is dropped, so the count rises by one.
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertEquals(n + 1, Renderer.touchItemsCount);
    }

    @Test
    public void touchAddsARippleWhereItMeetsTheWaterThrottledTo31ms() {
        startScene();
        touch(MotionEvent.ACTION_MOVE, 240, 200);
        WaterShader.Touch t = WaterShader.touches.touches.get(0);
        assertEquals(0.5f, t.x, 1e-4f);
        assertEquals(1 - 762f / 1024, t.y, 1e-4f);
        assertEquals(10, WaterShader.touches.touches.size());
        touch(MotionEvent.ACTION_MOVE, 240, 400);
        // The second touch comes within 31 ms of the first, so it is dropped and slot 0 still
        // holds the same entry.
        assertSame(t, WaterShader.touches.touches.get(0));
        // Moving the last touch 32 ms back, past the 31 ms limit, lets the next touch through into
        // slot 0.
        r.lastTouchTime -= 32;
        touch(MotionEvent.ACTION_MOVE, 240, 400);
        assertNotSame(t, WaterShader.touches.touches.get(0));
    }

    @Test
    public void onlyActionDownMakesRipplesUnderWaterEffectOnlyOnTap() {
        // Set before startScene so the renderer starts with it on.
        Renderer.WATER_EFFECT_ONLY_ON_TAP = true;
        startScene();
        WaterShader.Touch t = WaterShader.touches.touches.get(0);
        // Under this switch a move adds no ripple, while the down just after it does.
        touch(MotionEvent.ACTION_MOVE, 240, 400);
        assertSame(t, WaterShader.touches.touches.get(0));
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertNotSame(t, WaterShader.touches.touches.get(0));
    }

    @Test
    public void fogTakesTouchesAndItsBehaviourRunsEachFrame() {
        startScene();
        touch(MotionEvent.ACTION_DOWN, 120, 200);
        // The pixel (120, 200) is a quarter of the 480x800 surface each way, so the wipe is stored
        // at (0.25, 0.25).
        assertArrayEquals(new float[] { 0.25f, 0.25f, 0 }, FoggedGlassTouchesDrawer.wipes.get(0), 0);
        // Frames age the wipe through the fog behaviour. It outlasts 4 s but is gone by 5 s.
        c.dt(now, 4000, 4);
        assertEquals(1, FoggedGlassTouchesDrawer.wipes.size());
        c.dt(now, 1000, 1);
        assertTrue(FoggedGlassTouchesDrawer.wipes.isEmpty());
    }
}
