package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static shopbackend.Http.b;
import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: checkout. The bill of the user's cart (inventory/getCharges:
 * item total, packaging, delivery by distance to the address, tax, tip, wallet balance, payment
 * options), coupons and their rules, delivery date slots, and placing the order from the cart
 * (cash, wallet, or online through the payment gateway stand-in, a plain page here that never
 * takes a payment, so online orders stay unpaid).
 */
final class Checkout {

    private final ShopState state;
    private final Carts carts;

    Checkout(ShopState state, ShopBackend routes, Carts carts) {
        this.state = state;
        this.carts = carts;
        routes.on("POST", "inventory/getCharges", this::charges);
        routes.on("POST", "coupon/availableCoupons", this::availableCoupons);
        routes.on("POST", "coupon/getDiscount", req -> coupon(req, req.str("couponID")));
        routes.on("POST", "coupon/details", req -> coupon(req, req.rest));
        routes.on("POST", "order/placeOrder", this::placeOrder);
        routes.on("GET", "gateway/pay", this::gatewayPage);
        routes.on("GET", "order/addPaymentDetailsFromGateway", this::gatewayReturn);
    }

    /**
     * GetCartModel.scheduling: the next three days in the store's slots; a store with
     * scheduledDelivery only delivers in a slot ("seller"), the others deliver now.
     */
    static JsonObject scheduling(JsonObject store) {
        JsonArray dates = new JsonArray();
        for (int day = 1; day <= 3; day++) {
            JsonArray slots = new JsonArray();
            for (JsonElement slot : store.getAsJsonArray("slots")) {
                slots.add(obj("name", slot.getAsString(), "active", true));
            }
            dates.add(obj("date", LocalDate.now().plusDays(day).toString(), "slots", slots));
        }
        return obj("dateSlots", dates, "deliveryTime", store.get("deliveryTime"), "seller", b(store, "scheduledDelivery"), "item", false);
    }

