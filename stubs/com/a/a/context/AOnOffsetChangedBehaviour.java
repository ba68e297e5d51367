// Stand-in for the scene engine: receives the wallpaper's offset changes.
package com.a.a.context;

import com.a.a.OGEContext;
import com.a.a.utils.Parameters;

public abstract class AOnOffsetChangedBehaviour {
    protected Parameters params;

    public AOnOffsetChangedBehaviour(Parameters params) {
        this.params = params;
    }

    public abstract void onOffsetsChanged(OGEContext ogeContext, float xOffset, float yOffset, float xStep,
            float yStep, int xPixels, int yPixels);
}
