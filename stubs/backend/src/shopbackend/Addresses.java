package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: each user's saved addresses (ShopState.addresses). An address
 * is what AddressBookModel reads: {_id, name, addressLine1, floor, landmark, addressType,
 * location {coordinates [lat, lng], type "Point"}}; the app sends the line as "address".
 */
final class Addresses {

    private final ShopState state;

    Addresses(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("GET", "customer/address", this::list);
        routes.on("POST", "customer/createAddressNew", this::add);
        routes.on("POST", "customer/updateAddressNew", this::update);
        routes.on("DELETE", "customer/removeAddress", this::remove);
    }

    private List<JsonObject> of(JsonObject user) {
        return state.addresses.computeIfAbsent(s(user, "_id"), id -> new ArrayList<>());
    }

    /** ?start=PAGE&limit=N: AddressBookOutputModel {address, totalPages, totalCount}, oldest first. */
    private Http.Reply list(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> all = of(user);
        int limit = req.qInt("limit", 10);
        return Http.Reply.ok(obj("Success", true, "message", "Addresses",
                "address", Http.arr(ShopState.page(all, req.qInt("start", 1), limit)),
                "totalPages", ShopState.totalPages(all.size(), limit), "totalCount", all.size()));
    }

    /** {userAddress {...}}: the new address in Data. */
    private Http.Reply add(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject address = read(req);
        if (address == null) {
            return Http.Reply.ok(obj("Success", false, "message", "An address line and coordinates are required"));
        }
        address.addProperty("_id", state.newId("addr"));
        of(user).add(address);
        return Http.Reply.ok(obj("Success", true, "message", "Address added", "Data", address));
    }

    /** ?addressID= with {userAddress {...}}: the address replaced, in Data. */
    private Http.Reply update(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonObject> mine = of(user);
        JsonObject old = ShopState.byId(mine, req.q("addressID"));
        JsonObject address = read(req);
        if (old == null || address == null) {
            return Http.Reply.ok(obj("Success", false, "message", old == null ? "No such address" : "An address line and coordinates are required"));
        }
        address.addProperty("_id", s(old, "_id"));
        mine.set(mine.indexOf(old), address);
        return Http.Reply.ok(obj("Success", true, "message", "Address updated", "Data", address));
    }

    /** ?addressID=: Success false when the user has no such address. */
    private Http.Reply remove(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject address = ShopState.byId(of(user), req.q("addressID"));
        if (address == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such address"));
        }
        of(user).remove(address);
        return Http.Reply.ok(obj("Success", true, "message", "Address removed"));
    }

    /** The body's userAddress as a stored address, or null without a line or two coordinates. */
    private static JsonObject read(Http.Req req) {
        JsonElement c = req.member("userAddress", "location", "coordinates");
        String line = req.str("userAddress", "address");
        if (line.isEmpty() || c == null || !c.isJsonArray() || c.getAsJsonArray().size() < 2) {
            return null;
        }
        JsonArray coordinates = new JsonArray();
        coordinates.add(c.getAsJsonArray().get(0).getAsDouble());
        coordinates.add(c.getAsJsonArray().get(1).getAsDouble());
        return obj("name", req.str("userAddress", "name"), "addressLine1", line,
                "floor", req.str("userAddress", "floor"), "landmark", req.str("userAddress", "landmark"),
                "addressType", req.str("userAddress", "addressType"),
                "location", obj("coordinates", coordinates, "type", "Point"));
    }
}
