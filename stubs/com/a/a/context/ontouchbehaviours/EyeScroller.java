// Stand-in for the scene engine: dragging a finger turns the eye.
package com.a.a.context.ontouchbehaviours;

import android.view.MotionEvent;

import com.a.a.OGEContext;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.context.eyescrolling.EyeViewDirectionScroller;

public class EyeScroller extends AOnTouchBehaviour {
    private final EyeViewDirectionScroller scroller;
    private float fullSize = 1, lastX, lastY;

    public EyeScroller(EyeViewDirectionScroller scroller) {
        super(null);
        this.scroller = scroller;
    }

    /** Pixels of drag that cross the whole range. */
    public void setSensitivityByFullSize(float fullSize) {
        this.fullSize = fullSize;
    }

    @Override
    public void onTouch(MotionEvent event, OGEContext ogeContext, float[] eyePos, float[] ray) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scroller.scrollBy(ogeContext, 2 * (lastX - event.getX()) / fullSize, 2 * (event.getY() - lastY) / fullSize);
        }
        lastX = event.getX();
        lastY = event.getY();
    }
}
