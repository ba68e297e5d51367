// Stands in for the ad SDK's server addresses. The servers are settings (system properties
// ad.points.server, ad.items.server) so that runs and tests point them at this machine.
package com.a.d.a;

class UrlBuilder {
    static String getPointsServer() {
        return System.getProperty("ad.points.server", "http://localhost:8080");
    }

    static String getItemsServer() {
        return System.getProperty("ad.items.server", "http://localhost:8080");
    }

    static String getPointsPath() {
        return "/points";
    }

    static String getAwardPointsPath() {
        return "/award";
    }

    static String getItemListPath() {
        return "/items";
    }
}
