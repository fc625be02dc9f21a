package app.net.signing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Map;

import okhttp3.Headers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSignerTest {

    @Test
    public void signedHeadersVerifyOnlyTheBodyTheyWereMadeFor() throws Exception {
        JSONObject payload = new JSONObject().put("discoveryType", "Citizen_App_Updates").put("flag", true);
        // buildHeaders writes upper-case names; verifySignature reads them in lower case
        Map<String, String> signed = RequestSigner.buildHeaders(payload);
        Headers headers = Headers.of(signed);
        String body = "{\"discoveryType\":\"Citizen_App_Updates\",\"flag\":true}";

        assertTrue(RequestSigner.verifySignature(headers, body));
        assertFalse(RequestSigner.verifySignature(headers, body.replace("true", "false")));
        // an unsigned response is accepted as it is
        assertTrue(RequestSigner.verifySignature(Headers.of("content-type", "application/json"), "{}"));
    }
}
