package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: services. A service category's details, its services
 * offered by the stores serving the given coordinates (with the user's cart lines), a service's
 * variants, and the search of services by name. The service cart, its bill, booking and the
 * bookings go through Carts, Checkout and Orders as for products (lines of type "service").
 */
final class Services {

    private final ShopState state;
    private final Catalog catalog;

    Services(ShopState state, ShopBackend routes, Catalog catalog) {
        this.state = state;
        this.catalog = catalog;
        routes.on("POST", "service/category/getDetails", this::categoryDetails);
        routes.on("POST", "service/getServicesByCategory", this::servicesByCategory);
        routes.on("POST", "service/getVariantsByService", this::variants);
        routes.on("POST", "service/getServices", this::search);
    }

    /** /CATEGORY: CategoryDetailsOutputModel {status 1, Data {_id, name, description, media}}. */
    private Http.Reply categoryDetails(Http.Req req) {
        JsonObject category = ShopState.byId(state.serviceCategories, req.rest);
        if (category == null) {
            return Http.Reply.ok(obj("status", 0, "Success", false, "message", "No such service category"));
        }
        return Http.Reply.ok(obj("status", 1, "Success", true, "Data", obj("_id", s(category, "_id"), "name", s(category, "name"),
                "description", s(category, "description"), "media", state.media(s(category, "media")))));
    }

    /** One variant as ServiceVariantDetails, with the user's cart lines of it. */
    private JsonObject variant(JsonObject service, JsonObject variant, JsonObject user) {
        List<JsonObject> lines = catalog.linesOf(user, s(service, "_id"), s(variant, "_id"));
        int cart = Catalog.quantityOf(lines);
        return obj("_id", s(variant, "_id"), "serviceID", s(service, "_id"), "name", s(service, "serviceName"),
                "size", s(variant, "size"), "active", d(variant, "quantity") > 0, "inventory", Catalog.inventory(service, variant),
                "images", images(service), "cart", cart, "cartDetails", catalog.cartDetails(service, lines), "added", cart > 0);
    }

    private JsonArray images(JsonObject service) {
        JsonArray images = new JsonArray();
        for (JsonElement image : service.getAsJsonArray("images")) {
            images.add(state.media(image.getAsString()));
        }
        return images;
    }

    /** One service as ServiceListModel for the user: its first variant, cart count and lines. */
    private JsonObject service(JsonObject service, JsonObject user) {
        JsonArray variants = service.getAsJsonArray("variants");
        JsonObject first = variants.get(0).getAsJsonObject();
        List<JsonObject> lines = catalog.linesOf(user, s(service, "_id"), null);
        JsonObject store = ShopState.byId(state.stores, s(service, "sellerID"));
        return obj("_id", s(service, "_id"), "serviceName", s(service, "serviceName"), "description", s(service, "description"),
                "inventory", Catalog.inventory(service, first), "serviceRating", d(service, "rating"), "images", images(service),
                "variants", variants.size() > 1, "available", "ACTIVE".equals(s(store, "status")),
                "cart", Catalog.quantityOf(lines), "variantDetails", variant(service, first, user),
                "cartDetails", catalog.cartDetails(service, lines));
    }

    /**
     * The services near the point that pass the filter, as ServiceListV2Model groups {category,
     * categoryID, services}: by store within a category, by category in a search.
     */
    private Http.Reply groups(Http.Req req, java.util.function.Predicate<JsonObject> filter, boolean byCategory) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        double[] point = req.coordinates();
        if (point == null) {
            return Http.Reply.ok(obj("Success", false, "message", "coordinates are required"));
        }
        List<JsonObject> near = state.storesServing(point);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject service : state.services) {
            JsonObject store = ShopState.byId(near, s(service, "sellerID"));
            if (store != null && filter.test(service)) {
                JsonObject category = ShopState.byId(state.serviceCategories, s(service, "categoryID"));
                String title = byCategory ? s(category, "name") : s(store, "name");
                groups.computeIfAbsent(title, t -> obj("category", t, "categoryID", s(category, "_id"), "services", new JsonArray()))
                        .getAsJsonArray("services").add(service(service, user));
            }
        }
        return Http.Reply.ok(obj("Success", true, "message", groups.isEmpty() ? "No services" : "Services",
                "Data", Http.arr(new ArrayList<>(groups.values()))));
    }

    /** /CATEGORY with {coordinates}: ServiceListOuputModel, the category's services by store. */
    private Http.Reply servicesByCategory(Http.Req req) {
        return groups(req, service -> s(service, "categoryID").equals(req.rest), false);
    }

    /** /SERVICE: ServiceVarientListModel, Data [ServiceVariantDetails]. */
    private Http.Reply variants(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject service = ShopState.byId(state.services, req.rest);
        if (service == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such service"));
        }
        JsonArray data = new JsonArray();
        for (JsonElement v : service.getAsJsonArray("variants")) {
            data.add(variant(service, v.getAsJsonObject(), user));
        }
        return Http.Reply.ok(obj("Success", true, "Data", data));
    }

    /**
     * ?serviceName=TEXT[&category=CATEGORY] with {coordinates}: ServiceSearchOuputModel, the
     * services near the point whose name or description holds the text (case ignored), by category.
     */
    private Http.Reply search(Http.Req req) {
        String text = req.q("serviceName").toLowerCase();
        String category = req.q("category");
        return groups(req, service -> (s(service, "serviceName").toLowerCase().contains(text)
                || s(service, "description").toLowerCase().contains(text))
                && (category.isEmpty() || s(service, "categoryID").equals(category)), true);
    }
}