    /** The bill of a cart's lines: item total and count, packaging, delivery and tax. */
    private JsonObject bill(List<JsonObject> lines) {
        double items = 0;
        int count = 0;
        for (JsonObject line : lines) {
            items += line.get("quantity").getAsInt() * carts.unitPrice(line);
            count += line.get("quantity").getAsInt();
        }
        JsonObject charges = state.platform.getAsJsonObject("charges");
        return obj("productAmount", round(items), "totalCount", count, "packagingCharge", d(charges, "packagingCharge"),
                "deliveryCharge", d(charges, "deliveryCharges"), "tax", round(items * d(charges, "taxPercent") / 100));
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private JsonObject store(List<JsonObject> lines) {
        return ShopState.byId(state.stores, s(lines.get(0), "sellerID"));
    }

    private JsonObject address(JsonObject user, String addressID) {
        List<JsonObject> saved = state.addresses.get(s(user, "_id"));
        return saved == null ? null : ShopState.byId(saved, addressID);
    }

    private static double[] point(JsonObject address) {
        JsonArray c = address.getAsJsonObject("location").getAsJsonArray("coordinates");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /**
     * {addressID} or {location {coordinates [lat, lng]}}, and tip: TaxBucketModel (the whole reply),
     * with the store's distance to the point, whether it delivers there, and the wallet.
     */
    private Http.Reply charges(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = carts.lines(s(user, "_id"));
        JsonObject address = address(user, req.str("addressID"));
        JsonElement coordinates = req.member("location", "coordinates");
        if (lines.isEmpty() || (address == null && coordinates == null)) {
            return Http.Reply.ok(obj("Success", false, "message", lines.isEmpty() ? "Cart is empty" : "No such address"));
        }
        double[] to = address != null ? point(address)
                : new double[]{coordinates.getAsJsonArray().get(0).getAsDouble(), coordinates.getAsJsonArray().get(1).getAsDouble()};
        JsonObject store = store(lines);
        double distance = ShopState.distanceKm(ShopState.coordinates(store), to);
        JsonObject bill = bill(lines);
        double tip = Math.max(number(req, "tip"), 0);
        double total = d(bill, "productAmount") + d(bill, "packagingCharge") + d(bill, "deliveryCharge") + d(bill, "tax") + tip;
        double balance = d(user, "wallet");
        bill.addProperty("Success", true);
        bill.addProperty("orderAmount", round(total));
        bill.addProperty("distance", Math.round(distance * 10) / 10.0);
        bill.addProperty("distanceText", "");
        bill.addProperty("productWeight", 0);
        bill.addProperty("storeOffline", !"ACTIVE".equals(s(store, "status")));
        bill.addProperty("deliverable", distance <= d(store, "deliveryRadius"));
        bill.addProperty("surgeReason", "");
        bill.addProperty("roundingOff", false);
        bill.add("walllet", obj("balance", balance, "message", balance >= total ? "Available" : "Insufficient Balance"));
        bill.add("payment", obj("online", true, "wallet", b(state.platform, "wallet"), "cod", true));
        bill.add("Data", Http.arr(List.of(obj("name", "GST", "percentage",
                String.valueOf(d(state.platform.getAsJsonObject("charges"), "taxPercent"))))));
        return Http.Reply.ok(bill);
    }

    private static boolean expired(JsonObject coupon) {
        return !s(coupon, "expiresAt").isEmpty() && LocalDate.parse(s(coupon, "expiresAt")).isBefore(LocalDate.now());
    }

    /** Active, unexpired coupons of the platform or of the cart's store. */
    private boolean offered(JsonObject coupon, List<JsonObject> lines) {
        String seller = s(coupon, "sellerID");
        return b(coupon, "active") && !expired(coupon)
                && (seller.isEmpty() || (!lines.isEmpty() && seller.equals(s(lines.get(0), "sellerID"))));
    }

    /** Why the coupon can't be used on these lines, or null when it can. */
    private String refusal(JsonObject coupon, List<JsonObject> lines) {
        if (coupon == null || !b(coupon, "active") || lines.isEmpty()) {
            return lines.isEmpty() ? "Cart is empty" : "Invalid coupon";
        } else if (expired(coupon)) {
            return s(coupon, "code") + " has expired";
        } else if (!offered(coupon, lines)) {
            return s(coupon, "code") + " is not valid at " + s(store(lines), "name");
        }
        double short_ = d(coupon, "minOrder") - d(bill(lines), "productAmount");
        return short_ > 0 ? String.format(Locale.US, "Add items worth %.2f more to use %s", short_, s(coupon, "code")) : null;
    }

    /** Flat or percent off the item total, at most maxDiscount and the item total. */
    private double discount(JsonObject coupon, double items) {
        double off = "percent".equals(s(coupon, "type")) ? items * d(coupon, "value") / 100 : d(coupon, "value");
        return round(Math.min(Math.min(off, d(coupon, "maxDiscount")), items));
    }

    /** AvailableCouponsModel: {status 200, Data [{_id, name (the code)}], totalPages}. */
    private Http.Reply availableCoupons(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = carts.lines(s(user, "_id"));
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject coupon : state.coupons) {
            if (offered(coupon, lines)) {
                list.add(obj("_id", s(coupon, "_id"), "name", s(coupon, "code"), "description", s(coupon, "description")));
            }
        }
        return Http.Reply.ok(obj("Success", true, "status", 200, "message", "Coupons", "Data", Http.arr(list), "totalPages", 1));
    }

    /** ValidCouponModel for the user's cart: status 200 with Data {discount}, or 400 with the reason. */
    private Http.Reply coupon(Http.Req req, String couponID) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = carts.lines(s(user, "_id"));
        JsonObject coupon = ShopState.byId(state.coupons, couponID);
        String refusal = refusal(coupon, lines);
        if (refusal != null) {
            return Http.Reply.ok(obj("Success", false, "status", 400, "message", refusal));
        }
        double off = discount(coupon, d(bill(lines), "productAmount"));
        return Http.Reply.ok(obj("Success", true, "status", 200, "message", String.format(Locale.US, "You save %.2f on this order", off),
                "Data", obj("couponID", couponID, "discount", off)));
    }

