/*
 * Walks through the profile menu and what it opens: the guest and user menus, my account, password
 * update, logout, account deletion and photo upload. Most tests sign in 919876543210 with
 * signInAndStore, open the menu with openMenu, pick a row by its visible string, and check the
 * result in two places. The backend side is checked through signIn, calls and userOfToken, and the
 * device side through storedLogin or Session. passwordLogin calls the Controller directly, so the
 * tests can see which password the backend accepts without going through a screen.
 */
package com.dornerio.my_account;

import static com.dornerio.AppRun.call;
import static com.dornerio.AppRun.confirmDialog;
import static com.dornerio.AppRun.openMenu;
import static com.dornerio.AppRun.rowShowing;
import static com.dornerio.AppRun.storedLogin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;


import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.delete_account.DeleteAccountConfirmationActivity;
import com.dornerio.localsession.Session;
import com.dornerio.login_in.LoginInActivity;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The profile menu and what it opens: my account, password, logout, delete account. */
public class ProfileMenuTest extends BackendTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void preparePhone() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
    }

    /**
     * Reads the latest toast without waiting. Callers use it right after a click for validation
     * toasts that appear before any request is sent.
     */
    private static String toastText() {
        return AppRun.toastText(ShadowToast.getLatestToast());
    }

    private APIResultModel passwordLogin(String password) {
        // Always for the same number and device string. The raw APIResultModel is returned so
        // callers can read its status code, message or output.
        return call(cb -> Controller.passwordLogin("919876543210", "device", password, context, cb));
    }

    @Test
    public void theMenuShowsAUsersNameAndAGuestsLogin() {
        signInAndStore("919876543210");
        Activity menu = openMenu();
        assertEquals(ProfileMenuActivity.class, menu.getClass());
        List<String> texts = AppRun.visibleTexts(menu);
        assertTrue(texts.contains("Asha Rao"));
        assertTrue(texts.contains(context.getString(R.string.nav_item_wallet)));
        assertTrue(texts.contains(context.getString(R.string.logout)));
        // A signed-in user's menu shows the name, wallet and logout rows and hides the login
        // button.
        assertFalse(menu.findViewById(R.id.loginButton).isShown());

        // With the session cleared, the next menu is a guest's: no wallet or logout, and its login
        // button opens the login screen.
        new Session(context).clear();
        Activity guestMenu = openMenu();
        texts = AppRun.visibleTexts(guestMenu);
        assertFalse(texts.contains(context.getString(R.string.nav_item_wallet)));
        assertFalse(texts.contains(context.getString(R.string.logout)));
        assertTrue(guestMenu.findViewById(R.id.loginButton).isShown());
        guestMenu.findViewById(R.id.loginButton).performClick();
        assertEquals(LoginInActivity.class.getName(), shadowOf(guestMenu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmailChangeIsSavedAndAnInvalidOrTakenOneRefused() {
        signInAndStore("919876543210");
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_item_my_account)).performClick();
        Activity account = AppRun.follow(menu);
        EditText mail = account.findViewById(R.id.mailId);
        // Waits until the screen has loaded the current address before editing it.
        waitFor(() -> mail.getText().toString().equals("asha@example.com"));

        // An address without "@" is refused by a toast, and no updateProfile request is made.
        mail.setText("asha.example.com");
        account.findViewById(R.id.saveDetails).performClick();
        assertEquals(context.getString(R.string.invalid_email_error_message), toastText());
        assertFalse(backend.calls().contains("POST customer/updateProfile"));

        mail.setText("ravi@example.com");
        // The count is taken before the click, so the wait below ends on a new toast even if its
        // text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        account.findViewById(R.id.saveDetails).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(account.isFinishing());
        // This address is refused: the screen stays open and the backend keeps the old one.
        assertEquals("asha@example.com", backend.signIn("919876543210").getAsJsonObject("Data").get("emailID").getAsString());

        mail.setText("asha.rao@example.com");
        account.findViewById(R.id.saveDetails).performClick();
        // A valid new address finishes the screen, and both copies in the stored login, profile
        // and data, are updated.
        waitFor(account::isFinishing);
        assertEquals("asha.rao@example.com", backend.signIn("919876543210").getAsJsonObject("Data").get("emailID").getAsString());
        LoginOutputModel stored = storedLogin();
        assertEquals("asha.rao@example.com", stored.getProfile().getEmailID());
        assertEquals("asha.rao@example.com", stored.getData().getEmailID());
    }

    @Test
    public void aPasswordUpdateLetsTheNewPasswordLogIn() {
        // Both properties are set before signing in and opening the menu, where the
        // update-password row is then picked.
        backend.platform().addProperty("loginPassword", true);
        backend.platform().addProperty("loginOption", "Password");
        signInAndStore("919876543210");
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_update_password)).performClick();
        Activity update = AppRun.follow(menu);
        assertEquals(UpdatePasswordActivity.class, update.getClass());

        ((EditText) update.findViewById(R.id.newPasswordEditText)).setText("asha@456");
        ((EditText) update.findViewById(R.id.confirmPasswordEditText)).setText("asha@465");
        update.findViewById(R.id.updatePasswordButton).performClick();
        assertEquals(context.getString(R.string.invalid_confirm_password), toastText());
        assertFalse(backend.calls().contains("POST customer/updatePassword"));

        ((EditText) update.findViewById(R.id.confirmPasswordEditText)).setText("asha@456");
        update.findViewById(R.id.updatePasswordButton).performClick();
        waitFor(update::isFinishing);
        // After the update, the old password gets status "false" and the new one returns an output
        // model.
        assertEquals("false", passwordLogin("asha@123").getStatusCode());
        assertNotNull(passwordLogin("asha@456").getAPIOutputModel());
    }

    @Test
    public void logoutEndsTheTokenAndTheAppRestartsAsAGuest() {
        // The token is kept to check afterwards that the backend no longer maps it to a user.
        String token = signInAndStore("919876543210").getToken();
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.logout)).performClick();
        confirmDialog();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent next = shadowOf(menu).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is started with FLAG_ACTIVITY_CLEAR_TASK set, tested as a bit of the intent's
        // flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(backend.userOfToken(token));

        // Following twice goes from the menu to the splash and then to the home screen, which
        // signs in as a guest; a guest's stored contact number is 0.
        Activity home = AppRun.follow(AppRun.follow(menu));
        assertEquals(DashboadMainActivity.class, home.getClass());
        assertTrue(backend.calls().contains("POST customer/guestLogin"));
        LoginOutputModel stored = storedLogin();
        assertEquals(0, stored.getData().getContactNumber());
    }

    @Test
    public void deleteAccountRemovesTheUserAndGoesBackToTheSplash() {
        String token = signInAndStore("919876543210").getToken();
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_item_delete_account)).performClick();
        // The dialog is confirmed before the confirmation screen starts.
        confirmDialog();
        Activity confirm = AppRun.follow(menu);
        assertEquals(DeleteAccountConfirmationActivity.class, confirm.getClass());
        confirm.findViewById(R.id.deleteAccountButton).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(confirm).peekNextStartedActivity().getComponent().getClassName());
        assertNull(backend.userOfToken(token));
        // The deleted number is treated as new, and the stored login is emptied to "".
        assertEquals("PROCCEED_NEW_REGISTRATION", passwordLogin("asha@123").getMessage());
        assertEquals("", Session.getString("TIPTAP_PHAROS_LOGIN_PREF"));
    }

    @Test
    public void aPhotoPickedFromTheMenuIsUploadedAndSaved() throws Exception {
        signInAndStore("919876543210");
        // Storage permissions are granted before the menu opens, so its photo button starts the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity menu = openMenu();
        menu.findViewById(R.id.editTextView).performClick();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent picker = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(context.getCacheDir(), "me.png");
        // A short fixed byte array is written as the file, so the uploaded copy can be compared
        // with it byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // Delivers the picker's result as if the user had chosen this file.
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload finishes asynchronously; the wait ends when the stored profile holds a URL
        // under the backend's uploads path.
        waitFor(() -> storedLogin().getProfile().getAssets().toString().contains(backend.baseUrl() + "uploads/"));
        String url = storedLogin().getProfile().getAssets().get(0);
        // The backend's profile holds the same URL, and fetching it returns exactly the bytes
        // written.
        assertEquals(url, backend.signIn("919876543210").getAsJsonObject("profile").getAsJsonArray("assets").get(0).getAsString());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aPhotoWithoutAnExtensionIsUploadedWhenTheAccountIsSaved() throws Exception {
        signInAndStore("919876543210");
        // This path asks for the media-images permission instead of the storage pair.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity menu = openMenu();
        rowShowing(menu, R.id.menuRecyclerView, context.getString(R.string.nav_item_my_account)).performClick();
        Activity account = AppRun.follow(menu);
        account.findViewById(R.id.addPhoto).performClick();
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        Intent picker = shadowOf(account).getNextStartedActivity();
        // A content URI with no file extension, whose last segment is 42.
        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/42");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // The content resolver returns this one-pixel PNG for the URI.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        shadowOf(account).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // On this screen the chosen photo is uploaded only when the account is saved.
        account.findViewById(R.id.saveDetails).performClick();
        waitFor(account::isFinishing);
        String url = backend.signIn("919876543210").getAsJsonObject("profile").getAsJsonArray("assets").get(0).getAsString();
        // The stored URL lies under uploads/ and ends with "-42", the URI's last segment.
        assertTrue(url.startsWith(backend.baseUrl() + "uploads/") && url.endsWith("-42"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
