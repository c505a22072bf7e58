/*
 * The stand-in server, not the real one (README: "The stand-in server"): one request as its handlers see it, and
 * the ways they answer it.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    final String method;
    final String path;
    final String rawQuery;
    final String body;
    private final HttpExchange exchange;
    private boolean answered;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        rawQuery = exchange.getRequestURI().getRawQuery();
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    boolean answered() {
        return answered;
    }

    /** The query's and the body's values (a form, or a JSON object's top-level fields). */
    Map<String, String> params() {
        Map<String, String> params = form(rawQuery);
        String type = header("Content-Type");
        if (body.isEmpty()) {
            return params;
        }
        if (type != null && type.contains("json") || body.startsWith("{")) {
            params.putAll(Json.flatten(body));
        } else {
            params.putAll(form(body));
        }
        return params;
    }

    /** name=value pairs joined by '&', URL-decoded; what doesn't decode is no pair. */
    static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notAForm) {
                // a body that is not a form (binary) carries no fields
            }
        }
        return map;
    }

    void json(Object answer) throws IOException {
        send(200, "application/json; charset=utf-8", answer instanceof String ? (String) answer : Json.GSON.toJson(answer));
    }

    /** Answers with the status, content type and text; extra headers as name, value in turn. */
    void send(int status, String type, String text, String... headers) throws IOException {
        send(status, type, text.getBytes(StandardCharsets.UTF_8), headers);
    }

    void send(int status, String type, byte[] out, String... headers) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        for (int i = 0; i + 1 < headers.length; i += 2) {
            exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        answered = true;
    }

    /** A small HTML page with the title and text. */
    void page(String title, String text) throws IOException {
        send(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}
