/*
 * Runs Controller's request methods against the test backend and checks what reaches the app's
 * callback. Each test goes through call(), which hands a recording callback to one Controller
 * method and blocks until that callback has fired. The callback's two arguments land in the shared
 * result and flag fields, and the assertions read them afterwards. The cases covered are a guest
 * token and its validation, parsing of the platform config, the offline path, and a server that
 * answers with something other than JSON.
 */
package com.dornerio.api_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.UserExitsModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class ControllerTest extends BackendTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The last callback's values, written by the callback and read by the tests; call() resets
     * both before every request.
     */
    private APIResultModel result;
    /**
     * Boxed rather than primitive so that null can mean "callback not yet called", which is what
     * call() waits on.
     */
    private Boolean flag;

    /**
     * Only one request is in flight at a time, because both fields are shared. The return value is
     * the same object as the result field, so tests may use either.
     */
    private APIResultModel call(Consumer<Controller.ApiControllerCallback> request) {
        result = null;
        flag = null;
        request.accept((apiResultModel, isInternetAccess) -> {
            result = apiResultModel;
            flag = isInternetAccess;
        });
        // A callback that passes a null internet flag would never end this wait.
        waitFor(() -> flag != null);
        return result;
    }

    private LoginOutputModel guestLogin() {
        // The guest token is the starting point for the other requests, which need a
        // LoginOutputModel to authenticate with.
        return (LoginOutputModel) call(cb -> Controller.getGuestLogin(context, cb)).getAPIOutputModel();
    }

    @Test
    public void guestLoginGivesATokenAndValidateTokenKnowsIt() {
        LoginOutputModel guest = guestLogin();
        assertTrue(flag);
        assertNotNull(guest.getToken());

        call(cb -> Controller.checkUserExists(guest, context, cb));
        assertTrue(((UserExitsModel) result.getAPIOutputModel()).isAuth());

        // A LoginOutputModel holding only a token the backend has never issued. Its check should
        // come back as a 401 with isAuth false, rather than as a failed call.
        LoginOutputModel stranger = new Gson().fromJson("{\"token\":\"no-such-token\"}", LoginOutputModel.class);
        call(cb -> Controller.checkUserExists(stranger, context, cb));
        assertEquals("401", result.getStatusCode());
        assertFalse(((UserExitsModel) result.getAPIOutputModel()).isAuth());
    }

    @Test
    public void platformConfigParsesColoursAndVendorType() {
        LoginOutputModel guest = guestLogin();
        GetPlatformConfigOutputModel config = (GetPlatformConfigOutputModel)
                call(cb -> Controller.getPlatformConfig(guest, context, cb)).getAPIOutputModel();
        assertEquals("200", result.getStatusCode());
        // The expected values are read from the backend's own platform JSON, so the test follows
        // whatever colours and vendor type the backend serves.
        assertEquals(backend.platform().getAsJsonObject("colors").get("primary").getAsString(), config.getData().getColors().getPrimary());
        assertEquals(backend.platform().get("vendorType").getAsString(), config.getData().getConfig().getVendorType());
    }

    @Test
    public void offlineGivesFalseWithTheNoInternetMessage() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is expected to stop before any HTTP call. The status
        // code is the string "false", and the message is the app's no-internet text.
        shadowOf(manager).setActiveNetworkInfo(null);
        call(cb -> Controller.getGuestLogin(context, cb));
        assertEquals("false", result.getStatusCode());
        assertEquals(context.getString(R.string.check_internet_message), result.getMessage());
        assertFalse(flag);
    }

    @Test
    public void aReplyThatIsNotJsonGives121() throws Exception {
        // Port 0 lets the OS choose a free port, and the real one is read back from the server
        // address below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // Points the app at this local server, whose every path returns an HTML page with
            // status 200. The parse failure must give API_FAILED_ERROR_CODE while the internet
            // flag stays true.
            System.setProperty("shop.backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            call(cb -> Controller.getGuestLogin(context, cb));
            assertEquals(ApiMethodClasses.API_FAILED_ERROR_CODE, result.getStatusCode());
            assertTrue(flag);
        } finally {
            // A stop delay of zero ends the server at once, even when an assertion above has
            // failed.
            server.stop(0);
        }
    }
}
