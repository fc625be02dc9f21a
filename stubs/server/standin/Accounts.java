/*
 * Part of the stand-in backend (see StandInServer): sign-up and login by OTP, tokens, the user's
 * details and consent, device registration for push messages.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class Accounts {

    private static final String APP = "CITIZEN";

    private final Store store;
    /** mobile -> the OTP last sent to it */
    private final Map<String, String> otps = new HashMap<>();
    /** mobile -> the OTP last validated, which the "mobile" token grant takes as password */
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    Accounts(Store store) {
        this.store = store;
    }

    void register(Routes routes) {
        routes.post("citizen/1.0.0/users/auth-otp/generate", this::loginOtp);
        routes.post("citizen/1.0.0/users/auth-otp/validate", this::validateLoginOtp);
        routes.post("citizen/1.0.0/tentative-users/{tenantId}/signup-mobile", this::signup);
        routes.post("citizen/1.0.0/tentative-users/{tenantId}/resend-otp", this::resendOtp);
        routes.post("citizen/1.0.0/tentative-otp/{tenantId}/validate-otp", this::validateSignupOtp);
        routes.post("ds/1.0.0/public/token", this::token);
        routes.post("citizen/1.0.0/users/{tenantId}/token", this::token);
        routes.get("citizen/1.0.0/users/{tenantId}/getdetails", req -> Reply.json(details(user(req, true))));
        routes.put("citizen/1.0.0/users/{tenantId}/updatedetails", this::updateDetails);
        routes.put("citizen/1.0.0/users/{tenantId}/updatelocation", this::updateLocation);
        routes.get("citizen/1.0.0/users/declineconsent", this::declineConsent);
        routes.delete("citizen/1.0.0/users/{tenantId}/{userId}", this::deleteUser);
        routes.get("citizen/1.0.0/users/{tenantId}/revoke", this::revoke);
        routes.get("core/1.0.0/consents", req -> Reply.json(store.query("consents", req.jsonQuery("filter"))));
        routes.get("chat/1.0.0/users/{tenantId}/firebase/token", this::firebaseToken);
        routes.post("pns/1.0.0/register-devices/{tenantId}", this::registerDevice);
        routes.post("pns/1.0.0/register-devices/{tenantId}/unregister-device", this::unregisterDevice);
    }

    /**
     * The signed-in user of a request: its "Authorization: Bearer" token must be one this server
     * issued and still valid (401 otherwise, which starts the app's token refresh). A request with
     * no token ("Bearer none" from a guest) is a guest's: null, or 401 where a user is required.
     */
    JsonObject user(Req req, boolean required) {
        String token = String.valueOf(req.header("Authorization")).replaceFirst("(?i)^bearer\\s*", "").trim();
        if (token.isEmpty() || token.equals("none") || token.equals("null")) {
            if (required) {
                throw Reply.fail(401, "Authorization Required");
            }
            return null;
        }
        String userId = accessTokens.get(token);
        JsonObject user = userId == null ? null : store.find("users", userId);
        if (user == null) {
            throw Reply.fail(401, "Invalid or expired access token");
        }
        return user;
    }

    String control(String command) {
        if (command.startsWith("otp ")) {
            return otps.get(command.substring(4).trim());
        }
        if (command.equals("expire")) {
            accessTokens.clear();
        }
        return null;
    }

    private JsonObject userByMobile(String mobile) {
        return store.first("users", u -> u.get("mobile").getAsString().equals(mobile));
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String mobile(JsonObject body) {
        String mobile = text(body, "mobile");
        if (!mobile.matches("\\+?\\d{9,15}")) {
            throw Reply.fail(400, "Invalid mobile");
        }
        return mobile;
    }

    private String sendOtp(String mobile) {
        String otp = store.digits(4);
        otps.put(mobile, otp);
        return otp;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private Reply loginOtp(Req req) {
        JsonObject body = req.object();
        String mobile = mobile(body);
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            throw Reply.fail(404, "no Sms Config / user is found");
        }
        String app = text(body, "applicationId").isEmpty() ? APP : text(body, "applicationId");
        if (!contains(user.getAsJsonArray("applications"), app)) {
            throw Reply.fail(404, "No application signup found");
        }
        sendOtp(mobile);
        JsonObject answer = message("OTP sent to " + mobile);
        answer.addProperty("mobile", mobile);
        return Reply.json(answer);
    }

    private Reply validateLoginOtp(Req req) {
        JsonObject body = req.object();
        String mobile = text(body, "mobile");
        JsonObject user = userByMobile(mobile);
        if (user == null || !checkOtp(mobile, text(body, "otp"))) {
            throw Reply.fail(400, "Invalid OTP or no user found");
        }
        JsonObject answer = message("OTP validated");
        answer.addProperty("mobile", mobile);
        answer.addProperty("userId", user.get("userId").getAsString());
        return Reply.json(answer);
    }

    /** A right OTP becomes the number's password for the "mobile" token grant. */
    private boolean checkOtp(String mobile, String otp) {
        if (otp.isEmpty() || !otp.equals(otps.get(mobile))) {
            return false;
        }
        passwords.put(mobile, otp);
        return true;
    }

    private Reply signup(Req req) {
        JsonObject body = req.object();
        String mobile = mobile(body);
        if (userByMobile(mobile) != null) {
            throw Reply.fail(409, "User already exists with mobile " + mobile);
        }
        store.list("tentativeUsers").removeIf(t -> t.get("mobile").getAsString().equals(mobile));
        JsonObject pending = new JsonObject();
        pending.addProperty("userId", store.newId());
        pending.addProperty("username", mobile);
        pending.addProperty("mobile", mobile);
        pending.addProperty("firstname", text(body, "firstname"));
        pending.addProperty("lastname", text(body, "lastname"));
        pending.addProperty("email", text(body, "email"));
        pending.addProperty("applicationId", text(body, "applicationId").isEmpty() ? APP : text(body, "applicationId"));
        pending.addProperty("tenantId", req.var("tenantId"));
        store.insert("tentativeUsers", pending);
        sendOtp(mobile);
        return Reply.json(pending);
    }

    private Reply resendOtp(Req req) {
        String mobile = mobile(req.object());
        if (store.first("tentativeUsers", t -> t.get("mobile").getAsString().equals(mobile)) == null) {
            throw Reply.fail(404, "No signup pending for " + mobile);
        }
        sendOtp(mobile);
        return Reply.json(message("OTP sent successfully"));
    }

    private Reply validateSignupOtp(Req req) {
        JsonObject body = req.object();
        String mobile = text(body, "mobile");
        JsonObject pending = store.first("tentativeUsers", t -> t.get("mobile").getAsString().equals(mobile));
        if (pending == null || !checkOtp(mobile, text(body, "pin"))) {
            throw Reply.fail(400, "Invalid OTP");
        }
        store.list("tentativeUsers").remove(pending);
        JsonObject user = new JsonObject();
        user.addProperty("id", pending.get("userId").getAsString());
        user.addProperty("userId", pending.get("userId").getAsString());
        user.addProperty("username", pending.get("username").getAsString());
        user.addProperty("firstname", pending.get("firstname").getAsString());
        user.addProperty("lastname", pending.get("lastname").getAsString());
        user.addProperty("email", pending.get("email").getAsString());
        user.addProperty("mobile", mobile);
        user.addProperty("roleId", "CITIZEN");
        JsonArray roles = new JsonArray();
        roles.add("CITIZEN");
        user.add("roles", roles);
        JsonArray applications = new JsonArray();
        applications.add(pending.get("applicationId").getAsString());
        user.add("applications", applications);
        user.addProperty("tenantId", pending.get("tenantId").getAsString());
        user.addProperty("docType", "user");
        store.insert("users", user);
        return Reply.json(user);
    }

    /** Grant "mobile": username = the mobile number, password = the OTP it last validated. */
    private Reply token(Req req) {
        JsonObject body = req.object();
        String grant = text(body, "grantType").isEmpty() ? text(body, "grant_type") : text(body, "grantType");
        String mobile = text(body, "username");
        JsonObject user = userByMobile(mobile);
        String password = passwords.get(mobile);
        if (!grant.equals("mobile") || user == null || password == null || !password.equals(text(body, "password"))) {
            throw Reply.fail(400, "Provided Authorization Grant is invalid");
        }
        String userId = user.get("userId").getAsString();
        refreshTokens.values().remove(userId);
        String access = store.newId() + store.newId();
        String refresh = store.newId() + store.newId();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("accesstoken", access);
        answer.addProperty("refreshToken", refresh);
        answer.addProperty("tokenType", "Bearer");
        answer.addProperty("expiresIn", 3600);
        return Reply.json(answer);
    }

    /** The user as the details endpoints answer it, with the consent it accepted. */
    private JsonObject details(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("applications");
        if (user.has("consentId")) {
            JsonObject consent = store.find("consents", user.get("consentId").getAsString());
            if (consent != null) {
                answer.add("consent", consent);
            }
        }
        return answer;
    }

    private Reply updateDetails(Req req) {
        JsonObject user = user(req, true);
        JsonObject change = req.object().deepCopy();
        for (String identity : new String[]{"userId", "mobile", "username", "roleId", "roles", "tenantId", "applications"}) {
            change.remove(identity);
        }
        if (change.has("consentId") && store.find("consents", text(change, "consentId")) == null) {
            throw Reply.fail(400, "Unknown consent " + text(change, "consentId"));
        }
        store.update(user, change);
        return Reply.json(details(user));
    }

    /** The user's last position (the background location pushes), kept on the user. */
    private Reply updateLocation(Req req) {
        JsonObject user = user(req, true);
        JsonObject body = req.object();
        JsonObject change = new JsonObject();
        change.addProperty("lat", body.get("lat").getAsDouble());
        change.addProperty("lng", body.get("lng").getAsDouble());
        store.update(user, change);
        return Reply.json(message("Location updated"));
    }

    private Reply declineConsent(Req req) {
        JsonObject user = user(req, true);
        user.remove("consentId");
        store.update(user, new JsonObject());
        JsonObject answer = message("Consent declined");
        answer.addProperty("userId", user.get("userId").getAsString());
        return Reply.json(answer);
    }

    private Reply deleteUser(Req req) {
        JsonObject user = user(req, true);
        if (!user.get("userId").getAsString().equals(req.var("userId"))) {
            throw Reply.fail(403, "A user can delete only their own account");
        }
        store.remove("users", user.get("id").getAsString());
        accessTokens.values().removeIf(id -> id.equals(req.var("userId")));
        refreshTokens.values().removeIf(id -> id.equals(req.var("userId")));
        passwords.remove(user.get("mobile").getAsString());
        return Reply.empty(204);
    }

    private Reply revoke(Req req) {
        user(req, true);
        String token = req.header("Authorization").replaceFirst("(?i)^bearer\\s*", "").trim();
        accessTokens.remove(token);
        return Reply.empty(204);
    }

    private Reply firebaseToken(Req req) {
        JsonObject user = user(req, true);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", store.newId() + "." + user.get("userId").getAsString());
        answer.addProperty("uid", user.get("userId").getAsString());
        return Reply.json(answer);
    }

    /** Registers (or re-registers) a device's push token; guests register too. */
    private Reply registerDevice(Req req) {
        JsonObject user = user(req, false);
        JsonObject body = req.object();
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", text(body, "deviceId"));
        device.addProperty("device-token", text(body, "deviceToken"));
        device.addProperty("userId", user == null ? text(body, "userId") : user.get("userId").getAsString());
        device.addProperty("osType", text(body, "osType"));
        device.addProperty("appId", text(body, "appId"));
        device.addProperty("tenantId", req.var("tenantId"));
        store.list("devices").removeIf(d -> d.get("deviceId").getAsString().equals(text(body, "deviceId"))
                && d.get("appId").getAsString().equals(text(body, "appId")));
        store.insert("devices", device);
        device.addProperty("modified", device.get("lastUpdated").getAsString());
        return Reply.json(device);
    }

    private Reply unregisterDevice(Req req) {
        user(req, true);
        JsonObject body = req.object();
        int count = 0;
        for (Iterator<JsonObject> it = store.list("devices").iterator(); it.hasNext(); ) {
            JsonObject device = it.next();
            if (device.get("deviceId").getAsString().equals(text(body, "deviceId"))
                    && (text(body, "appId").isEmpty() || device.get("appId").getAsString().equals(text(body, "appId")))) {
                it.remove();
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        return Reply.json(answer);
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
