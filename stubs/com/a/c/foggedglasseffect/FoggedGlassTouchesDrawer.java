// Stand-in for the fogged glass effect: keeps the wipes that touches make in the fog.
package com.a.c.foggedglasseffect;

import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.utils.Parameters;

import java.util.ArrayList;
import java.util.List;

public class FoggedGlassTouchesDrawer {
    /** Wipes on the glass: {x, y, age ms}, x and y from 0 to 1 across the screen. */
    public static final List<float[]> wipes = new ArrayList<float[]>();

    /** Each touch wipes the glass where the finger is. */
    public static class FoggedGlassTouchesDrawerOnTouchBehaviour extends AOnTouchBehaviour {

        public FoggedGlassTouchesDrawerOnTouchBehaviour(Parameters params) {
            super(params);
        }

        @Override
        public void onTouch(MotionEvent event, OGEContext ogeContext, float[] eyePos, float[] ray) {
            wipes.add(new float[] { event.getX() / ogeContext.getScreenWidth(),
                    event.getY() / ogeContext.getScreenHeight(), 0 });
        }
    }
}
