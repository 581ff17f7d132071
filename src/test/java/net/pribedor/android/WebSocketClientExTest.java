/*
 * Checks that WebSocketClientEx opens a new connection after the server drops it, and opens none
 * after a close made while shouldReconnect answers false.
 */
package net.pribedor.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;

public class WebSocketClientExTest {

    /**
     * Volatile because shouldReconnect reads it on the websocket and scheduler threads while the
     * test thread writes it.
     */
    private volatile boolean reconnect = true;

    @Test
    public void reconnectsWhileShouldReconnectAndNotAfter() throws Exception {
        BlockingQueue<WebSocket> connections = new LinkedBlockingQueue<>();
        CountDownLatch started = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("localhost", 0)) {
            // Each opened connection is queued, so the test counts connections by polling.
            public void onOpen(WebSocket conn, ClientHandshake handshake) { connections.add(conn); }
            public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            public void onMessage(WebSocket conn, String message) { }
            public void onError(WebSocket conn, Exception ex) { }
            public void onStart() { started.countDown(); }
        };
        server.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        WebSocketClientEx client = new WebSocketClientEx("ws://localhost:" + server.getPort()) {
            public void onMessage(String message) { }
            public boolean shouldReconnect() { return reconnect; }
        };
        try {
            client.connect();
            // The server closes the first connection; onClose then schedules reconnect after 1000
            // ms, which the second poll sees as a new connection.
            connections.poll(5, TimeUnit.SECONDS).close();
            assertNotNull(connections.poll(5, TimeUnit.SECONDS));

            // Set before close so that onClose schedules nothing; the two-second poll then proves
            // that no connection follows.
            reconnect = false;
            client.close();
            assertNull(connections.poll(2, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

}
