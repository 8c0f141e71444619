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
 * Part of the shop backend stand-in: each user's cart (add, update, remove, the cart in short and
 * in full) and the orders still on their way. A cart line is {_id, type ("product" or "service"),
 * itemID, variantID, inventoryID, quantity, addOns, sellerID, categoryID}; a cart holds lines of
 * one store (products) or one service category.
 */
final class Carts {

    private final ShopState state;

    Carts(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("POST", "inventory/getUserCart", this::userCart);
        routes.on("POST", "order/getCustomerOrderApp", this::ordersUnderway);
        routes.on("POST", "cart/guestCartSwitch", this::guestCartSwitch);
        routes.on("POST", "cart/addCartItem", this::addItem);
        routes.on("POST", "cart/updateCartItem", this::updateItem);
        routes.on("DELETE", "cart/removeCartItem", this::removeItem);
        routes.on("DELETE", "cart/removeCart", this::removeAll);
        routes.on("GET", "cart/getCartItems", this::cartItems);
    }

    /** The app's text of R.string.item_already_cart: on this failure it updates the line instead. */
    static final String ITEM_ALREADY_IN_CART = "Item already in cart";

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
                orders.add(Orders.asOrderModel(order));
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

    private static JsonArray addOnsOf(JsonObject item) {
        JsonArray addOns = item.getAsJsonArray("addOns");
        return addOns == null ? new JsonArray() : addOns;
    }

    private static List<String> addOnIds(JsonObject line) {
        List<String> ids = new ArrayList<>();
        for (JsonElement addOn : line.getAsJsonArray("addOns")) {
            ids.add(s(addOn.getAsJsonObject(), "_id"));
        }
        ids.sort(null);
        return ids;
    }

    /**
     * {cartItem {itemID, variantID, inventoryID, quantity, type ("service" or a product), addOns?}}:
     * a new line, or more of the same variant with the same add-ons. A product with add-ons is
     * made to order per line: adding an existing line of it fails with ITEM_ALREADY_IN_CART (the
     * app then sets that line's quantity). A cart holds one store's (one service category's) lines;
     * an item from elsewhere starts a new cart. AddCartOutputModel; failures carry the reason in Data.
     */
    private Http.Reply addItem(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        boolean service = req.str("cartItem", "type").equals("service");
        JsonObject item = ShopState.byId(service ? state.services : state.products, req.str("cartItem", "itemID"));
        JsonObject variant = item == null ? null : Catalog.variantOf(item, req.str("cartItem", "variantID"));
        if (variant == null || !s(variant, "inventoryID").equals(req.str("cartItem", "inventoryID"))) {
            return Http.Reply.ok(obj("Success", false, "Data", "No such item"));
        }
        JsonElement quantity = req.member("cartItem", "quantity");
        if (quantity == null || quantity.getAsInt() < 1) {
            return Http.Reply.ok(obj("Success", false, "Data", "Quantity must be at least 1"));
        }
        JsonArray addOns = new JsonArray();
        JsonElement chosen = req.member("cartItem", "addOns");
        if (chosen != null) {
            for (JsonElement addOn : chosen.getAsJsonArray()) {
                JsonObject known = ShopState.byId(jsonObjects(addOnsOf(item)), s(addOn.getAsJsonObject(), "_id"));
                if (known == null) {
                    return Http.Reply.ok(obj("Success", false, "Data", "No such add-on"));
                }
                addOns.add(known);
            }
        }
        JsonObject line = obj("_id", state.newId("cart"), "type", service ? "service" : "product", "itemID", s(item, "_id"),
                "variantID", s(variant, "_id"), "inventoryID", s(variant, "inventoryID"), "quantity", quantity.getAsInt(),
                "addOns", addOns, "sellerID", s(item, "sellerID"), "categoryID", s(item, "categoryID"));
        List<JsonObject> lines = lines(s(user, "_id"));
        if (!lines.isEmpty() && !cartOwner(lines).equals(cartOwner(List.of(line)))) {
            lines.clear();
        }
        for (JsonObject mine : lines) {
            if (s(mine, "inventoryID").equals(s(line, "inventoryID")) && addOnIds(mine).equals(addOnIds(line))) {
                if (!service && addOnsOf(item).size() > 0) {
                    return Http.Reply.ok(obj("Success", false, "Data", ITEM_ALREADY_IN_CART));
                }
                mine.addProperty("quantity", mine.get("quantity").getAsInt() + quantity.getAsInt());
                return Http.Reply.ok(obj("Success", true, "message", "Item added to cart"));
            }
        }
        lines.add(line);
        return Http.Reply.ok(obj("Success", true, "message", "Item added to cart"));
    }

