/*
 * Builds and runs the wallpaper scene. initialize loads the XML asset configuration, then wires
 * bubble popping, the fog effect with its touch drawer, the butterfly and water touch behaviours,
 * and a branch items object. When a bubble is touched it is queued for removal and the gravity
 * point moves to it; a per-frame scene behaviour enables that point only within 300 ms of the last
 * pop. The static flags and counters are shared with TouchButterflySpawner and
 * WaterTouchBehaviour, which read them on every touch.
 */
package com.jalterio.blue.skies;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.configuration.ConfigurationReader;
import com.a.a.context.ASceneBehaviour;
import com.a.a.context.GravityPoint;
import com.a.a.objects.AObjectConfigurator;
import com.a.a.objects.IDrawer;
import com.a.a.objects.SceneObject;
import com.a.a.objects.sprite.SpriteTouchDetector;
import com.a.c.foggedglasseffect.FoggedGlassBehaviour;
import com.a.c.foggedglasseffect.FoggedGlassTouchesDrawer;
import com.a.c.foggedglasseffect.SpriteWithAlphaMapDrawer;
import com.a.c.opengllivewallpaperengine.OGEWallpaper;
import com.a.c.opengllivewallpaperengine.WallpaperRenderer;

public class Renderer extends WallpaperRenderer {

    /**
     * When true, WaterTouchBehaviour reacts only to ACTION_DOWN events, so dragging a finger makes
     * no new ripples.
     */
    public static boolean WATER_EFFECT_ONLY_ON_TAP = false;

    /**
     * Checked when each bubble is configured, so a change affects only bubbles configured after
     * it.
     */
    public static boolean popBubblesOnTouch = true;
    public static boolean playPopSound = true;
    /**
     * Read by TouchButterflySpawner on every touch.
     */
    public static boolean generateOnTouch = true;

    public static FoggedGlassBehaviour foggedGlassBehaviour;
    /**
     * Appended to each spawned butterfly's instance name, giving every instance a distinct name.
     */
    protected static int touchItemsCount = 0;
    /** Minimal period in milliseconds between generation items when user touch the wallpaper */
    protected static long minGenerationPeriod;
    /**
     * Set by TouchButterflySpawner and compared against minGenerationPeriod to throttle spawning.
     */
    protected static long lastGenerationTime = 0;

    /**
     * Time of the last bubble pop; the scene behaviour added in initBubbles keeps the gravity
     * point enabled for 300 ms after it.
     */
    private long touchTime;
    /**
     * Minimum gap in milliseconds between water ripples; WaterTouchBehaviour updates
     * lastTouchTime.
     */
    long minTouchPeriod = 31;
    long lastTouchTime = 0;

    /**
     * Created without a position, which is set on each pop; initBubbles disables it until the
     * first pop.
     */
    private GravityPoint gp = GravityPoint.createSquareGravityPoint(null, 5000, 10000, 0.01f);
    /**
     * Up to three sounds can play at once on the system stream.
     */
    private SoundPool sp = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
    /**
     * Loaded once at construction; the returned id is what play uses.
     */
    private int soundPop = sp.load(getContext(), R.raw.sound_pop, 1);
    private SceneObject.IOnTouchListener bubbleOnTouchListener = new SceneObject.IOnTouchListener(){
        @Override
        public void onTouch(MotionEvent e, SceneObject object, OGEContext ogeContext, float[] eyePos, float[] ray) {
            // Removal is queued on the remove stack rather than done during touch handling.
            ogeContext.getObjects().addToRemoveStack(object);
            gp.setPoint(object.getPosition());
            touchTime = System.currentTimeMillis();
            if (playPopSound) {
                // Half volume on both channels, priority 0, no loop, normal playback rate.
                sp.play(soundPop, 0.5f, 0.5f, 0, 0, 1);
            }
        }
    };

    private SpriteTouchDetector bubbleTouchDetector = new SpriteTouchDetector();

    public Renderer(Context context, OGEWallpaper livewallpaper) {
        super(context, livewallpaper);
    }

