/*
 * Checks how ErrorParser turns the server's error envelope and Volley failures into ApiError
 * values. The first test reads code and msg from the envelope through both Gson and org.json
 * objects, and expects code 0 when the envelope has no code. The second expects an existing
 * ApiError to come back as the same object, and each Volley failure kind to map to its own
 * negative code or its own message.
 */
package com.belritix.wxb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;

/** The envelope {"code","msg","result"} and the local failures, read as ApiErrors. */
public class ErrorParserTest {

    @Test
    public void envelopeCodeAndMessageWithCodeZeroWhenAbsent() throws Exception {
        // The input starts with a byte-order mark and has spaces around it, so this line needs
        // normalizeResponse to return text that Gson then reads as an object.
        ApiError refused = ErrorParser.parseError(new JsonParser().parse(
                ErrorParser.normalizeResponse("\uFEFF {\"code\":103,\"msg\":\"密码错误\",\"result\":null} ")).getAsJsonObject());
        assertEquals(103, refused.getCode());
        assertEquals("密码错误", refused.getMessage());
        assertEquals(0, ErrorParser.parseError(new JsonParser().parse("{\"result\":{}}").getAsJsonObject()).getCode());
        assertEquals(777, ErrorParser.parseError(new JSONObject("{\"code\":777,\"msg\":\"x\"}")).getCode());
        assertEquals(0, ErrorParser.parseError(new JSONObject("{\"result\":1}")).getCode());
    }

    @Test
    public void localFailuresGetNegativeCodesAndTexts() {
        ApiError refused = new ApiError(103, "密码错误");
        assertSame(refused, ErrorParser.parse(refused));
        // No-connection failures must get code -1 and timeouts -2. For parse and server errors
        // only the message text is checked.
        assertEquals(-1, ErrorParser.parse(new NoConnectionError()).getCode());
        assertEquals("无法连接网络", ErrorParser.parse(new NoConnectionError()).getMessage());
        assertEquals(-2, ErrorParser.parse(new TimeoutError()).getCode());
        assertEquals("数据异常", ErrorParser.parse(new ParseError()).getMessage());
        assertEquals("服务异常", ErrorParser.parse(new ServerError()).getMessage());
    }
}
