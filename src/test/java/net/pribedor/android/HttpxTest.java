/*
 * Checks Httpx end to end against a local HTTP server: a JSON object body comes back parsed, while
 * an array body and an error status both come back as null.
 */
package net.pribedor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class HttpxTest {

    private static JSONObject get(String url) throws Exception {
        // The one-slot array lets the callback, which Httpx runs on the main thread, hand the
        // response out of the lambda; the assertion fails unless Phone.run answers true for the
        // check that it has come.
        Httpx.Response[] response = new Httpx.Response[1];
        Httpx.request(new Httpx.Request(url)).then((r) -> response[0] = r);
        assertTrue(Phone.run(5000, () -> response[0] != null));
        return response[0].getContentJSONObject();
    }

    @Test
    public void answersTheBodyAsJsonObjectOrNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", (exchange) -> {
            String path = exchange.getRequestURI().getPath();
            // /text answers the array [1], which is no JSON object, and /missing answers 404,
            // which makes getInputStream throw; both reach the caller as null.
            byte[] body = (path.equals("/text") ? "[1]" : "{\"a\":1}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            assertEquals(1, get(base + "/json").getInt("a"));
            assertNull(get(base + "/text"));
            assertNull(get(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }

}
