// Stand-in for the scene engine: a group that clones its prototypes into the scene over time.
package com.a.a.randomobjects;

import com.a.a.OGEContext;
import com.a.a.context.ASceneBehaviour;
import com.a.a.objects.AObjectConfigurator;
import com.a.a.objects.ASceneObjectBehaviour;
import com.a.a.objects.SceneObject;
import com.a.a.objects.behaviours.Move;
import com.a.a.objects.behaviours.RemoveOnOutOfBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as a scene behaviour: while enabled, one clone of a random prototype every period ms. Each
 * clone goes through the configurators, then moves by its speed and the world (wind, gravity points) until it leaves
 * the box.
 */
public class RandomObjectsGroup extends ASceneBehaviour {
    private final String id;
    private final SceneObject[] prototypes;
    private final int period;
    private final float[] boxFrom;
    private final float[] boxTo;
    private final List<AObjectConfigurator> configurators = new ArrayList<AObjectConfigurator>();
    private boolean enabled = true;
    private int sinceLast;
    private int count;

    public RandomObjectsGroup(String id, SceneObject[] prototypes, int period, float[] boxFrom, float[] boxTo) {
        super(null);
        this.id = id;
        this.prototypes = prototypes;
        this.period = period;
        this.boxFrom = boxFrom;
        this.boxTo = boxTo;
    }

    @Override
    public void dt(OGEContext ogeContext, long currentTime, int dtTimeMs, float dtTimeSec) {
        sinceLast += dtTimeMs;
        if (!enabled || sinceLast < period) {
            return;
        }
        sinceLast = 0;
        SceneObject o = prototypes[ogeContext.getRandom().nextInt(prototypes.length)].getNewInstance(id + "." + count++);
        for (AObjectConfigurator c : configurators) {
            c.configurate(o, ogeContext);
        }
        o.getBehaviours().add(new Move(null, ogeContext));
        o.getBehaviours().add(new ASceneObjectBehaviour(null, ogeContext) {
            @Override
            public ASceneObjectBehaviour getNewInstance() {
                return this;
            }

            @Override
            public boolean dt(SceneObject object, long ogeCurTime, int dtTime, float dtSec) {
                scene.getWorld().push(object, dtSec);
                return false;
            }
        });
        o.getBehaviours().add(new RemoveOnOutOfBox(null, ogeContext, boxFrom, boxTo));
        ogeContext.getObjects().addObject(o);
    }

    public List<AObjectConfigurator> getConfigurators() { return configurators; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
