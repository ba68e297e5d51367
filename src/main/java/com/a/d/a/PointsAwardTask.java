/*
 * Sends a points award to the points server in the background, or keeps it locally when there is
 * no network. When connected, it first passes any nonzero stored value to connect.update. It then
 * posts the request parameters with connect.pointsParamName set to connect.awardPoints. An empty
 * reply, or a false result from handlePointsResponse, sends the "failed_to_award_points" message
 * to both the static points listener and connect.notifyFailed.
 */
package com.a.d.a;

import android.os.AsyncTask;

class PointsAwardTask extends AsyncTask<Void, Void, Boolean> {
        final AdConnect connect;

        PointsAwardTask(AdConnect connect) {
            this.connect = connect;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            NetUtils netUtils = new NetUtils(connect.context);
            if (netUtils.isConnect()) {
                int storedValue = connect.getInt(AdConnect.preferences,
                        KeyStrings.primaryParts[21] + KeyStrings.extraParts[1] + KeyStrings.primaryParts[16]);
                // Zero is treated as nothing stored, so update is called only for a nonzero value.
                if (storedValue != 0) {
                    connect.update(storedValue, AdConnect.preferences);
                }
                String url = UrlBuilder.getPointsServer() + UrlBuilder.getAwardPointsPath();
                String data = AdConnect.requestParams + "&" + connect.pointsParamName + "=" + connect.awardPoints;
                String result = AdConnect.appURLConnection.request(url, data);

                if (!StringUtils.isEmpty(result)) {
                    isSuccess = connect.handlePointsResponse(result);
                } else {
                    isSuccess = false;
                }
                // The listener callbacks here are made inside doInBackground, so they run on the
                // AsyncTask worker thread, not the UI thread.
                if (!isSuccess) {
                    if (AdConnect.pointsListener != null) {
                        AdConnect.pointsListener.getUpdatePointsFailed(AdConnect.messages.get("failed_to_award_points"));
                    }
                    connect.notifyFailed(AdConnect.messages.get("failed_to_award_points"));
                }
            } else {
                // Offline, the award amount goes through Integer.valueOf and is saved under this
                // key. The task then returns false without calling any listener.
                String pointsKey = KeyStrings.secondaryParts[1] + KeyStrings.secondaryParts[23] + KeyStrings.secondaryParts[1]
                        + KeyStrings.secondaryParts[18] + KeyStrings.secondaryParts[4];
                connect.savePoints(pointsKey, Integer.valueOf(connect.awardPoints));
            }
            return isSuccess;
        }
    }
