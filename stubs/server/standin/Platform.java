/*
 * Part of the stand-in backend (see StandInServer): the city platform's content and citizen
 * services: CMS modules, schemas and contents; announcements, notifications, SOS numbers, panics
 * and saviours, app feedback; complaints (events, tasks, comments, task feedback); the data
 * connector (get-data, data-set).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class Platform {

    private final Store store;
    private final Accounts accounts;
    private final Cfog cfog;

    Platform(Store store, Accounts accounts, Cfog cfog) {
        this.store = store;
        this.accounts = accounts;
        this.cfog = cfog;
    }

    void register(Routes routes) {
        routes.get("cms/1.0.0/modules/{tenantId}", this::modules);
        routes.get("cms/1.0.0/schemas/{tenantId}", req -> Reply.json(store.query("schemas", req.jsonQuery("filter"))));
        routes.get("cms/1.0.0/cms-contents/{tenantId}", req -> Reply.json(store.query("contents", req.jsonQuery("filter"))));
        routes.post("cms/1.0.0/cms-contents/{tenantId}", this::createContent);
        routes.put("cms/1.0.0/cms-contents/{tenantId}/{id}", this::updateContent);
        routes.delete("cms/1.0.0/cms-contents/{tenantId}/{id}", this::deleteContent);
        routes.get("cms/1.0.0/announcements/{tenantId}", req -> announcements(req.jsonQuery("filter")));
        routes.post("citizen/1.0.0/notifications/{tenantId}/getannouncements", req -> announcements(req.object()));
        routes.get("citizen/1.0.0/notifications/{tenantId}", req -> {
            JsonArray citizen = new JsonArray();
            citizen.add(accounts.user(req, true).get("userId"));
            return Reply.json(Query.run(store.all("notifications", n -> addressed(n, citizen)), req.jsonQuery("filter")));
        });
        routes.get("citizen/1.0.0/sos-configs/{tenantId}", req -> {
            accounts.user(req, false);
            return Reply.json(store.query("sosConfigs", req.jsonQuery("filter")));
        });
        routes.post("citizen/1.0.0/users/{tenantId}/panic", this::panic);
        routes.get("citizen/1.0.0/panics/{tenantId}/list", req -> {
            accounts.user(req, true);
            return Reply.json(store.query("panics", req.jsonQuery("filter")));
        });
        routes.post("citizen/1.0.0/users/{tenantId}/acceptchatgroup/{panicId}", this::acceptPanic);
        routes.get("citizen/1.0.0/saviours/{tenantId}/list", this::saviours);
        routes.get("citizen/1.0.0/feedback/{tenantId}", req -> {
            accounts.user(req, true);
            return Reply.json(store.query("feedback", req.jsonQuery("filter")));
        });
        routes.post("citizen/1.0.0/feedback/{tenantId}", this::postFeedback);
        routes.put("citizen/1.0.0/feedback/{tenantId}/{id}", this::updateFeedback);
        routes.post("t/{tenantId}/{service}/{version}/events", this::pushEvent);
        routes.get("t/{tenantId}/{service}/{version}/tasks", this::tasks);
        routes.get("t/{tenantId}/{service}/{version}/eventtypes", req -> Reply.json(store.query("eventTypes", req.jsonQuery("filter"))));
        routes.get("t/{tenantId}/ee/1.0.0/eventcollaborations", req -> Reply.json(store.query("collaborations", req.jsonQuery("filter"))));
        routes.post("t/{tenantId}/ee/1.0.0/eventcollaborations", this::collaborate);
        routes.delete("ire/1.0.0/Issues/{id}", this::deleteTask);
        routes.post("Issues/upsertWithWhere", this::updateTask);
        routes.post("citizen/1.0.0/TaskFeedback/send/{citizenId}", this::taskFeedback);
        routes.get("citizen/1.0.0/TaskFeedback", req -> {
            accounts.user(req, true);
            return Reply.json(store.query("taskFeedback", req.jsonQuery("filter")));
        });
        routes.delete("citizen/1.0.0/TaskFeedback/{id}", req -> {
            accounts.user(req, true);
            return removed(store.remove("taskFeedback", req.var("id")), req.var("id"));
        });
        routes.post("citizen/1.0.0/connector/{tenantId}/get-data", this::getData);
        routes.post("citizen/1.0.0/connector/{tenantId}/data-set", this::dataSet);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static Reply removed(boolean done, String id) {
        if (!done) {
            throw Reply.fail(404, "Unknown id " + id);
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", 1);
        return Reply.json(count);
    }

    /** Whether a notification or announcement is addressed to one of these citizens; one without addressees is to every citizen. */
    private static boolean addressed(JsonObject doc, JsonArray userIds) {
        JsonElement to = doc.get("userIds");
        if (to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement userId : userIds) {
            if (Query.equal(to, userId)) {
                return true;
            }
        }
        return false;
    }

    /** Announcements; a "userIds" condition lists those addressed to those citizens, and the tenant-wide ones. */
    private Reply announcements(JsonObject filter) {
        JsonElement userIds = filter.has("where") ? filter.getAsJsonObject("where").remove("userIds") : null;
        return Reply.json(Query.run(store.all("announcements", a -> userIds == null
                || addressed(a, userIds.getAsJsonObject().getAsJsonArray("inq"))), filter));
    }

    /** Modules; "include":"category" adds each module's category. */
    private Reply modules(Req req) {
        JsonObject filter = req.jsonQuery("filter");
        JsonArray modules = store.query("modules", filter);
        if (String.valueOf(filter.get("include")).contains("category")) {
            for (JsonElement module : modules) {
                JsonObject m = module.getAsJsonObject();
                JsonObject category = store.find("categories", text(m, "categoryId"));
                if (category != null) {
                    m.add("category", category);
                }
            }
        }
        return Reply.json(modules);
    }

    /**
     * A content item posted by a citizen to a module that lets citizens create. The form sends
     * its "data" as JSON text; it is kept, and listed, as the object it encodes.
     */
    private Reply createContent(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject content = req.object();
        JsonObject module = store.find("modules", text(content, "moduleId"));
        if (module == null) {
            throw Reply.fail(400, "Unknown module " + text(content, "moduleId"));
        }
        if (!module.has("isCitizenCreate") || !module.get("isCitizenCreate").getAsBoolean()) {
            throw Reply.fail(403, "Citizens may not add to " + text(module, "title"));
        }
        content.remove("id");
        content.add("data", data(content.get("data")));
        content.addProperty("userId", user.get("userId").getAsString());
        content.addProperty("tenantId", req.var("tenantId"));
        content.addProperty("docType", "cmscontent");
        if (text(content, "moduleType").isEmpty()) {
            content.addProperty("moduleType", text(module, "title"));
        }
        return Reply.json(store.insert("contents", content));
    }

    private Reply updateContent(Req req) {
        JsonObject content = ownContent(req);
        JsonObject change = req.object();
        for (String fixed : new String[]{"userId", "moduleId", "tenantId", "docType"}) {
            change.remove(fixed);
        }
        if (change.has("data")) {
            change.add("data", data(change.get("data")));
        }
        return Reply.json(store.update(content, change));
    }

    private Reply deleteContent(Req req) {
        JsonObject content = ownContent(req);
        store.remove("contents", content.get("id").getAsString());
        return Reply.empty(204);
    }

    private JsonObject ownContent(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject content = store.find("contents", req.var("id"));
        if (content == null) {
            throw Reply.fail(404, "Unknown content " + req.var("id"));
        }
        if (!text(content, "userId").equals(user.get("userId").getAsString())) {
            throw Reply.fail(403, "Only its author may change this content");
        }
        return content;
    }

    private static JsonElement data(JsonElement data) {
        if (data != null && data.isJsonPrimitive()) {
            try {
                return JsonParser.parseString(data.getAsString());
            } catch (RuntimeException e) {
                throw Reply.fail(400, "data is no JSON");
            }
        }
        return data == null ? new JsonObject() : data;
    }

    /** A panic: a new chat group the user's responders join. */
    private Reply panic(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject panic = new JsonObject();
        String id = store.newId();
        panic.addProperty("id", id);
        panic.addProperty("panicId", id);
        panic.addProperty("groupId", store.newId());
        panic.addProperty("userId", user.get("userId").getAsString());
        panic.addProperty("tenantId", req.var("tenantId"));
        panic.addProperty("status", "OPEN");
        panic.addProperty("docType", "panic");
        return Reply.json(store.insert("panics", panic));
    }

    /** A responder joins a panic's chat group; the one who raised the panic is told. */
    private Reply acceptPanic(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject panic = store.find("panics", req.var("panicId"));
        if (panic == null) {
            throw Reply.fail(404, "Unknown panic " + req.var("panicId"));
        }
        String userId = user.get("userId").getAsString();
        JsonObject saviour = store.first("saviours",
                s -> text(s, "panicId").equals(text(panic, "panicId")) && text(s, "userId").equals(userId));
        if (saviour == null) {
            saviour = new JsonObject();
            saviour.addProperty("panicId", text(panic, "panicId"));
            saviour.addProperty("groupId", text(panic, "groupId"));
            saviour.addProperty("userId", userId);
            saviour.addProperty("status", "ACCEPTED");
            saviour.addProperty("docType", "saviour");
            store.insert("saviours", saviour);
            notify(text(panic, "userId"), "Panic", "Help is on the way",
                    user.get("firstname").getAsString() + " joined your panic chat");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(saviour, "id"));
        answer.addProperty("docType", "saviour");
        answer.addProperty("groupId", text(panic, "groupId"));
        answer.addProperty("userId", text(panic, "userId"));
        answer.addProperty("created", text(panic, "created"));
        answer.addProperty("lastUpdated", text(saviour, "lastUpdated"));
        return Reply.json(answer);
    }

    /** The panics a user joined as responder, each with its panic and the user who raised it. */
    private Reply saviours(Req req) {
        accounts.user(req, true);
        JsonArray saviours = store.query("saviours", req.jsonQuery("filter"));
        for (JsonElement item : saviours) {
            JsonObject saviour = item.getAsJsonObject();
            JsonObject panic = store.find("panics", text(saviour, "panicId"));
            if (panic != null) {
                JsonObject included = panic.deepCopy();
                JsonObject raiser = store.find("users", text(panic, "userId"));
                if (raiser != null) {
                    JsonObject who = new JsonObject();
                    for (String key : new String[]{"userId", "lastname", "mobile"}) {
                        who.add(key, raiser.get(key));
                    }
                    who.add("firstName", raiser.get("firstname"));
                    included.add("user", who);
                }
                saviour.add("panic", included);
            }
        }
        return Reply.json(saviours);
    }

    private void notify(String userId, String category, String title, String message) {
        JsonObject notification = new JsonObject();
        JsonArray userIds = new JsonArray();
        userIds.add(userId);
        notification.add("userIds", userIds);
        notification.addProperty("category", category);
        notification.addProperty("title", title);
        notification.addProperty("message", message);
        notification.addProperty("docType", "notification");
        store.insert("notifications", notification);
    }

    private Reply postFeedback(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject feedback = req.object();
        feedback.remove("id");
        feedback.addProperty("userId", user.get("userId").getAsString());
        feedback.addProperty("tenantId", req.var("tenantId"));
        return Reply.json(store.insert("feedback", feedback));
    }

    private Reply updateFeedback(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject feedback = store.find("feedback", req.var("id"));
        if (feedback == null || !text(feedback, "userId").equals(user.get("userId").getAsString())) {
            throw Reply.fail(404, "Unknown feedback " + req.var("id"));
        }
        JsonObject change = req.object();
        change.remove("userId");
        return Reply.json(store.update(feedback, change));
    }

    /**
     * A citizen's complaint, pushed as an event: the event is kept and a task for it is opened,
     * which the complaint lists show ("name":"UserTask", "sourceId": the citizen, the signed-in
     * user or else the event's owner). The event's media (addresses of uploaded files) become the
     * task's attachments ({"type":"image"|"video","url"}).
     */
    private Reply pushEvent(Req req) {
        JsonObject user = accounts.user(req, false);
        JsonObject event = req.object();
        event.remove("id");
        event.addProperty("tenantId", req.var("tenantId"));
        event.addProperty("docType", "event");
        if (text(event, "sourceId").isEmpty() && user != null) {
            event.addProperty("sourceId", user.get("userId").getAsString());
        } else if (text(event, "sourceId").isEmpty() && event.has("owner") && event.get("owner").isJsonObject()) {
            event.addProperty("sourceId", text(event.getAsJsonObject("owner"), "userId"));
        }
        store.insert("events", event);
        JsonObject task = new JsonObject();
        task.addProperty("taskId", store.newId());
        task.addProperty("id", task.get("taskId").getAsString());
        task.addProperty("name", "UserTask");
        task.addProperty("eventId", event.get("id").getAsString());
        task.addProperty("eventType", text(event, "eventType"));
        task.addProperty("label", label(event));
        task.addProperty("description", text(event, "eventMessage"));
        task.addProperty("criticality", text(event, "criticality"));
        task.addProperty("source", text(event, "source"));
        task.addProperty("sourceId", text(event, "sourceId"));
        task.addProperty("state", "OPEN");
        task.addProperty("lifeCycle", "OPEN");
        task.addProperty("tenantId", req.var("tenantId"));
        task.addProperty("docType", "task");
        if (event.has("address")) {
            task.add("address", event.get("address"));
        }
        task.add("attachments", attachments(event.get("media")));
        if (user != null) {
            task.addProperty("createdByName", text(user, "firstname"));
        }
        store.insert("tasks", task);
        return Reply.json(event);
    }

    /** The event's name, or else the name of the event type whose code is its eventType. */
    private String label(JsonObject event) {
        JsonObject type = store.first("eventTypes", t -> text(t, "code").equals(text(event, "eventType")));
        return !text(event, "eventName").isEmpty() || type == null ? text(event, "eventName") : text(type, "name");
    }

    /** Issues/upsertWithWhere: the where clause picks the complaint's task, the body's fields replace its own. */
    private Reply updateTask(Req req) {
        JsonObject where = req.jsonQuery("where");
        JsonObject task = where.size() == 0 ? null : store.first("tasks", t -> Query.matches(t, where));
        if (task == null) {
            throw Reply.fail(404, "No issue matches " + where);
        }
        return Reply.json(store.update(task, req.object()));
    }

    private static JsonArray attachments(JsonElement media) {
        JsonArray attachments = new JsonArray();
        if (media != null && media.isJsonArray()) {
            for (JsonElement item : media.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    JsonObject attachment = new JsonObject();
                    String url = item.getAsString();
                    attachment.addProperty("type", url.matches("(?i).*\\.(mp4|mov|avi|wmv|flv|3gp)$") ? "video" : "image");
                    attachment.addProperty("url", url);
                    attachments.add(attachment);
                } else {
                    attachments.add(item);
                }
            }
        }
        return attachments;
    }

    /** Tasks; "include":"event" adds the event each task was opened for. */
    private Reply tasks(Req req) {
        JsonObject filter = req.jsonQuery("filter");
        JsonArray tasks = store.query("tasks", filter);
        if (String.valueOf(filter.get("include")).contains("event")) {
            for (JsonElement task : tasks) {
                JsonObject event = store.find("events", text(task.getAsJsonObject(), "eventId"));
                if (event != null) {
                    task.getAsJsonObject().add("event", event);
                }
            }
        }
        return Reply.json(tasks);
    }

    /** A comment or attachment on a complaint; it is filed under the complaint's event. */
    private Reply collaborate(Req req) {
        JsonObject entry = req.object();
        entry.remove("id");
        JsonObject task = store.find("tasks", text(entry, "issueId"));
        if (task != null && !entry.has("eventId")) {
            entry.addProperty("eventId", text(task, "eventId"));
        }
        entry.addProperty("docType", "eventcollaboration");
        return Reply.json(store.insert("collaborations", entry));
    }

    private Reply deleteTask(Req req) {
        JsonObject task = store.find("tasks", req.var("id"));
        if (task == null) {
            throw Reply.fail(404, "Unknown issue " + req.var("id"));
        }
        store.remove("tasks", req.var("id"));
        store.remove("events", text(task, "eventId"));
        return removed(true, req.var("id"));
    }

    private Reply taskFeedback(Req req) {
        accounts.user(req, true);
        JsonObject feedback = req.object();
        feedback.remove("id");
        feedback.addProperty("citizenId", req.var("citizenId"));
        return Reply.json(store.insert("taskFeedback", feedback));
    }

    /**
     * The connector's read side: {"discoveryType", "flag", "data"}. With "flag" true the request
     * must carry a valid X-QNT signature; every answer is signed the same way.
     */
    private Reply getData(Req req) {
        accounts.user(req, false);
        JsonObject body = req.object();
        if (body.has("flag") && body.get("flag").getAsBoolean()) {
            String init = String.valueOf(req.header("x-qnt-reqinit"));
            String expected = sha512("REQBODY=" + JsonParser.parseString(req.text()) + "&SALT=" + oddChars(init));
            if (!expected.equalsIgnoreCase(String.valueOf(req.header("x-qnt-signature")))) {
                throw Reply.fail(400, "Invalid request signature");
            }
        }
        JsonObject data = Query.object(body.get("data"));
        JsonElement farmData = cfog.discover(text(body, "discoveryType"), data);
        Reply reply = farmData != null ? Reply.json(farmData) : dataset(text(body, "discoveryType"), data);
        String init = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        String signature = sha512("REQBODY=" + new String(reply.body, StandardCharsets.UTF_8) + "&SALT=" + oddChars(init));
        return reply.header("x-qnt-reqinit", init).header("x-qnt-signature", signature);
    }

    /**
     * A dataset of the seed's "datasets": an object is answered as it is; a list, together with
     * what the connector's adapters were sent for it, is answered filtered by the request's data
     * fields (those the items have) and paged by its "offset"/"limit".
     */
    private Reply dataset(String name, JsonObject data) {
        JsonElement fixed = Query.object(store.seed.get("datasets")).get(name);
        if (fixed != null && fixed.isJsonObject()) {
            return Reply.json(fixed);
        }
        JsonArray hits = new JsonArray();
        for (JsonObject item : items(name)) {
            boolean match = true;
            for (String key : data.keySet()) {
                if (!key.equals("offset") && !key.equals("limit") && item.has(key)) {
                    match &= Query.equal(item.get(key), data.get(key));
                }
            }
            if (match) {
                hits.add(item);
            }
        }
        if (!data.has("limit")) {
            return Reply.json(hits);
        }
        int offset = data.has("offset") ? data.get("offset").getAsInt() : 0;
        JsonArray page = new JsonArray();
        for (int i = offset; i < hits.size() && page.size() < data.get("limit").getAsInt(); i++) {
            JsonObject item = hits.get(i).getAsJsonObject().deepCopy();
            item.addProperty("totalCount", hits.size());
            page.add(item);
        }
        return Reply.json(page);
    }

    /** The items of a list dataset: its seed items, then what adapters added. */
    private List<JsonObject> items(String name) {
        boolean fed = Query.object(store.seed.get("adapters")).entrySet().stream()
                .anyMatch(adapter -> adapter.getValue().getAsString().equals(name));
        if (!Query.object(store.seed.get("datasets")).has(name) && !fed) {
            throw Reply.fail(404, "Unknown discoveryType " + name);
        }
        return store.list("dataset:" + name);
    }

    /**
     * The connector's write side: {"payload":{"input":{...}},"method","url":"/adapters/inbound/X"}.
     * The seed's "adapters" name the dataset each inbound adapter feeds.
     */
    private Reply dataSet(Req req) {
        JsonObject user = accounts.user(req, true);
        JsonObject body = req.object();
        String url = text(body, "url");
        String adapter = url.substring(url.lastIndexOf('/') + 1);
        JsonElement target = Query.object(store.seed.get("adapters")).get(adapter);
        if (target == null) {
            throw Reply.fail(404, "Unknown adapter " + url);
        }
        JsonObject input = Query.object(Query.object(body.get("payload")).get("input")).deepCopy();
        if (input.has("data")) {
            input.add("data", data(input.get("data")));
        }
        input.addProperty("userId", user.get("userId").getAsString());
        if (adapter.equals("incidentsdata")) {
            Cfog.fileIncident(input);
        }
        items(target.getAsString());
        return Reply.json(store.insert("dataset:" + target.getAsString(), input));
    }

    static String oddChars(String text) {
        StringBuilder odd = new StringBuilder();
        for (int i = 0; i < text.length(); i += 2) {
            odd.append(text.charAt(i));
        }
        return odd.toString();
    }

    static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
