// Stand-in for the fogged glass effect: the fog on the glass grows back over the wipes.
package com.a.c.foggedglasseffect;

import android.content.Context;

import com.a.a.OGEContext;
import com.a.a.context.ASceneBehaviour;
import com.a.a.utils.Parameters;

import java.util.Iterator;

public class FoggedGlassBehaviour extends ASceneBehaviour {
    /** Id of the sprite that is the glass; its alpha map holds the wipes. */
    public static String OBJECT_WITH_ALHPA_MAP;
    /** A wipe is fogged over again this many ms after it was made. */
    private static final int REGROW_TIME = 5000;

    public FoggedGlassBehaviour(Parameters params) {
        super(params);
    }

    /** Starts the glass of OBJECT_WITH_ALHPA_MAP clear of wipes. */
    public void init(Context context, OGEContext ogeContext) {
        FoggedGlassTouchesDrawer.wipes.clear();
    }

    @Override
    public void dt(OGEContext ogeContext, long currentTime, int dtTimeMs, float dtTimeSec) {
        Iterator<float[]> it = FoggedGlassTouchesDrawer.wipes.iterator();
        while (it.hasNext()) {
            float[] wipe = it.next();
            wipe[2] += dtTimeMs;
            if (wipe[2] >= REGROW_TIME) {
                it.remove();
            }
        }
    }
}
