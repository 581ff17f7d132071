package net.pribedor.android;

import net.pribedor.java.Utils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A websocket client that opens its connection again, after a short wait, whenever it fails or
 * closes while shouldReconnect() answers true.
 */
public abstract class WebSocketClientEx extends WebSocketClient {

    private static final long RECONNECT_DELAY = Utils.Time.Second;
    // reconnect() may not run on the websocket's own threads, so it is scheduled on this one.
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor((runnable) -> {
        Thread thread = new Thread(runnable, "WebSocketClientEx");
        thread.setDaemon(true);
        return thread;
    });

    public WebSocketClientEx(String url) {
        super(URI.create(url));
    }

    public boolean shouldReconnect() {
        return false;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (shouldReconnect()) {
            scheduler.schedule(() -> {
                if (shouldReconnect()) reconnect();
            }, RECONNECT_DELAY, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onError(Exception ex) {
    }

}
