package net.pribedor.android;

import android.os.Handler;
import android.os.Looper;

import net.pribedor.java.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET off the main thread; the response comes back on the main thread.
 */
public class Httpx {

    public interface Callback {
        void onResponse(Response response);
    }

    public static class Request {

        final String url;

        public Request(String url) {
            this.url = url;
        }

        Response execute() {
            String content = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // An error status throws here, so only a successful answer gives content.
                    content = Utils.readStream(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
            }
            return new Response(content);
        }
    }

    public static class Response {

        private final String content;

        Response(String content) {
            this.content = content;
        }

        /**
         * The body as a JSON object; null when the request failed or the body is no JSON object.
         */
        public JSONObject getContentJSONObject() {
            if (content == null) return null;
            try {
                return new JSONObject(content);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * The pending answer of one request. Its callback runs on the main thread.
     */
    public static class Result {

        private Response response;
        private Callback callback;

        public void then(Callback value) {
            callback = value;
            if (response != null) callback.onResponse(response);
        }

        private void deliver(Response value) {
            response = value;
            if (callback != null) callback.onResponse(response);
        }
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Result request(Request request) {
        Result result = new Result();
        new Thread(() -> {
            Response response = request.execute();
            handler.post(() -> result.deliver(response));
        }).start();
        return result;
    }

}
