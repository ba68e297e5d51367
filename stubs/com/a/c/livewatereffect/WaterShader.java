// Stand-in for the live water effect: holds the latest touches, which make the ripples.
package com.a.c.livewatereffect;

import java.util.Stack;

public class WaterShader {
    public static Touches touches = new Touches();

    /** Ten touches: callers add(0, t) the newest, then pop() the oldest off the end. */
    public static class Touches {
        public final Stack<Touch> touches = new Stack<Touch>();

        Touches() {
            for (int i = 0; i < 10; i++) {
                touches.add(new Touch(0, 0, 0));
            }
        }
    }

    /** A ripple's centre (0 to 1 across the water, y down) and start time (ms). */
    public static class Touch {
        public final float x, y;
        public final long time;

        public Touch(float x, float y, long time) {
            this.x = x;
            this.y = y;
            this.time = time;
        }
    }
}
