// Replacement for the buses server, which can't be had here: the trips and the vehicles come from a
// data file (stubs/server/buses.json). It serves GET /trips/{trip_id}?route={route_id} over HTTP and
// streams the vehicles' positions over the websocket /buses/positions, both on one port.
// Run: BusesServer <port> <data file>
package busesserver;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built on NanoWSD, which answers plain HTTP requests through serveHttp and websocket upgrades
 * through openWebSocket on the same port; the trips map and the vehicles array are filled once in
 * the constructor and only read after that.
 */
public class BusesServer extends NanoWSD {

    /**
     * Trips are keyed by their "id"; if the data file has two trips with the same id, the later
     * one replaces the earlier.
     */
    private final Map<String, JSONObject> trips = new HashMap<>();
    private final JSONArray vehicles;
    // How far along its trip's shape each vehicle is.
    private final int[] steps;
    /**
     * The timer thread iterates this set while server threads add and remove sockets, so it is a
     * concurrent key set; its iteration does not throw when a client is removed mid-loop.
     */
    private final Set<WebSocket> clients = ConcurrentHashMap.newKeySet();
    /**
     * A daemon timer does not keep the JVM alive, which is why main joins its own thread.
     */
    private final Timer timer = new Timer(true);

    /**
     * The port is only bound in start(); the constructor throws if the file is unreadable or lacks
     * "trips" or "vehicles".
     */
    public BusesServer(int port, String dataFile) throws IOException, JSONException {
        super("localhost", port);
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        JSONArray jtrips = data.getJSONArray("trips");
        for (int i = 0; i < jtrips.length(); i++) {
            JSONObject trip = jtrips.getJSONObject(i);
            trips.put(trip.getString("id"), trip);
        }
        vehicles = data.getJSONArray("vehicles");
        // One step per vehicle, at the same index as in vehicles; all start at 0, so the first
        // tick sends each vehicle's first shape point.
        steps = new int[vehicles.length()];
    }

    public static void main(String[] args) throws Exception {
        new BusesServer(Integer.parseInt(args[0]), args[1]).start();
        // Joining the current thread never returns, so the process keeps serving until it is
        // killed.
        Thread.currentThread().join();
    }

    /**
     * Serves until stop(); about once a second every client gets where each vehicle is.
     */
    @Override
    public void start() throws IOException {
        // No read timeout: a websocket client may stay silent.
        start(0, true);
        // A delay of 0 sends the first positions at once; later ticks come every 1000 ms, and a
        // client that connects between ticks waits for the next one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendPositions();
            }
        }, 0, 1000);
    }

    @Override
    public void stop() {
        // The timer is cancelled first, so no new tick is scheduled while the server shuts down.
        timer.cancel();
        super.stop();
    }

    /**
     * A point is a [lat, lng] array, e.g. [62.89, 27.67] becomes {"lat":62.89,"lng":27.67}.
     */
    private static JSONObject position(JSONArray point) throws JSONException {
        return new JSONObject().put("lat", point.getDouble(0)).put("lng", point.getDouble(1));
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/trips/")) {
            // The trip id is the rest of the path, e.g. "/trips/T1?route=5" looks up "T1", since
            // getUri excludes the query.
            JSONObject trip = trips.get(uri.substring("/trips/".length()));
            String route = session.getParms().get("route");
            // A missing route parameter gives null, and a trip without a route gives "", so either
            // case falls through to 404.
            if (trip != null && trip.optString("route").equals(route)) {
                try {
                    JSONArray positions = new JSONArray();
                    JSONArray shape = trip.getJSONArray("shape");
                    for (int i = 0; i < shape.length(); i++) {
                        positions.put(position(shape.getJSONArray(i)));
                    }
                    JSONArray stops = new JSONArray();
                    JSONArray jstops = trip.getJSONArray("stops");
                    for (int i = 0; i < jstops.length(); i++) {
                        stops.put(new JSONObject().put("position", position(jstops.getJSONArray(i))));
                    }
                    // The body reads {"shape":{"positions":[…]},"stops":[{"position":{…}}]}.
                    String body = new JSONObject().put("shape", new JSONObject().put("positions", positions)).put("stops", stops).toString();
                    return newFixedLengthResponse(Response.Status.OK, "application/json", body);
                } catch (JSONException e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, e.getMessage());
                }
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found");
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new WebSocket(handshake) {
            @Override
            protected void onOpen() {
                clients.add(this);
            }

            @Override
            protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
                clients.remove(this);
            }

            // Messages from clients are ignored; the server only pushes.
            @Override
            protected void onMessage(WebSocketFrame message) {
            }

            @Override
            protected void onPong(WebSocketFrame pong) {
            }

            // A socket that fails is dropped so later ticks skip it.
            @Override
            protected void onException(IOException exception) {
                clients.remove(this);
            }
        };
    }

    /**
     * One message a vehicle to every client, then each vehicle moves one point on along its
     * trip's shape, back to its start after the last.
     */
    private synchronized void sendPositions() {
        try {
            for (int i = 0; i < vehicles.length(); i++) {
                JSONObject vehicle = vehicles.getJSONObject(i);
                JSONObject trip = trips.get(vehicle.getString("trip"));
                JSONArray shape = trip.getJSONArray("shape");
                String message = new JSONObject()
                        .put("id", vehicle.getString("id"))
                        .put("trip_id", trip.getString("id"))
                        .put("label", vehicle.getString("label"))
                        .put("route_id", trip.getString("route"))
                        .put("position", position(shape.getJSONArray(steps[i])))
                        .toString();
                // A failed send drops only that client; the others still get this and later
                // messages.
                for (WebSocket client : clients) {
                    try {
                        client.send(message);
                    } catch (IOException e) {
                        clients.remove(client);
                    }
                }
                // The step wraps with modulo, e.g. on a 3-point shape the step goes 0, 1, 2, 0.
                steps[i] = (steps[i] + 1) % shape.length();
            }
        } catch (JSONException e) {
            // The unchecked exception escapes the timer task, which ends the Timer's thread, so no
            // more positions are sent.
            throw new IllegalStateException(e);
        }
    }

}
