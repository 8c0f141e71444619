package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: the signed-in customer's own things. Profile read and update,
 * the photo upload (kept here in memory and served back under uploads/), password change, logout,
 * account deletion, the favourite stores and products lists, the wallet (balance, history, top-up
 * through the payment gateway stand-in, which never takes a payment) and a store's reviews.
 */
final class Profile {

    private final ShopState state;
    private final Catalog catalog;
    /** Uploaded files by name: {bytes, type}. */
    private final Map<String, Object[]> uploads = new HashMap<>();

    Profile(ShopState state, ShopBackend routes, Catalog catalog) {
        this.state = state;
        this.catalog = catalog;
        routes.on("GET", "customer/profile", this::profile);
        routes.on("POST", "customer/updateProfile", this::updateProfile);
        routes.on("POST", "cloudStorage/uploadFile", this::upload);
        routes.on("GET", "uploads", this::uploaded);
        routes.on("POST", "customer/updatePassword", this::updatePassword);
        routes.on("POST", "customer/logout", this::logout);
        routes.on("POST", "customer/deleteUserRecords", this::deleteAccount);
        routes.on("GET", "customer/getFavouriteShop", this::favouriteShops);
        routes.on("GET", "cart/getFavouriteItem", this::favouriteItems);
        routes.on("GET", "customer/balance", this::balance);
        routes.on("POST", "customer/transactions", this::transactions);
        routes.on("POST", "customer/addWallet", this::addWallet);
        routes.on("GET", "gateway/wallet", this::gatewayPage);
        routes.on("GET", "customer/addMoney", this::gatewayReturn);
        routes.on("POST", "ratingsAndFeedback/sellerRatings", this::sellerRatings);
    }

    /** ProfileOutputModel: profile {firstName, lastName, emailID, assets}, account {userID, emailID, contactNumber}. */
    private Http.Reply profile(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        return Http.Reply.ok(obj("Success", true, "message", "Profile",
                "profile", obj("firstName", s(user, "firstName"), "lastName", s(user, "lastName"),
                        "emailID", s(user, "emailID"), "assets", assets(user)),
                "account", obj("_id", s(user, "_id"), "userID", s(user, "_id"), "emailID", s(user, "emailID"),
                        "contactNumber", user.get("contactNumber"))));
    }

    private static JsonArray assets(JsonObject user) {
        return user.has("assets") ? user.getAsJsonArray("assets") : new JsonArray();
    }

    /** {emailID, userProfile {assets}?}: an address another customer has is refused. */
    private Http.Reply updateProfile(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String email = req.str("emailID");
        JsonObject owner = state.userByEmail(email);
        if (owner != null && owner != user) {
            return Http.Reply.ok(obj("Success", false, "message", "This e-mail is already registered"));
        }
        user.addProperty("emailID", email);
        String asset = req.str("userProfile", "assets");
        if (!asset.isEmpty()) {
            JsonArray assets = new JsonArray();
            assets.add(asset);
            user.add("assets", assets);
        }
        return Http.Reply.ok(obj("Success", true, "message", "Profile updated"));
    }

    /** A multipart/form-data body with a "file" part: kept, and its address returned in "data". */
    private Http.Reply upload(Http.Req req) {
        if (state.userOf(req.token) == null) {
            return Http.Reply.unauthorized();
        }
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        int lineEnd = body.indexOf("\r\n");
        int headersEnd = body.indexOf("\r\n\r\n");
        if (!body.startsWith("--") || lineEnd < 0 || headersEnd < 0) {
            return Http.Reply.ok(obj("Success", false, "message", "A file is required"));
        }
        String boundary = body.substring(0, lineEnd);
        String headers = body.substring(lineEnd + 2, headersEnd);
        int end = body.indexOf("\r\n" + boundary, headersEnd + 4);
        if (end < 0) {
            return Http.Reply.ok(obj("Success", false, "message", "A file is required"));
        }
        String fileName = "file";
        int at = headers.indexOf("filename=\"");
        if (at >= 0) {
            fileName = headers.substring(at + 10, headers.indexOf('"', at + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
        }
        String type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        String name = state.newId("upload") + "-" + fileName;
        byte[] bytes = body.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        uploads.put(name, new Object[]{bytes, type});
        return Http.Reply.ok(obj("Success", true, "data", state.url("uploads/" + name)));
    }

    private Http.Reply uploaded(Http.Req req) {
        Object[] file = uploads.get(req.rest);
        if (file == null) {
            return Http.Reply.text(404, "text/plain", "Not found");
        }
        return new Http.Reply(200, (byte[]) file[0], (String) file[1]);
    }

    /** {password}: the new password of the token's user; a blank one is refused. */
    private Http.Reply updatePassword(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String password = req.str("password");
        if (password.isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "message", "A password is required"));
        }
        user.addProperty("password", password);
        return Http.Reply.ok(obj("Success", true, "message", "Password updated"));
    }