    private static Http.Reply refused(String message) {
        return Http.Reply.ok(obj("Success", false, "message", message));
    }

    private static double number(Http.Req req, String key) {
        JsonElement e = req.member(key);
        return e == null ? 0 : e.getAsDouble();
    }

    private JsonArray images(JsonObject item) {
        JsonArray out = new JsonArray();
        for (JsonElement image : item.getAsJsonArray("images")) {
            out.add(obj("image", state.media(image.getAsString()), "primary", out.size() == 0));
        }
        return out;
    }

    /** One cart line (a product or a service) as the order's OrderProductModel. */
    private JsonObject orderLine(JsonObject line, JsonObject store, String status) {
        boolean service = s(line, "type").equals("service");
        JsonObject product = ShopState.byId(service ? state.services : state.products, s(line, "itemID"));
        JsonObject variant = Catalog.variantOf(product, s(line, "variantID"));
        List<String> addOns = new ArrayList<>();
        for (JsonElement addOn : line.getAsJsonArray("addOns")) {
            addOns.add(s(addOn.getAsJsonObject(), "name"));
        }
        return obj("productID", obj("_id", s(product, "_id"), "productName", s(product, service ? "serviceName" : "productName"), "images", images(product)),
                "sellerID", obj("_id", s(store, "_id"), "sellerName", s(store, "name"), "assets", images(store),
                        "contactNumber", Http.arr(List.of(store.get("contactNumber")))),
                "variantID", obj("_id", s(variant, "_id"), "size", s(variant, "size"), "type", s(variant, "type")),
                "inventoryID", obj("_id", s(line, "inventoryID"), "sellPrice", String.valueOf(carts.unitPrice(line))),
                "variantAddons", addOns.isEmpty() ? new JsonArray() : Http.arr(List.of(obj("name", "Add-ons", "addOns", String.join(", ", addOns)))),
                "quantity", line.get("quantity"), "orderStatus", status, "ratingNumber", 0);
    }

