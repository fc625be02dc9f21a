/*
 * Part of the stand-in backend (see StandInServer): the farm and pond monitoring service (CFOG):
 * farmer accounts and their access tokens, device tokens, alerts, and the farm data (ponds,
 * disease findings, sensor logs, incidents, advisories) that the seed holds, both on its own API
 * and through the platform's data connector.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cfog {

    private final Store store;
    /** access token -> client id */
    private final Map<String, String> tokens = new HashMap<>();
    /** expired access token -> client id: refused on calls, still good for one refresh */
    private final Map<String, String> expired = new HashMap<>();

    Cfog(Store store) {
        this.store = store;
    }

    /** Its clients reach it with and without the "api/v1/" base path. */
    void register(Routes routes) {
        for (String base : new String[]{"", "api/v1/"}) {
            register(routes, base);
        }
    }

    private void register(Routes routes, String base) {
        routes.post(base + "clients/check-user", req -> Reply.json(publicView(client(text(req.object(), "phone")))));
        routes.post(base + "clients/signup", this::signup);
        routes.post(base + "clients/sign-in", req -> {
            String data = req.form().getOrDefault("data", "");
            JsonObject credentials;
            try {
                credentials = JsonParser.parseString(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw Reply.fail(400, "data is no Base64 JSON");
            }
            return login(credentials);
        });
        routes.post(base + "clients/login", req -> login(req.object()));
        routes.get(base + "clients/refresh-token", req -> {
            String clientId = expired.remove(String.valueOf(req.header("authorization")).trim());
            clientId = clientId != null ? clientId : clientId(req);
            tokens.values().remove(clientId);
            JsonObject answer = new JsonObject();
            answer.addProperty("refreshToken", issue(clientId));
            return Reply.json(answer);
        });
        routes.post(base + "UserDeviceTokens/add", req -> {
            JsonObject device = req.object();
            device.addProperty("clientId", clientId(req));
            return Reply.json(store.insert("cfogDeviceTokens", device));
        });
        routes.get(base + "notifications/user", this::notifications);
        routes.get(base + "ponds/search", req -> Reply.json(ponds(phone(clientId(req)), null)));
        routes.get(base + "clients/get-ponds-count", this::pondCount);
        routes.get(base + "Aimodels/{productType}", req -> {
            clientId(req);
            JsonObject data = new JsonObject();
            data.addProperty("pondId", req.query.get("pondId"));
            data.addProperty("productType", req.var("productType"));
            return Reply.json(select("cfogDiseases", data));
        });
        routes.get(base + "SensorLogs", req -> {
            clientId(req);
            return Reply.json(store.query("cfogSensorLogs", req.jsonQuery("filter")));
        });
        routes.get(base + "Advisories", req -> {
            clientId(req);
            return Reply.json(store.query("cfogAdvisories", req.jsonQuery("filter")));
        });
        routes.get(base + "Incidents/get-incidents", req -> {
            clientId(req);
            JsonObject data = new JsonObject();
            data.addProperty("createdBy", req.query.get("userId"));
            return Reply.json(select("dataset:incidents_mobile", data));
        });
        routes.post(base + "incidents/create-incident-through-farmer", req -> {
            String clientId = clientId(req);
            JsonObject incident = req.object();
            incident.addProperty("createdBy", clientId);
            return Reply.json(store.insert("dataset:incidents_mobile", fileIncident(incident)));
        });
    }

    /** A farmer's report filed as an incident, under the fields the incidents list reads. */
    static JsonObject fileIncident(JsonObject report) {
        report.addProperty("label", text(report, "incidentName"));
        report.addProperty("state", "Open");
        if (!text(report, "createdDate").isEmpty()) {
            report.addProperty("created", text(report, "createdDate"));
        }
        return report;
    }

    /** Test hook: every farm access token issued so far expires, as its ttl would end. */
    void expireTokens() {
        expired.putAll(tokens);
        tokens.clear();
    }

    /** The connector's farm discoveries, answered from the same data. */
    JsonElement discover(String discoveryType, JsonObject data) {
        switch (discoveryType.trim()) {
            case "GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER":
                return ponds(text(data, "phoneNumber"), text(data, "productType"));
            case "GET_CFOG_FARM_DISEASE_BASED_ON_POND":
            case "GET_CFOG_RICE_DISEASE_BASED_ON_FARM":
                return select("cfogDiseases", data);
            case "DayWise_Avg_agrisen_Millis":
            case "Aeron_Aqual_Daywise_Millis":
                return sensorLogs(data);
            case "mobile_farms_advisories":
                return select("cfogAdvisories", data);
            case "incidents_mobile":
                JsonArray mine = new JsonArray();
                for (JsonObject incident : store.list("dataset:incidents_mobile")) {
                    String phone = text(data, "phoneNumber").replaceFirst("^\\+91", "");
                    if (!phone.isEmpty() && text(incident, "userphone").endsWith(phone)) {
                        mine.add(incident);
                    }
                }
                return mine;
            default:
                return null;
        }
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private JsonObject client(String phone) {
        JsonObject client = phone.isEmpty() ? null : store.first("cfogClients", c -> text(c, "phone").equals(phone));
        if (client == null) {
            throw Reply.fail(404, "No client with phone " + phone);
        }
        return client;
    }

    private static JsonObject publicView(JsonObject client) {
        JsonObject view = client.deepCopy();
        view.remove("password");
        return view;
    }

    private Reply signup(Req req) {
        JsonObject body = req.object();
        if (text(body, "phone").isEmpty() || text(body, "password").isEmpty()) {
            throw Reply.fail(422, "phone and password are required");
        }
        if (store.first("cfogClients", c -> text(c, "phone").equals(text(body, "phone"))) != null) {
            throw Reply.fail(422, "A client with phone " + text(body, "phone") + " exists");
        }
        JsonObject client = new JsonObject();
        for (String key : new String[]{"name", "email", "phone", "password"}) {
            client.addProperty(key, text(body, key));
        }
        client.addProperty("roleId", "farmer");
        return Reply.json(publicView(store.insert("cfogClients", client)));
    }

    /** {mobile | phone | email, password} -> an access token with its user and role. */
    private Reply login(JsonObject credentials) {
        String login = !text(credentials, "mobile").isEmpty() ? text(credentials, "mobile")
                : !text(credentials, "phone").isEmpty() ? text(credentials, "phone") : text(credentials, "email");
        JsonObject client = store.first("cfogClients", c -> (text(c, "phone").equals(login) || text(c, "email").equals(login))
                && text(c, "password").equals(text(credentials, "password")));
        if (client == null) {
            throw Reply.fail(401, "login failed");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", issue(text(client, "id")));
        answer.addProperty("ttl", 1209600);
        answer.addProperty("created", store.now());
        answer.addProperty("userId", text(client, "id"));
        answer.add("user", publicView(client));
        JsonObject role = new JsonObject();
        role.addProperty("id", text(client, "roleId"));
        role.addProperty("name", text(client, "roleId"));
        answer.add("role", role);
        return Reply.json(answer);
    }

    private String issue(String clientId) {
        String token = store.newId() + store.newId();
        tokens.put(token, clientId);
        return token;
    }

    /** The client of the raw access token in the "authorization" header (401 if unknown). */
    private String clientId(Req req) {
        String clientId = tokens.get(String.valueOf(req.header("authorization")).trim());
        if (clientId == null) {
            throw Reply.fail(401, "Authorization Required");
        }
        return clientId;
    }

    private String phone(String clientId) {
        return text(store.find("cfogClients", clientId), "phone");
    }

    /** The ponds and farms of an owner's phone, of one product type when given. */
    private JsonObject ponds(String phone, String productType) {
        JsonArray ponds = new JsonArray();
        for (JsonObject pond : store.list("cfogPonds")) {
            boolean theirs = text(Query.object(pond.get("client")), "phone").endsWith(phone);
            for (JsonElement assignee : pond.has("assignedTo") ? pond.getAsJsonArray("assignedTo") : new JsonArray()) {
                theirs |= text(assignee.getAsJsonObject(), "phone").endsWith(phone);
            }
            if (!phone.isEmpty() && theirs
                    && (productType == null || productType.isEmpty() || text(pond, "productType").equalsIgnoreCase(productType))) {
                ponds.add(pond);
            }
        }
        JsonObject details = new JsonObject();
        details.addProperty("count", ponds.size());
        JsonObject answer = new JsonObject();
        answer.add("details", details);
        answer.add("ponds", ponds);
        return answer;
    }

    private Reply pondCount(Req req) {
        JsonObject count = new JsonObject();
        for (String level : new String[]{"good", "moderate", "bad"}) {
            count.addProperty(level, 0);
        }
        for (JsonElement pond : ponds(phone(clientId(req)), null).getAsJsonArray("ponds")) {
            String level = text(pond.getAsJsonObject(), "pondHealthLevel").toLowerCase();
            if (count.has(level)) {
                count.addProperty(level, count.get(level).getAsInt() + 1);
            }
        }
        return Reply.json(count);
    }

    /** The items of a collection whose fields equal the given ones (fields an item lacks are not asked). */
    private JsonArray select(String collection, JsonObject data) {
        JsonArray hits = new JsonArray();
        for (JsonObject item : store.list(collection)) {
            boolean match = true;
            for (String key : data.keySet()) {
                if (item.has(key) && !data.get(key).isJsonNull()) {
                    match &= Query.equal(item.get(key), data.get(key));
                }
            }
            if (match) {
                hits.add(item);
            }
        }
        return hits;
    }

    /** Day-wise sensor averages of a device ("deviceid") or field ("fieldname") between "from" and "to" (epoch ms). */
    private JsonArray sensorLogs(JsonObject data) {
        String device = !text(data, "deviceid").isEmpty() ? text(data, "deviceid") : text(data, "fieldname");
        long from = text(data, "from").matches("\\d+") ? Long.parseLong(text(data, "from")) : Long.MIN_VALUE;
        long to = text(data, "to").matches("\\d+") ? Long.parseLong(text(data, "to")) : Long.MAX_VALUE;
        JsonArray hits = new JsonArray();
        for (JsonObject log : store.list("cfogSensorLogs")) {
            long at = java.time.Instant.parse(text(log, "timestamp")).toEpochMilli();
            if ((text(log, "deviceId").equals(device) || text(log, "fieldName").equals(device)) && at >= from && at <= to) {
                hits.add(log);
            }
        }
        return hits;
    }

    /**
     * The client's alerts, as pages of groups: alerts of one pond and event type form a group,
     * newest first; each alert carries its pond.
     */
    private Reply notifications(Req req) {
        String clientId = clientId(req);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int count = 0;
        int unread = 0;
        List<JsonObject> mine = store.all("cfogNotifications", n -> text(n, "clientId").equals(clientId));
        mine.sort((a, b) -> text(b, "created").compareTo(text(a, "created")));
        for (JsonObject notification : mine) {
            JsonObject shown = notification.deepCopy();
            JsonObject pond = store.find("cfogPonds", text(notification, "pondId"));
            if (pond != null) {
                shown.add("pond", pond);
            }
            groups.computeIfAbsent(text(notification, "pondId") + "/" + text(notification, "eventType"), k -> new JsonArray()).add(shown);
            count++;
            unread += notification.has("isRead") && notification.get("isRead").getAsBoolean() ? 0 : 1;
        }
        JsonArray pages = new JsonArray();
        if (count > 0) {
            JsonArray page = new JsonArray();
            groups.values().forEach(page::add);
            pages.add(page);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        answer.addProperty("limit", count);
        answer.addProperty("skip", 0);
        answer.addProperty("unreadCount", unread);
        answer.add("notifications", pages);
        return Reply.json(answer);
    }
}
