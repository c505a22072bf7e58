/*
 * The stand-in server, not the real one (README: "The stand-in server"): JSON helpers shared by its handlers, and
 * the data files (stubs/standin/server/data/*.json) its catalogues and rules come from.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    /** The data file data/NAME.json, with each {base} replaced by the server's address. */
    static JsonObject load(String name, String base) {
        try (InputStream in = Json.class.getResourceAsStream("data/" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + name + ".json");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An ordered map from keys and values given in turn, for answers. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The objects of a JSON array. */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The object of the array whose field key equals value, else null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonObject o : objects(array)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A JSON object's top-level fields as text (objects and arrays as their JSON). */
    static Map<String, String> flatten(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                map.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }
}
