/*
 * Turns touches into water ripples, throttled by minTouchPeriod and limited to ACTION_DOWN when
 * WATER_EFFECT_ONLY_ON_TAP is set. A touch is projected onto the plane z = -500, and points inside
 * the 1024-unit square centered there become normalized coordinates in WaterShader's static touch
 * list.
 */
package com.jalterio.blue.skies;

import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.utils.CollisionDetector;
import com.a.a.utils.Parameters;
import com.a.c.livewatereffect.WaterShader;

class WaterTouchBehaviour extends AOnTouchBehaviour {
    final Renderer renderer;

    WaterTouchBehaviour(Renderer renderer,Parameters parameters) {
        super(parameters);
        this.renderer = renderer;
    }

    @Override
    public void onTouch(MotionEvent event, OGEContext ogeContext, float[] eyePos, float[] ray) {
        // Add touch to the water effect if the period since last touch is more than minTouchPeriod
        if ((!Renderer.WATER_EFFECT_ONLY_ON_TAP ||  event.getAction() == MotionEvent.ACTION_DOWN) && System.currentTimeMillis() - renderer.lastTouchTime > renderer.minTouchPeriod) {
            // Calculate an intersection point and add a touch effect
            float[] intrsec = CollisionDetector.getCollisionPointWithZPlane(eyePos, ray, -500);
            // Points outside the square add no ripple.
            if (Math.abs(intrsec[0]) < 512 && Math.abs(intrsec[1]) < 512) {
                float x = (intrsec[0] + 512) / 1024;
                // y is flipped: (0, 0) maps to (0.5, 0.5), and (-512, 512) maps to (0, 0).
                float y = 1f - (intrsec[1] + 512) / 1024;
                WaterShader.Touch touch = new WaterShader.Touch(x, y, System.currentTimeMillis());
                WaterShader.touches.touches.add(0, touch);
                WaterShader.touches.touches.pop();
            }
            // Updated even when the point falls outside the square, so the throttle applies to
            // every touch that passed the check.
            renderer.lastTouchTime = System.currentTimeMillis();
        }
    }
}
