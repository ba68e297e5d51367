// Stand-in for the scene engine: receives every touch as an eye position and a ray.
package com.a.a.context;

import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;

public abstract class AOnTouchBehaviour {
    protected Parameters params;

    public AOnTouchBehaviour(Parameters params) {
        this.params = params;
    }

    public abstract void onTouch(MotionEvent event, OGEContext ogeContext, float[] eyePos, float[] ray);
}
