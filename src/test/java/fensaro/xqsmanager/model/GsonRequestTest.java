/*
 * Feeds GsonRequest.parseNetworkResponse byte bodies directly, without a network, with a
 * Content-Type header naming UTF-8, so the Chinese display name has to decode through that
 * charset. A valid login reply must parse into LoginResult. An empty body and a truncated JSON
 * object must both come back as failed responses carrying ParseError.
 */
package fensaro.xqsmanager.model;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import fensaro.xqsmanager.base.LoginResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** GsonRequest, which the login rests on: a reply in the charset the server names, and the replies that are errors. */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private static Response<LoginResult> parse(String body) {
        GsonRequest<LoginResult> request = new GsonRequest<>(Request.Method.GET, "http://127.0.0.1/",
                LoginResult.class, null, null);
        // The body is encoded as UTF-8 to match the header, so a reply decoded in another charset
        // would not match the expected name.
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8")));
    }

    @Test
    public void parsesAReplyInItsCharset() {
        Response<LoginResult> response = parse("{\"ErrStatus\":0,\"UserId\":\"1\",\"UserName\":\"管理员\"}");
        assertTrue(response.isSuccess());
        assertEquals("管理员", response.result.getUserName());
    }

    @Test
    public void anEmptyOrBrokenReplyIsAParseError() {
        // The body doubles as the assertion message, so a failure shows which input broke.
        for (String body : new String[] {"", "{\"ErrStatus\":"}) {
            Response<LoginResult> response = parse(body);
            assertFalse(body, response.isSuccess());
            assertTrue(body, response.error instanceof ParseError);
        }
    }
}