    /**
     * {addressID, specialInstruction, tipAmount, cod, wallet, scheduledOrder {date, slot}, couponId}:
     * the order of the user's cart, billed here (the app's amounts are not trusted). Cash and wallet
     * orders empty the cart (wallet: only when the balance covers the total, which is debited); an
     * online order stays INCOMPLETE and unpaid with a paymentUrl on the gateway stand-in, and the
     * cart stays until it is paid. PlaceOrderModel: {storeOffline, deliverable, paymentUrl, Data {_id}}.
     */
    private Http.Reply placeOrder(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = carts.lines(s(user, "_id"));
        JsonObject address = address(user, req.str("addressID"));
        if (lines.isEmpty() || address == null) {
            return refused(lines.isEmpty() ? "Your cart is empty" : "Choose a delivery address");
        }
        JsonObject store = store(lines);
        if (!"ACTIVE".equals(s(store, "status")) || ShopState.distanceKm(ShopState.coordinates(store), point(address)) > d(store, "deliveryRadius")) {
            return refused(s(store, "name") + (!"ACTIVE".equals(s(store, "status")) ? " is closed now" : " does not deliver to this address"));
        }
        JsonObject bill = bill(lines);
        double discount = 0;
        if (!req.str("couponId").isEmpty()) {
            JsonObject coupon = ShopState.byId(state.coupons, req.str("couponId"));
            String refusal = refusal(coupon, lines);
            if (refusal != null) {
                return refused(refusal);
            }
            discount = discount(coupon, d(bill, "productAmount"));
        }
        double tip = Math.max(number(req, "tipAmount"), 0);
        double total = round(d(bill, "productAmount") + d(bill, "packagingCharge") + d(bill, "deliveryCharge") + d(bill, "tax") + tip - discount);
        boolean cod = req.member("cod") != null && req.member("cod").getAsBoolean();
        boolean wallet = !cod && req.member("wallet") != null && req.member("wallet").getAsBoolean();
        if (wallet && d(user, "wallet") < total) {
            return refused("Your wallet balance is not enough for this order");
        }
        JsonElement scheduled = req.member("scheduledOrder");
        String status = !cod && !wallet ? "INCOMPLETE" : scheduled != null ? "SCHEDULED" : "NEW_ORDER";
        JsonArray products = new JsonArray();
        for (JsonObject line : lines) {
            products.add(orderLine(line, store, status));
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The booked day is kept as the app reads order dates: its start, in this zone, as an ISO time in UTC.
        String day = req.str("scheduledOrder", "date");
        String deliveryDate = day.isEmpty() ? "" : iso.format(Date.from(LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant()));
        String id = state.newId("order");
        String shortID = String.valueOf(1001 + state.orders.size());
        JsonObject order = obj("_id", id, "shortOrderID", shortID, "createdAt", iso.format(new Date()), "status", status,
                "type", s(lines.get(0), "type"), "userID", s(user, "_id"), "sellerID", s(store, "_id"), "product", products,
                "sellerAddress", obj("name", s(store, "name"), "addressLine1", s(store, "addressLine1"), "addressLine2", s(store, "addressLine2"),
                        "city", s(store, "city"), "state", s(store, "state"), "deliveryTime", store.get("deliveryTime"),
                        "location", obj("coordinates", store.get("coordinates").deepCopy(), "type", "Point")),
                "addressID", address.deepCopy(), "itemTotal", bill.get("productAmount"), "totalAmount", total,
                "paidAmount", wallet ? total : 0, "tipAmount", tip, "discount", discount, "couponID", req.str("couponId"),
                "tax", bill.get("tax"), "deliveryCharges", bill.get("deliveryCharge"), "packagingCharge", bill.get("packagingCharge"),
                "specialInstruction", req.str("specialInstruction"), "scheduled", scheduled != null,
                "deliveryDate", deliveryDate, "deliverySlot", req.str("scheduledOrder", "slot"),
                "paymentMethod", cod ? "COD" : wallet ? "WALLET" : "ONLINE", "paymentStatus", wallet ? "PAID" : cod ? "PENDING" : "UNPAID");
        state.orders.add(order);
        if (wallet) {
            state.walletEntry(user, "debit", total, "Paid for order #" + shortID);
        }
        if (cod || wallet) {
            lines.clear();
        }
        return Http.Reply.ok(obj("Success", true, "message", "Order placed", "storeOffline", false, "deliverable", true,
                "paymentUrl", cod || wallet ? "" : state.url("gateway/pay/" + id), "Data", obj("_id", id, "message", "Order placed")));
    }

    /** The payment gateway stand-in: says what is due, takes nothing and sends the browser back unpaid. */
    private Http.Reply gatewayPage(Http.Req req) {
        JsonObject order = ShopState.byId(state.orders, req.rest);
        if (order == null) {
            return Http.Reply.text(404, "text/html; charset=utf-8", "<html><body>No such payment</body></html>");
        }
        String back = state.url("order/addPaymentDetailsFromGateway/" + req.rest + "?status=unpaid");
        return Http.Reply.text(200, "text/html; charset=utf-8", "<html><head><meta http-equiv=\"refresh\" content=\"3; url=" + back
                + "\"></head><body><p>Order #" + s(order, "shortOrderID") + String.format(Locale.US, ": %.2f due.", d(order, "totalAmount"))
                + " This gateway stand-in takes no payments; the order stays unpaid.</p><a href=\"" + back + "\">Back to the shop</a></body></html>");
    }

    /** Where the gateway sends the browser back: the order's payment state, as a page. */
    private Http.Reply gatewayReturn(Http.Req req) {
        JsonObject order = ShopState.byId(state.orders, req.rest);
        return Http.Reply.text(order == null ? 404 : 200, "text/html; charset=utf-8", "<html><body>"
                + (order == null ? "No such order" : "Order #" + s(order, "shortOrderID") + ": payment " + s(order, "paymentStatus").toLowerCase(Locale.US))
                + "</body></html>");
    }
}
