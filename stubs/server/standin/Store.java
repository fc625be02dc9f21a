/*
 * Part of the stand-in backend (see StandInServer): the in-memory documents, by collection. It
 * starts from seed.json (the city's configuration); whatever the app posts is added to it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    final JsonObject seed;
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastMillis;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                load(entry.getKey(), entry.getValue().getAsJsonArray());
            }
        }
        // list datasets of the data connector
        for (Map.Entry<String, JsonElement> entry : Query.object(seed.get("datasets")).entrySet()) {
            if (entry.getValue().isJsonArray()) {
                load("dataset:" + entry.getKey(), entry.getValue().getAsJsonArray());
            }
        }
    }

    private void load(String collection, JsonArray docs) {
        for (JsonElement doc : docs) {
            list(collection).add(doc.getAsJsonObject().deepCopy());
        }
    }

    static Store seeded() throws Exception {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/seed.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The live list of a collection. */
    List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    JsonArray query(String collection, JsonObject filter) {
        return Query.run(list(collection), filter);
    }

    /** Adds a document, giving it an id and its creation times unless it has them. */
    JsonObject insert(String collection, JsonObject doc) {
        if (!doc.has("id") || doc.get("id").isJsonNull() || doc.get("id").getAsString().isEmpty()) {
            doc.addProperty("id", newId());
        }
        String now = now();
        if (!doc.has("created") || doc.get("created").isJsonNull()) {
            doc.addProperty("created", now);
        }
        doc.addProperty("lastUpdated", now);
        list(collection).add(doc);
        return doc;
    }

    JsonObject find(String collection, String id) {
        return first(collection, doc -> doc.has("id") && doc.get("id").getAsString().equals(id));
    }

    JsonObject first(String collection, Predicate<JsonObject> test) {
        for (JsonObject doc : list(collection)) {
            if (test.test(doc)) {
                return doc;
            }
        }
        return null;
    }

    List<JsonObject> all(String collection, Predicate<JsonObject> test) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject doc : list(collection)) {
            if (test.test(doc)) {
                hits.add(doc);
            }
        }
        return hits;
    }

    boolean remove(String collection, String id) {
        return list(collection).removeIf(doc -> doc.has("id") && doc.get("id").getAsString().equals(id));
    }

    /** Copies the fields of a change into a document and stamps it as updated. */
    JsonObject update(JsonObject doc, JsonObject change) {
        for (Map.Entry<String, JsonElement> field : change.entrySet()) {
            if (!field.getKey().equals("id") && !field.getKey().equals("created")) {
                doc.add(field.getKey(), field.getValue());
            }
        }
        doc.addProperty("lastUpdated", now());
        return doc;
    }

    /** Keeps a file, which is then served at its path (see CityServices). */
    String saveFile(String path, String type, byte[] data) {
        JsonObject file = new JsonObject();
        file.addProperty("path", path);
        file.addProperty("type", type);
        file.addProperty("base64", Base64.getEncoder().encodeToString(data));
        list("files").removeIf(f -> f.get("path").getAsString().equals(path));
        insert("files", file);
        return path;
    }

    /** The current time in the platform's format; strictly increasing, so times order documents. */
    String now() {
        long millis = Math.max(System.currentTimeMillis(), lastMillis + 1);
        lastMillis = millis;
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }
}
