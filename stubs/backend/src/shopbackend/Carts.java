package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: each user's cart and the orders still on their way. A cart
 * line is {_id, type ("product" or "service"), itemID, variantID, inventoryID, quantity, addOns,
 * sellerID, categoryID}; a cart holds lines of one store (products) or one service category.
 */
final class Carts {

    private final ShopState state;

    Carts(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("POST", "inventory/getUserCart", this::userCart);
        routes.on("POST", "order/getCustomerOrderApp", this::ordersUnderway);
        routes.on("POST", "cart/guestCartSwitch", this::guestCartSwitch);
    }

    List<JsonObject> lines(String userID) {
        return state.carts.computeIfAbsent(userID, id -> new ArrayList<>());
    }

    /** The cart in short, as GetUserCartOutputModel: cartCount (items), type, typeID (store or service category), totalAmount. */
    private Http.Reply userCart(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = lines(s(user, "_id"));
        int count = 0;
        double total = 0;
        for (JsonObject line : lines) {
            count += line.get("quantity").getAsInt();
            total += line.get("quantity").getAsInt() * unitPrice(line);
        }
        String type = lines.isEmpty() ? "" : s(lines.get(0), "type");
        String typeID = lines.isEmpty() ? "" : s(lines.get(0), type.equals("service") ? "categoryID" : "sellerID");
        JsonObject store = lines.isEmpty() ? null : ShopState.byId(state.stores, s(lines.get(0), "sellerID"));
        return Http.Reply.ok(obj("Success", true, "message", lines.isEmpty() ? "Cart is empty" : "Cart",
                "cartCount", count, "type", type, "typeID", typeID, "sellerName", store == null ? "" : s(store, "name"),
                "totalAmount", total));
    }

    /** Sell price of the line's variant plus its add-ons. */
    double unitPrice(JsonObject line) {
        List<JsonObject> items = s(line, "type").equals("service") ? state.services : state.products;
        JsonObject item = ShopState.byId(items, s(line, "itemID"));
        double price = 0;
        if (item != null) {
            for (JsonElement v : item.getAsJsonArray("variants")) {
                if (s(v.getAsJsonObject(), "_id").equals(s(line, "variantID"))) {
                    price = d(v.getAsJsonObject(), "sellPrice");
                }
            }
        }
        JsonArray addOns = line.getAsJsonArray("addOns");
        if (addOns != null) {
            for (JsonElement addOn : addOns) {
                price += d(addOn.getAsJsonObject(), "price");
            }
        }
        return price;
    }

    /** CustomerOrderOutputModel: the user's orders not yet delivered or cancelled, newest first, as {_id, type, ...}. */
    private Http.Reply ordersUnderway(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonArray orders = new JsonArray();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            JsonObject order = state.orders.get(i);
            String status = s(order, "status");
            if (s(order, "userID").equals(s(user, "_id")) && !status.equals("DELIVERED") && !status.equals("CANCELLED")) {
                orders.add(order);
            }
        }
        return Http.Reply.ok(obj("Success", true, "message", "Orders", "orders", orders));
    }

    /**
     * {userID, guestID} with the new login's token: the guest's cart moves to the user. Lines of
     * the same variant and add-ons add up; a guest cart from another store replaces the user's.
     */
    private Http.Reply guestCartSwitch(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject guest = state.users.get(req.str("guestID"));
        if (!req.str("userID").equals(s(user, "_id")) || guest == null || !Http.b(guest, "guest")) {
            return Http.Reply.ok(obj("Success", false, "message", "No such guest"));
        }
        List<JsonObject> from = lines(s(guest, "_id"));
        List<JsonObject> to = lines(s(user, "_id"));
        if (!from.isEmpty() && !to.isEmpty() && !cartOwner(from).equals(cartOwner(to))) {
            to.clear();
        }
        for (JsonObject line : from) {
            JsonObject same = null;
            for (JsonObject mine : to) {
                if (s(mine, "inventoryID").equals(s(line, "inventoryID")) && String.valueOf(mine.get("addOns")).equals(String.valueOf(line.get("addOns")))) {
                    same = mine;
                }
            }
            if (same == null) {
                to.add(line);
            } else {
                same.addProperty("quantity", same.get("quantity").getAsInt() + line.get("quantity").getAsInt());
            }
        }
        from.clear();
        int count = 0;
        for (JsonObject line : to) {
            count += line.get("quantity").getAsInt();
        }
        return Http.Reply.ok(obj("Success", true, "message", "Cart moved", "Data", obj("cartCount", count)));
    }

    private static String cartOwner(List<JsonObject> lines) {
        JsonObject first = lines.get(0);
        return s(first, "type") + ":" + s(first, s(first, "type").equals("service") ? "categoryID" : "sellerID");
    }
}
