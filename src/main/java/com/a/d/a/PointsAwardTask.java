package com.a.d.a;

import android.os.AsyncTask;

/**
 * Sends a points award request. When offline, it stores the award amount locally instead of
 * sending it.
 */
class PointsAwardTask extends AsyncTask<Void, Void, Boolean> {
        final aconnect connect;

        PointsAwardTask(aconnect connect) {
            this.connect = connect;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            sutils netUtils = new sutils(connect.context);
            if (netUtils.isConnect()) {
                int storedValue = connect.getInt(aconnect.preferences,
                        KeyStrings.primaryParts[21] + KeyStrings.extraParts[1] + KeyStrings.primaryParts[16]);
                // A nonzero stored value is passed through update before the award request is
                // sent.
                if (storedValue != 0) {
                    connect.update(storedValue, aconnect.preferences);
                }
                String url = UrlBuilder.getPointsServer() + UrlBuilder.getAwardPointsPath();
                String data = aconnect.requestParams + "&" + connect.pointsParamName + "=" + connect.awardPoints;
                String result = aconnect.appURLConnection.request(url, data);

                if (!StringUtils.isEmpty(result)) {
                    isSuccess = connect.handlePointsResponse(result);
                } else {
                    isSuccess = false;
                }
                // An empty response and a rejected one both count as failure and reach both the
                // listener and notifyFailed.
                if (!isSuccess) {
                    if (aconnect.pointsListener != null) {
                        aconnect.pointsListener.getUpdatePointsFailed((String) aconnect.messages.get("failed_to_award_points"));
                    }
                    connect.notifyFailed((String) aconnect.messages.get("failed_to_award_points"));
                }
            } else {
                String pointsKey = KeyStrings.secondaryParts[1] + KeyStrings.secondaryParts[23] + KeyStrings.secondaryParts[1]
                        + KeyStrings.secondaryParts[18] + KeyStrings.secondaryParts[4];
                // This offline path returns false but reports no failure to the listener.
                connect.savePoints(pointsKey, Integer.valueOf(connect.awardPoints));
            }
            return isSuccess;
        }
    }
