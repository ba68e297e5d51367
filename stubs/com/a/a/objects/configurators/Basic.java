// Stand-in for the scene engine: gives an object a random position, speed and scale within ranges.
package com.a.a.objects.configurators;

import com.a.a.OGEContext;
import com.a.a.objects.AObjectConfigurator;
import com.a.a.objects.SceneObject;
import com.a.a.utils.Parameters;

import java.util.Random;

public class Basic extends AObjectConfigurator {
    private float[] positionFrom, positionTo, speedFrom, speedTo, scalingFrom, scalingTo;

    public Basic(Parameters params, OGEContext scene) {
        super(params, scene);
    }

    /** The scale multiplier comes from the first scaling component. */
    @Override
    public void configurate(SceneObject object, OGEContext ogeContext) {
        Random r = ogeContext.getRandom();
        object.setPosition(getRandFloatArray(positionFrom, positionTo, r));
        object.setSpeed(getRandFloatArray(speedFrom, speedTo, r));
        object.setScaleMultiplier(getRand(scalingFrom[0], scalingTo[0], r));
    }

    @Override
    public AObjectConfigurator copy() {
        Basic b = new Basic(params, scene);
        b.positionFrom = positionFrom;
        b.positionTo = positionTo;
        b.speedFrom = speedFrom;
        b.speedTo = speedTo;
        b.scalingFrom = scalingFrom;
        b.scalingTo = scalingTo;
        return b;
    }

    public static float[] getRandFloatArray(float[] from, float[] to, Random random) {
        float[] v = new float[from.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = getRand(from[i], to[i], random);
        }
        return v;
    }

    public static float getRand(float from, float to, Random random) {
        return from + (to - from) * random.nextFloat();
    }

    public void setPositionFrom(float[] positionFrom) { this.positionFrom = positionFrom; }
    public void setPositionTo(float[] positionTo) { this.positionTo = positionTo; }
    public void setSpeedFrom(float[] speedFrom) { this.speedFrom = speedFrom; }
    public void setSpeedTo(float[] speedTo) { this.speedTo = speedTo; }
    public void setScalingFrom(float[] scalingFrom) { this.scalingFrom = scalingFrom; }
    public void setScalingTo(float[] scalingTo) { this.scalingTo = scalingTo; }
}
