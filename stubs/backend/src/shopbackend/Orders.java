/*
 * Each handler is registered on a route in the constructor. Handlers that need a user resolve it
 * from the token first, then look the order up in ShopState.orders only when its userID matches.
 * Status changes go through setStatus, which appends a timeline step; the timeline itself is
 * created on first use from the current status and createdAt. Replies pass the record through
 * asOrderModel, which swaps the amount keys on a deep copy so the stored order keeps its own keys.
 * Directions and the invoice page need no token, and the invoice looks the order up by id alone.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: orders once placed (Checkout.placeOrder keeps them in
 * ShopState.orders). The customer's orders by type and date range, paged; an order's details
 * (bill, customer, timeline, ratings, invoice link); cancelling while the store has not sent it
 * out (a wallet payment goes back to the wallet); ordering again (the order's lines become the
 * cart); order and product ratings; tracking with the rider's position; a route between two
 * points (straight, at the app's 20 km/h); the invoice page. No store or rider works here:
 * moveOn (ShopBackend.moveOrderOn) plays them, one step at a time.
 *
 * Kept in the order record besides Checkout's keys: orderTimeline [{status {statusName},
 * updatedAt}], refundID {status, updatedAt, request_amount}, orderRating {rating, description},
 * productRatings [{productID, rating, description}], riderID and pickedUpAt.
 */
final class Orders {

    private static final double KM_PER_MINUTE = 20.0 / 60;
    private static final List<String> CANCELLABLE = List.of("NEW_ORDER", "SCHEDULED", "ACCEPTED");

    private final ShopState state;
    private final Carts carts;

    Orders(ShopState state, ShopBackend routes, Carts carts) {
        this.state = state;
        this.carts = carts;
        routes.on("POST", "order/getCustomerOrders", this::list);
        routes.on("GET", "order/getOrderDetailsComplete", this::details);
        routes.on("POST", "order/cancel", this::cancel);
        routes.on("POST", "order/reorder", this::reorder);
        routes.on("POST", "ratingsAndFeedback/addOrderRating", this::rateOrder);
        routes.on("POST", "ratingsAndFeedback/addProductRating", this::rateProduct);
        routes.on("GET", "order/getOrderLocation", this::tracking);
        routes.on("GET", "directions", this::directions);
        routes.on("GET", "order/invoice", this::invoice);
    }

    /**
     * The record as the app's OrderModel reads it: totalAmount is the first line of the bill (the
     * item total) and paidAmount what the order comes to (the list card, the bill's total).
     */
    static JsonObject asOrderModel(JsonObject order) {
        JsonObject out = order.deepCopy();
        if (order.has("itemTotal")) {
            out.add("totalAmount", order.get("itemTotal"));
            out.add("paidAmount", order.get("totalAmount"));
        }
        return out;
    }

    private JsonObject order(JsonObject user, String id) {
        JsonObject order = ShopState.byId(state.orders, id);
        return order != null && s(order, "userID").equals(s(user, "_id")) ? order : null;
    }

    private static boolean done(JsonObject order) {
        return s(order, "status").equals("DELIVERED") || s(order, "status").equals("COMPLETED");
    }

    private JsonArray timeline(JsonObject order) {
        if (!order.has("orderTimeline")) {
            order.add("orderTimeline", Http.arr(List.of(step(s(order, "status"), s(order, "createdAt")))));
        }
        return order.getAsJsonArray("orderTimeline");
    }

    private static JsonObject step(String status, String at) {
        return obj("status", obj("statusName", status), "updatedAt", at);
    }

    private void setStatus(JsonObject order, String status) {
        timeline(order).add(step(status, Support.now()));
        order.addProperty("status", status);
    }

    /**
     * The store and its rider move the order one step on: accepted, then out for delivery with a
     * rider (a booking: completed), then delivered (cash is collected). Returns the new status.
     */
    String moveOn(String orderId) {
        JsonObject order = ShopState.byId(state.orders, orderId);
        String status = order == null ? "" : s(order, "status");
        String next;
        if (status.equals("NEW_ORDER") || status.equals("SCHEDULED")) {
            next = "ACCEPTED";
        } else if (status.equals("ACCEPTED")) {
            next = s(order, "type").equals("service") ? "COMPLETED" : "OUT_FOR_DELIVERY";
        } else if (status.equals("OUT_FOR_DELIVERY")) {
            next = "DELIVERED";
        } else {
            throw new IllegalArgumentException("order " + orderId + " (" + status + ") moves no further");
        }
        if (next.equals("OUT_FOR_DELIVERY")) {
            order.addProperty("riderID", s(state.riders.get(state.orders.indexOf(order) % state.riders.size()), "_id"));
            order.addProperty("pickedUpAt", Support.now());
        }
        if ((next.equals("DELIVERED") || next.equals("COMPLETED")) && s(order, "paymentStatus").equals("PENDING")) {
            order.addProperty("paymentStatus", "PAID");
            order.addProperty("paidAmount", d(order, "totalAmount"));
        }
        setStatus(order, next);
        return next;
    }

