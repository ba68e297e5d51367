package com.a.c.opengllivewallpaperengine;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.context.AOnOffsetChangedBehaviour;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.context.ASceneBehaviour;
import com.a.a.context.eyescrolling.EyeViewDirectionScroller;
import com.a.a.context.gyroscope.GyroScroller;
import com.a.a.context.gyroscope.GyroscopeDataProvider;
import com.a.a.objects.sprite.Sprite;
import com.a.c.opengllivewallpaperengine.settings.SettingsActivity;
import com.a.c.opengllivewallpaperengine.settings.SettingsActivity.AppInfo;
import com.jalterio.blue.skies.Wallpaper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLWallpaperServiceTest.AttachedEngine.class)
public class GLWallpaperServiceTest {

    /** Robolectric attaches no engine; isPreview() is all the engines ask of that. */
    @Implements(WallpaperService.Engine.class)
    public static class AttachedEngine {
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    private HttpServer server;
    private String address;

    @Before
    public void serveCatalog() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        serve("/icon.png", png.toByteArray());
        serve("/apps.xml", ("<apps><app><name>Rain</name><url>market://rain</url><image>" + address
                + "/icon.png</image></app></apps>").getBytes());
        server.start();
        System.setProperty("apps.catalog.url", address + "/apps.xml");
        // AppsTask runs within the service's onCreate
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    @After
    public void stopCatalog() {
        server.stop(0);
        System.clearProperty("apps.catalog.url");
    }

    private static Engine createEngine(WallpaperService service) {
        Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void enginesShareTheirRenderersContextWithTheService() {
        Wallpaper service = Robolectric.setupService(Wallpaper.class);
        Engine first = createEngine(service);
        OGEContext context = service.getOgeContext();
        Engine second = createEngine(service);
        assertNotSame(context, service.getOgeContext());
        first.onVisibilityChanged(true);
        assertSame(context, service.getOgeContext());

        StringBuilder seen = new StringBuilder();
        context.getOnTouchBehaviours().add(new AOnTouchBehaviour(null) {
            @Override
            public void onTouch(MotionEvent event, OGEContext c, float[] eyePos, float[] ray) {
                seen.append("touch ");
            }
        });
        context.getOnOffsetChangedBehaviours().add(new AOnOffsetChangedBehaviour(null) {
            @Override
            public void onOffsetsChanged(OGEContext c, float x, float y, float xs, float ys, int xp, int yp) {
                seen.append("offset ").append(x);
            }
        });
        first.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        first.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
        assertEquals("touch offset 0.5", seen.toString());

        // pause and resume stop and start the scene's gyroscope, destroy ends it
        ShadowSensorManager sensors = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        GyroscopeDataProvider gyro = context.getGyroscopeDataProvider();
        gyro.registerObserver(new GyroScroller(context, new EyeViewDirectionScroller(30, 20, 30, 20)));
        first.onVisibilityChanged(false);
        assertFalse(sensors.hasListener(gyro));
        first.onVisibilityChanged(true);
        assertTrue(sensors.hasListener(gyro));
        first.onDestroy();
        assertFalse(sensors.hasListener(gyro));
        second.onDestroy();
        assertFalse(Thread.getAllStackTraces().keySet().toString().contains("GLThread"));
    }

    @Test
    public void framesReapplyRequestedSettingsAndCountGapsAsAtMost100ms() {
        Wallpaper service = Robolectric.setupService(Wallpaper.class);
        WallpaperRenderer renderer = service.getNewRenderer(service);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        Sprite background = (Sprite) renderer.getOgeContext().getObjects().get("background");
        int texture = background.getTexture();
        renderer.onDrawFrame(null);
        assertEquals(texture, background.getTexture());
        OGEWallpaper.requestUpdate();
        renderer.onDrawFrame(null);
        assertNotEquals(texture, background.getTexture());

        int[] dt = new int[1];
        renderer.getOgeContext().getSceneBehaviours().add(new ASceneBehaviour(null) {
            @Override
            public void dt(OGEContext c, long now, int dtMs, float dtS) {
                dt[0] = dtMs;
            }
        });
        renderer.setLastRefreshTime(System.currentTimeMillis() - 5000);
        renderer.onDrawFrame(null);
        assertEquals(100, dt[0]);
    }

    @Test
    public void serviceReadsTheAppsCatalogAndRunsWithoutIt() {
        Robolectric.setupService(Wallpaper.class);
        AppInfo app = SettingsActivity.appList.get(0);
        assertEquals("Rain market://rain", app.getAppName() + " " + app.getAppUrl());
        assertNotNull(app.getImage());

        System.setProperty("apps.catalog.url", address + "/missing.xml");
        SettingsActivity.appList.clear();
        createEngine(Robolectric.setupService(Wallpaper.class)).onDestroy();
        assertTrue(SettingsActivity.appList.isEmpty());
    }
}