    /** {token (push token), userID}: the access token in the header stops working. */
    private Http.Reply logout(Http.Req req) {
        if (state.userOf(req.token) == null) {
            return Http.Reply.unauthorized();
        }
        state.tokens.remove(req.token);
        return Http.Reply.ok(obj("Success", true, "message", "Logged out"));
    }

    /** .../USERID, the token's own user only: the user and every token of theirs are gone. */
    private Http.Reply deleteAccount(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String id = s(user, "_id");
        if (!id.equals(req.rest)) {
            return Http.Reply.ok(obj("Success", false, "message", "Only your own account can be deleted"));
        }
        state.users.remove(id);
        state.tokens.values().removeIf(id::equals);
        return Http.Reply.ok(obj("Success", true, "message", "Account deleted"));
    }

    /** ?page=&itemPerPage=: FavoriteStoresOutputModel, Data [FavoriteModel]. */
    private Http.Reply favouriteShops(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> found = new ArrayList<>();
        for (String sellerID : state.favouriteShops.getOrDefault(s(user, "_id"), new ArrayList<>())) {
            JsonObject store = ShopState.byId(state.stores, sellerID);
            if (store != null) {
                found.add(store);
            }
        }
        int limit = req.qInt("itemPerPage", 10);
        JsonArray data = new JsonArray();
        for (JsonObject store : ShopState.page(found, req.qInt("page", 1), limit)) {
            JsonArray images = new JsonArray();
            for (JsonElement image : store.getAsJsonArray("images")) {
                images.add(obj("image", state.media(image.getAsString()), "primary", images.size() == 0));
            }
            JsonArray categories = new JsonArray();
            for (JsonElement c : store.getAsJsonArray("categories")) {
                JsonObject category = ShopState.byId(state.categories, c.getAsString());
                if (category != null) {
                    categories.add(obj("_id", s(category, "_id"), "name", s(category, "name")));
                }
            }
            data.add(obj("sellerProfileID", obj("_id", s(store, "_id"), "sellerName", s(store, "name"), "assets", images),
                    "sellerCategory", categories, "sellerRating", d(store, "rating"),
                    "sellerAddress", obj("addressLine1", s(store, "addressLine1"), "addressLine2", s(store, "addressLine2"),
                            "city", s(store, "city"), "state", s(store, "state"), "deliveryTime", store.get("deliveryTime"))));
        }
        return Http.Reply.ok(obj("Success", true, "Data", data, "totalPages", ShopState.totalPages(found.size(), limit),
                "totalCount", found.size()));
    }

    /** ?start=PAGE&limit=N: FavoriteOutputModel, Data [{itemID: the product as ProductDetailsListModel}]. */
    private Http.Reply favouriteItems(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> found = new ArrayList<>();
        for (String productID : state.favouriteItems.getOrDefault(s(user, "_id"), new ArrayList<>())) {
            JsonObject product = ShopState.byId(state.products, productID);
            if (product != null) {
                found.add(product);
            }
        }
        int limit = req.qInt("limit", 10);
        JsonArray data = new JsonArray();
        for (JsonObject product : ShopState.page(found, req.qInt("start", 1), limit)) {
            data.add(obj("itemID", catalog.product(product, user)));
        }
        return Http.Reply.ok(obj("Success", true, "Data", data, "totalPages", ShopState.totalPages(found.size(), limit),
                "totalCount", found.size()));
    }

