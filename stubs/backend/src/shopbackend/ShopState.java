package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the shop backend stand-in: its whole state, in memory, made fresh from shop-seed.json
 * at every start. Handlers run one at a time (ShopBackend holds the lock), so nothing here
 * synchronises on its own.
 */
final class ShopState {

    final String baseUrl;
    final JsonObject platform;
    final List<JsonObject> categories;
    final List<JsonObject> serviceCategories;
    final List<JsonObject> stores;
    final List<JsonObject> products;
    final List<JsonObject> services;
    final List<JsonObject> offers;
    final List<JsonObject> banners;
    final List<JsonObject> coupons;
    final List<JsonObject> faqs;
    /** Delivery riders; Orders gives an order one when it goes out. */
    final List<JsonObject> riders;

    /** Customers and guests by _id (seeded customers keep their password in "password"). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Live API tokens and the user each belongs to. */
    final Map<String, String> tokens = new HashMap<>();
    /** OTP codes not yet used, by contact number (no SMS can be sent here). */
    final Map<String, String> otpOutbox = new HashMap<>();
    /** Mails the backend would have sent, by e-mail address. */
    final Map<String, String> mailOutbox = new HashMap<>();
    /** Cart lines by user id. */
    final Map<String, List<JsonObject>> carts = new HashMap<>();
    /** Orders of every user, oldest first. */
    final List<JsonObject> orders = new ArrayList<>();
    /** Favourite stores (seller ids) by user id, oldest first (Profile lists them). */
    final Map<String, List<String>> favouriteShops = new HashMap<>();
    /** Favourite products (product ids; the app's favouriteItemID is the product id) by user id, oldest first. */
    final Map<String, List<String>> favouriteItems = new HashMap<>();
    /** Store ratings, one per user and store: {sellerID, userID, rating (number), description, updatedAt (ISO)}. */
    final List<JsonObject> sellerRatings = new ArrayList<>();
    /** Wallet entries by user id, oldest first (see walletEntry); the balance is the user's "wallet". */
    final Map<String, List<JsonObject>> walletHistory = new HashMap<>();
    /** Wallet top-ups sent to the payment gateway stand-in, by id: {_id, userID, amount, status}. */
    final Map<String, JsonObject> walletPayments = new HashMap<>();
    /** Notifications of every user, oldest first (Support.record adds them). */
    final List<JsonObject> notifications = new ArrayList<>();
    /** Saved addresses by user id, oldest first. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int serial;

    ShopState(String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject seed = readSeed();
        platform = seed.getAsJsonObject("platform");
        categories = list(seed, "categories");
        serviceCategories = list(seed, "serviceCategories");
        stores = list(seed, "stores");
        products = list(seed, "products");
        services = list(seed, "services");
        offers = list(seed, "offers");
        banners = list(seed, "banners");
        coupons = list(seed, "coupons");
        faqs = list(seed, "faqs");
        riders = list(seed, "riders");
        sellerRatings.addAll(list(seed, "sellerRatings"));
        for (JsonObject customer : list(seed, "customers")) {
            users.put(Http.s(customer, "_id"), customer);
        }
    }

    private static JsonObject readSeed() {
        try (InputStream in = ShopState.class.getResourceAsStream("/shop-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("shop-seed.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read shop-seed.json", e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A new id with a readable prefix, e.g. "guest-3". */
    String newId(String prefix) {
        return prefix + "-" + (++serial);
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    String newOtp() {
        return String.format("%04d", random.nextInt(10000));
    }

    /**
     * Moves the user's wallet balance ("wallet") by a "credit" or "debit" of the amount and records
     * it in walletHistory as the app's WalletModel reads it; returns the entry.
     */
    JsonObject walletEntry(JsonObject user, String type, double amount, String message) {
        double balance = Http.d(user, "wallet") + ("debit".equals(type) ? -amount : amount);
        user.addProperty("wallet", balance);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject entry = Http.obj("transactionID", newId("txn"), "type", type, "amount", String.valueOf(amount),
                "message", message, "createdAt", iso.format(new java.util.Date()));
        walletHistory.computeIfAbsent(Http.s(user, "_id"), k -> new ArrayList<>()).add(entry);
        return entry;
    }

    /** The user a token belongs to, or null for a missing or unknown token. */
    JsonObject userOf(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByContact(String contactNumber) {
        for (JsonObject u : users.values()) {
            if (!Http.b(u, "guest") && Http.s(u, "contactNumber").equals(contactNumber)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByEmail(String emailID) {
        for (JsonObject u : users.values()) {
            if (!Http.b(u, "guest") && !emailID.isEmpty() && Http.s(u, "emailID").equalsIgnoreCase(emailID)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (Http.s(o, "_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Image names of the seed become addresses on this stand-in. */
    String media(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? url(name) : url("media/" + name);
    }

    /** A path of the seed (e.g. "pages/terms") as an address on this stand-in; full URLs stay. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return baseUrl + path;
    }

    /** Great-circle distance in km between two [lat, lng] points. */
    static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static double[] coordinates(JsonObject store) {
        JsonArray c = store.getAsJsonArray("coordinates");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /** Stores whose delivery radius reaches the point, nearest first. */
    List<JsonObject> storesServing(double[] point) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject store : stores) {
            if (distanceKm(point, coordinates(store)) <= Http.d(store, "deliveryRadius")) {
                out.add(store);
            }
        }
        out.sort((x, y) -> Double.compare(distanceKm(point, coordinates(x)), distanceKm(point, coordinates(y))));
        return out;
    }

    /**
     * One page of a list the way the app counts: page numbers from 1, {@code limit} items a page;
     * a limit of 0 or less means everything on one page.
     */
    static <T> List<T> page(List<T> all, int page, int limit) {
        if (limit <= 0) {
            return all;
        }
        int from = Math.max(page - 1, 0) * limit;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + limit, all.size()));
    }

    static int totalPages(int count, int limit) {
        if (limit <= 0) {
            return count == 0 ? 0 : 1;
        }
        return (count + limit - 1) / limit;
    }
}
