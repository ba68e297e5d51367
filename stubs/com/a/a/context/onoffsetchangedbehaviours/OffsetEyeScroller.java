// Stand-in for the scene engine: moving between home screens (x offset 0 to 1) turns the eye across its range.
package com.a.a.context.onoffsetchangedbehaviours;

import com.a.a.OGEContext;
import com.a.a.context.AOnOffsetChangedBehaviour;
import com.a.a.context.eyescrolling.EyeViewDirectionScroller;
import com.a.a.utils.Parameters;

public class OffsetEyeScroller extends AOnOffsetChangedBehaviour {
    private final EyeViewDirectionScroller scroller;
    private float lastOffset = 0.5f;

    public OffsetEyeScroller(Parameters params, EyeViewDirectionScroller scroller) {
        super(params);
        this.scroller = scroller;
    }

    @Override
    public void onOffsetsChanged(OGEContext ogeContext, float xOffset, float yOffset, float xStep, float yStep,
            int xPixels, int yPixels) {
        scroller.scrollBy(ogeContext, 2 * (xOffset - lastOffset), 0);
        lastOffset = xOffset;
    }
}