    private static List<JsonObject> jsonObjects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** ?cartItemID=LINE with {cartItem {quantity}}: the line's new quantity (0 or less removes it). */
    private Http.Reply updateItem(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = lines(s(user, "_id"));
        JsonObject line = ShopState.byId(lines, req.q("cartItemID"));
        JsonElement quantity = req.member("cartItem", "quantity");
        if (line == null || quantity == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such cart item"));
        }
        if (quantity.getAsInt() <= 0) {
            lines.remove(line);
        } else {
            line.addProperty("quantity", quantity.getAsInt());
        }
        return Http.Reply.ok(obj("Success", true, "message", "Cart updated"));
    }

    /** ?cartItemID=LINE: the line leaves the cart. */
    private Http.Reply removeItem(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        if (!lines(s(user, "_id")).removeIf(line -> s(line, "_id").equals(req.q("cartItemID")))) {
            return Http.Reply.ok(obj("Success", false, "message", "No such cart item"));
        }
        return Http.Reply.ok(obj("Success", true, "message", "Item removed"));
    }

    /** Every line leaves the cart. */
    private Http.Reply removeAll(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        lines(s(user, "_id")).clear();
        return Http.Reply.ok(obj("Success", true, "message", "Cart emptied"));
    }

    /**
     * The cart in full, as GetCartModel: the store's address, the lines (GetCartDataModel; price is
     * one unit with its add-ons), delivery scheduling from the store's slots, cash accepted.
     */
    private Http.Reply cartItems(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> lines = lines(s(user, "_id"));
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject item = ShopState.byId(s(line, "type").equals("service") ? state.services : state.products, s(line, "itemID"));
            JsonObject variant = Catalog.variantOf(item, s(line, "variantID"));
            List<String> names = new ArrayList<>();
            for (JsonElement addOn : line.getAsJsonArray("addOns")) {
                names.add(s(addOn.getAsJsonObject(), "name"));
            }
            items.add(obj("_id", s(line, "_id"), "quantity", line.get("quantity"), "price", unitPrice(line),
                    "itemID", obj("_id", s(item, "_id"), "productName", s(item, "productName"), "serviceName", s(item, "serviceName"),
                            "description", s(item, "description"), "active", true),
                    "variantID", obj("size", s(variant, "size"), "type", s(item, "type"), "active", d(variant, "quantity") > 0),
                    "inventoryID", obj("_id", s(line, "inventoryID"), "productID", s(item, "_id"), "variantID", s(variant, "_id")),
                    "variantAddons", names.isEmpty() ? new JsonArray()
                            : Http.arr(List.of(obj("name", "Add-ons", "addOns", String.join(", ", names))))));
        }
        JsonObject store = lines.isEmpty() ? null : ShopState.byId(state.stores, s(lines.get(0), "sellerID"));
        return Http.Reply.ok(obj("Success", true, "message", lines.isEmpty() ? "Cart is empty" : "Cart", "items", items,
                "seller", store == null ? null : obj("address", obj("name", s(store, "name"), "addressLine1", s(store, "addressLine1"),
                        "addressLine2", s(store, "addressLine2"), "city", s(store, "city"))),
                "scheduling", store == null ? null : Checkout.scheduling(store), "payment", obj("cod", true)));
    }
}
