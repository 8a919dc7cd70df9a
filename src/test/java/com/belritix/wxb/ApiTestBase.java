package com.belritix.wxb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.request.TokenResult;
import com.belritix.wxb.request.VerifyCodeRequest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Base of the tests that go through the app's requests to the stub server: the server runs
 * in-process (started before the app's classes load), the app's MyApplication runs, and send()
 * queues a request on the app's queue and idles the main looper until Volley answers. After each
 * test the app's singletons (and the event bus) are dropped, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    @After
    public void dropSingletons() throws Exception {
        MyApplication.getRequestQueue().stop();
        for (Class<?> singleton : new Class<?>[]{LoginManager.class, ConfigManager.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The screens a test leaves open stay subscribed to the default bus, which outlives the test.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A request's answer: its value, or its error as ErrorParser reads it. */
    public static class Answer<T> implements Response.Listener<T>, Response.ErrorListener {
        public T value;
        public ApiError error;
        public volatile boolean done;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            error = ErrorParser.parse(volleyError);
            done = true;
        }
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("no answer in 10 s");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper until the app's request queue holds no request (10 s at most). */
    public static void awaitRequests() {
        await(() -> {
            int[] pending = {0};
            MyApplication.getRequestQueue().cancelAll(request -> {
                pending[0]++;
                return false;
            });
            return pending[0] == 0;
        });
    }

    /** Queues the request, whose listeners are the answer, and waits for the answer. */
    public static <T> Answer<T> send(Request<?> request, Answer<T> answer) {
        MyApplication.getRequestQueue().add(request);
        await(() -> answer.done);
        return answer;
    }

    /** As send, for a request that must succeed: its value. */
    public static <T> T ok(Request<?> request, Answer<T> answer) {
        assertNull("error " + answer.error, send(request, answer).error);
        return answer.value;
    }

    /** As send, for a request that must fail: its error. */
    public static ApiError fails(Request<?> request, Answer<?> answer) {
        assertNotNull("no error", send(request, answer).error);
        return answer.error;
    }

    /**
     * Registers the phone as the app's web page does (SMS code, then register with a password
     * the app picks) and logs in with the answer; the uid.
     */
    public static long registerAndLogin(String phone) {
        Answer<Void> sent = new Answer<>();
        ok(new VerifyCodeRequest(context(), phone, sent, sent), sent);
        String password = "pw-" + phone;
        Answer<TokenResult> a = new Answer<>();
        TokenResult token = ok(new RegisterRequest(context(), phone, server.state.smsCode(phone), password, null, a, a), a);
        LoginManager.getInstance().loginWithToken(token.getUid(), token.getToken(), phone, password);
        return token.getUid();
    }
}
