package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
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
 * Part of the shop backend stand-in: what can be bought where. Stores serve the points within
 * their delivery radius; categories and service categories are those the stores near the given
 * coordinates sell. Lists are paged as the app counts: page numbers from 1. Also a store's page:
 * its details, ratings and reviews, its categories, sub-categories and products (with the
 * user's cart lines and favourites), product variants and add-ons, and the user's favourites.
 */
final class Catalog {

    private final ShopState state;

    Catalog(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("POST", "inventory/getCategories", this::categories);
        routes.on("POST", "seller/sellersByLocation", this::storesByLocation);
        routes.on("POST", "seller/getFeaturedStores", this::featuredStores);
        routes.on("POST", "service/category/listCategories", this::serviceCategories);
        routes.on("POST", "seller/sellerDetails", this::sellerDetails);
        routes.on("POST", "inventory/getCategoriesSeller", this::sellerCategories);
        routes.on("POST", "inventory/getSubCategoriesSeller", this::subCategories);
        routes.on("POST", "inventory/getProductBySellerV2Test", this::sellerProducts);
        routes.on("POST", "inventory/getProductBySubCategory", this::subCategoryProducts);
        routes.on("POST", "inventory/getVariantsByProductV2", this::variants);
        routes.on("POST", "cart/addFavouriteItem", this::addFavouriteItem);
        routes.on("DELETE", "cart/removeFavouriteItem", this::removeFavouriteItem);
        routes.on("POST", "customer/addFavouriteShop", this::favouriteShop);
        routes.on("POST", "ratingsAndFeedback/addSellerRating", this::rateSeller);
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
                    "city", s(store, "city"), "sellerRating", averageRating(s(store, "_id")), "deliveryTime", store.get("deliveryTime"),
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

    /** The food types the app offers as filter chips; other types get no chip. */
    private static final List<String> FOOD_TYPES = List.of("veg", "non-veg", "egg", "jain");

    private static String isoNow() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date());
    }

    /** The store's ratings, oldest first. */
    private List<JsonObject> ratingsOf(String sellerID) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rating : state.sellerRatings) {
            if (s(rating, "sellerID").equals(sellerID)) {
                found.add(rating);
            }
        }
        return found;
    }

    /** Average of the store's ratings to one decimal, 0 without any. */
    double averageRating(String sellerID) {
        List<JsonObject> ratings = ratingsOf(sellerID);
        double sum = 0;
        for (JsonObject rating : ratings) {
            sum += d(rating, "rating");
        }
        return ratings.isEmpty() ? 0 : Math.round(sum / ratings.size() * 10) / 10.0;
    }

    private JsonArray images(JsonObject o) {
        JsonArray images = new JsonArray();
        for (JsonElement image : o.getAsJsonArray("images")) {
            images.add(obj("image", state.media(image.getAsString()), "primary", images.size() == 0));
        }
        return images;
    }

    private static JsonArray addOnsOf(JsonObject item) {
        JsonArray addOns = item.getAsJsonArray("addOns");
        return addOns == null ? new JsonArray() : addOns;
    }

    /** The user's cart lines of one product (or of one of its variants when variantID is given). */
    List<JsonObject> linesOf(JsonObject user, String itemID, String variantID) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : state.carts.getOrDefault(s(user, "_id"), new ArrayList<>())) {
            if (s(line, "itemID").equals(itemID) && (variantID == null || s(line, "variantID").equals(variantID))) {
                found.add(line);
            }
        }
        return found;
    }

    /** Cart lines as ProductCartDetailsModel: price is one unit with its add-ons. */
    JsonArray cartDetails(JsonObject product, List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject variant = variantOf(product, s(line, "variantID"));
            double price = d(variant, "sellPrice");
            List<String> names = new ArrayList<>();
            for (JsonElement addOn : line.getAsJsonArray("addOns")) {
                price += d(addOn.getAsJsonObject(), "price");
                names.add(s(addOn.getAsJsonObject(), "name"));
            }
            JsonArray variantAddons = new JsonArray();
            if (!names.isEmpty()) {
                variantAddons.add(obj("name", "Add-ons", "addOns", String.join(", ", names)));
            }
            out.add(obj("_id", s(line, "_id"), "itemID", s(line, "itemID"), "variantID", s(line, "variantID"),
                    "inventoryID", s(line, "inventoryID"), "size", s(variant, "size"), "type", s(product, "type"),
                    "addOns", line.get("addOns"), "variantAddons", variantAddons, "quantity", line.get("quantity"),
                    "price", price, "active", d(variant, "quantity") > 0));
        }
        return out;
    }

    static JsonObject variantOf(JsonObject item, String variantID) {
        for (JsonElement v : item.getAsJsonArray("variants")) {
            if (s(v.getAsJsonObject(), "_id").equals(variantID)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    static int quantityOf(List<JsonObject> lines) {
        int count = 0;
        for (JsonObject line : lines) {
            count += line.get("quantity").getAsInt();
        }
        return count;
    }

    static JsonObject inventory(JsonObject product, JsonObject variant) {
        return obj("_id", s(variant, "inventoryID"), "sellPrice", d(variant, "sellPrice"), "mrp", d(variant, "mrp"),
                "quantity", variant.get("quantity"), "sellerID", s(product, "sellerID"), "variantID", s(variant, "_id"));
    }

    /** One variant as VendorVarientsModel, with the user's cart lines of it and the product's add-ons. */
    private JsonObject variant(JsonObject product, JsonObject variant, JsonObject user) {
        List<JsonObject> lines = linesOf(user, s(product, "_id"), s(variant, "_id"));
        int cart = quantityOf(lines);
        return obj("_id", s(variant, "_id"), "productID", s(product, "_id"), "size", s(variant, "size"),
                "type", s(product, "type"), "active", d(variant, "quantity") > 0, "inventory", inventory(product, variant),
                "images", images(product), "cart", cart, "cartDetails", cartDetails(product, lines),
                "cartID", lines.isEmpty() ? "" : s(lines.get(0), "_id"), "added", cart > 0, "addons", addOnsOf(product));
    }

    /** One product as ProductDetailsListModel for the user: its first variant, cart count and lines, favourite. */
    JsonObject product(JsonObject product, JsonObject user) {
        JsonObject first = product.getAsJsonArray("variants").get(0).getAsJsonObject();
        List<JsonObject> lines = linesOf(user, s(product, "_id"), null);
        return obj("_id", s(product, "_id"), "productName", s(product, "productName"), "description", s(product, "description"),
                "inventory", inventory(product, first), "productRating", d(product, "rating"), "images", images(product),
                "variantDetails", variant(product, first, user),
                "variants", product.getAsJsonArray("variants").size() > 1, "addOns", addOnsOf(product).size() > 0,
                "cart", quantityOf(lines), "cartDetails", cartDetails(product, lines),
                "favorite", state.favouriteItems.getOrDefault(s(user, "_id"), new ArrayList<>()).contains(s(product, "_id")));
    }

    /**
     * seller/sellerDetails/ID with {location {lat, lng}}: SellerDetailsOutputModel. deliverable =
     * the location is within the store's delivery radius; opening hours run from the first slot's
     * start to the last slot's end; sellerUserRating is the token's user's own rating ([] if none).
     */
    private Http.Reply sellerDetails(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject store = ShopState.byId(state.stores, req.rest);
        if (store == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such seller"));
        }
        String id = s(store, "_id");
        JsonElement lat = req.member("location", "lat");
        JsonElement lng = req.member("location", "lng");
        boolean deliverable = lat != null && lng != null && ShopState.distanceKm(new double[]{lat.getAsDouble(), lng.getAsDouble()},
                ShopState.coordinates(store)) <= d(store, "deliveryRadius");
        JsonArray slots = store.getAsJsonArray("slots");
        String opening = slots.size() == 0 ? "" : slots.get(0).getAsString().split(" - ")[0];
        String closing = slots.size() == 0 ? "" : slots.get(slots.size() - 1).getAsString().split(" - ")[1];
        List<JsonObject> ratings = ratingsOf(id);
        JsonArray mine = new JsonArray();
        JsonArray recent = new JsonArray();
        double[] groups = new double[6];
        for (int i = ratings.size() - 1; i >= 0; i--) {
            JsonObject rating = ratings.get(i);
            if (s(rating, "userID").equals(s(user, "_id"))) {
                mine.add(obj("rating", d(rating, "rating"), "description", s(rating, "description")));
            }
            if (recent.size() < 3) {
                recent.add(review(rating));
            }
            groups[(int) Math.max(1, Math.min(5, Math.round(d(rating, "rating"))))]++;
        }
        JsonArray types = new JsonArray();
        for (JsonObject product : state.products) {
            String type = s(product, "type");
            if (s(product, "sellerID").equals(id) && FOOD_TYPES.contains(type) && !types.contains(new JsonPrimitive(type))) {
                types.add(type);
            }
        }
        JsonObject data = obj("_id", id, "sellerName", s(store, "name"), "contactNumber", s(store, "contactNumber"),
                "status", s(store, "status"), "deliverable", deliverable, "storeOffline", b(store, "storeOffline"),
                "favourite", state.favouriteShops.getOrDefault(s(user, "_id"), new ArrayList<>()).contains(id),
                "assets", images(store),
                "sellerAddress", Http.arr(List.of(obj("addressLine1", s(store, "addressLine1"), "addressLine2", s(store, "addressLine2"),
                        "city", s(store, "city"), "state", s(store, "state"), "deliveryTime", store.get("deliveryTime"),
                        "timing", obj("opening", opening, "closing", closing)))),
                "ratings", obj("average", averageRating(id), "totalRatings", ratings.size()),
                "sellerUserRating", mine, "ratingLists", recent,
                "ratingGroups", Http.arr(List.of(obj("one", groups[1], "two", groups[2], "three", groups[3], "four", groups[4],
                        "five", groups[5], "total", (double) ratings.size()))));
        return Http.Reply.ok(obj("Success", true, "Data", data, "unCategorizedListing", b(store, "unCategorizedListing"),
                "supported_product_types", types));
    }

    /** A rating as RatingLists: the reviewer's name (null for a guest, shown as "Guest User"). */
    private JsonObject review(JsonObject rating) {
        JsonObject reviewer = state.users.get(s(rating, "userID"));
        boolean named = reviewer != null && !s(reviewer, "firstName").isEmpty();
        return obj("userID", named ? obj("firstName", s(reviewer, "firstName"), "lastName", s(reviewer, "lastName")) : null,
                "rating", d(rating, "rating"), "description", s(rating, "description"), "updatedAt", s(rating, "updatedAt"));
    }

    /** The store's products of one type ("" = all), in the seed's order. */
    private List<JsonObject> productsOf(String sellerID, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : state.products) {
            if (s(product, "sellerID").equals(sellerID) && (type.isEmpty() || s(product, "type").equalsIgnoreCase(type))) {
                found.add(product);
            }
        }
        return found;
    }

    /** inventory/getCategoriesSeller/SELLER: ProductCategoryOutputModel, the categories the store has products in. */
    private Http.Reply sellerCategories(Http.Req req) {
        List<JsonObject> products = productsOf(req.rest, "");
        JsonArray categories = new JsonArray();
        for (JsonObject category : state.categories) {
            if (products.stream().anyMatch(p -> s(p, "categoryID").equals(s(category, "_id")))) {
                categories.add(obj("_id", s(category, "_id"), "name", s(category, "name"),
                        "images", Http.arr(List.of(obj("image", state.media(s(category, "image")), "primary", true)))));
            }
        }
        return Http.Reply.ok(obj("Success", true, "categories", categories));
    }

    /** inventory/getSubCategoriesSeller/CATEGORY: ProductSubCategoryOutputModel {category, subCategories}. */
    private Http.Reply subCategories(Http.Req req) {
        JsonObject category = ShopState.byId(state.categories, req.rest);
        if (category == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such category"));
        }
        return Http.Reply.ok(obj("Success", true, "subCategories", category.get("subCategories"),
                "category", obj("_id", s(category, "_id"), "name", s(category, "name"),
                        "images", Http.arr(List.of(obj("image", state.media(s(category, "image")), "primary", true))))));
    }

    /** VendorProductV2Model: Data [{category: a sub-category's name, products}] of the given products. */
    private Http.Reply listing(JsonObject user, List<JsonObject> products) {
        JsonArray data = new JsonArray();
        for (JsonObject category : state.categories) {
            for (JsonElement sub : category.getAsJsonArray("subCategories")) {
                JsonArray group = new JsonArray();
                for (JsonObject product : products) {
                    if (s(product, "subCategoryID").equals(s(sub.getAsJsonObject(), "_id"))) {
                        group.add(product(product, user));
                    }
                }
                if (group.size() > 0) {
                    data.add(obj("category", s(sub.getAsJsonObject(), "name"), "products", group));
                }
            }
        }
        return Http.Reply.ok(obj("Success", true, "Data", data));
    }

    /** inventory/getProductBySellerV2Test/SELLER with {type}: the store's products by sub-category. */
    private Http.Reply sellerProducts(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        if (ShopState.byId(state.stores, req.rest) == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such seller"));
        }
        return listing(user, productsOf(req.rest, req.str("type")));
    }

    /** inventory/getProductBySubCategory/SELLER/SUBCATEGORY with {type}: one group of products. */
    private Http.Reply subCategoryProducts(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String[] ids = req.rest.split("/");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : productsOf(ids[0], req.str("type"))) {
            if (ids.length > 1 && s(product, "subCategoryID").equals(ids[1])) {
                found.add(product);
            }
        }
        return listing(user, found);
    }

    /** inventory/getVariantsByProductV2/PRODUCT: VendorVarientListModel, Data [VendorVarientsModel]. */
    private Http.Reply variants(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        JsonObject product = ShopState.byId(state.products, req.rest);
        if (product == null) {
            return Http.Reply.ok(obj("Success", false, "message", "No such product"));
        }
        JsonArray data = new JsonArray();
        for (JsonElement v : product.getAsJsonArray("variants")) {
            data.add(variant(product, v.getAsJsonObject(), user));
        }
        return Http.Reply.ok(obj("Success", true, "Data", data));
    }

    /** {favouriteItem {itemID}}: the product becomes one of the user's favourites. */
    private Http.Reply addFavouriteItem(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String itemID = req.str("favouriteItem", "itemID");
        if (ShopState.byId(state.products, itemID) == null) {
            return Http.Reply.ok(obj("Success", false, "Data", "No such product"));
        }
        List<String> favourites = state.favouriteItems.computeIfAbsent(s(user, "_id"), k -> new ArrayList<>());
        if (!favourites.contains(itemID)) {
            favourites.add(itemID);
        }
        return Http.Reply.ok(obj("Success", true, "message", "Added to favourites", "Data", obj("_id", itemID)));
    }

    /** ?favouriteItemID=PRODUCT: the product is no longer a favourite. */
    private Http.Reply removeFavouriteItem(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        if (!state.favouriteItems.getOrDefault(s(user, "_id"), new ArrayList<>()).remove(req.q("favouriteItemID"))) {
            return Http.Reply.ok(obj("Success", false, "message", "Not a favourite"));
        }
        return Http.Reply.ok(obj("Success", true, "message", "Removed from favourites"));
    }

    /** {userID, sellerID}: toggles the store among the user's favourites; Data {favourite} is the new state. */
    private Http.Reply favouriteShop(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String sellerID = req.str("sellerID");
        if (!req.str("userID").equals(s(user, "_id")) || ShopState.byId(state.stores, sellerID) == null) {
            return Http.Reply.ok(obj("Success", false, "Data", "No such seller"));
        }
        List<String> favourites = state.favouriteShops.computeIfAbsent(s(user, "_id"), k -> new ArrayList<>());
        boolean favourite = !favourites.remove(sellerID);
        if (favourite) {
            favourites.add(sellerID);
        }
        return Http.Reply.ok(obj("Success", true, "message", favourite ? "Added to favourites" : "Removed from favourites",
                "Data", obj("favourite", favourite)));
    }

    /**
     * {sellerID, userID, rating ("1".."5", "4.0"), description}: the user's rating of the store,
     * replacing an earlier one (it becomes the newest). AddReviewDetailsModel.
     */
    private Http.Reply rateSeller(Http.Req req) {
        JsonObject user = state.userOf(req.token);
        if (user == null) {
            return Http.Reply.unauthorized();
        }
        String sellerID = req.str("sellerID");
        double rating;
        try {
            rating = Double.parseDouble(req.str("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (!req.str("userID").equals(s(user, "_id")) || ShopState.byId(state.stores, sellerID) == null || rating < 1 || rating > 5) {
            return Http.Reply.ok(obj("Success", false, "message", "A rating from 1 to 5 of a store is needed"));
        }
        state.sellerRatings.removeIf(r -> s(r, "sellerID").equals(sellerID) && s(r, "userID").equals(s(user, "_id")));
        JsonObject entry = obj("sellerID", sellerID, "userID", s(user, "_id"), "rating", rating,
                "description", req.str("description"), "updatedAt", isoNow());
        state.sellerRatings.add(entry);
        return Http.Reply.ok(obj("Success", true, "message", "Review added", "Data", entry));
    }
}
