/*
 * Part of the stand-in backend (see StandInServer): the city's other services: the waste
 * management complaints service (SWM), the group chat service, the file store, the property tax
 * map layer query, the water and sewage tax service's consumer bills, and the app's store page (which names the app's current version, so there is
 * no update to take).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CityServices {

    private final Store store;

    CityServices(Store store) {
        this.store = store;
    }

    void register(Routes routes) {
        for (String swm : new String[]{"api/City/CitizenApp/", "api/Imphal/CitizenApp/"}) {
            routes.post(swm + "RegisterCitizen", this::swmRegister);
            routes.get(swm + "IsUserExist", req -> Reply.json(swmMessage(swmUser(req.query.get("EmailId")) != null
                    ? "User already exists" : "User does not exist")));
            routes.get(swm + "GetAllCategory", req -> Reply.json(strip(store.query("swmCategories", new JsonObject()))));
            routes.get(swm + "GetAllCComplaint", req -> {
                JsonObject filter = new JsonObject();
                JsonObject where = new JsonObject();
                where.addProperty("UserId", req.query.getOrDefault("UserId", ""));
                filter.add("where", where);
                filter.addProperty("order", "ComplaintId DESC");
                return Reply.json(strip(store.query("swmComplaints", filter)));
            });
            routes.post(swm + "SaveCitizenComplaint", this::swmComplaint);
        }
        routes.post("api/v1/firebase/creategroup", this::createGroup);
        routes.post("api/v1/GroupMembers/add", this::addMembers);
        routes.get("api/v1/getmygroups", this::myGroups);
        routes.get("api/v1/GroupMembers/get", this::groupMembers);
        routes.get("api/v1/userslist", this::chatUsers);
        routes.post("afs/1.0.0/containers/{container}/upload", this::upload);
        routes.get("store/apps/details", this::storePage);
        routes.get("server/rest/services/PTaxReplica/PropertyTaxReplica/FeatureServer/8/query", this::propertyTax);
        routes.get("MCGMobileWebService/ws/getConsumerDetails", this::waterConsumer);
        routes.fallback(this::file);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body == null ? null : body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** List items without the paging fields the platform's lists carry. */
    private static JsonArray strip(JsonArray items) {
        for (JsonElement item : items) {
            item.getAsJsonObject().remove("_total_count");
            item.getAsJsonObject().remove("_search_after");
        }
        return items;
    }

    private static JsonObject swmMessage(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Msg", message);
        return answer;
    }

    /** SWM users sign up with their mobile number, which the app also sends as "EmailId". */
    private JsonObject swmUser(String contact) {
        String number = String.valueOf(contact).replaceFirst("^\\+91", "");
        return store.first("swmUsers", u -> text(u, "ContactNo").equals(number));
    }

    private Reply swmRegister(Req req) {
        JsonObject body = req.object();
        String number = text(body, "ContactNo").replaceFirst("^\\+91", "");
        if (!number.matches("\\d{9,15}")) {
            return Reply.json(400, swmMessage("Invalid ContactNo"));
        }
        if (swmUser(number) != null) {
            return Reply.json(swmMessage("User already exists"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserName", text(body, "UserName"));
        user.addProperty("ContactNo", number);
        user.addProperty("Address", text(body, "Address"));
        store.insert("swmUsers", user);
        JsonObject answer = swmMessage("Registered successfully");
        answer.addProperty("UserId", number);
        return Reply.json(answer);
    }

    /** Multipart: "input" = the complaint as JSON, "image" = an optional photo. */
    private Reply swmComplaint(Req req) {
        JsonObject input = null;
        String imageUrl = "";
        for (Req.Part part : req.parts()) {
            if (part.filename != null && part.data.length > 0) {
                imageUrl = store.saveFile("/api/City/CitizenApp/Images/" + store.newId() + "-" + part.filename, "image/jpeg", part.data);
                imageUrl = "http://" + req.header("Host") + imageUrl;
            } else if ("input".equals(part.name)) {
                input = JsonParser.parseString(new String(part.data, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        if (input == null || text(input, "Complaint").isEmpty() || swmUser(text(input, "UserId")) == null) {
            return Reply.json(400, swmMessage(input == null ? "input is missing" : "Unknown user or empty complaint"));
        }
        String categoryId = text(input, "CategoryId");
        JsonObject category = store.first("swmCategories", c -> text(c, "CategoryId").equals(categoryId));
        if (category == null) {
            return Reply.json(400, swmMessage("Unknown category"));
        }
        int number = store.list("swmComplaints").size() + 1;
        JsonObject complaint = new JsonObject();
        complaint.addProperty("ComplaintId", number);
        complaint.addProperty("ComplaintNo", String.format("SWM%06d", number));
        complaint.addProperty("Complaint", text(input, "Complaint"));
        complaint.addProperty("CategoryName", text(category, "CategoryName"));
        complaint.addProperty("ComplaintDate", store.now());
        complaint.addProperty("Lat", text(input, "Lat"));
        complaint.addProperty("Lng", text(input, "Lng"));
        complaint.addProperty("UserId", text(input, "UserId").replaceFirst("^\\+91", ""));
        complaint.addProperty("ImgUrl", imageUrl.isEmpty() ? text(input, "ImgUrl") : imageUrl);
        complaint.addProperty("Status", "Open");
        complaint.addProperty("ActionTaken", "");
        complaint.addProperty("ActionTakenDate", "");
        store.list("swmComplaints").add(complaint);
        JsonObject answer = swmMessage("Complaint registered successfully");
        answer.addProperty("ComplaintNo", text(complaint, "ComplaintNo"));
        return Reply.json(answer);
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private Reply createGroup(Req req) {
        JsonObject bean = req.object();
        if (text(bean, "groupName").isEmpty() || text(bean, "uid").isEmpty()) {
            throw Reply.fail(400, "groupName and uid are required");
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", text(bean, "groupName"));
        group.addProperty("desc", text(bean, "groupdesc"));
        group.addProperty("imageurl", text(bean, "groupimage"));
        group.addProperty("departmentid", text(bean, "departmentid"));
        group.addProperty("admin", text(bean, "uid"));
        JsonArray members = new JsonArray();
        members.add(text(bean, "uid"));
        for (JsonElement member : bean.has("groupmemeberids") ? bean.getAsJsonArray("groupmemeberids") : new JsonArray()) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        group.add("members", members);
        group.addProperty("lastupdatedAt", System.currentTimeMillis());
        store.insert("chatGroups", group);
        JsonObject answer = status("success");
        answer.addProperty("groupid", text(group, "id"));
        return Reply.json(answer);
    }

    private JsonObject group(String id) {
        JsonObject group = store.find("chatGroups", id);
        if (group == null) {
            throw Reply.fail(404, "Unknown group " + id);
        }
        return group;
    }

    private Reply addMembers(Req req) {
        JsonObject bean = req.object();
        JsonObject group = group(text(bean, "groupid"));
        JsonArray members = group.getAsJsonArray("members");
        for (JsonElement member : bean.has("groupmemeberids") ? bean.getAsJsonArray("groupmemeberids") : new JsonArray()) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        group.addProperty("lastupdatedAt", System.currentTimeMillis());
        return Reply.json(status("success"));
    }

    private Reply myGroups(Req req) {
        String uid = req.query.getOrDefault("uid", "");
        String department = req.query.getOrDefault("departmentid", "");
        JsonArray result = new JsonArray();
        for (JsonObject group : store.list("chatGroups")) {
            boolean member = group.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(uid));
            if (member && (department.isEmpty() || text(group, "departmentid").equals(department))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", text(group, "id"));
                entry.addProperty("name", text(group, "name"));
                entry.addProperty("desc", text(group, "desc"));
                entry.addProperty("imageurl", text(group, "imageurl"));
                entry.addProperty("isadmin", String.valueOf(text(group, "admin").equals(uid)));
                entry.add("lastupdatedAt", group.get("lastupdatedAt"));
                result.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return Reply.json(answer);
    }

    private Reply groupMembers(Req req) {
        JsonObject group = group(req.query.getOrDefault("groupid", ""));
        JsonArray result = new JsonArray();
        for (JsonElement uid : group.getAsJsonArray("members")) {
            JsonObject user = chatUser(store.find("users", uid.getAsString()), uid.getAsString());
            user.addProperty("groupid", text(group, "id"));
            user.addProperty("isadmin", text(group, "admin").equals(uid.getAsString()));
            result.add(user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("groupid", text(group, "id"));
        answer.add("result", result);
        return Reply.json(answer);
    }

    /** The chat users of a department: the platform's users who belong to it. */
    private Reply chatUsers(Req req) {
        String department = req.query.getOrDefault("departmentid", "");
        JsonArray users = new JsonArray();
        for (JsonObject user : store.list("users")) {
            if (text(user, "departmentId").equals(department)) {
                users.add(chatUser(user, text(user, "userId")));
            }
        }
        return Reply.json(users);
    }

    private static JsonObject chatUser(JsonObject user, String uid) {
        JsonObject chat = new JsonObject();
        chat.addProperty("uid", uid);
        chat.addProperty("displayName", user == null ? uid : (text(user, "firstname") + " " + text(user, "lastname")).trim());
        chat.addProperty("email", text(user, "email"));
        chat.addProperty("photoURL", text(user, "imageUrl"));
        chat.addProperty("disabled", false);
        chat.addProperty("emailVerified", false);
        return chat;
    }

    /** Upload to a file container; each file is then served under ".../download/NAME". */
    private Reply upload(Req req) {
        JsonArray saved = new JsonArray();
        for (Req.Part part : req.parts()) {
            if (part.filename != null) {
                String name = store.newId() + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                store.saveFile("/afs/1.0.0/containers/" + req.var("container") + "/download/" + name,
                        java.net.URLConnection.guessContentTypeFromName(part.filename), part.data);
                JsonObject file = new JsonObject();
                file.addProperty("container", req.var("container"));
                file.addProperty("name", name);
                file.addProperty("size", part.data.length);
                file.addProperty("field", part.name);
                saved.add(file);
            }
        }
        if (saved.size() == 0) {
            throw Reply.fail(400, "No file in the upload");
        }
        JsonObject files = new JsonObject();
        files.add("file", saved);
        JsonObject result = new JsonObject();
        result.add("files", files);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return Reply.json(answer);
    }

    /** A stored file (seeded or uploaded) at the request's path. */
    private Reply file(Req req) {
        JsonObject file = req.method.equals("GET") ? store.first("files", f -> text(f, "path").equals(req.path)) : null;
        if (file == null) {
            return Reply.error(404, "Not found: " + req.method + " " + req.path);
        }
        String type = text(file, "type").isEmpty() ? "application/octet-stream" : text(file, "type");
        return Reply.bytes(type, Base64.getDecoder().decode(text(file, "base64")));
    }

    /**
     * The app's store page. The version-checking code reads the 8th ".hAyfc .htlgb" element:
     * each detail row holds an outer and an inner one, so the 4th row names the version.
     */
    private Reply storePage(Req req) {
        JsonObject app = store.first("storeListings", a -> text(a, "id").equals(req.query.get("id")));
        if (app == null) {
            return Reply.text(404, "text/html; charset=utf-8", "<html><body>We're sorry, the requested URL was not found on this server.</body></html>");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>")
                .append(text(app, "title")).append(" - Apps on Google Play</title></head><body><h1>")
                .append(text(app, "title")).append("</h1>");
        String[][] rows = {{"Updated", "updated"}, {"Size", "size"}, {"Installs", "installs"}, {"Current Version", "version"},
                {"Requires Android", "requiresAndroid"}};
        for (String[] row : rows) {
            html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0])
                    .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                    .append(text(app, row[1])).append("</span></div></span></div>");
        }
        return Reply.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static final Pattern WHERE = Pattern.compile("^\\s*(\\w+)\\s*(=|like)\\s*'(.*)'\\s*$", Pattern.CASE_INSENSITIVE);

    /** The property tax layer: "where" is FIELD = 'value' or FIELD like 'pattern' (% and _ wildcards). */
    /**
     * A water and sewage consumer's current bill, found by consumer number and site code. What is
     * payable is the arrears and the current charges less what was paid; without a match the
     * answer carries no "data".
     */
    private Reply waterConsumer(Req req) {
        String number = req.query.getOrDefault("consumerNo", "").trim();
        String site = req.query.getOrDefault("siteCode", "").trim();
        JsonObject consumer = store.first("waterConsumers",
                c -> text(c, "consumerNo").equalsIgnoreCase(number) && text(c, "siteCode").equals(site));
        JsonObject answer = new JsonObject();
        if (consumer == null) {
            answer.addProperty("status", "failure");
            answer.addProperty("message", "No consumer " + number + " at site " + site);
            return Reply.json(answer);
        }
        JsonObject data = new JsonObject();
        data.addProperty("consumerNo", text(consumer, "consumerNo"));
        data.addProperty("consumerName", text(consumer, "consumerName"));
        data.addProperty("billNo", text(consumer, "billNo"));
        data.addProperty("billDate", text(consumer, "billDate"));
        data.addProperty("amtPayable", consumer.get("arrears").getAsInt()
                + consumer.get("currentCharges").getAsInt() - consumer.get("paid").getAsInt());
        answer.addProperty("status", "success");
        answer.add("data", data);
        return Reply.json(answer);
    }

    private Reply propertyTax(Req req) {
        Matcher where = WHERE.matcher(req.query.getOrDefault("where", ""));
        if (!where.matches()) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "Unable to complete operation.");
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            return Reply.json(answer);
        }
        String field = where.group(1);
        String value = where.group(3).replace("''", "'");
        Pattern like = Pattern.compile(value.replace("%", "\u0001").replace("_", "\u0002")
                .replaceAll("[\\\\^$.|?*+()\\[\\]{}]", "\\\\$0").replace("\u0001", ".*").replace("\u0002", "."), Pattern.CASE_INSENSITIVE);
        JsonArray features = new JsonArray();
        for (JsonObject record : store.list("propertyTax")) {
            String actual = text(record, field);
            boolean hit = where.group(2).equals("=") ? actual.equals(value) : like.matcher(actual).matches();
            if (hit) {
                JsonObject feature = new JsonObject();
                feature.add("attributes", record);
                features.add(feature);
            }
        }
        JsonArray fields = new JsonArray();
        for (String name : req.query.getOrDefault("outFields", "").split(",")) {
            if (!name.isEmpty()) {
                JsonObject f = new JsonObject();
                f.addProperty("name", name);
                f.addProperty("alias", name);
                fields.add(f);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("objectIdFieldName", "objectid");
        answer.addProperty("globalIdFieldName", "");
        answer.add("fields", fields);
        answer.add("features", features);
        return Reply.json(answer);
    }
}
