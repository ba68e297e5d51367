// Stands in for the ad SDK's connection: the state and callbacks that its points and item-list
// tasks use. Points answers are "name=points"; the item list is one item a line.
package com.a.d.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.a.d.ab.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

class AdConnect {
    private static final String PREFS = "ad_points";
    private static final String POINTS = "history_points";
    private static final String POINTS_NAME = "history_points_name";
    /** Where an award waits to be sent; the key the tasks read it from. */
    private static final String STORED = KeyStrings.primaryParts[21] + KeyStrings.extraParts[1] + KeyStrings.primaryParts[16];

    static SharedPreferences preferences;
    static AppURLConnection appURLConnection = new AppURLConnection();
    static String requestParams;
    static PointsListener pointsListener;
    static Map<String, String> messages = new HashMap<>();

    static {
        messages.put("failed_to_update_points", "Failed to update points");
        messages.put("failed_to_award_points", "Failed to award points");
    }

    final Context context;
    String pointsParamName = "points";
    int awardPoints;

    AdConnect(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        requestParams = "app=" + AppUtils.ID;
    }

    int getInt(SharedPreferences prefs, String key) {
        return prefs.getInt(key, 0);
    }

    /** Sends a stored award; once the server has answered, it is no longer stored. */
    String update(int storedValue, SharedPreferences prefs) {
        String result = appURLConnection.request(UrlBuilder.getPointsServer() + UrlBuilder.getAwardPointsPath(),
                requestParams + "&" + pointsParamName + "=" + storedValue);
        if (!StringUtils.isEmpty(result)) {
            prefs.edit().remove(STORED).apply();
        }
        return result;
    }

    /** Takes "name=points", keeps it as the history points and reports it; anything else is rejected. */
    boolean handlePointsResponse(String result) {
        int split = result.indexOf('=');
        if (split < 1) {
            return false;
        }
        String name = result.substring(0, split).trim();
        int points;
        try {
            points = Integer.parseInt(result.substring(split + 1).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        preferences.edit().putInt(POINTS, points).putString(POINTS_NAME, name).apply();
        if (pointsListener != null) {
            pointsListener.getUpdatePoints(name, points);
        }
        notifyPoints(name, points);
        return true;
    }

    void notifyFailed(String message) {
        Log.w("AdConnect", message);
    }

    void notifyPoints(String name, int points) {
        Log.i("AdConnect", name + "=" + points);
    }

    boolean hasHistoryPoints() {
        return preferences.contains(POINTS);
    }

    static int getHistoryPoints(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(POINTS, -1);
    }

    static String getHistoryPointsName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(POINTS_NAME, null);
    }

    void savePoints(String key, int points) {
        preferences.edit().putInt(key, points).apply();
    }

    List parseItems(InputStream in) {
        List<String> items = new ArrayList<>();
        Scanner scanner = new Scanner(in, "UTF-8");
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine().trim();
            if (!line.isEmpty()) {
                items.add(line);
            }
        }
        return items;
    }

    /** The ad wall would show the items; null when loading failed. */
    void onItemsLoaded(boolean isRefresh, List items) {
        Log.i("AdConnect", "items: " + items);
    }
}