    /** WalletBalanceOutputModel: the token's user's balance. */
    private Http.Reply balance(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        return Http.Reply.ok(obj("Success", true, "balance", d(user, "wallet")));
    }

    /**
     * {startDate, endDate (yyyy-MM-dd, both days counted), itemPerPage, page} or {} for all:
     * WalletOutputModel with status 200, newest first.
     */
    private Http.Reply transactions(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String from = req.str("startDate");
        String to = req.str("endDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : state.walletHistory.getOrDefault(s(user, "_id"), new ArrayList<>())) {
            String day = s(entry, "createdAt").substring(0, 10);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                found.add(0, entry);
            }
        }
        int limit = req.num("itemPerPage", 0);
        return Http.Reply.ok(obj("status", 200, "Success", true, "message", "Transactions",
                "Data", Http.arr(ShopState.page(found, req.num("page", 1), limit)),
                "totalPages", ShopState.totalPages(found.size(), limit), "totalCount", found.size()));
    }

    /** {amount}: a top-up waiting on the payment gateway; its page is returned in "paymentUrl". */
    private Http.Reply addWallet(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonElement amount = req.member("amount");
        double value = amount == null ? 0 : amount.getAsDouble();
        if (value <= 0) {
            return Http.Reply.ok(obj("Success", false, "Data", "Enter an amount above zero"));
        }
        String id = state.newId("pay");
        state.walletPayments.put(id, obj("_id", id, "userID", s(user, "_id"), "amount", value, "status", "unpaid"));
        return Http.Reply.ok(obj("Success", true, "message", "Payment link created", "paymentUrl", state.url("gateway/wallet/" + id)));
    }

    /**
     * The payment gateway is a billing service that can't be had here: this page stands in for it,
     * takes no payment and sends the browser back with the top-up unpaid and the balance unchanged.
     */
    private Http.Reply gatewayPage(Http.Req req) {
        JsonObject payment = state.walletPayments.get(req.rest);
        if (payment == null) {
            return Http.Reply.text(404, "text/html; charset=utf-8", "<html><body>No such payment</body></html>");
        }
        String back = state.url("customer/addMoney/" + req.rest + "?status=unpaid");
        return Http.Reply.text(200, "text/html; charset=utf-8", "<html><head><meta http-equiv=\"refresh\" content=\"3; url=" + back
                + "\"></head><body><p>Wallet top-up of " + d(payment, "amount") + ". This gateway stand-in takes no payments;"
                + " the top-up stays unpaid.</p><a href=\"" + back + "\">Back to the shop</a></body></html>");
    }

    /** Where the gateway sends the browser back: the top-up's payment state, as a page. */
    private Http.Reply gatewayReturn(Http.Req req) {
        JsonObject payment = state.walletPayments.get(req.rest);
        return Http.Reply.text(payment == null ? 404 : 200, "text/html; charset=utf-8", "<html><body>"
                + (payment == null ? "No such payment" : "Wallet top-up: payment " + s(payment, "status")) + "</body></html>");
    }

    /** {itemPerPage, page, sellerID}: GetReviewDetailsModel, Data [RatingLists], newest first. */
    private Http.Reply sellerRatings(Http.Req req) {
        String sellerID = req.str("sellerID");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rating : state.sellerRatings) {
            if (s(rating, "sellerID").equals(sellerID)) {
                found.add(0, rating);
            }
        }
        int limit = req.num("itemPerPage", 10);
        JsonArray data = new JsonArray();
        for (JsonObject rating : ShopState.page(found, req.num("page", 1), limit)) {
            JsonObject user = state.users.get(s(rating, "userID"));
            data.add(obj("userID", user == null ? null : obj("firstName", s(user, "firstName"), "lastName", s(user, "lastName")),
                    "rating", d(rating, "rating"), "description", s(rating, "description"), "updatedAt", s(rating, "updatedAt")));
        }
        return Http.Reply.ok(obj("Success", true, "Data", data, "totalPages", ShopState.totalPages(found.size(), limit),
                "totalRecords", found.size()));
    }
}
