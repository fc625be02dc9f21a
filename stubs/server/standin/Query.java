/*
 * Part of the stand-in backend (see StandInServer): the platform's list filter, as the app sends
 * it in "filter" parameters and bodies: {"where":{...},"order":"field DESC","limit":n,"skip":n,
 * "searchafter":[cursor]}. Every list answer carries "_total_count" (matches before paging) and
 * "_search_after" (the cursor of that item) on each item, as the app's paging reads them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class Query {

    private Query() {
    }

    static JsonArray run(List<JsonObject> docs, JsonObject filter) {
        JsonObject where = object(filter.get("where"));
        List<String[]> order = order(filter.get("order"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject doc : docs) {
            if (matches(doc, where)) {
                hits.add(doc);
            }
        }
        if (!order.isEmpty()) {
            hits.sort(comparator(order));
        }
        int total = hits.size();
        JsonArray after = filter.has("searchafter") && filter.get("searchafter").isJsonArray()
                ? filter.getAsJsonArray("searchafter") : new JsonArray();
        if (after.size() > 0) {
            hits = after(hits, order, after);
        }
        int skip = number(filter, "skip", number(filter, "offset", 0));
        int limit = number(filter, "limit", 0);
        JsonArray page = new JsonArray();
        for (int i = skip; i < hits.size() && (limit <= 0 || page.size() < limit); i++) {
            JsonObject item = hits.get(i).deepCopy();
            item.addProperty("_total_count", total);
            item.add("_search_after", cursor(hits.get(i), order));
            page.add(item);
        }
        return page;
    }

    /**
     * Whether a document meets a where clause. The stand-in holds one city, which the app names
     * under several tenant ids, so "tenantId" conditions are met by every document.
     */
    static boolean matches(JsonObject doc, JsonObject where) {
        for (Map.Entry<String, JsonElement> clause : where.entrySet()) {
            String key = clause.getKey();
            JsonElement expected = clause.getValue();
            if (key.equals("and") || key.equals("or")) {
                boolean any = false;
                boolean all = true;
                for (JsonElement part : expected.getAsJsonArray()) {
                    boolean hit = matches(doc, object(part));
                    any |= hit;
                    all &= hit;
                }
                if (key.equals("and") ? !all : !any) {
                    return false;
                }
            } else if (!key.equals("tenantId") && !condition(value(doc, key), expected)) {
                return false;
            }
        }
        return true;
    }

    /** The value under a key, a dotted path through nested objects, or null. */
    static JsonElement value(JsonObject doc, String key) {
        if (doc.has(key)) {
            return doc.get(key);
        }
        JsonElement at = doc;
        for (String part : key.split("\\.")) {
            if (at == null || !at.isJsonObject()) {
                return null;
            }
            at = at.getAsJsonObject().get(part);
        }
        return at;
    }

    private static boolean condition(JsonElement actual, JsonElement expected) {
        if (expected == null || !expected.isJsonObject() || expected.getAsJsonObject().size() != 1) {
            return equal(actual, expected);
        }
        Map.Entry<String, JsonElement> op = expected.getAsJsonObject().entrySet().iterator().next();
        JsonElement arg = op.getValue();
        switch (op.getKey()) {
            case "inq":
                return anyEqual(actual, arg.getAsJsonArray());
            case "nin":
                return !anyEqual(actual, arg.getAsJsonArray());
            case "neq":
                return !equal(actual, arg);
            case "gt":
                return actual != null && !actual.isJsonNull() && compare(actual, arg) > 0;
            case "gte":
                return actual != null && !actual.isJsonNull() && compare(actual, arg) >= 0;
            case "lt":
                return actual != null && !actual.isJsonNull() && compare(actual, arg) < 0;
            case "lte":
                return actual != null && !actual.isJsonNull() && compare(actual, arg) <= 0;
            case "between":
                return actual != null && !actual.isJsonNull() && compare(actual, arg.getAsJsonArray().get(0)) >= 0
                        && compare(actual, arg.getAsJsonArray().get(1)) <= 0;
            case "exists":
                return (actual != null && !actual.isJsonNull()) == arg.getAsBoolean();
            case "like":
            case "ilike":
            case "nlike":
            case "regexp":
                boolean hit = actual != null && actual.isJsonPrimitive()
                        && pattern(arg.getAsString(), op.getKey()).matcher(actual.getAsString()).find();
                return op.getKey().equals("nlike") != hit;
            default:
                // an object value that is no operator is compared whole
                return equal(actual, expected);
        }
    }

    private static Pattern pattern(String spec, String op) {
        int flags = op.equals("ilike") ? Pattern.CASE_INSENSITIVE : 0;
        if (op.equals("regexp") && spec.startsWith("/") && spec.lastIndexOf('/') > 0) {
            int end = spec.lastIndexOf('/');
            if (spec.substring(end).contains("i")) {
                flags |= Pattern.CASE_INSENSITIVE;
            }
            return Pattern.compile(spec.substring(1, end), flags);
        }
        if (spec.contains("%") || spec.contains("_")) {
            StringBuilder regex = new StringBuilder("^");
            for (char c : spec.toCharArray()) {
                regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            }
            return Pattern.compile(regex.append('$').toString(), flags);
        }
        return Pattern.compile(spec, flags);
    }

    private static boolean anyEqual(JsonElement actual, JsonArray options) {
        for (JsonElement option : options) {
            if (equal(actual, option)) {
                return true;
            }
        }
        return false;
    }

    /** Equality of JSON values by their text; an array value equals what one of its items equals. */
    static boolean equal(JsonElement actual, JsonElement expected) {
        boolean actualNull = actual == null || actual.isJsonNull();
        boolean expectedNull = expected == null || expected.isJsonNull();
        if (actualNull || expectedNull) {
            return actualNull && expectedNull;
        }
        if (actual.isJsonArray() && !expected.isJsonArray()) {
            for (JsonElement item : actual.getAsJsonArray()) {
                if (equal(item, expected)) {
                    return true;
                }
            }
            return false;
        }
        if (actual.isJsonPrimitive() && expected.isJsonPrimitive()) {
            return actual.getAsString().equals(expected.getAsString());
        }
        return actual.equals(expected);
    }

    static int compare(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull();
        boolean bNull = b == null || b.isJsonNull();
        if (aNull || bNull) {
            return aNull == bNull ? 0 : aNull ? 1 : -1;
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            Double x = number(a);
            Double y = number(b);
            if (x != null && y != null) {
                return Double.compare(x, y);
            }
            return a.getAsString().compareTo(b.getAsString());
        }
        return a.toString().compareTo(b.toString());
    }

    private static Double number(JsonElement e) {
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            return p.getAsDouble();
        }
        if (p.isString() && p.getAsString().matches("-?\\d+(\\.\\d+)?")) {
            return Double.valueOf(p.getAsString());
        }
        return null;
    }

    /** "field DESC", "field ASC", "field" or a list of these. */
    private static List<String[]> order(JsonElement spec) {
        List<String[]> order = new ArrayList<>();
        if (spec == null || spec.isJsonNull()) {
            return order;
        }
        JsonArray items = spec.isJsonArray() ? spec.getAsJsonArray() : new JsonArray();
        if (!spec.isJsonArray()) {
            for (String part : spec.getAsString().split(",")) {
                items.add(part);
            }
        }
        for (JsonElement item : items) {
            String[] words = item.getAsString().trim().split("\\s+");
            if (!words[0].isEmpty()) {
                boolean desc = words.length > 1 && words[1].toUpperCase(Locale.ROOT).startsWith("DESC");
                order.add(new String[]{words[0], desc ? "DESC" : "ASC"});
            }
        }
        return order;
    }

    private static Comparator<JsonObject> comparator(List<String[]> order) {
        return (x, y) -> {
            for (String[] key : order) {
                int c = compare(value(x, key[0]), value(y, key[0]));
                if (c != 0) {
                    return key[1].equals("DESC") ? -c : c;
                }
            }
            return 0;
        };
    }

    /** The cursor of an item: its values of the order fields, else its id. */
    private static JsonArray cursor(JsonObject doc, List<String[]> order) {
        JsonArray cursor = new JsonArray();
        if (order.isEmpty()) {
            cursor.add(text(doc.get("id")));
        }
        for (String[] key : order) {
            cursor.add(text(value(doc, key[0])));
        }
        return cursor;
    }

    /** The items that come after a cursor, in the order of the request. */
    private static List<JsonObject> after(List<JsonObject> hits, List<String[]> order, JsonArray after) {
        List<JsonObject> rest = new ArrayList<>();
        if (order.isEmpty()) {
            boolean seen = false;
            for (JsonObject doc : hits) {
                if (seen) {
                    rest.add(doc);
                }
                seen |= text(doc.get("id")).equals(after.get(0).getAsString());
            }
            return rest;
        }
        for (JsonObject doc : hits) {
            int c = 0;
            for (int i = 0; i < order.size() && i < after.size() && c == 0; i++) {
                c = compare(new JsonPrimitive(text(value(doc, order.get(i)[0]))), after.get(i));
                if (order.get(i)[1].equals("DESC")) {
                    c = -c;
                }
            }
            if (c > 0) {
                rest.add(doc);
            }
        }
        return rest;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject object(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int number(JsonObject filter, String key, int fallback) {
        JsonElement e = filter.get(key);
        try {
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        } catch (RuntimeException notNumber) {
            return fallback;
        }
    }
}
