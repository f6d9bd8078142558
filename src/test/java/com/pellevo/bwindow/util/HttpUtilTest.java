/*
 * Checks that the headers from HttpUtil.createHttpHeader reach the server. A local test backend
 * records the request headers of one GET. The test then compares the authorization header with the
 * token saved through SM and splits the ua header into its fields.
 */
package com.pellevo.bwindow.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.TestBackend;
import com.pellevo.bwindow.http.Apisite;
import com.sun.net.httpserver.Headers;

import backend.BackendServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void everyRequestCarriesTheSavedTokenAndTheUaLine() {
        BackendServer server = TestBackend.start();
        // The handler stores the headers and the test reads them only after waitFor, so they are
        // passed between the two through an AtomicReference.
        AtomicReference<Headers> seen = new AtomicReference<>();
        // The header_echo endpoint only records the exchange's headers and answers with code 0 and
        // an empty message.
        server.onOpen("header_echo", call -> {
            seen.set(call.exchange.getRequestHeaders());
            return BackendServer.reply(0, "");
        });
        Context context = RuntimeEnvironment.getApplication();
        // The token must be stored before createHttpHeader runs, because the authorization header
        // is read from this saved value.
        SM.spSaveString(context, "token", "token-42");

        // execute returns at once. The empty onSuccess only satisfies StringCallback, so the test
        // waits on the server side instead of on the callback.
        OkGo.<String>get(Apisite.commonUrl + "header_echo.action")
                .headers(HttpUtil.createHttpHeader(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
        TestBackend.waitFor(() -> seen.get() != null);

        assertEquals("token-42", seen.get().getFirst("authorization"));
        // The ua header is one string whose fields are joined by the literal "{|}"; the regex
        // escapes the braces and the pipe. Of its 7 fields, those at indexes 3 and 5 are not
        // checked.
        String[] ua = seen.get().getFirst("ua").split("\\{\\|\\}");
        assertEquals(7, ua.length);
        assertEquals("2", ua[0]);
        assertEquals(Build.VERSION.RELEASE, ua[1]);
        assertEquals("1.0.1", ua[2]);
        // Field 4 must equal SM.getUUID for the same context, so both calls have to give the same
        // id.
        assertEquals(SM.getUUID(context), ua[4]);
        assertEquals("bookwindow", ua[6]);
    }
}
