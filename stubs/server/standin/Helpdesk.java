/*
 * Part of the stand-in backend (see StandInServer): the development authority's helpdesk, where
 * citizens raise tickets: its lists (departments, categories, sub-categories, areas and their
 * wards), ticket creation, and a citizen's tickets by phone number.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Helpdesk {

    /** The helpdesk's own time stamps: local time, to the second. */
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    Helpdesk(Store store) {
        this.store = store;
    }

    void register(Routes routes) {
        routes.get("helpdesk/scp/function.php", this::lists);
        routes.post("helpdesk/scp/function.php", this::lists);
        routes.post("helpdesk/scp/ticketcreate.php", this::createTicket);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body == null ? null : body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** Every call carries the API token of its action ("token"; "authtoken" on creation). */
    private static void requireToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            throw Reply.fail(401, "token is required");
        }
    }

    private JsonArray where(String collection, String key, String value) {
        JsonArray hits = new JsonArray();
        for (JsonObject item : store.list(collection)) {
            if (key == null || text(item, key).equals(value)) {
                hits.add(item);
            }
        }
        return hits;
    }

    private Reply lists(Req req) {
        requireToken(req.query.get("token"));
        String action = req.query.getOrDefault("action", "");
        switch (action) {
            case "list_of_departments":
                return Reply.json(where("helpdeskDepartments", null, null));
            case "list_of_categories":
                return Reply.json(where("helpdeskCategories", null, null));
            case "list_of_subcategories":
                return Reply.json(where("helpdeskSubcategories", "category_id", req.query.getOrDefault("categoryid", "")));
            case "list_of_area":
                return Reply.json(where("helpdeskAreas", null, null));
            case "list_of_ward":
                JsonObject area = store.first("helpdeskAreas", a -> text(a, "area_id").equals(req.query.get("areaid")));
                if (area == null) {
                    throw Reply.fail(404, "Unknown area " + req.query.get("areaid"));
                }
                JsonObject ward = new JsonObject();
                ward.addProperty("ward_no", text(area, "ward_no"));
                return Reply.json(ward);
            case "ticket_information":
                JsonArray tickets = new JsonArray();
                String phone = req.query.getOrDefault("phone_number", "").replaceFirst("^\\+91", "");
                for (JsonObject ticket : store.list("helpdeskTickets")) {
                    if (!phone.isEmpty() && text(ticket, "phone_number").equals(phone)) {
                        JsonObject view = ticket.deepCopy();
                        view.remove("phone_number");
                        tickets.add(view);
                    }
                }
                return Reply.json(tickets);
            default:
                throw Reply.fail(400, "Unknown action " + action);
        }
    }

    /**
     * The ticket's photo ("image", or the first of "multi_image"), Base64 in the form (plain or as
     * a data URI), kept as a file.
     */
    private String image(Map<String, String> fields, String ticket, String host) {
        String encoded = fields.getOrDefault("image", "");
        if (encoded.isEmpty() && fields.getOrDefault("multi_image", "").trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(fields.get("multi_image")).getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    encoded = entry.getValue().getAsString();
                    break;
                }
            }
        }
        if (encoded.isEmpty()) {
            return "";
        }
        if (encoded.startsWith("data:")) {
            encoded = encoded.substring(encoded.indexOf(',') + 1);
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw Reply.fail(400, "image is no Base64");
        }
        return "https://" + host + store.saveFile("/helpdesk/attachments/" + ticket + ".jpg", "image/jpeg", data);
    }

    private static JsonObject outcome(boolean done, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", String.valueOf(done));
        answer.addProperty("message", message);
        return answer;
    }

    /**
     * A new ticket. Its fields come as query parameters, or as the parts of a multipart form
     * (where the token travels as "authtoken" or, from one form, as the last part "source").
     */
    private Reply createTicket(Req req) {
        Map<String, String> fields = new LinkedHashMap<>(req.query);
        fields.putAll(req.form());
        requireToken(fields.containsKey("authtoken") ? fields.get("authtoken") : fields.get("source"));
        if (!"createticket".equals(fields.get("action"))) {
            throw Reply.fail(400, "Unknown action " + fields.get("action"));
        }
        String phone = fields.getOrDefault("mobilenumber", "").replaceFirst("^\\+91", "");
        if (!phone.matches("\\d{10}")) {
            return Reply.json(outcome(false, "Invalid mobile number"));
        }
        String department = fields.getOrDefault("department", "");
        String category = fields.getOrDefault("grievancecategory", "");
        if (store.first("helpdeskDepartments", d -> text(d, "dept_name").equalsIgnoreCase(department)) == null) {
            return Reply.json(outcome(false, "Invalid department"));
        }
        if (store.first("helpdeskCategories", c -> text(c, "category_name").equalsIgnoreCase(category)) == null) {
            return Reply.json(outcome(false, "Invalid grievance category"));
        }
        if (fields.getOrDefault("description", "").trim().isEmpty()) {
            return Reply.json(outcome(false, "Description is required"));
        }
        int number = store.list("helpdeskTickets").size() + 1;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticket_no", String.format("GMDA%06d", number));
        ticket.addProperty("status", "Open");
        ticket.addProperty("created", CREATED.format(LocalDateTime.now()));
        ticket.addProperty("phone_number", phone);
        ticket.addProperty("user_name", fields.getOrDefault("name", ""));
        ticket.addProperty("user_email", fields.getOrDefault("email", ""));
        ticket.addProperty("area", fields.getOrDefault("areaunderward", ""));
        ticket.addProperty("ward_no", fields.getOrDefault("ward", ""));
        ticket.addProperty("griv_cate", category);
        ticket.addProperty("griv_sub_cate", fields.getOrDefault("subcateogory", ""));
        ticket.addProperty("Description", fields.get("description"));
        ticket.addProperty("image", image(fields, text(ticket, "ticket_no"), req.header("Host")));
        ticket.addProperty("Location", fields.getOrDefault("location", ""));
        ticket.addProperty("priority", "Normal");
        ticket.addProperty("source", "Mobile App");
        store.list("helpdeskTickets").add(ticket);
        JsonObject answer = outcome(true, "Ticket created");
        answer.addProperty("ticket_no", text(ticket, "ticket_no"));
        return Reply.json(answer);
    }
}
