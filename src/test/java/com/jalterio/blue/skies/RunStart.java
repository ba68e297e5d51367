/*
 * Plays the whole app on the test thread and prints what happens instead of asserting. A local
 * server serves a one-app catalog whose address goes into a system property, the Start activity is
 * launched, and the wallpaper engine's own renderer is driven by hand for three seconds of frames.
 * Three touches are sent and their effects are read from static state (Renderer.touchItemsCount
 * and WaterShader.touches) and from the scene's object list, then the engine is destroyed and the
 * settings screen is laid out and drawn to a PNG.
 */
package com.jalterio.blue.skies;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.OGEContext;
import com.a.a.objects.SceneObject;
import com.a.c.livewatereffect.WaterShader;
import com.a.c.opengllivewallpaperengine.GLWallpaperServiceTest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays the Android host's part (launcher, wallpaper host, GL thread, settings screen).
 * Its name matches none of surefire's default includes, so `mvn test` skips it. Run it with
 *   mvn -q test-compile surefire:test@start
 * which draws the screen with Robolectric's native graphics where they exist (x86_64).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLWallpaperServiceTest.AttachedEngine.class)
public class RunStart {

    @Test
    public void start() throws Exception {
        // the apps catalog, served on this machine
        HttpServer catalog = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Exactly one app entry, sent with its exact length.
        byte[] apps = "<apps><app><name>Rain Drops</name><url>market://details?id=rain</url></app></apps>".getBytes();
        catalog.createContext("/apps.xml", ex -> {
            ex.sendResponseHeaders(200, apps.length);
            ex.getResponseBody().write(apps);
            ex.close();
        });
        catalog.start();
        // Set before Start is built, and it points at the local server.
        System.setProperty("apps.catalog.url", "http://127.0.0.1:" + catalog.getAddress().getPort() + "/apps.xml");

        Start start = Robolectric.buildActivity(Start.class).setup().get();
        Intent sent = shadowOf(start).getNextStartedActivity();
        print("Start sent " + sent + " component=" + sent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
                + "; finishing=" + start.isFinishing());

        Wallpaper service = Robolectric.setupService(Wallpaper.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Passing null as the surface holder.
        engine.onCreate(null);
        // the GL thread's part: no GPU here, so the host calls the engine's own renderer
        Renderer renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "glThread"), "renderer");
        OGEContext scene = service.getOgeContext();
        print("engine " + engine.getClass().getSimpleName() + " with " + renderer.getClass().getSimpleName()
                + "; service shares its context: " + (scene == renderer.getOgeContext()));
        // The surface is created and sized before any frame is drawn.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        int frames = 0;
        // As many frames as fit in three seconds of wall-clock time, each counted.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; frames++) {
            renderer.onDrawFrame(null);
        }
        print(frames + " frames; scene objects: " + ids(scene));
        print("items alive: " + ((Items) scene.getObjects().get("items")).items.size());

        // the first touch aims at a bubble on the screen: its position projected
        float[] pv = new float[16], clip = new float[4];
        // pv = projection x view, which takes a world position to clip space.
        Matrix.multiplyMM(pv, 0, scene.getProjectionMatrix(), 0, scene.getViewMatrix(), 0);
        // Stops at the first bubble whose normalized y lies within ±0.9; if none does, clip is
        // left holding the last object's projection.
        for (String id : ids(scene)) {
            float[] at = scene.getObjects().get(id).getPosition();
            Matrix.multiplyMV(clip, 0, pv, 0, new float[] { at[0], at[1], at[2], 1 }, 0);
            if (id.startsWith("bubbles.") && Math.abs(clip[1] / clip[3]) < 0.9) {
                break;
            }
        }
        // Normalized to pixels on the 1080x1920 screen, with y flipped: normalized (0, 0) lands at
        // (540, 960). The other two points are fixed.
        float[][] points = { { (clip[0] / clip[3] + 1) * 540, (1 - clip[1] / clip[3]) * 960 }, { 200, 400 }, { 900, 1700 } };
        for (float[] p : points) {
            int butterflies = Renderer.touchItemsCount;
            List<String> before = ids(scene);
            // Kept so that identity tells whether the touch added a new ripple at the front of the
            // list.
            WaterShader.Touch newest = WaterShader.touches.touches.get(0);
            long now = SystemClock.uptimeMillis();
            engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
            renderer.onDrawFrame(null);
            // The ids present before the touch but not after it, that is, the objects the touch
            // popped.
            List<String> gone = new ArrayList<>(before);
            gone.removeAll(ids(scene));
            WaterShader.Touch ripple = WaterShader.touches.touches.get(0);
            print("touch at " + p[0] + "," + p[1] + ": butterflies spawned " + (Renderer.touchItemsCount - butterflies)
                    + ", popped " + gone + ", newest ripple "
                    + (ripple == newest ? "none" : ripple.x + "," + ripple.y));
            Thread.sleep(50);
        }
        engine.onDestroy();

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The first child of the content frame is the root of the screen's own layout.
        View content = ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // Measured and laid out at exactly 1080x1920 so that drawing has a size to use.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bmp));
        // A path relative to the working directory.
        File png = new File("target/settings.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> rows = new ArrayList<>();
        texts(content, rows);
        print("Settings rows: " + rows);
        print("Settings picture: " + png.getAbsolutePath());
        catalog.stop(0);
    }

    private static List<String> ids(OGEContext scene) {
        List<String> ids = new ArrayList<>();
        // Reads the scene's private object list by reflection and keeps its order.
        for (SceneObject o : ReflectionHelpers.<List<SceneObject>>getField(scene.getObjects(), "objects")) {
            ids.add(o.getId());
        }
        return ids;
    }

    private static void texts(View v, List<String> out) {
        // A TextView that is visible and not empty is added and not searched further; any other
        // view is walked if it is a ViewGroup, whatever its visibility.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void print(String line) {
        // The prefix marks this run's lines in the test output.
        System.out.println("[start] " + line);
    }
}
