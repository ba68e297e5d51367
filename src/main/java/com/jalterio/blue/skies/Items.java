/*
 * Keeps a queue of moving scene objects that generators fill and that is culled once objects pass
 * z = 0. Each dt call advances every item, drops items from the head while their z is above 0, and
 * then lets each generator spawn one object if its period has elapsed. New objects are appended at
 * the tail, so the list runs from oldest to newest. init must be called before any spawning, and
 * the static branch ranges must be set before the Branches generator first configures an object.
 */
package com.jalterio.blue.skies;

import com.a.a.OGEContext;
import com.a.a.objects.AObjectConfigurator;
import com.a.a.objects.ASceneObjectBehaviour;
import com.a.a.objects.SceneObject;
import com.a.a.objects.behaviours.Move;
import com.a.a.objects.configurators.Basic;
import com.a.a.utils.Parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Items extends SceneObject {

    /**
     * Static tuning values shared by every instance. SPEED_MULT scales z speed and spawn rate, and
     * the intensity multipliers scale spawn rate only.
     */
    public static float SPEED_MULT = 1f;
    public static float SAKURA_INTENSITY_MULT = 1f;
    public static float BRANCHES_INTENSITY_MULT = 1f;

    public static boolean SAKURA_ENABLED = true;

    protected LinkedList<SceneObject> items = new LinkedList<SceneObject>();

    public static float[] branchesPosFrom;
    public static float[] branchesPosTo;
    public static float[] branchesRotFrom;
    public static float[] branchesRotTo;
    public static float branchesScalingFrom;
    public static float branchesScalingTo;

    public ArrayList<Generator> generators = new ArrayList<Generator>();

    public Items(String id, OGEContext scene) {
        super(id, scene);
    }

    @Override
    public void dt(long lifeTime, int dtMS, float dtS) {
        super.dt(lifeTime, dtMS, dtS);

        if (items.size() > 0) {
            Iterator<SceneObject> it = items.iterator();
            while (it.hasNext()) {
                SceneObject o = it.next();
                o.dt(lifeTime, dtMS, dtS);
            }

            SceneObject item = items.peek();
            // Only the head is tested, so an item that passes z = 0 early stays in the list until
            // every older item ahead of it has been removed.
            while (item != null && item.getPosition()[2] > 0) {
                items.poll();
                item = items.peek();
            }
        }

        for (Generator generator : generators) {
            generator.dt(lifeTime, dtMS, dtS);
        }
    }

    /**
     * Places a branch at a random position inside the static ranges, with z speed 100, a Move
     * behaviour, a random scale and a random z rotation.
     */
    protected void configurateBranch(SceneObject object) {
        object.setPosition(Basic.getRandFloatArray(branchesPosFrom, branchesPosTo, this.getScene().getRandom()));
        object.setSpeed(new float[] { 0, 0, 100 });
        object.getBehaviours().add(new Move(null, getScene()));
        object.setScaleMultiplier(Basic.getRand(branchesScalingFrom, branchesScalingTo, getScene().getRandom()));
        object.getRotation()[2] = Basic.getRand(branchesRotFrom[2], branchesRotTo[2], getScene().getRandom());
    }

    // --------------------draw
    @Override
    public void draw() {
        // Walks from the newest to the oldest item, so the oldest items are drawn last and end up
        // on top.
        Iterator<SceneObject> it = items.descendingIterator();
        while (it.hasNext()) {
            SceneObject o = it.next();
            o.draw();
        }
    }

    /**
     * Branches is added before Sakura, and both read their prototypes from the scene's resources
     * while being constructed.
     */
    public void init(OGEContext scene) {
        generators.add(new Branches(scene));
        generators.add(new Sakura(scene));
    }

    public class Generator {

        public SceneObject[] prototypes;

        public float instantiatePeriod = 1000;
        public float lastInstantiateTime = 0;

        public List<AObjectConfigurator> configurators = new ArrayList<AObjectConfigurator>();
        public List<ASceneObjectBehaviour> standartBehaviours = new ArrayList<ASceneObjectBehaviour>();

        public Generator(OGEContext scene) {

        }

        public void dt(long lifeTime, int dtMS, float dtS) {
            // Timing uses the enclosing Items lifetime, not the lifeTime argument. Example: with a
            // period of 1000 and the last spawn at 2000, the next spawn happens once the lifetime
            // passes 3000. At most one object is spawned per call.
            if (getLifeTime() - lastInstantiateTime > calculateInstantiatePeriod()) {
                lastInstantiateTime = getLifeTime();
                SceneObject newObject = instantiate();
                configurate(newObject);
                items.add(newObject);
            }
        }

        public void configurate(SceneObject object) {
            for (AObjectConfigurator configurator : configurators) {
                configurator.configurate(object, Items.this.getScene());
            }
            for (ASceneObjectBehaviour b : standartBehaviours) {
                // Each object gets its own copy of every template behaviour through
                // getNewInstance.
                object.getBehaviours().add(b.getNewInstance());
            }
        }

        // клонирует случайный прототип
        public SceneObject instantiate() {
            // The new id joins the prototype id and the current lifetime, so spawns at different
            // times get different ids.
            SceneObject pt = prototypes[Items.this.getScene().getRandom().nextInt(prototypes.length)];
            return pt.getNewInstance(pt.getId() + ": " + getLifeTime());
        }

        public float calculateInstantiatePeriod() { // переопределить в случае
                                                    // если период каждый раз
                                                    // должен быть разным
            return instantiatePeriod;
        }

        // getters/setters------------------------------
        public float getInstantiatePeriod() {
            return instantiatePeriod;
        }

        public void setInstantiatePeriod(float instantiatePeriod) {
            this.instantiatePeriod = instantiatePeriod;
        }

        public SceneObject[] getPrototypes() {
            return prototypes;
        }

        public void setPrototypes(SceneObject[] prototypes) {
            this.prototypes = prototypes;
        }

        public float getLastInstantiateTime() {
            return lastInstantiateTime;
        }

        public List<AObjectConfigurator> getConfigurators() {
            return configurators;
        }

        public List<ASceneObjectBehaviour> getStandartBehaviours() {
            return standartBehaviours;
        }
    }

    public class Branches extends Generator {

        public Branches(OGEContext scene) {
            super(scene);
            // из коллекции ресурсов берется непосредственно для работы
            prototypes = new SceneObject[] { scene.getResources().getObjectPrototype("cloud.1"),
                    scene.getResources().getObjectPrototype("cloud.2") };
            setInstantiatePeriod(1500);
        }

        @Override
        public void configurate(SceneObject object) {
            // super is not called, so the configurators and standartBehaviours lists are not used
            // for branches.
            object.setPosition(Basic.getRandFloatArray(branchesPosFrom, branchesPosTo, Items.this.getScene()
                    .getRandom()));
            object.setSpeed(new float[] { 0, 0, 100 * SPEED_MULT });
            object.getBehaviours().add(new Move(null, Items.this.getScene()));
            object.setScaleMultiplier(Basic.getRand(branchesScalingFrom, branchesScalingTo, Items.this.getScene()
                    .getRandom()));
            object.getRotation()[2] = Basic.getRand(branchesRotFrom[2], branchesRotTo[2], Items.this.getScene()
                    .getRandom());
        }

        @Override
        public float calculateInstantiatePeriod() {
            // Example: base 1500 with both multipliers at 2 gives 375 ms. An intensity of 0
            // returns Float.MAX_VALUE, and a SPEED_MULT of 0 gives Infinity; either way the period
            // check in dt never passes.
            return BRANCHES_INTENSITY_MULT == 0 ? Float.MAX_VALUE : getInstantiatePeriod()
                    / (BRANCHES_INTENSITY_MULT * SPEED_MULT);
        }

    }

    public class Sakura extends Generator {

        public Sakura(OGEContext scene) {
            super(scene);

            prototypes = new SceneObject[] { scene.getResources().getObjectPrototype("sakura.petal.1"),
                    scene.getResources().getObjectPrototype("sakura.petal.2"),
                    scene.getResources().getObjectPrototype("sakura.petal.3"),
                    scene.getResources().getObjectPrototype("sakura.petal.4"),
                    scene.getResources().getObjectPrototype("sakura.petal.5") };
            // Template behaviour, copied for each petal by configurate.
            standartBehaviours.add(new Move(null, scene));

            Basic conf = new Basic(new Parameters(), scene);
            // Ranges handed to Basic, which super.configurate applies to each petal through the
            // configurators list.
            conf.setPositionFrom(new float[] { -300, 750, -500 });
            conf.setPositionTo(new float[] { 0, 450, -500 });
            conf.setSpeedFrom(new float[] { 40, -150, 100 }); // speed
            conf.setSpeedTo(new float[] { 60, -225, 100 }); // speed
            conf.setScalingFrom(new float[] { 75, 75, 75 });
            conf.setScalingTo(new float[] { 75, 75, 75 });

            configurators.add(conf);

        }

        @Override
        public void configurate(SceneObject object) {
            super.configurate(object);
            // Each petal is switched to the drawer registered as "branch".
            object.setModelDrawer(Items.this.getScene().getResources().getDrawer("branch"));
            // Only z speed is scaled, after the configurator has set it; x and y speeds are left
            // as they were.
            object.getSpeed()[2] *= SPEED_MULT;
        }

        @Override
        public float calculateInstantiatePeriod() {
            // Same formula as for branches, with the default base period of 1000.
            return SAKURA_INTENSITY_MULT == 0 ? Float.MAX_VALUE : getInstantiatePeriod()
                    / (SAKURA_INTENSITY_MULT * SPEED_MULT);
        }
    }
}
