package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the status API: GET /v1/data/AppStatus/<objectId> answers the object with that
 * objectId from a JSON array in a data file, 404 for an id it does not hold. The system property
 * stubs.status names the file, stubs/status.json by default; it is read on each request.
 */
public class StatusApi implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        String file = System.getProperty("stubs.status", "stubs/status.json");
        try {
            JSONArray objects = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (int i = 0; i < objects.length(); i++) {
                JSONObject object = objects.getJSONObject(i);
                if (id.equals(object.optString("objectId"))) {
                    Servers.reply(exchange, 200, "application/json", object.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Servers.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
