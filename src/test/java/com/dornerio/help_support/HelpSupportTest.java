/*
 * Drives the help and support screens and push handling under Robolectric against the test
 * backend, with a signed-in user. Tests open screens directly or follow the activity each tap
 * starts, and wait on visible texts because loading is asynchronous. Backend state is seeded
 * through addOrder and read back through backend.calls(), which lists each request as method and
 * path. Pushes are delivered by calling PushMessagingService.onMessageReceived with data built
 * from a JSON object, often a support reply that the backend has already recorded. Together the
 * tests cover FAQ search, callback requests, live chat with text and image messages, notifications
 * with their badge, and token refresh.
 */
package com.dornerio.help_support;

import static com.dornerio.AppRun.find;
import static com.dornerio.AppRun.rowOf;
import static com.dornerio.AppRun.search;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.AppRun;
import com.dornerio.BackendTest;
import com.dornerio.R;
import com.dornerio.localsession.Session;
import com.dornerio.my_account.ProfileMenuActivity;
import com.dornerio.notification.NotificationActivity;
import com.dornerio.notification.PushMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class HelpSupportTest extends BackendTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsha() {
        AppRun.preparePhone(AppRun.LATITUDE, AppRun.LONGITUDE);
        signInAndStore("919876543210");
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs the activity through create, start and resume, so its first loads begin at
        // once.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void tapRow(View view) {
        rowOf(view).performClick();
    }

    /** Google's messaging server delivering a push to the app. */
    private static PushMessagingService push(JsonObject data) {
        // The data values are added with getAsString, so every field of the JSON object must be a
        // plain string or number; a nested object or array would throw.
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        RemoteMessage.Builder message = new RemoteMessage.Builder("device");
        for (Map.Entry<String, com.google.gson.JsonElement> e : data.entrySet()) {
            message.addData(e.getKey(), e.getValue().getAsString());
        }
        // Called directly on the service's own handler, so the app's push handling runs in the
        // test thread just as on delivery.
        service.onMessageReceived(message.build());
        return service;
    }

    private static HelpLiveChatActivity chatAbout(String question) {
        HelpSupportActivity help = open(HelpSupportActivity.class);
        // The FAQ list loads from the backend, so the question is tapped only once it is shown.
        waitFor(() -> AppRun.visibleTexts(help).contains(question));
        tapRow(find(help, question));
        return (HelpLiveChatActivity) AppRun.follow(help);
    }

    private static void send(HelpLiveChatActivity chat, String text) {
        EditText note = chat.findViewById(R.id.noteMessage);
        note.setText(text);
        chat.findViewById(R.id.send).performClick();
        // Both conditions matter: a cleared input shows the send was accepted, and the text in the
        // transcript shows it came back from the backend.
        waitFor(() -> note.getText().length() == 0 && AppRun.visibleTexts(chat).contains(text));
    }

    /** Asha's delivered order o-1, from Green Basket. */
    private void addOrder() {
        // The order has one line of two rice, so the callback form lists it as "2 - Basmati Rice"
        // with the seller's name.
        backend.addOrder(JsonParser.parseString("{\"_id\":\"o-1\",\"userID\":\"u-asha\",\"type\":\"\",\"status\":\"DELIVERED\","
                + "\"createdAt\":\"2024-05-02T10:30:00.000Z\",\"paidAmount\":250.0,\"sellerAddress\":{\"name\":\"Green Basket\","
                + "\"addressLine1\":\"12 MG Road\",\"city\":\"Bengaluru\"},\"product\":[{\"quantity\":2,\"productID\":{\"_id\":\"p-rice\","
                + "\"productName\":\"Basmati Rice\"},\"sellerID\":{\"_id\":\"s-green\",\"sellerName\":\"Green Basket\"}}]}").getAsJsonObject());
    }

    /** Help → Request a call back, about the latest order; returns the help screen after OK. */
    private HelpSupportActivity requestCallback(String issue) {
        addOrder();
        HelpSupportActivity help = open(HelpSupportActivity.class);
        help.findViewById(R.id.callbackLayout).performClick();
        CallBackRequestActivity callback = (CallBackRequestActivity) AppRun.follow(help);
        // The form fills its order details asynchronously; submit is pressed only after they are
        // shown.
        waitFor(() -> AppRun.visibleTexts(callback).contains("2 - Basmati Rice"));
        assertTrue(AppRun.visibleTexts(callback).contains("Green Basket"));

        ((EditText) callback.findViewById(R.id.mobileEditText)).setText("9876543210");
        ((EditText) callback.findViewById(R.id.descriptionTextView)).setText(issue);
        assertTrue(callback.findViewById(R.id.submitButton).isEnabled());
        callback.findViewById(R.id.submitButton).performClick();
        // The request id CB1001 appears in the confirmation dialog. Its OK button must be a real
        // Button, and tapping it finishes the form and leaves help on top.
        View ok = search(AppRun.dialogShowing("CB1001"), context.getString(R.string.ok_button_title));
        assertTrue(ok instanceof Button);
        ok.performClick();
        assertTrue(callback.isFinishing());
        return help;
    }

    @Test
    public void faqSearchNarrowsTheListAndAQuestionOpensItsChat() {
        HelpSupportActivity help = open(HelpSupportActivity.class);
        waitFor(() -> AppRun.visibleTexts(help).contains("My order is late"));
        EditText search = help.findViewById(R.id.faqSearchEditText);
        search.setText("REFUND");
        waitFor(() -> !AppRun.visibleTexts(help).contains("My order is late"));
        assertTrue(AppRun.visibleTexts(help).contains("When do I get my refund?"));

        // Clearing the search brings every question back, also when it is cleared twice.
        search.setText("");
        // The second empty setText keeps the full list, rather than leaving it filtered or empty.
        search.setText("");
        List<String> texts = AppRun.visibleTexts(help);
        assertTrue(texts.contains("My order is late") && texts.contains("When do I get my refund?") && texts.contains("Something else"));

        tapRow(find(help, "When do I get my refund?"));
        HelpLiveChatActivity chat = (HelpLiveChatActivity) AppRun.follow(help);
        // The chat is opened for this FAQ by its id, and the answer shown is loaded by that id.
        assertEquals("f-refund", chat.getIntent().getStringExtra("FAQ_ID_INTENT"));
        waitFor(() -> AppRun.visibleTexts(chat).contains("Refunds of cancelled orders go to your wallet at once."));
    }

    @Test
    public void aCallbackRequestIsStoredAndShownInPreviousRequestsWithItsDetails() {
        HelpSupportActivity help = requestCallback("The rice was wet");
        help.findViewById(R.id.previousRequestsLayout).performClick();
        PreviousRequestsActivity previous = (PreviousRequestsActivity) AppRun.follow(help);
        waitFor(() -> AppRun.visibleTexts(previous).contains("CB1001"));
        // The list shows the phone with its country code, although the form was given ten digits.
        assertTrue(AppRun.visibleTexts(previous).contains("919876543210"));

        tapRow(find(previous, "CB1001"));
        RequestDetailsActivity details = (RequestDetailsActivity) AppRun.follow(previous);
        waitFor(() -> AppRun.visibleTexts(details).contains("The rice was wet"));
        List<String> texts = AppRun.visibleTexts(details);
        assertTrue(texts.contains("CB1001") && texts.contains("919876543210") && texts.contains("pending"));
    }

    @Test
    public void aSentMessageShowsInTheTranscriptAndAPushedReplyReloadsIt() {
        HelpLiveChatActivity chat = chatAbout("Something else");
        waitFor(() -> AppRun.visibleTexts(chat).contains("Write to us and we will reply here."));
        send(chat, "Can I change my address?");
        send(chat, "It is for order 12");
        // The first message creates the support ticket and each later one updates it by its id,
        // SUP1001.
        assertTrue(backend.calls().contains("POST customerSupport/createSupport"));
        assertTrue(backend.calls().contains("POST customerSupport/updateSupport/SUP1001"));

        // The reply is recorded in the backend first, and the push then only tells the chat to
        // reload its transcript.
        push(backend.supportReply("SUP1001", "Yes, until it is packed"));
        waitFor(() -> AppRun.visibleTexts(chat).contains("Yes, until it is packed"));
        assertTrue(AppRun.visibleTexts(chat).contains("Can I change my address?"));
    }

    /** An order's "Need help": the chat about that order, as OrderDetailsActivity opens it. */
    private HelpLiveChatActivity chatAboutOrder() {
        addOrder();
        HelpLiveChatActivity chat = Robolectric.buildActivity(HelpLiveChatActivity.class,
                new Intent(context, HelpLiveChatActivity.class).putExtra("ORDER_ID_INTENT", "o-1")).setup().get();
        AppRun.settled(chat);
        return chat;
    }

    @Test
    public void theChatsCallButtonRequestsACallbackAboutItsOrder() {
        HelpLiveChatActivity chat = chatAboutOrder();
        chat.findViewById(R.id.callButton).performClick();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Asha");
        ((EditText) form.findViewById(R.id.phoneNoEditText)).setText("9876543210");
        ((EditText) form.findViewById(R.id.notesEditText)).setText("Call me about the wet rice");
        form.findViewById(R.id.submitButton).performClick();
        search(AppRun.dialogShowing("CB1001"), context.getString(R.string.ok_button_title)).performClick();
        // The callback dialog closes without ending the chat.
        assertFalse(chat.isFinishing());

        PreviousRequestsActivity previous = open(PreviousRequestsActivity.class);
        waitFor(() -> AppRun.visibleTexts(previous).contains("CB1001"));
        assertTrue(AppRun.visibleTexts(previous).contains("919876543210"));
        tapRow(find(previous, "CB1001"));
        RequestDetailsActivity details = (RequestDetailsActivity) AppRun.follow(previous);
        waitFor(() -> AppRun.visibleTexts(details).contains("Call me about the wet rice"));
    }

    @Test
    public void aPickedImageIsUploadedAndItsAddressSentAsTheNextMessage() throws Exception {
        HelpLiveChatActivity chat = chatAboutOrder();
        chat.findViewById(R.id.camera).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(context.getCacheDir(), "wet-rice.png");
        // Arbitrary bytes, compared unchanged after the round trip through upload and download.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 4, 5, 6};
        Files.write(photo.toPath(), bytes);
        // The picker result comes back as a file URI, and the chat reads the bytes from it for the
        // upload.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        String uploads = backend.baseUrl() + "uploads/";
        // The uploaded file's address is sent as an ordinary chat message, so it shows as text
        // beginning with the backend's uploads path.
        waitFor(() -> AppRun.visibleTexts(chat).stream().anyMatch(text -> text.startsWith(uploads)));
        String address = AppRun.visibleTexts(chat).stream().filter(text -> text.startsWith(uploads)).findFirst().get();
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Uploading in a chat with no ticket yet creates the ticket.
        assertTrue(backend.calls().contains("POST customerSupport/createSupport"));
    }

    @Test
    public void notificationsAreListedTheBadgeResetAndATapOpensTheRequest() {
        requestCallback("Call me about the rice");
        push(backend.supportReply("CB1001", "We tried to call you"));

        ProfileMenuActivity menu = open(ProfileMenuActivity.class);
        View notificationsRow = rowOf(find(menu, context.getString(R.string.nav_item_notifications)));
        // The one pushed reply gives the menu badge a count of 1.
        assertEquals("1", ((TextView) notificationsRow.findViewById(R.id.notificationCount)).getText().toString());
        notificationsRow.performClick();
        NotificationActivity notifications = (NotificationActivity) AppRun.follow(menu);
        waitFor(() -> AppRun.visibleTexts(notifications).contains("Request CB1001 updated"));
        assertTrue(AppRun.visibleTexts(notifications).contains("Callback requested"));
        // Opening the notifications screen resets the stored count to zero.
        assertEquals(0, Session.getInt("PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT"));

        tapRow(find(notifications, "Request CB1001 updated"));
        RequestDetailsActivity details = (RequestDetailsActivity) AppRun.follow(notifications);
        waitFor(() -> AppRun.visibleTexts(details).contains("We tried to call you"));
    }

    @Test
    public void aPushIsNotifiedCountedAndBroadcastToItsOpenChatOnly() {
        HelpLiveChatActivity chat = chatAbout("My order is late");
        send(chat, "Order 7 is an hour late");
        // Waits until no request is in flight, so that the count taken next is stable.
        waitForQuiet();
        int loads = backend.calls().size();

        // A push about another chat leaves this one alone.
        push(JsonParser.parseString("{\"title\":\"Hello\",\"body\":\"Other\",\"message_id\":\"SUP9999\"}").getAsJsonObject());
        // Running the main looper's queue gives any reload time to start; the unchanged call count
        // shows that the push for SUP9999 did not reload this chat.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(loads, backend.calls().size());

        PushMessagingService service = push(backend.supportReply("SUP1001", "The store is on it"));
        waitFor(() -> AppRun.visibleTexts(chat).contains("The store is on it"));
        // Both pushes are counted, including the one for another chat.
        assertEquals(2, Session.getInt("PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT"));
        boolean posted = false;
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Posting is checked across all notifications, because the first push may also have
            // posted one.
            posted |= "New message from support".equals(shadowOf(n).getContentTitle()) && "The store is on it".equals(shadowOf(n).getContentText());
        }
        assertTrue(posted);

        // A new token is registered with the backend and kept for logout.
        service.onNewToken("token-2");
        // The token is stored in the session and registered with the backend through a
        // device-registration request.
        waitFor(() -> "token-2".equals(Session.getString("TIPTAP_PHAROS_LOGIN_FCM_TOKEN")));
        assertTrue(backend.calls().contains("POST deviceManagement/updateDeviceRegistration"));
    }
}
