/*
 * Drives the login, registration and forgot-password screens through Robolectric against the
 * backend from BackendTest, checking what the screens show and what the backend and stored login
 * end up holding. Each test starts the app with AppRun.start and moves from screen to screen by
 * clicking a view and taking the started activity with AppRun.follow. Replies arrive
 * asynchronously, so tests wait on toasts or visible texts. Platform properties such as
 * loginOption and countryCode are set on backend.platform() before the first screen opens. In
 * these tests, loginOption "Password" sends a known number to the password screen, and without it
 * the number goes to the code screen. freshStart clears the stored session so the same user comes
 * back as a guest.
 */
package com.dornerio.login_in;

import static com.dornerio.AppRun.storedLogin;
import static com.dornerio.AppRun.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.localsession.Session;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.otp_login.ForgotPasswordActivity;
import com.dornerio.otp_login.LoginwithPasswordActivity;
import com.dornerio.otp_login.OtpActivity;
import com.dornerio.register.RegisterActivity;
import com.dornerio.register.RegisterwithPasswordActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BackendTest {

    /**
     * Runs before every test, so each one starts at the same coordinates with both storage
     * permissions already held, whichever screen it opens first.
     */
    @Before
    public void preparePhone() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        // The login screen also asks for storage (Dexter); the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** From the home screen: profile icon, then the account menu's login button. */
    private Activity openLogin(Activity home) {
        home.findViewById(R.id.profileImageView).performClick();
        // The menu is whatever activity the click started; the assertion below fails here, early,
        // if the menu's button led anywhere but the login screen.
        Activity menu = AppRun.follow(home);
        menu.findViewById(R.id.loginButton).performClick();
        Activity login = AppRun.follow(menu);
        assertEquals(LoginInActivity.class, login.getClass());
        return login;
    }

    /** Types the number without country code (the picker shows the platform's 91) and continues. */
    private Activity enterNumber(Activity login, String digits) {
        type(login, R.id.emailEditText, digits);
        // Checks that typing only the digits is enough to enable the button. The screen returned
        // depends on the platform settings and on whether the backend knows the number: password,
        // code or registration.
        assertTrue(login.findViewById(R.id.continueButton).isEnabled());
        login.findViewById(R.id.continueButton).performClick();
        return AppRun.follow(login);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Polls until the most recent toast has exactly this text. The null check covers the time
        // before any toast is shown. A toast with the same text left from an earlier step would
        // end the wait at once.
        waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(toastText(ShadowToast.getLatestToast())));
    }

    /** Once the home screen has loaded, the same user on a fresh install: nothing stored, a guest again. */
    private Activity freshStart(Activity home) {
        waitFor(() -> AppRun.visibleTexts(home).contains("Care Pharmacy"));
        // The session is cleared only after the home screen shows its text and waitForQuiet
        // returns, so the restart below finds no stored login.
        waitForQuiet();
        new Session(RuntimeEnvironment.getApplication()).clear();
        return AppRun.start();
    }

    private Activity passwordLogin(Activity home, String digits, String password) {
        // Needs loginOption "Password" set beforehand, or the assertion fails because the number
        // lands on the code screen. The screen is returned unfollowed so callers can check a
        // refusal or follow it to the dashboard.
        Activity screen = enterNumber(openLogin(home), digits);
        assertEquals(LoginwithPasswordActivity.class, screen.getClass());
        type(screen, R.id.passwordEditText, password);
        screen.findViewById(R.id.confirmButton).performClick();
        return screen;
    }

    @Test
    public void aKnownNumberLogsInWithItsPassword() {
        backend.platform().addProperty("loginOption", "Password");
        // A wrong password first: the screen must toast and start nothing, and the same screen is
        // reused for the right one.
        Activity screen = passwordLogin(AppRun.start(), "9876543210", "wrong");
        waitForToast("Incorrect password");
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.passwordEditText, "asha@123");
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals(DashboadMainActivity.class, AppRun.follow(screen).getClass());
        // The stored login and the backend's token lookup must agree on the same user.
        assertEquals("u-asha", storedLogin().getData().getUserID());
        assertEquals("u-asha", backend.userOfToken(storedLogin().getToken()));
    }

    @Test
    public void aKnownNumberLogsInWithTheCodeSentToIt() {
        // No loginOption here, so a known number goes to the code screen.
        Activity otp = enterNumber(openLogin(AppRun.start()), "9876543210");
        assertEquals(OtpActivity.class, otp.getClass());
        // The screen shows the number with the platform's 91 prefix, and the backend files the
        // code under that full number.
        assertTrue(AppRun.visibleTexts(otp).contains("Enter the code sent to +919876543210"));
        String first = backend.lastOtp("919876543210");
        assertNotNull(first);

        // Picks a code that cannot match the one sent: if the sent code is "0000" it types "1111",
        // otherwise "0000".
        type(otp, R.id.otpEditText, first.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.confirmButton).performClick();
        waitForToast(otp.getString(R.string.otp_valid));

        // After the resend, lastOtp returns the new code, which is the one typed next.
        otp.findViewById(R.id.resendOtp).performClick();
        waitForToast(otp.getString(R.string.resend_otp_message));
        type(otp, R.id.otpEditText, backend.lastOtp("919876543210"));
        otp.findViewById(R.id.confirmButton).performClick();
        assertEquals(DashboadMainActivity.class, AppRun.follow(otp).getClass());
        assertEquals("u-asha", backend.userOfToken(storedLogin().getToken()));
        // Once used, the code is gone from the backend.
        assertNull(backend.lastOtp("919876543210"));
    }

    /**
     * Returns the same screen without following it, so callers can either follow to the next
     * screen or check a refusal.
     */
    private Activity fillRegistration(Activity register, String email) {
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.firstNameEditText, "Meera");
        type(register, R.id.lastNameEditText, "Iyer");
        type(register, R.id.emailEditText, email);
        register.findViewById(R.id.registerButton).performClick();
        return register;
    }

    @Test
    public void anUnknownNumberRegistersAndIsThenKnown() {
        // An unknown number lands on RegisterActivity, which fillRegistration asserts.
        Activity register = fillRegistration(enterNumber(openLogin(AppRun.start()), "9000000001"), "meera@example.com");
        Activity home = AppRun.follow(register);
        assertEquals(DashboadMainActivity.class, home.getClass());
        // The stored contact number is the 91 prefix joined to the digits, kept as a long:
        // 919000000001.
        assertEquals(919000000001L, storedLogin().getData().getContactNumber());
        assertEquals("Meera", storedLogin().getProfile().getFirstName());

        // After a fresh start, the same number goes to the code screen instead of registration, so
        // the backend now knows it.
        assertEquals(OtpActivity.class, enterNumber(openLogin(freshStart(home)), "9000000001").getClass());
    }

    @Test
    public void withPasswordLoginRegistrationSetsThePasswordToLogInWith() {
        backend.platform().addProperty("loginOption", "Password");
        Activity register = fillRegistration(enterNumber(openLogin(AppRun.start()), "9000000002"), "kiran@example.com");
        Activity password = AppRun.follow(register);
        // With loginOption "Password", registration continues to a password screen instead of the
        // dashboard.
        assertEquals(RegisterwithPasswordActivity.class, password.getClass());
        type(password, R.id.passwordEditText, "kiran#1");
        // The two entries differ only in the case of the first letter, and they are refused, so
        // the comparison is case-sensitive.
        type(password, R.id.confirmPasswordEditText, "Kiran#1");
        password.findViewById(R.id.confirmButton).performClick();
        waitForToast(password.getString(R.string.invalid_confirm_password));
        assertNull(shadowOf(password).getNextStartedActivity());
        // The backend's signIn throws for the number while the password is unconfirmed, so no
        // account exists yet at this point.
        assertThrows(IllegalArgumentException.class, () -> backend.signIn("919000000002"));
        type(password, R.id.confirmPasswordEditText, "kiran#1");
        password.findViewById(R.id.confirmButton).performClick();
        Activity home = AppRun.follow(password);
        assertEquals(DashboadMainActivity.class, home.getClass());
        // Kept to check that logging in again with the new password reaches the same account.
        String userID = storedLogin().getData().getUserID();

        Activity screen = passwordLogin(freshStart(home), "9000000002", "kiran#1");
        assertEquals(DashboadMainActivity.class, AppRun.follow(screen).getClass());
        assertEquals(userID, backend.userOfToken(storedLogin().getToken()));
    }

    @Test
    public void forgotPasswordMailsANewPasswordOnlyForTheNumbersEmail() {
        backend.platform().addProperty("loginOption", "Password");
        Activity screen = enterNumber(openLogin(AppRun.start()), "9876543210");
        screen.findViewById(R.id.forgotPassword).performClick();
        Activity forgot = AppRun.follow(screen);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());

        type(forgot, R.id.emailEditText, "nobody@example.com");
        forgot.findViewById(R.id.forgotPasswordButton).performClick();
        // An address with no account gets a toast, the screen stays open and no mail is recorded.
        waitForToast("No account with this e-mail");
        assertFalse(forgot.isFinishing());
        assertNull(backend.lastMail("nobody@example.com"));

        type(forgot, R.id.emailEditText, "asha@example.com");
        forgot.findViewById(R.id.forgotPasswordButton).performClick();
        // For the number's own address the screen finishes, and the mail holds the new password.
        waitFor(forgot::isFinishing);
        assertTrue(backend.lastMail("asha@example.com").startsWith("Your new password is "));
    }

    @Test
    public void theGuestsCartMovesToTheUserOnLogin() throws Exception {
        // A guest of an earlier run put 2 bags of rice in the cart (as the store page's add button does).
        JsonObject guest = backend.signIn(null);
        // Two units of one rice variant are put in the cart under the guest's token, and the app
        // then starts as that guest.
        putInCart(guest.get("token").getAsString(), "p-rice", "v-rice-1kg", "inv-rice-1kg", 2, "");
        AppRun.storeLogin(guest);
        Activity home = AppRun.start();
        TextView badge = home.findViewById(R.id.cart_icon_badge);
        // The badge shows the guest's 2 before login.
        waitFor(() -> badge.getText().toString().equals("2"));

        // The cart icon sends a guest to the login screen first.
        home.findViewById(R.id.cart_icon).performClick();
        // For a guest, the cart icon opens the login screen; this known number then gets a code.
        Activity otp = enterNumber(AppRun.follow(home), "9876543210");
        type(otp, R.id.otpEditText, backend.lastOtp("919876543210"));
        otp.findViewById(R.id.confirmButton).performClick();
        Activity userHome = AppRun.follow(otp);
        assertEquals("u-asha", storedLogin().getData().getUserID());
        TextView userBadge = userHome.findViewById(R.id.cart_icon_badge);
        // After login the user's badge shows the same 2, and the backend recorded the cart switch
        // call.
        waitFor(() -> userBadge.getText().toString().equals("2"));
        assertTrue(backend.calls().contains("POST cart/guestCartSwitch"));
    }

    @Test
    public void thePlatformsCountryCodePrefixesTheNumber() {
        // Country code 44 replaces the default 91.
        backend.platform().addProperty("countryCode", 44);
        Activity login = openLogin(AppRun.start());
        Activity register = enterNumber(login, "7400123456");
        assertEquals(RegisterActivity.class, register.getClass());
        // The registration screen receives "44" followed by the typed digits: "447400123456".
        assertEquals("447400123456", register.getIntent().getStringExtra("DATA_INTENT"));
    }

    @Test
    public void registrationIsRefusedWithoutAFirstNameOrWithATakenEmail() {
        Activity register = enterNumber(openLogin(AppRun.start()), "9000000003");
        type(register, R.id.emailEditText, "new@example.com");
        register.findViewById(R.id.registerButton).performClick();
        // A first name is missing here, so only the empty-field toast appears.
        waitForToast(register.getString(R.string.empty_field_error_message));

        // The address differs from the known one only in the case of its local part and is still
        // refused as taken.
        fillRegistration(register, "ASHA@example.com");
        waitForToast("This e-mail is already registered");
        assertNull(shadowOf(register).getNextStartedActivity());
        // After both refusals no login holding this number is stored.
        assertFalse(Session.getString("TIPTAP_PHAROS_LOGIN_PREF").contains("919000000003"));
    }
}
