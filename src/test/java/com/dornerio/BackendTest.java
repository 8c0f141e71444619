package com.dornerio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornerio.api_controller.OkHttpHelper;
import com.dornerio.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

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
    public void stopBackend() throws Exception {
        // Let the requests still on their way land in this test, not in the next one.
        Field clientField = OkHttpHelper.class.getDeclaredField("client");
        clientField.setAccessible(true);
        OkHttpClient client = (OkHttpClient) clientField.get(null);
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        System.clearProperty("shop.backend.url");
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
}
