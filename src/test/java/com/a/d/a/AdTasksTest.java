/*
 * Tests the points and item-list tasks against a local HTTP server that records every request URI
 * in asked and answers each request with the current value of answer. Both server addresses are
 * set as system properties that point at that server, the AdConnect subclass keeps the last item
 * list it receives, and the static points listener records updates and failures in heard. The
 * tasks run their doInBackground directly on the test thread. tearDown stops the server and clears
 * the properties.
 */
package com.a.d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTasksTest {
    private final List<String> asked = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private HttpServer server;
    private String answer;
    private List loaded;
    private AdConnect connect;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // A length of 0 sends the body chunked, so an answer of any length, empty included, is
            // written until the exchange closes.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(answer.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ad.points.server", address);
        System.setProperty("ad.items.server", address);
        connect = new AdConnect(RuntimeEnvironment.getApplication()) {
            @Override
            void onItemsLoaded(boolean isRefresh, List items) {
                loaded = items;
            }
        };
        // The listener is static, so each setUp puts in a fresh one that writes to this test's
        // heard list.
        AdConnect.pointsListener = new PointsListener() {
            public void getUpdatePoints(String name, int points) {
                heard.add(name + "=" + points);
            }

            public void getUpdatePointsFailed(String message) {
                heard.add(message);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("ad.points.server");
        System.clearProperty("ad.items.server");
    }

    private void goOffline() {
        // A null active network is how the tests put the device offline.
        shadowOf((ConnectivityManager) connect.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private boolean load() {
        // Runs the task's work synchronously and returns its success flag.
        return new PointsLoadTask(connect).doInBackground();
    }

    private void loadItems() {
        ItemListLoader loader = new ItemListLoader(connect, false);
        // The result is passed to onPostExecute by hand, so that onItemsLoaded is reached on the
        // test thread.
        loader.onPostExecute(loader.doInBackground());
    }

    @Test
    public void loadsPoints() {
        answer = "gems=42";
        assertTrue(load());
        assertEquals(Arrays.asList("gems=42"), heard);
    }

    @Test
    public void emptyLoadAnswerFails() {
        answer = "";
        assertFalse(load());
        assertEquals(Arrays.asList(AdConnect.messages.get("failed_to_update_points")), heard);
    }

    @Test
    public void offlineLoadReportsHistoryPoints() {
        // Handling a response already notifies the listener, which makes the first "gems=42"; the
        // offline load repeats it from the stored points and sends nothing.
        connect.handlePointsResponse("gems=42");
        goOffline();
        answer = "gems=99";
        assertTrue(load());
        assertEquals(Arrays.asList("gems=42", "gems=42"), heard);
        assertTrue(asked.isEmpty());
    }

    @Test
    public void secondLoadWithin20sMakesNoRequest() {
        answer = "gems=42";
        load();
        answer = "gems=99";
        // The second load comes right after the first, so it reports the earlier 42 without a
        // second request and ignores the new answer.
        assertTrue(load());
        assertEquals(Arrays.asList("gems=42", "gems=42"), heard);
        assertEquals(1, asked.size());
    }

    @Test
    public void awardsPoints() {
        connect.awardPoints = 5;
        answer = "gems=47";
        assertTrue(new PointsAwardTask(connect).doInBackground());
        assertEquals(Arrays.asList("gems=47"), heard);
        // The amount to award travels as the last query parameter of the request.
        assertTrue(asked.get(0).endsWith("&points=5"));
    }

    @Test
    public void rejectedOrEmptyAwardAnswerFails() {
        // A refusal and an empty body are both reported with the same failure message.
        for (String bad : new String[] { "no", "" }) {
            heard.clear();
            answer = bad;
            assertFalse(new PointsAwardTask(connect).doInBackground());
            assertEquals(Arrays.asList(AdConnect.messages.get("failed_to_award_points")), heard);
        }
    }

    @Test
    public void offlineAwardIsStored() {
        connect.awardPoints = 5;
        goOffline();
        assertFalse(new PointsAwardTask(connect).doInBackground());
        assertTrue(asked.isEmpty() && heard.isEmpty());
        // Offline, nothing is sent or reported, and the 5 points end up in the shared preferences.
        assertTrue(AdConnect.preferences.getAll().containsValue(5));
    }

    @Test
    public void loadsItems() {
        // One item per line; the trailing newline adds no empty item.
        answer = "first\nsecond\n";
        loadItems();
        assertEquals(Arrays.asList("first", "second"), loaded);
    }

    @Test
    public void emptyItemListGivesNull() {
        answer = "";
        // Starts non-null, so the null check shows that the callback ran and delivered null.
        loaded = new ArrayList();
        loadItems();
        assertNull(loaded);
    }
}
