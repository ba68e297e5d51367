/*
 * Loads the point balance in the background, throttled to one network load per 20 seconds and
 * backed by cached history points. Offline, it serves valid cached points at once. Within the
 * 20-second window, it serves the cache again or returns false silently. Otherwise it fetches
 * through connect.update when a nonzero stored value exists, or else through a plain request to
 * the points path. It records the load time and passes a non-empty reply to handlePointsResponse.
 * Results reach both the static pointsListener and connect's notify methods from the worker
 * thread.
 */
package com.a.d.a;

import android.os.AsyncTask;

class PointsLoadTask extends AsyncTask<Void, Void, Boolean> {
        final AdConnect connect;

        PointsLoadTask(AdConnect connect) {
            this.connect = connect;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;

            // Preference key under which the time of the last network load is kept, in
            // milliseconds.
            String lastLoadTimeTag = KeyStrings.primaryParts[7] + KeyStrings.secondaryParts[5] + KeyStrings.secondaryParts[20]
                    + KeyStrings.primaryParts[16] + KeyStrings.secondaryParts[15] + KeyStrings.secondaryParts[9]
                    + KeyStrings.secondaryParts[14] + KeyStrings.secondaryParts[20] + KeyStrings.secondaryParts[19]
                    + KeyStrings.primaryParts[20] + KeyStrings.secondaryParts[9] + KeyStrings.secondaryParts[13]
                    + KeyStrings.secondaryParts[5];
            // Zero means no load has been recorded yet, which turns the throttle below off.
            long lastLoadTime = AdConnect.preferences.getLong(lastLoadTimeTag, 0);
            long thisLoadTime = System.currentTimeMillis();

            int historyPoints = 0;
            String historyPointsName = null;

            // historyPoints stays 0 and the name stays null unless cached points exist, which is
            // why the later cache paths also check hasHistoryPoints.
            if (connect.hasHistoryPoints()) {
                historyPoints = AdConnect.getHistoryPoints(connect.context);
                historyPointsName = AdConnect.getHistoryPointsName(connect.context);
                NetUtils netUtils = new NetUtils(connect.context);
                // Cached points are served offline only if they are non-negative and have a name;
                // otherwise the code falls through and still tries the network.
                if (!netUtils.isConnect() && historyPoints >= 0 && historyPointsName != null) {
                    isSuccess = true;
                    if (AdConnect.pointsListener != null) {
                        AdConnect.pointsListener.getUpdatePoints(historyPointsName, historyPoints);
                    }
                    connect.notifyPoints(historyPointsName, historyPoints);
                    return isSuccess;
                }
            }
            // Taken only when a load was recorded and fewer than 20000 ms have passed. Example:
            // last load at 1000 and now 15000 gives 14000 < 20000, so no request is made.
            if (lastLoadTime != 0 && (lastLoadTime == 0 || (thisLoadTime - lastLoadTime < 20 * 1000))) {   // 上次加载时间间隔小于20秒
                if (connect.hasHistoryPoints() && historyPoints >= 0 && historyPointsName != null) {
                    isSuccess = true;
                    if (AdConnect.pointsListener != null) {
                        AdConnect.pointsListener.getUpdatePoints(historyPointsName, historyPoints);
                    }
                    connect.notifyPoints(historyPointsName, historyPoints);
                    return isSuccess;
                }
                // Inside the window with no usable cache, the task returns false without any
                // failure callback.
                return isSuccess;
            } else {
                int storedValue = connect.getInt(AdConnect.preferences,
                        KeyStrings.primaryParts[21] + KeyStrings.extraParts[1] + KeyStrings.primaryParts[16]);
                String result = null;
                try {
                    if (storedValue != 0) {
                        result = connect.update(storedValue, AdConnect.preferences);
                    } else {
                        result = AdConnect.appURLConnection.request(UrlBuilder.getPointsServer() + UrlBuilder.getPointsPath(),
                                AdConnect.requestParams);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    result = AdConnect.appURLConnection.request(UrlBuilder.getPointsServer() + UrlBuilder.getPointsPath(),
                            AdConnect.requestParams);
                }
                // The time is saved before the reply is checked, so a failed request still starts
                // a new 20-second window.
                AdConnect.preferences.edit().putLong(lastLoadTimeTag, thisLoadTime).apply();
                if (!StringUtils.isEmpty(result)) {
                    isSuccess = connect.handlePointsResponse(result);
                } else {
                    // With cached points that are negative or unnamed, this branch does nothing
                    // and the failure block below reports the error.
                    if (connect.hasHistoryPoints()) {
                        if (historyPoints >= 0 && historyPointsName != null) {
                            isSuccess = true;
                            if (AdConnect.pointsListener != null) {
                                AdConnect.pointsListener.getUpdatePoints(historyPointsName, historyPoints);
                            }
                            connect.notifyPoints(historyPointsName, historyPoints);
                            return isSuccess;
                        }
                    } else {
                        if (AdConnect.pointsListener != null) {
                            AdConnect.pointsListener.getUpdatePointsFailed(AdConnect.messages.get("failed_to_update_points"));
                        }
                        connect.notifyFailed(AdConnect.messages.get("failed_to_update_points"));
                        return isSuccess;
                    }
                }
            }
            // Reached when handlePointsResponse returned false, or when the cache exists but is
            // unusable.
            if (!isSuccess) {
                if (AdConnect.pointsListener != null) {
                    AdConnect.pointsListener.getUpdatePointsFailed(AdConnect.messages.get("failed_to_update_points"));
                }
                connect.notifyFailed(AdConnect.messages.get("failed_to_update_points"));
            }
            return isSuccess;
        }

    }
