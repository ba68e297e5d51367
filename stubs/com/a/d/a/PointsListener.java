// Stands in for the ad SDK's points callback, the type of AdConnect.pointsListener.
package com.a.d.a;

interface PointsListener {
    void getUpdatePoints(String name, int points);

    void getUpdatePointsFailed(String message);
}
