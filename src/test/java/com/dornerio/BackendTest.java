package com.dornerio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornerio.api_controller.OkHttpHelper;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import shopbackend.ShopBackend;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected ShopBackend backend;

    @Before
    public void startBackend() {
        // Each test is a fresh start of the app's process: its static state begins empty.
        Constants.locationServiceProvider = null;
        Constants.locationServiceModelConstants = null;
        Constants.locationPassedCoordinates = null;
        Constants.selectedAddress = null;
        Constants.CART_WALLET = null;
        Constants.PAYMENT = false;
        Constants.ADDRESS_CART = false;
        backend = ShopBackend.start();
        System.setProperty("shop.backend.url", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        // Let the requests still on their way land in this test, not in the next one.
        waitForQuiet();
        backend.stop();
        System.clearProperty("shop.backend.url");
    }

    /** Whether no request of the app is on its way: each reply has been read and posted to the main looper. */
    public static boolean noRequestOut() {
        try {
            Field clientField = OkHttpHelper.class.getDeclaredField("client");
            clientField.setAccessible(true);
            return ((OkHttpClient) clientField.get(null)).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request of the app is on its way and every reply has landed. */
    public static void waitForQuiet() {
        // A reply posted to the main looper may start another request: quiet is both at once.
        waitFor(() -> noRequestOut() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper (where replies arrive) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the number in on the backend and stores the login as the app keeps it; returns that login. */
    protected LoginOutputModel signInAndStore(String number) {
        JsonObject login = backend.signIn(number);
        AppRun.storeLogin(login);
        return new Gson().fromJson(login, LoginOutputModel.class);
    }

    /** Puts a line in the token's cart straight through the backend's cart endpoint, as an earlier run of the app would have. */
    protected void putInCart(String token, String itemID, String variantID, String inventoryID, int quantity, String type) throws Exception {
        String body = "{\"cartItem\":{\"itemID\":\"" + itemID + "\",\"variantID\":\"" + variantID + "\",\"inventoryID\":\""
                + inventoryID + "\",\"quantity\":" + quantity + ",\"type\":\"" + type + "\"}}";
        Request request = new Request.Builder().url(backend.baseUrl() + "cart/addCartItem")
                .header("x-access-token", token)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"Success\":true"));
        }
    }
}
