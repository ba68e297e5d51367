// Stand-in for the scene engine: turns the eye within given angles (portrait and landscape).
package com.a.a.context.eyescrolling;

import com.a.a.OGEContext;

public class EyeViewDirectionScroller {
    private final float angleXP, angleYP, angleXL, angleYL;
    private float x, y;

    public EyeViewDirectionScroller(float angleXP, float angleYP, float angleXL, float angleYL) {
        this.angleXP = angleXP;
        this.angleYP = angleYP;
        this.angleXL = angleXL;
        this.angleYL = angleYL;
    }

    /** dx, dy: fractions of the range, which spans -1 to 1 each way. */
    public void scrollBy(OGEContext context, float dx, float dy) {
        x = Math.max(-1, Math.min(1, x + dx));
        y = Math.max(-1, Math.min(1, y + dy));
        boolean portrait = context.getScreenWidth() < context.getScreenHeight();
        context.getEye().setViewAngles(x * (portrait ? angleXP : angleXL), y * (portrait ? angleYP : angleYL));
    }
}
