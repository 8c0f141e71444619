package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: help and support. FAQs (from the seed), callback requests,
 * support chats (for a FAQ or an order, with their notes), the user's latest order for the
 * callback screen, notifications per user and the device's push token.
 *
 * A callback request is {_id, supportId, userID, orderID, callbackNo, issue, status, notes [{note}],
 * createdAt, updatedAt}; a chat is {supportId, userID, faqID, orderID, status, history [{type
 * ("user" or "support"), note, userDetails {name}}]}; a notification is {_id, userID, type, title,
 * description, notificationData {data}, updatedAt}.
 */
final class Support {

    private final ShopState state;
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> chats = new ArrayList<>();
    /** The push token of each user's device. */
    final Map<String, String> deviceTokens = new HashMap<>();

    Support(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("POST", "faq/getFaq", this::faqs);
        routes.on("POST", "order/getLatestOrder", this::latestOrder);
        routes.on("POST", "callbackRequest/createRequest", this::createRequest);
        routes.on("POST", "callbackRequest/listRequest", this::listRequests);
        routes.on("GET", "callbackRequest/getRequest", this::request);
        routes.on("POST", "customerSupport/createSupport", this::createChat);
        routes.on("POST", "customerSupport/updateSupport", this::updateChat);
        routes.on("POST", "customerSupport/listCustomerSupport", this::listChats);
        routes.on("POST", "deviceManagement/listNotificationCustomer", this::notifications);
        routes.on("POST", "deviceManagement/updateDeviceRegistration", this::updateDevice);
    }

