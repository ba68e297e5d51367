// Stand-in for the scene engine: something the scene does each frame.
package com.a.a.context;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;

public abstract class ASceneBehaviour {
    protected Parameters params;

    public ASceneBehaviour(Parameters params) {
        this.params = params;
    }

    public abstract void dt(OGEContext ogeContext, long currentTime, int dtTimeMs, float dtTimeSec);
}
