/*
 * Robolectric tests that drive the settings screen, the settings manager reached through API, and
 * the wallpaper renderer together. A typical test changes a control on the screen and then draws a
 * frame to check that the scene picked up the change. The helpers share the application, the open
 * settings activity and its list view, so open() has to run before bars(), text() or pick(). The
 * manager is held in a static field of API, so restart() clears it to make the next sm() build it
 * again from what was stored.
 */
package com.a.c.opengllivewallpaperengine.settings;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.a.a.OGEContext;
import com.a.a.objects.AObjectConfigurator;
import com.a.a.objects.SceneObject;
import com.a.a.objects.sprite.Sprite;
import com.a.a.randomobjects.RandomObjectsGroup;
import com.a.c.opengllivewallpaperengine.EWorkType;
import com.a.c.opengllivewallpaperengine.OGEWallpaper;
import com.a.c.opengllivewallpaperengine.settings.items.OptionsListItem;
import com.a.c.opengllivewallpaperengine.settings.items.SeekbarItem;
import com.jalterio.blue.skies.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private Settings screen;
    /**
     * Set by open(); every view lookup below searches this list, so it is null until a test opens
     * the screen.
     */
    private View list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager is static, so without this a manager left by an earlier test would carry
        // over into this one.
        restart();
        // The app list is static as well; it is emptied so that rows added by one test never show
        // up in another.
        SettingsActivity.appList = new ArrayList<SettingsActivity.AppInfo>();
    }

    /** API's manager is static: dropping it is what a new process does. */
    private void restart() {
        ReflectionHelpers.setStaticField(API.class, "settings", null);
    }

    private SettingsManager sm() {
        return API.getSettings(app);
    }

    /**
     * Throws ClassCastException if the key belongs to an item that is not an options list.
     */
    private static List<String> keys(SettingsManager m, String key) {
        return ((OptionsListItem) m.getSettingsItemByKey(key)).getSelectedKeys();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the list exists before
        // it is looked up.
        screen = Robolectric.buildActivity(Settings.class).setup().get();
        list = screen.findViewById(R.id.lwpSettings_list);
    }

    /**
     * Builds a renderer with no GL objects on a 480x800 surface and draws one frame, so tests
     * start from a scene whose objects, textures and view matrix are already in place and can be
     * compared after later frames.
     */
    private Renderer frame() {
        Renderer r = new Renderer(app, null);
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 480, 800);
        r.onDrawFrame(null);
        return r;
    }

    /**
     * Depth-first and parent before children, in child index order, so bars().get(0) is the first
     * seekbar in layout order.
     */
    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(v)) found.add(type.cast(v));
        // For a view that is not a ViewGroup the loop condition fails at once and only the view
        // itself is checked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        return found;
    }

    private List<SeekBar> bars() {
        return views(list, SeekBar.class);
    }

    /**
     * Returns the first TextView in layout order whose text matches exactly, and fails the test if
     * none does. Buttons and check boxes are TextViews too, so option rows can be found by their
     * label.
     */
    private TextView text(String text) {
        for (TextView v : views(list, TextView.class))
            if (text.contentEquals(v.getText())) return v;
        throw new AssertionError("no " + text);
    }

    private String pick(int result, byte[] content) throws IOException {
        text("Own image").performClick();
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        File f = new File(app.getCacheDir(), "picked");
        if (content != null) Files.write(f.toPath(), content); // else the pick can't be read
        // The file URI goes back even for RESULT_CANCELED; the caller checks that nothing gets
        // stored in that case.
        Shadows.shadowOf(screen).receiveResult(request, result, new Intent().setData(Uri.fromFile(f)));
        return sm().getProvider().get("background.own", null);
    }

    @Test
    public void screenShowsRowsTitledFromStringsOrLanguageAndTheApps() {
        // An app entry with an 8x8 bitmap; the row built from it must show the bitmap as its left
        // drawable and open the URL when clicked.
        SettingsActivity.AppInfo a = new SettingsActivity.AppInfo();
        a.setAppName("App");
        a.setAppUrl("http://x/y");
        a.setImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        SettingsActivity.appList.add(a);
        open();
        TextView row = text("App");
        assertNotNull(row.getCompoundDrawables()[0]);
        row.performClick();
        assertEquals("http://x/y", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
        text(app.getString(R.string.lwps_WorldWind));
        text("Scene");
        // For each language the default locale is changed and the manager is rebuilt, so the first
        // item's current title comes out in that language.
        for (String[] t : new String[][] { { "ru", "Сцена" }, { "pl", "Scena" }, { "de", "Szene" } }) {
            Locale.setDefault(new Locale(t[0]));
            restart();
            assertEquals(t[1], sm().getSettings().get(0).getCurrentTitle());
        }
    }

    @Test
    public void seekbarsStoreTheValueAndTheNextFrameAppliesIt() {
        Renderer r = frame();
        open();
        bars().get(0).setProgress(15);
        bars().get(1).setProgress(19);
        // The seekbars only store their values; it is this frame that applies them, so the check
        // comes after it.
        r.onDrawFrame(null);
        SceneObject probe = new SceneObject("p", r.getOgeContext());
        r.getOgeContext().getWorld().push(probe, 1);
        float[] wind = r.getOgeContext().getWorld().getWindStd();
        // Expected position after one push of 1: each of the three components of the standard wind
        // scaled by 3 (1.5 * 2).
        for (int i = 0; i < 3; i++) wind[i] *= 1.5f * 2;
        assertArrayEquals(wind, probe.getPosition(), 1e-4f);
    }

    @Test
    public void restoreDefaultsPutsEveryItemBackAndRequestsAnUpdate() {
        open();
        bars().get(0).setProgress(25);
        text("Evening sky").performClick();
        // With the update time at 0, the check at the end passes only if restoring the defaults
        // set it again.
        OGEWallpaper.setUpdateTime(0);
        screen.findViewById(R.id.lwpSettings_restore).performClick();
        assertEquals(10, ((SeekbarItem) sm().getSettingsItemByKey("wind")).getValue());
        assertEquals(asList("textures/sky1.png"), keys(sm(), "background"));
        assertArrayEquals(new String[] { "textures/sky1.png" }, sm().getProvider().getStrings("background", null));
        assertTrue(((Checkable) text("Day sky")).isChecked());
        assertTrue(OGEWallpaper.getUpdateTime() > 0);
    }

    @Test
    public void proItemUnderFreeShowsItsLockAndDisabledSeekbarAndTellsWhy() {
        // Set before the screen opens, so the rows are built under the free work type.
        sm().setWorkType(EWorkType.FREE);
        open();
        List<SeekBar> bars = bars();
        // The seekbar's grandparent is taken as the row view that holds the lock icon and receives
        // the click.
        View wind = (View) bars.get(0).getParent().getParent();
        View density = (View) bars.get(1).getParent().getParent();
        assertEquals(View.GONE, wind.findViewById(R.id.lwpSettings_lockIcon).getVisibility());
        assertEquals(View.VISIBLE, density.findViewById(R.id.lwpSettings_lockIcon).getVisibility());
        assertFalse(bars.get(1).isEnabled());
        density.performClick();
        assertEquals(app.getString(R.string.lwps_ProOnly), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spriteTextureTakesOptionOrOwnImageNextFrameOrFallsBack() throws IOException {
        // Without this, Robolectric decodes bytes that are not an image into a bitmap anyway, and
        // the invalid-image case below could not fail.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Renderer r = frame();
        Sprite bg = (Sprite) r.getOgeContext().getObjects().get("background");
        int first = bg.getTexture();
        open();
        text("Evening sky").performClick();
        r.onDrawFrame(null);
        int chosen = bg.getTexture();
        // The test reads a higher texture id as a texture that was loaded after the first one.
        assertTrue(chosen > first);
        // A cancelled pick, and an accepted pick whose file was never written, both leave no own
        // image stored.
        assertNull(pick(Activity.RESULT_CANCELED, null));
        assertNull(pick(Activity.RESULT_OK, null));
        // A real image: the stored path decodes, and the next frame loads it as a newer texture.
        assertNotNull(BitmapFactory.decodeFile(pick(Activity.RESULT_OK, app.getAssets().open("textures/sky2.png").readAllBytes())));
        r.onDrawFrame(null);
        assertTrue(bg.getTexture() > chosen);
        // Bytes that are not an image do not decode; the frame after that must still leave the
        // sprite with some texture id above 0.
        assertNull(BitmapFactory.decodeFile(pick(Activity.RESULT_OK, "not an image".getBytes())));
        r.onDrawFrame(null);
        assertTrue(bg.getTexture() > 0);
    }

    @Test
    public void fogOptionsSwitchTheirGroupsAndTheTexture() {
        Renderer r = frame();
        OGEContext c = r.getOgeContext();
        Sprite fog = (Sprite) c.getObjects().get("fog");
        int first = fog.getTexture();
        RandomObjectsGroup bubbles = c.getRandomObjects().getGroup("bubbles");
        int[] spawned = { 0 };
        // Counts every object the group configures, so spawned[0] is the number of bubbles
        // created.
        bubbles.getConfigurators().add(new AObjectConfigurator(null, c) {
            public void configurate(SceneObject o, OGEContext x) { spawned[0]++; }
            public AObjectConfigurator copy() { return this; }
        });
        bubbles.dt(c, 0, 100000, 100);
        // While bubbles are on, one step of the group creates exactly one bubble.
        assertEquals(1, spawned[0]);
        open();
        text("Fog without bubbles").performClick();
        r.onDrawFrame(null);
        assertTrue(fog.getTexture() > first);
        bubbles.dt(c, 0, 100000, 100);
        // After "Fog without bubbles" and a frame, the same step creates none, so the count stays
        // at 1.
        assertEquals(1, spawned[0]);
    }

    /**
     * Kept across calls so that each gyroscope reading is stamped one second after the previous
     * one.
     */
    private long gyroTime;

    /** Per input (offset, drag, phone turn): 1 if it moved the eye. */
    private String moves(OGEContext c) {
        // Produces one digit per input, in the order offset, drag, turn: for example "100" means
        // that only the offset moved the eye.
        String moved = "";
        for (int input = 0; input < 3; input++) {
            // The copy keeps the earlier values even if the same array is updated in place.
            float[] before = c.getViewMatrix().clone();
            if (input == 0) c.onOffsetsChanged(1, 0, 0, 0, 0, 0);
            // ACTION_DOWN is 0 and ACTION_MOVE is 2, so the finger goes down at x 100 and moves to
            // x 500 on row y 400, a drag of 400 px.
            if (input == 1) for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE })
                c.onTouch(MotionEvent.obtain(0, 0, action, 100 + 200 * action, 400, 0));
            // Two readings of 0.5, 0.5, 0 rad/s, one second apart by timestamp.
            for (int i = 0; input == 2 && i < 2; i++)
                c.getGyroscopeDataProvider().onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(
                        Sensor.TYPE_GYROSCOPE), new float[] { .5f, .5f, 0 }).setTimestamp(gyroTime += 1000000000L).build());
            moved += Arrays.equals(before, c.getViewMatrix()) ? 0 : 1;
        }
        return moved;
    }

    @Test
    public void scrollTypesMoveTheEyeByOneInputAtATime() {
        Renderer r = frame();
        OGEContext c = r.getOgeContext();
        open();
        // With the default scroll type only the wallpaper offset moves the eye.
        assertEquals("100", moves(c));
        String[][] steps = { { "By touch", "010" }, { "By tilting the phone", "001" }, { "None", "000" } };
        for (String[] step : steps) {
            // Each choice becomes active after the next frame, and then exactly one input (or
            // none) moves the eye.
            text(step[0]).performClick();
            r.onDrawFrame(null);
            assertEquals(step[0], step[1], moves(c));
        }
    }

    @Test
    public void valuesSurviveARestart() {
        open();
        bars().get(0).setProgress(20);
        text("Evening sky").performClick();
        // Only the static manager is dropped; the values read afterwards must come from what the
        // screen stored.
        restart();
        assertEquals(20, ((SeekbarItem) sm().getSettingsItemByKey("wind")).getValue());
        assertEquals(asList("textures/sky2.png"), keys(sm(), "background"));
    }

    @Test
    public void settingsAddedFromAnotherFileAreFoundByKey() throws IOException {
        // A fresh manager that is filled only from the assets file must still resolve "wind" by
        // key.
        SettingsManager m = new SettingsManager(app);
        new SettingsReader().readSettingsFromAssets(app, m, "settings.xml");
        assertNotNull(m.getSettingsItemByKey("wind"));
    }

    /**
     * Wraps the given items in SettingsConf and Settings tags and parses them. The manager stores
     * its values under the name "rules", so a second read() in the same test sees what the first
     * one stored. The provider, the items and the free work type are all set before init().
     */
    private SettingsManager read(String items) {
        SettingsConf conf = new SettingsReader().read(new ByteArrayInputStream(
                ("<SettingsConf><Settings>" + items + "</Settings></SettingsConf>").getBytes()));
        SettingsManager m = new SettingsManager(app);
        m.setProvider(new SPSettingsProvider(app, "rules"));
        m.setSettings(conf.settingsItems);
        m.setWorkType(EWorkType.FREE);
        m.init();
        return m;
    }

    @Test
    public void singleListKeepsOneChoiceMultipleAnyEvenNone() {
        // Each list gets options a and b, with a checked by default.
        String options = "><Options><Option value='a' checked='true'/><Option value='b'/></Options></OptionsListItem>";
        // Two lists, so buttons 0 and 1 belong to "one" and buttons 2 and 3 to "many".
        SettingsManager m = read("<OptionsListItem key='one'" + options + "<OptionsListItem key='many' type='MULTIPLE'" + options);
        LinearLayout l = new LinearLayout(app);
        m.display(l);
        List<CompoundButton> b = views(l, CompoundButton.class);
        // Clicking b in the single list replaces a; clicking b in the multiple list adds it next
        // to a.
        b.get(1).performClick();
        b.get(3).performClick();
        assertEquals(asList("b"), keys(m, "one"));
        assertFalse(b.get(0).isChecked());
        assertEquals(asList("a", "b"), keys(m, "many"));
        // Unchecking both options of the multiple list must leave it empty rather than returning
        // to the default a.
        b.get(2).performClick();
        b.get(3).performClick();
        // Read again under the same provider name: the empty choice was stored and survives.
        m = read("<OptionsListItem key='many' type='MULTIPLE'" + options);
        assertEquals(asList(), keys(m, "many"));
    }

    @Test
    public void itemsWithoutAvailabilityFollowTheirParent() {
        // Under FREE work type, "a" takes PRO from its category and is locked, "b" states ALL and
        // is not, and "c" inherits PRO, so its option buttons are shown disabled.
        SettingsManager m = read("<Category availability='PRO'><Childs><WindForce key='a'/><WindForce key='b' availability='ALL'/>"
                + "<OptionsListItem key='c'><Options><Option value='x'/></Options></OptionsListItem></Childs></Category>");
        assertTrue(m.getSettingsItemByKey("a").isLocked());
        assertFalse(m.getSettingsItemByKey("b").isLocked());
        LinearLayout l = new LinearLayout(app);
        m.getSettingsItemByKey("c").display(l);
        assertFalse(views(l, CompoundButton.class).get(0).isEnabled());
    }
}