    static String now() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date());
    }

    /** Records a notification for the user (newest last) and returns it. */
    static JsonObject record(ShopState state, String userID, String type, String title, String description, JsonElement data) {
        JsonObject n = obj("_id", state.newId("note"), "userID", userID, "type", type, "title", title,
                "description", description, "notificationData", obj("data", data), "updatedAt", now());
        state.notifications.add(n);
        return n;
    }

    private Http.Reply faqs(Http.Req req) {
        if (state.userOf(req.token) == null) {
            return Http.Reply.unauthorized();
        }
        return Http.Reply.ok(obj("Success", true, "message", "FAQs", "Data", Http.arr(state.faqs)));
    }

    /** RecentOrderOutputModel: the user's newest product order in "items" (empty without one). */
    private Http.Reply latestOrder(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonArray items = new JsonArray();
        for (int i = state.orders.size() - 1; i >= 0 && items.size() == 0; i--) {
            JsonObject order = state.orders.get(i);
            if (s(order, "userID").equals(s(user, "_id")) && !s(order, "type").equals("service")) {
                items.add(Orders.asOrderModel(order));
            }
        }
        return Http.Reply.ok(obj("Success", true, "message", items.size() == 0 ? "No orders yet" : "Latest order", "items", items));
    }

    /** {issue, callbackNo, orderID?}: a new pending request; status 1 with Data {supportId, _id}. */
    private Http.Reply createRequest(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String orderID = req.str("orderID");
        if (req.str("issue").isEmpty() || !req.str("callbackNo").matches("[0-9]{8,15}")) {
            return Http.Reply.ok(obj("status", 0, "Success", false, "message", "An issue and a callback number are needed"));
        }
        if (!orderID.isEmpty() && (ShopState.byId(state.orders, orderID) == null
                || !s(ShopState.byId(state.orders, orderID), "userID").equals(s(user, "_id")))) {
            return Http.Reply.ok(obj("status", 0, "Success", false, "message", "No such order"));
        }
        String time = now();
        JsonObject request = obj("_id", state.newId("cbr"), "supportId", "CB" + (1001 + requests.size()),
                "userID", s(user, "_id"), "orderID", orderID, "callbackNo", req.str("callbackNo"), "issue", req.str("issue"),
                "status", "pending", "notes", new JsonArray(), "createdAt", time, "updatedAt", time);
        requests.add(request);
        record(state, s(user, "_id"), "callbackrequest", "Callback requested",
                "We will call you on " + s(request, "callbackNo") + " about request " + s(request, "supportId"), request.get("_id"));
        return Http.Reply.ok(obj("status", 1, "Success", true, "message", "Request created", "Data", request));
    }

    /** {page, itemPerPage}: the user's requests, newest first. */
    private Http.Reply listRequests(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        return pageOf(req, newestFirst(requests, s(user, "_id")), req.num("itemPerPage", 10));
    }

    /** getRequest/<_id>: one of the user's requests, status 1; status 0 for any other id. */
    private Http.Reply request(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject request = ShopState.byId(requests, req.rest);
        if (request == null || !s(request, "userID").equals(s(user, "_id"))) {
            return Http.Reply.ok(obj("status", 0, "Success", false, "message", "No such request"));
        }
        return Http.Reply.ok(obj("status", 1, "Success", true, "message", "Request", "Data", request));
    }

    /** {userID, note, faqID?, orderID?}: a new open chat whose first message is the note. */
    private Http.Reply createChat(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        if (req.str("note").isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "message", "Empty message"));
        }
        JsonObject chat = obj("supportId", "SUP" + (1001 + chats.size()), "userID", s(user, "_id"), "faqID", req.str("faqID"),
                "orderID", req.str("orderID"), "status", "Open", "history", new JsonArray(), "createdAt", now());
        chats.add(chat);
        addNote(chat, "user", (s(user, "firstName") + " " + s(user, "lastName")).trim(), req.str("note"));
        return Http.Reply.ok(obj("Success", true, "message", "Support created", "Data", chat));
    }

    /** updateSupport/<supportId> {note}: the note added to the user's open chat. */
    private Http.Reply updateChat(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject chat = chat(req.rest);
        if (chat == null || !s(chat, "userID").equals(s(user, "_id")) || !s(chat, "status").equals("Open") || req.str("note").isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "message", "The chat can't take this message"));
        }
        addNote(chat, "user", (s(user, "firstName") + " " + s(user, "lastName")).trim(), req.str("note"));
        return Http.Reply.ok(obj("Success", true, "message", "Support updated", "Data", chat));
    }

    /**
     * {faqID?, orderID?}: the user's chats about that FAQ or order, newest first. With no chat yet
     * about a FAQ, one unsaved entry (no supportId) holds the FAQ's answer as the first message.
     */
    private Http.Reply listChats(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonArray data = new JsonArray();
        for (JsonObject chat : newestFirst(chats, s(user, "_id"))) {
            if (s(chat, "faqID").equals(req.str("faqID")) && s(chat, "orderID").equals(req.str("orderID"))) {
                data.add(chat);
            }
        }
        JsonObject faq = ShopState.byId(state.faqs, req.str("faqID"));
        if (data.size() == 0 && faq != null) {
            JsonArray history = new JsonArray();
            history.add(obj("type", "support", "note", s(faq, "answer"), "userDetails", obj("name", "Support")));
            data.add(obj("supportId", "", "status", "Open", "history", history));
        }
        return Http.Reply.ok(obj("Success", true, "message", "Support history", "Data", data));
    }

    /** {itemPerPage, page}: the user's notifications, newest first. */
    private Http.Reply notifications(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        return pageOf(req, newestFirst(state.notifications, s(user, "_id")), req.num("itemPerPage", 20));
    }

    /** {prevToken, newToken}: the device's push token for this user. */
    private Http.Reply updateDevice(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        if (req.str("newToken").isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "message", "No token"));
        }
        deviceTokens.put(s(user, "_id"), req.str("newToken"));
        return Http.Reply.ok(obj("Success", true, "message", "Device registered"));
    }

    /**
     * A note from the support team on a chat or a callback request (by supportId): stored, recorded
     * as a notification, and returned as the data of the push the device would get, whose
     * message_id is what the app's screens know the chat or request by.
     */
    JsonObject reply(String supportId, String note) {
        JsonObject chat = chat(supportId);
        if (chat != null) {
            addNote(chat, "support", "Support", note);
            JsonObject about = obj("faqID", s(chat, "faqID"), "orderID", s(chat, "orderID"));
            record(state, s(chat, "userID"), "support", "New message from support", note, about);
            return obj("title", "New message from support", "body", note, "message_id", supportId, "type", "support");
        }
        for (JsonObject request : requests) {
            if (s(request, "supportId").equals(supportId)) {
                request.getAsJsonArray("notes").add(obj("note", note));
                request.addProperty("updatedAt", now());
                String title = "Request " + supportId + " updated";
                record(state, s(request, "userID"), "callbackrequest", title, note, request.get("_id"));
                return obj("title", title, "body", note, "message_id", s(request, "_id"), "type", "callbackrequest");
            }
        }
        throw new IllegalArgumentException("no chat or callback request " + supportId);
    }

    private JsonObject chat(String supportId) {
        for (JsonObject chat : chats) {
            if (s(chat, "supportId").equals(supportId)) {
                return chat;
            }
        }
        return null;
    }

    private static void addNote(JsonObject chat, String type, String name, String note) {
        chat.getAsJsonArray("history").add(obj("type", type, "note", note, "userDetails", obj("name", name)));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> all, String userID) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (s(all.get(i), "userID").equals(userID)) {
                mine.add(all.get(i));
            }
        }
        return mine;
    }

    private static Http.Reply pageOf(Http.Req req, List<JsonObject> all, int limit) {
        return Http.Reply.ok(obj("Success", true, "message", "List", "Data", Http.arr(ShopState.page(all, req.num("page", 1), limit)),
                "totalPages", ShopState.totalPages(all.size(), limit), "totalCount", all.size()));
    }
}
