/*
 * Tests the Items group of the scene: when petals and branches spawn, how they move along z, their
 * removal once past z 0, the alpha petals get by depth, draw order, and how the speed and
 * intensity multipliers change the spawn period. A GLES20 shadow keeps the last float uniform so a
 * test can read the alpha that was drawn, and a recording drawer replaces the drawers of the cloud
 * prototypes so branch draws are logged by id. The multipliers are static and are reset to 1 after
 * each test.
 */
package com.jalterio.blue.skies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;

import com.a.a.OGEContext;
import com.a.a.objects.IDrawer;
import com.a.a.objects.SceneObject;
import com.a.a.utils.Parameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ItemsTest.AlphaShadow.class)
public class ItemsTest {

    /** Keeps the last alpha a shader got (BranchDrawer's only glUniform1f). */
    @Implements(GLES20.class)
    public static class AlphaShadow extends ShadowGLES20 {
        /**
         * Static, so the value outlives a draw; each test draws right before reading it.
         */
        static float alpha;

        @Implementation
        protected static void glUniform1f(int location, float x) {
            alpha = x;
        }
    }

    private final List<String> drawn = new ArrayList<String>();
    private OGEContext c;
    private Items items;

    private void startScene() {
        c = SceneTest.start().getOgeContext();
        items = (Items) c.getObjects().get("items");
        IDrawer recorder = new IDrawer() {
            @Override
            public void draw(SceneObject o) {
                drawn.add(o.getId());
            }

            @Override
            public void init(Context context, OGEContext scene, Parameters params) {
            }
        };
        // Both cloud prototypes record instead of rendering, so drawn lists branch ids in draw
        // order; petals keep their BranchDrawer and are not recorded.
        c.getResources().getObjectPrototype("cloud.1").setModelDrawer(recorder);
        c.getResources().getObjectPrototype("cloud.2").setModelDrawer(recorder);
    }

    /** Frames of 100 ms. */
    private void run(int ms) {
        // One frame per 100 ms; run(1600) makes 16 calls.
        for (int t = 0; t < ms; t += 100) {
            c.dt(0, 100, 0.1f);
        }
    }

    private SceneObject item(int i) {
        return items.items.get(i);
    }

    @After
    public void resetStatics() {
        // The multipliers are static; without this, a test that changes them would alter the spawn
        // timing of the next test.
        Items.SPEED_MULT = Items.BRANCHES_INTENSITY_MULT = Items.SAKURA_INTENSITY_MULT = 1;
    }

    @Test
    public void branchesAndPetalsSpawnMoveAndGoPastZ0AndPetalsFadeByDepth() {
        startScene();
        run(1600);
        // a petal at 1100 ms (period 1000), a branch at 1600 ms (period 1500)
        assertEquals(2, items.items.size());
        SceneObject petal = item(0);
        assertTrue(petal.getId().startsWith("sakura.petal."));
        assertTrue(item(1).getId().startsWith("cloud."));
        assertTrue(ReflectionHelpers.getField(petal, "drawer") instanceof BranchDrawer);
        // Spawned at 1100 ms with z starting at -500 and moving 100 per second, the petal has gone
        // 0.5 s: -500 + 50 = -450.
        assertEquals(-450, petal.getPosition()[2], 1e-3);
        c.draw(0, 0, 0);
        assertEquals(0.5f, AlphaShadow.alpha, 1e-4f);
        // At 3600 ms the petal is 2.5 s old and at z -250, where its alpha has reached 1.
        run(2000);
        c.draw(0, 0, 0);
        assertEquals(1, AlphaShadow.alpha, 1e-4f);
        run(2000);
        // At 5600 ms, 4.5 s old: -500 + 450 = -50.
        assertEquals(-50, petal.getPosition()[2], 1e-3);
        run(600);
        // At 6200 ms it would be at z +10, past 0, and has been removed.
        assertFalse(items.items.contains(petal));
    }

    @Test
    public void itemsDrawNewestFirst() {
        startScene();
        // Branches spawn at 1600 and 3200 ms; only they are recorded, and the newer one is drawn
        // first.
        run(3200);
        c.draw(0, 0, 0);
        assertEquals(2, drawn.size());
        assertTrue(drawn.get(0).endsWith(": 3200"));
        assertTrue(drawn.get(1).endsWith(": 1600"));
    }

    @Test
    public void spawnPeriodIsPeriodOverIntensityTimesSpeedAndZeroIntensitySpawnsNone() {
        Items.SPEED_MULT = 2;
        Items.SAKURA_INTENSITY_MULT = 0;
        startScene();
        run(1600);
        // branches every 1500 / (1 x 2) ms, moving at 100 x 2 on z; no petals
        assertEquals(2, items.items.size());
        assertTrue(item(0).getId().endsWith(": 800") && item(1).getId().endsWith(": 1600"));
        // The branch spawned at 800 ms has moved for 0.8 s at 200 per second: -500 + 160 = -340.
        assertEquals(-500 + 200 * 0.8f, item(0).getPosition()[2], 1e-3);
    }
}