    /* objects creation for bubbles behaviors */
    private void initBubbles() {
        // Disabled at start so it has no effect before any bubble is popped.
        gp.setEnabled(false);

        ogeContext.getWorld().getGravityPoints().add(gp);
        ogeContext.getSceneBehaviours().add(new ASceneBehaviour(null) {
            @Override
            public void dt(OGEContext ogeContext, long currentTime, int dtTimeMs, float dtTimeSec) {
                // For example, a pop at 1000 keeps the point enabled at 1250 and disables it from
                // 1301 onward.
                if (currentTime - touchTime > 300) {
                    gp.setEnabled(false);
                } else {
                    gp.setEnabled(true);
                }
            }
        });
        // Requires a random object group named bubbles to exist already, from the configuration
        // read in initialize.
        ogeContext.getRandomObjects().getGroup("bubbles")
                .getConfigurators().add(new AObjectConfigurator(null,ogeContext) {
            @Override
            public void configurate(SceneObject object, OGEContext ogeContext) {
                if (popBubblesOnTouch) {
                    object.setTouchable(true);
                    object.setTouchDetector(bubbleTouchDetector);
                    object.setOnTouchListener(bubbleOnTouchListener);
                }
            }
            @Override
            public AObjectConfigurator copy() {
                return null;
            }
        });
    }

    /** Create objects described in xml files */
    @Override
    public void initialize(OGEContext ogeContext) {
    	
        // Create objects, behaviours, etc described in xml files
        ConfigurationReader cr = new ConfigurationReader(ogeContext);
        // Context, resources and scene are read first; initBubbles and the fog setup then look up
        // the bubbles group and the fog object from this configuration.
        cr.readContextConfigurationFromAssets("context.xml");
        cr.readResourcesConfigurationFromAssets("resources.xml");
        cr.readSceneConfigurationFromAssets("scene.xml");
        cr.readResourcesSceneDir("rain");
        cr.readResourcesSceneDir("sparks");
        cr.readResourcesSceneDir("dropsOnGlass");
        cr.readResourcesSceneDir("lightings");
        initBubbles();
        
        // fog effect
        foggedGlassBehaviour = new FoggedGlassBehaviour(null);
        // Static, so it applies to every FoggedGlassBehaviour; it is assigned before init runs.
        FoggedGlassBehaviour.OBJECT_WITH_ALHPA_MAP = "fog";
        foggedGlassBehaviour.init(ogeContext.getContext(), ogeContext);
        
        // OnTouch behaviour for glass drawer
        FoggedGlassTouchesDrawer.FoggedGlassTouchesDrawerOnTouchBehaviour behaviour = 
        	new FoggedGlassTouchesDrawer.FoggedGlassTouchesDrawerOnTouchBehaviour(null);
        // Touch behaviours are added in this order: glass drawer, butterfly spawner, water.
        ogeContext.getOnTouchBehaviours().add(behaviour);
        
        // we need to change the drawer for the fog object
        IDrawer fogDrawer = new SpriteWithAlphaMapDrawer();
        fogDrawer.init(ogeContext.getContext(), ogeContext, null);
        // Needs an object named fog in the loaded scene; its drawer is replaced by the alpha-map
        // drawer.
        ogeContext.getObjects().get("fog").setModelDrawer(fogDrawer);
        // and the last behaviour
        ogeContext.getSceneBehaviours().add(foggedGlassBehaviour);
        // Both behaviours take this renderer so they can read its context and its touch timing
        // fields.
        ogeContext.getOnTouchBehaviours().add(new TouchButterflySpawner(this, null));
        ogeContext.getOnTouchBehaviours().add(new WaterTouchBehaviour(this, null));

        // Add some special to the scene
        
        // load items resources
        cr.readResourcesConfigurationFromAssets("sakura/res.xml");
        // Registered after the sakura resources are read, under the name branch.
        ogeContext.getResources().addDrawer("branch", new BranchDrawer());

        // create Items object
        Items items = new Items("items", ogeContext);
        items.init(ogeContext);
        items.setZIndex(200);
        // Static ranges for the branches: x from -200 to 200 at y -200, z -500, scale 0.5 to 0.65,
        // and z rotation from -15 to 15 degrees.
        Items.branchesPosFrom = new float[]{-200,-200,-500};
        Items.branchesPosTo = new float[]{200,-200,-500};
        Items.branchesScalingFrom = 0.5f;
        Items.branchesScalingTo = 0.65f;
        Items.branchesRotFrom = new float[]{0,0,-15};
        Items.branchesRotTo = new float[]{0,0,15};
        ogeContext.getObjects().addObject(items);
    }

    @Override
    public void update() {
        // Each call applies the current settings from API.getSettings to the scene context.
        API.getSettings(getContext()).apply(getOgeContext());
    }
}
