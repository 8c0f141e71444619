package shopbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopbackend.Http.d;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: search. Products match when their name or description
 * holds the searched text (case ignored); only products of stores serving the given coordinates
 * count. Lists are paged as the app counts: page numbers from 1.
 */
final class Search {

    private final ShopState state;
    private final Catalog catalog;

    Search(ShopState state, ShopBackend routes, Catalog catalog) {
        this.state = state;
        this.catalog = catalog;
        routes.on("POST", "inventory/searchProduct", this::searchProduct);
        routes.on("POST", "inventory/getTopProducts", this::topProducts);
        routes.on("GET", "inventory/searchProductForSeller", this::searchMenu);
    }

    /** The products of the stores serving the point, nearest store first. */
    private List<JsonObject> productsNear(double[] point) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject store : state.storesServing(point)) {
            for (JsonObject product : state.products) {
                if (s(product, "sellerID").equals(s(store, "_id"))) {
                    out.add(product);
                }
            }
        }
        return out;
    }

    static boolean matches(JsonObject product, String text) {
        String t = text.toLowerCase();
        return s(product, "productName").toLowerCase().contains(t) || s(product, "description").toLowerCase().contains(t);
    }

    /**
     * ?SearchString=TEXT&start=PAGE&limit=N with {coordinates}. SearchOutputModel: Data
     * [SearchDetailsModel {_id, productName, description, sellerProfile, sellerAddresses,
     * categoryInfo, avergaeRating, images}], totalPages, totalCount.
     */
    private Http.Reply searchProduct(Http.Req req) {
        double[] point = req.coordinates();
        String text = req.q("SearchString");
        if (point == null || text.isEmpty()) {
            return Http.Reply.ok(obj("Success", false, "message", "coordinates and SearchString are required"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : productsNear(point)) {
            if (matches(product, text)) {
                found.add(product);
            }
        }
        int limit = req.qInt("limit", 10);
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject product : ShopState.page(found, req.qInt("start", 1), limit)) {
            JsonObject store = ShopState.byId(state.stores, s(product, "sellerID"));
            JsonObject category = ShopState.byId(state.categories, s(product, "categoryID"));
            data.add(obj("_id", s(product, "_id"), "productName", s(product, "productName"), "description", s(product, "description"),
                    "sellerProfile", Http.arr(List.of(obj("_id", s(store, "_id"), "sellerName", s(store, "name"), "status", s(store, "status")))),
                    "sellerAddresses", Http.arr(List.of(obj("addressLine1", s(store, "addressLine1"), "addressLine2", s(store, "addressLine2"),
                            "city", s(store, "city"), "state", s(store, "state"), "deliveryTime", store.get("deliveryTime")))),
                    "categoryInfo", Http.arr(List.of(obj("_id", s(category, "_id"), "name", s(category, "name"), "description", s(category, "description")))),
                    "avergaeRating", d(product, "rating") > 0 ? String.valueOf(d(product, "rating")) : null,
                    "images", images(product)));
        }
        return Http.Reply.ok(obj("Success", true, "message", "Search results", "Data", Http.arr(data),
                "totalPages", ShopState.totalPages(found.size(), limit), "totalCount", found.size()));
    }

    /**
     * ?start=PAGE&limit=N with {coordinates}: the best rated products of the stores serving the
     * coordinates. VendorProductListModel: Data [ProductListModel {details, variants, categoryInfo,
     * subCategoryInfo}].
     */
    private Http.Reply topProducts(Http.Req req) {
        double[] point = req.coordinates();
        if (point == null) {
            return Http.Reply.ok(obj("Success", false, "message", "coordinates are required"));
        }
        List<JsonObject> found = productsNear(point);
        found.sort(Comparator.comparingDouble((JsonObject p) -> d(p, "rating")).reversed());
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject product : ShopState.page(found, req.qInt("start", 1), req.qInt("limit", 10))) {
            JsonObject category = ShopState.byId(state.categories, s(product, "categoryID"));
            JsonObject subCategory = null;
            for (JsonElement sub : category.getAsJsonArray("subCategories")) {
                if (s(sub.getAsJsonObject(), "_id").equals(s(product, "subCategoryID"))) {
                    subCategory = sub.getAsJsonObject();
                }
            }
            List<JsonElement> variants = new ArrayList<>();
            for (JsonElement v : product.getAsJsonArray("variants")) {
                JsonObject variant = v.getAsJsonObject();
                variants.add(obj("_id", s(variant, "_id"), "productID", s(product, "_id"), "size", s(variant, "size"), "type", s(product, "type"),
                        "active", d(variant, "quantity") > 0,
                        "inventory", obj("_id", s(variant, "inventoryID"), "sellPrice", d(variant, "sellPrice"), "mrp", d(variant, "mrp"),
                                "quantity", variant.get("quantity"), "sellerID", s(product, "sellerID"), "variantID", s(variant, "_id"))));
            }
            data.add(obj("details", obj("_id", s(product, "_id"), "productName", s(product, "productName"),
                            "description", s(product, "description"), "productRating", d(product, "rating"), "images", images(product)),
                    "variants", Http.arr(variants),
                    "categoryInfo", obj("_id", s(category, "_id"), "name", s(category, "name"), "description", s(category, "description")),
                    "subCategoryInfo", subCategory));
        }
        return Http.Reply.ok(obj("Success", true, "message", "Top products", "Data", Http.arr(data)));
    }

    /**
     * ?sellerID=SELLER&name=TEXT: the store's matching products for the token's user (cart count
     * and lines, favourite). SearchProductMenuModel: Data [ProductDetailsListModel].
     */
    private Http.Reply searchMenu(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject product : state.products) {
            if (s(product, "sellerID").equals(req.q("sellerID")) && matches(product, req.q("name"))) {
                data.add(catalog.product(product, user));
            }
        }
        return Http.Reply.ok(obj("Success", true, "message", "Search results", "Data", Http.arr(data)));
    }

    private JsonElement images(JsonObject product) {
        List<JsonElement> images = new ArrayList<>();
        for (JsonElement image : product.getAsJsonArray("images")) {
            images.add(obj("image", state.media(image.getAsString()), "primary", images.isEmpty()));
        }
        return Http.arr(images);
    }
}
