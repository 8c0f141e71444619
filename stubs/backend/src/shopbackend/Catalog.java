package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopbackend.Http.b;
import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: what can be bought where. Stores serve the points within
 * their delivery radius; categories and service categories are those the stores near the given
 * coordinates sell. Lists are paged as the app counts: page numbers from 1.
 */
final class Catalog {

    private final ShopState state;

    Catalog(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("POST", "inventory/getCategories", this::categories);
        routes.on("POST", "seller/sellersByLocation", this::storesByLocation);
        routes.on("POST", "seller/getFeaturedStores", this::featuredStores);
        routes.on("POST", "service/category/listCategories", this::serviceCategories);
    }

    static boolean sells(JsonObject store, String categoryID) {
        for (JsonElement c : store.getAsJsonArray("categories")) {
            if (c.getAsString().equals(categoryID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ?start=PAGE&limit=N[&subCategories=true] with {coordinates} (the categories the stores near
     * there sell) or {search {_id}} (that one category). BrowserProductOutputCategoryModel /
     * CategoryOutputModel: Data [{categoryDetails {_id, name, description, images}, subCategories?}].
     */
    private Http.Reply categories(Http.Req req) {
        String id = req.str("search", "_id");
        double[] point = req.coordinates();
        List<JsonObject> found = new ArrayList<>();
        if (!id.isEmpty()) {
            JsonObject category = ShopState.byId(state.categories, id);
            if (category != null) {
                found.add(category);
            }
        } else if (point != null) {
            List<JsonObject> near = state.storesServing(point);
            for (JsonObject category : state.categories) {
                if (near.stream().anyMatch(store -> sells(store, s(category, "_id")))) {
                    found.add(category);
                }
            }
        } else {
            return Http.Reply.ok(obj("Success", false, "message", "coordinates or search._id is required"));
        }
        int limit = req.qInt("limit", 20);
        boolean withSubCategories = req.q("subCategories").equals("true");
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject category : ShopState.page(found, req.qInt("start", 1), limit)) {
            JsonObject item = obj("categoryDetails", obj("_id", s(category, "_id"), "name", s(category, "name"),
                    "description", s(category, "description"),
                    "images", Http.arr(List.of(obj("image", state.media(s(category, "image")), "primary", true)))));
            if (withSubCategories) {
                item.add("subCategories", category.get("subCategories"));
            }
            data.add(item);
        }
        return Http.Reply.ok(obj("Success", true, "Data", Http.arr(data),
                "totalPages", ShopState.totalPages(found.size(), limit), "totalCount", found.size()));
    }

    /**
     * ?start=PAGE&limit=N with {coordinates, search {sellerCategory}?}: the stores whose delivery
     * radius reaches the coordinates, nearest first. StoresModel {Data, totalPages, totalCount}.
     */
    private Http.Reply storesByLocation(Http.Req req) {
        double[] point = req.coordinates();
        if (point == null) {
            return Http.Reply.ok(obj("Success", false, "message", "coordinates are required"));
        }
        String category = req.str("search", "sellerCategory");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : state.storesServing(point)) {
            if (category.isEmpty() || sells(store, category)) {
                found.add(store);
            }
        }
        int limit = req.qInt("limit", 10);
        return Http.Reply.ok(stores(ShopState.page(found, req.qInt("start", 1), limit),
                ShopState.totalPages(found.size(), limit), found.size()));
    }

    /** {coordinates}: the featured stores among those serving the coordinates, all on one page. */
    private Http.Reply featuredStores(Http.Req req) {
        double[] point = req.coordinates();
        if (point == null) {
            return Http.Reply.ok(obj("Success", false, "message", "coordinates are required"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : state.storesServing(point)) {
            if (b(store, "featured")) {
                found.add(store);
            }
        }
        return Http.Reply.ok(stores(found, found.isEmpty() ? 0 : 1, found.size()));
    }

    /** StoresModel; each store as StoresListModel with its sellerInfo {status, assets}. */
    private JsonObject stores(List<JsonObject> page, int totalPages, int totalCount) {
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject store : page) {
            List<JsonElement> assets = new ArrayList<>();
            for (JsonElement image : store.getAsJsonArray("images")) {
                assets.add(obj("image", state.media(image.getAsString()), "primary", assets.isEmpty()));
            }
            data.add(obj("sellerID", s(store, "_id"), "name", s(store, "name"), "addressType", s(store, "addressType"),
                    "addressLine1", s(store, "addressLine1"), "addressLine2", s(store, "addressLine2"),
                    "city", s(store, "city"), "sellerRating", d(store, "rating"), "deliveryTime", store.get("deliveryTime"),
                    "sellerInfo", Http.arr(List.of(obj("status", s(store, "status"), "assets", Http.arr(assets))))));
        }
        return obj("Success", true, "Data", Http.arr(data), "totalPages", totalPages, "totalCount", totalCount);
    }

    /**
     * {page, itemPerPage, coordinates}: the service categories with a service from a store serving
     * the coordinates. ServicesOutputCategoryModel; the app checks status 1.
     */
    private Http.Reply serviceCategories(Http.Req req) {
        double[] point = req.coordinates();
        if (point == null) {
            return Http.Reply.ok(obj("status", 0, "Success", false, "message", "coordinates are required"));
        }
        List<JsonObject> near = state.storesServing(point);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject category : state.serviceCategories) {
            for (JsonObject service : state.services) {
                if (s(service, "categoryID").equals(s(category, "_id")) && ShopState.byId(near, s(service, "sellerID")) != null) {
                    found.add(category);
                    break;
                }
            }
        }
        int limit = req.num("itemPerPage", 20);
        JsonArray data = new JsonArray();
        for (JsonObject category : ShopState.page(found, req.num("page", 1), limit)) {
            data.add(obj("_id", s(category, "_id"), "name", s(category, "name"), "description", s(category, "description"),
                    "media", state.media(s(category, "media"))));
        }
        return Http.Reply.ok(obj("status", 1, "Success", true, "message", "Service categories", "Data", data,
                "totalPages", ShopState.totalPages(found.size(), limit), "totalCount", found.size()));
    }
}
