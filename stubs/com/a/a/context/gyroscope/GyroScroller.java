// Stand-in for the scene engine: turning the phone turns the eye (a quarter turn spans the range).
package com.a.a.context.gyroscope;

import com.a.a.OGEContext;
import com.a.a.context.eyescrolling.EyeViewDirectionScroller;

public class GyroScroller {
    private final OGEContext context;
    private final EyeViewDirectionScroller scroller;

    public GyroScroller(OGEContext context, EyeViewDirectionScroller scroller) {
        this.context = context;
        this.scroller = scroller;
    }

    /** Radians about the x and y axes. */
    void onTurn(float aroundX, float aroundY) {
        scroller.scrollBy(context, (float) (-aroundY / (Math.PI / 4)), (float) (aroundX / (Math.PI / 4)));
    }
}