    private static LocalDate placedOn(JsonObject order) {
        return Instant.parse(s(order, "createdAt")).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * ?start=PAGE&limit=N with {search {startDate, endDate (yyyy-MM-dd), type ("service" or a
     * product order)}}: OrderOutputModel, newest first; no dates means every date.
     */
    private Http.Reply list(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        boolean service = req.str("search", "type").equals("service");
        LocalDate from = req.str("search", "startDate").isEmpty() ? LocalDate.MIN : LocalDate.parse(req.str("search", "startDate"));
        LocalDate to = req.str("search", "endDate").isEmpty() ? LocalDate.MAX : LocalDate.parse(req.str("search", "endDate"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : state.orders) {
            if (s(order, "userID").equals(s(user, "_id")) && s(order, "type").equals("service") == service
                    && !placedOn(order).isBefore(from) && !placedOn(order).isAfter(to)) {
                mine.add(asOrderModel(order));
            }
        }
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "createdAt")).reversed());
        int limit = req.qInt("limit", 10);
        return Http.Reply.ok(obj("Success", true, "message", mine.isEmpty() ? "No orders" : "Orders",
                "items", Http.arr(ShopState.page(mine, req.qInt("start", 1), limit)),
                "totalPages", ShopState.totalPages(mine.size(), limit), "totalCount", mine.size()));
    }

    /** ?orderID=: OrderDetailsOutputModel. */
    private Http.Reply details(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject order = order(user, req.q("orderID"));
        if (order == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such order"));
        }
        return Http.Reply.ok(obj("Success", true, "message", "Order details", "cancellable", CANCELLABLE.contains(s(order, "status")),
                "orderInvoice", done(order) ? state.url("order/invoice/" + s(order, "_id")) : "",
                "orderDetails", asOrderModel(order), "sellerAddress", order.get("sellerAddress"),
                "userDetails", obj("userProfile", Http.arr(List.of(obj("firstName", s(user, "firstName"), "lastName", s(user, "lastName")))),
                        "userAccount", Http.arr(List.of(obj("contactNumber", user.get("contactNumber"), "emailID", s(user, "emailID"))))),
                "paymentDetails", obj("paymentMethod", s(order, "paymentMethod")),
                "orderRating", order.has("orderRating") ? order.get("orderRating") : obj("rating", 0, "description", ""),
                "orderTimeline", timeline(order),
                "productRatings", order.has("productRatings") ? order.get("productRatings") : new JsonArray()));
    }

    /** /ORDER: cancelled while the store has not sent it out; RefundDataModel (Data: the wallet refund, or null). */
    private Http.Reply cancel(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject order = order(user, req.rest);
        if (order == null || !CANCELLABLE.contains(s(order, "status"))) {
            return Http.Reply.ok(obj("Success", false, "Data", order == null ? "No such order" : "This order can no longer be cancelled"));
        }
        setStatus(order, "CANCELLED");
        JsonObject refund = null;
        if (s(order, "paymentStatus").equals("PAID")) {
            double paid = d(order, "paidAmount");
            state.walletEntry(user, "credit", paid, "Refund for order #" + s(order, "shortOrderID"));
            refund = obj("status", "refunded-to-wallet", "updatedAt", Support.now(), "request_amount", paid);
            order.add("refundID", refund);
            order.addProperty("paymentStatus", "REFUNDED");
        }
        return Http.Reply.ok(obj("Success", true, "message", "Order cancelled", "Data", refund));
    }

    /** The add-ons of an ordered line (kept by name in variantAddons) as the item's add-ons. */
    private static JsonArray addOns(JsonObject item, JsonObject ordered) {
        JsonArray out = new JsonArray();
        JsonArray groups = ordered.getAsJsonArray("variantAddons");
        JsonArray known = item.getAsJsonArray("addOns");
        for (JsonElement group : groups == null || known == null ? new JsonArray() : groups) {
            for (String name : s(group.getAsJsonObject(), "addOns").split(", ")) {
                for (JsonElement addOn : known) {
                    if (s(addOn.getAsJsonObject(), "name").equals(name)) {
                        out.add(addOn);
                    }
                }
            }
        }
        return out;
    }

    /** /ORDER: the order's lines still sold replace the cart (RepeatOrderOutputModel). */
    private Http.Reply reorder(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject order = order(user, req.rest);
        if (order == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such order"));
        }
        boolean service = s(order, "type").equals("service");
        List<JsonObject> again = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("product")) {
            JsonObject ordered = e.getAsJsonObject();
            JsonObject item = ShopState.byId(service ? state.services : state.products, s(ordered.getAsJsonObject("productID"), "_id"));
            JsonObject variant = item == null ? null : Catalog.variantOf(item, s(ordered.getAsJsonObject("variantID"), "_id"));
            if (variant != null) {
                again.add(obj("_id", state.newId("cart"), "type", service ? "service" : "product", "itemID", s(item, "_id"),
                        "variantID", s(variant, "_id"), "inventoryID", s(variant, "inventoryID"), "quantity", ordered.get("quantity"),
                        "addOns", addOns(item, ordered), "sellerID", s(item, "sellerID"), "categoryID", s(item, "categoryID")));
            }
        }
        if (again.isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "message", "None of these items is sold now"));
        }
        List<JsonObject> lines = carts.lines(s(user, "_id"));
        lines.clear();
        lines.addAll(again);
        return Http.Reply.ok(obj("Success", true, "message", "Items added to cart"));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Why the order can't take this rating, or null when it can. */
    private static String refusal(JsonObject order, double rating) {
        if (order == null) {
            return "No such order";
        }
        return !done(order) ? "Only a delivered order can be rated" : rating < 1 || rating > 5 ? "Rate it from 1 to 5 stars" : null;
    }

    /** {orderRating {orderID, rating (text), description?}}: the order's rating, kept with its review. */
    private Http.Reply rateOrder(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject order = order(user, req.str("orderRating", "orderID"));
        double rating = number(req.str("orderRating", "rating"));
        String refusal = refusal(order, rating);
        if (refusal != null) {
            return Http.Reply.ok(obj("Success", false, "message", refusal));
        }
        JsonElement description = req.member("orderRating", "description");
        String kept = order.has("orderRating") ? s(order.getAsJsonObject("orderRating"), "description") : "";
        order.add("orderRating", obj("rating", rating, "description", description == null ? kept : description.getAsString()));
        return Http.Reply.ok(obj("Success", true, "message", "Thanks for rating"));
    }

    /** ProductRatingInputModel {orderID, productID, rating, description}: one rating per product of the order. */
    private Http.Reply rateProduct(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject order = order(user, req.str("orderID"));
        String refusal = refusal(order, req.num("rating", 0));
        boolean ordered = false;
        for (JsonElement line : order == null ? new JsonArray() : order.getAsJsonArray("product")) {
            ordered |= s(line.getAsJsonObject().getAsJsonObject("productID"), "_id").equals(req.str("productID"));
        }
        if (refusal != null || !ordered) {
            return Http.Reply.ok(obj("Success", false, "message", refusal != null ? refusal : "This product is not in the order"));
        }
        if (!order.has("productRatings")) {
            order.add("productRatings", new JsonArray());
        }
        JsonArray ratings = order.getAsJsonArray("productRatings");
        for (int i = ratings.size() - 1; i >= 0; i--) {
            if (s(ratings.get(i).getAsJsonObject(), "productID").equals(req.str("productID"))) {
                ratings.remove(i);
            }
        }
        ratings.add(obj("productID", req.str("productID"), "rating", req.num("rating", 0), "description", req.str("description")));
        return Http.Reply.ok(obj("Success", true, "message", "Thanks for rating"));
    }

    private static double[] point(JsonObject located) {
        JsonArray c = located.getAsJsonObject("location").getAsJsonArray("coordinates");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /** Where the rider is: from the store towards the address at 20 km/h since pick-up, there once delivered. */
    private static double[] riderAt(JsonObject order) {
        double[] from = point(order.getAsJsonObject("sellerAddress"));
        double[] to = point(order.getAsJsonObject("addressID"));
        double minutes = Duration.between(Instant.parse(s(order, "pickedUpAt")), Instant.now()).toMillis() / 60000.0;
        double km = ShopState.distanceKm(from, to);
        double part = done(order) || km == 0 ? 1 : Math.min(1, minutes * KM_PER_MINUTE / km);
        return new double[]{from[0] + (to[0] - from[0]) * part, from[1] + (to[1] - from[1]) * part};
    }

    /** ?orderID=: OrderTrackingOutputModel; the rider and its place ([lng, lat]) once one has the order. */
    private Http.Reply tracking(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject order = order(user, req.q("orderID"));
        if (order == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such order"));
        }
        JsonObject reply = obj("Success", true, "message", "Tracking", "orderStatus", s(order, "status"));
        JsonObject rider = ShopState.byId(state.riders, s(order, "riderID"));
        if (rider != null) {
            double[] at = riderAt(order);
            reply.add("deliveryDetails", obj("deliveryRiderID", obj("firstName", s(rider, "firstName"), "lastName", s(rider, "lastName"),
                    "contactNumber", Http.arr(List.of(rider.get("contactNumber"))))));
            reply.add("partnerOrderStatus", obj("location", obj("coordinates", Http.arr(List.of(Http.el(at[1]), Http.el(at[0]))), "type", "Point")));
        }
        return Http.Reply.ok(reply);
    }

    /** "lat, lng", or null. */
    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return parts.length == 2 ? new double[]{number(parts[0].trim()), number(parts[1].trim())} : null;
    }

    /** ?origin=lat, lng&destination=lat, lng: {routes [{points [[lat, lng] ...], duration {text, value (s)}}]}, as DirectionFinder reads it. */
    private Http.Reply directions(Http.Req req) {
        double[] from = latLng(req.q("origin"));
        double[] to = latLng(req.q("destination"));
        if (from == null || to == null) {
            return Http.Reply.json(400, obj("routes", new JsonArray(), "message", "origin and destination are \"lat, lng\""));
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i <= 4; i++) {
            points.add(Http.arr(List.of(Http.el(from[0] + (to[0] - from[0]) * i / 4), Http.el(from[1] + (to[1] - from[1]) * i / 4))));
        }
        int seconds = (int) Math.round(ShopState.distanceKm(from, to) / KM_PER_MINUTE * 60);
        return Http.Reply.ok(obj("routes", Http.arr(List.of(obj("points", points,
                "duration", obj("text", Math.round(seconds / 60.0) + " mins", "value", seconds))))));
    }

    /** /ORDER: the invoice page (no token: the web view sends none). */
    private Http.Reply invoice(Http.Req req) {
        JsonObject order = ShopState.byId(state.orders, req.rest);
        if (order == null) {
            return Http.Reply.text(404, "text/html; charset=utf-8", "<html><body>No such invoice</body></html>");
        }
        JsonObject bill = asOrderModel(order);
        StringBuilder html = new StringBuilder("<html><body><h3>Invoice: order #" + s(order, "shortOrderID") + "</h3><p>"
                + s(order.getAsJsonObject("sellerAddress"), "name") + ", " + s(order, "createdAt") + "</p><table>");
        for (JsonElement e : order.getAsJsonArray("product")) {
            JsonObject line = e.getAsJsonObject();
            html.append(String.format(Locale.US, "<tr><td>%s x %s</td><td>%.2f</td></tr>", line.get("quantity"),
                    s(line.getAsJsonObject("productID"), "productName"),
                    line.get("quantity").getAsInt() * number(s(line.getAsJsonObject("inventoryID"), "sellPrice"))));
        }
        String[] labels = {"Item total", "Packing", "Delivery", "Taxes", "Tip", "Discount", "Total"};
        String[] keys = {"totalAmount", "packagingCharge", "deliveryCharges", "tax", "tipAmount", "discount", "paidAmount"};
        for (int i = 0; i < keys.length; i++) {
            html.append(String.format(Locale.US, "<tr><td>%s</td><td>%.2f</td></tr>", labels[i], d(bill, keys[i])));
        }
        return Http.Reply.text(200, "text/html; charset=utf-8", html.append("</table><p>Paid via ")
                .append(s(order, "paymentMethod")).append("</p></body></html>").toString());
    }
}
