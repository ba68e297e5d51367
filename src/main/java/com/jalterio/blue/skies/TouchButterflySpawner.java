/*
 * Spawns a butterfly where a touch meets the plane z = -250, at most once per minGenerationPeriod
 * and only while generateOnTouch is set. Each butterfly gets a random prototype, a random heading
 * at speed 150 that also sets its rotation, and is removed once it leaves the box from -800 to 800
 * on every axis. An attached behaviour grows it from zero to scale 75 over its first 250 ms.
 */
package com.jalterio.blue.skies;

import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.objects.ASceneObjectBehaviour;
import com.a.a.objects.SceneObject;
import com.a.a.objects.behaviours.Move;
import com.a.a.objects.behaviours.RemoveOnOutOfBox;
import com.a.a.utils.CollisionDetector;
import com.a.a.utils.Parameters;

class TouchButterflySpawner extends AOnTouchBehaviour {
    final Renderer renderer;

    TouchButterflySpawner(Renderer renderer, Parameters parameters) {
        super(parameters);
        this.renderer = renderer;
    }

    @Override
    public void onTouch(MotionEvent event, OGEContext ogeContext, float[] eyePos, float[] ray) {
        OGEContext ogeC = renderer.getOgeContext();
        // With a period of 500, touches at 1000 and 1400 spawn only at 1000; 1501 spawns again.
        if (Renderer.generateOnTouch && System.currentTimeMillis() - Renderer.lastGenerationTime > Renderer.minGenerationPeriod) {
            Renderer.lastGenerationTime = System.currentTimeMillis();
            float[] intercection = CollisionDetector.getCollisionPointWithZPlane(eyePos, ray, -250);

            // nextInt(4) yields 0 to 3, so prototypes butterfly.1 to butterfly.4 are picked.
            SceneObject touchItem = ogeC.getResources().getObjectPrototype("butterfly." + (1 + ogeC.getRandom().nextInt(4))).getNewInstance("touchItem." + Renderer.touchItemsCount++);

            touchItem.setPosition(intercection);
            touchItem.getBehaviours().add(new Move(null, ogeC));
            touchItem.getBehaviours().add(new RemoveOnOutOfBox(null, ogeC,
                    new float[]{-800, -800, -800}, new float[]{800, 800, 800}));
            ogeC.getObjects().addObject(touchItem);
            touchItem.setScaleMultiplier(75);
            double a = 2 * Math.PI * ogeC.getRandom().nextFloat();
            // Speed 150 along angle a: a = 0 gives (0, 150, 0), a = pi/2 gives (150, 0, 0).
            touchItem.setSpeed(new float[]{(float) (Math.sin(a) * 150), (float) (Math.cos(a) * 150), 0});
            // Rotation is minus a in degrees, so a = pi/2 gives -90, keeping the sprite turned
            // toward its direction of travel.
            touchItem.setRotation(new float[]{0, 0, (float) -(a * 180 / Math.PI)});
            touchItem.getBehaviours().add(new ASceneObjectBehaviour(null, ogeC) {
                @Override
                public ASceneObjectBehaviour getNewInstance() {
                    return null;
                }

                @Override
                public boolean dt(SceneObject object, long ogeCurTime, int dtTime, float dtSec) {
                    // grow to full size during the first 250 ms
                    if (object.getLifeTime() > 250) {
                        object.setScaleMultiplier(75);
                    } else {
                        // Linear growth, for example a lifetime of 125 ms gives scale 37.5.
                        object.setScaleMultiplier(object.getLifeTime() / 250f * 75f);
                    }
                    return false;
                }
            });
        }
    }
}
