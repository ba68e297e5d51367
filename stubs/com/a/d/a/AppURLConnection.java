// Stands in for the ad SDK's HTTP client, the type of AdConnect.appURLConnection.
package com.a.d.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

class AppURLConnection {
    /** GETs url with the parameters as its query; returns the body ("" if none), or null on failure. */
    String request(String url, String params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + params).openConnection();
            try (InputStream in = connection.getInputStream()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
