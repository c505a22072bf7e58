/*
 * Gson type adapter that reads integers leniently, accepting both bare and quoted numbers, and
 * writes numbers through unchanged.
 */
package e.n.a.a.a.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LenientIntAdapter extends TypeAdapter<Number> {
    public LenientIntAdapter() {
    }

    public void writeNumber(JsonWriter writer, Number value) throws IOException {
        writer.value(value);
    }

    @Override
    public Number read(JsonReader reader) throws IOException {
        return readNumber(reader);
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
        writeNumber(writer, value);
    }

    // JSON null and empty strings are read as null, anything else as an int
    public Number readNumber(JsonReader reader) throws IOException {
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            try {
                String value = reader.nextString();
                // nextString also accepts numeric tokens, so 12 and "12" both give 12. "1.5", or a
                // value outside the int range such as 3000000000, fails parseInt.
                return "".equals(value)?null:Integer.valueOf(Integer.parseInt(value));
            } catch (NumberFormatException ex) {
                // Parse failures surface as Gson's syntax exception, so callers see them like any
                // other malformed JSON.
                throw new JsonSyntaxException(ex);
            }
        }
    }
}
