package shopbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import static shopbackend.Http.b;
import static shopbackend.Http.obj;
import static shopbackend.Http.s;

/**
 * Part of the shop backend stand-in: the platform settings, the home page layout, offers and
 * banners, and the images and pages the seed names (served here so the app loads nothing from
 * other hosts).
 */
final class Platform {

    private final ShopState state;

    Platform(ShopState state, ShopBackend routes) {
        this.state = state;
        routes.on("GET", "aggregator/deliveryRadius/getPlatformConfig", this::platformConfig);
        routes.on("GET", "aggregator/deliveryRadius/get", this::homePageConfig);
        routes.on("POST", "offers/getOfferPlatform", this::offers);
        routes.on("POST", "banners/bannerList", this::banners);
        routes.on("GET", "media", this::media);
        routes.on("GET", "pages", this::page);
    }

    /** GetPlatformConfigOutputModel: Data {product, service, colors, logo, countryCode, loginPassword, wallet, sellerID, config {_id, vendorType, loginOption, links}}. */
    private Http.Reply platformConfig(Http.Req req) {
        JsonObject p = state.platform;
        JsonObject links = p.getAsJsonObject("links");
        JsonObject config = obj("_id", s(p, "_id"), "vendorType", s(p, "vendorType"), "loginOption", s(p, "loginOption"),
                "links", obj("terms", links == null ? "" : state.url(s(links, "terms")),
                        "privacy", links == null ? "" : state.url(s(links, "privacy"))));
        JsonObject data = obj("product", b(p, "product"), "service", b(p, "service"), "colors", p.get("colors"),
                "logo", state.media(s(p, "logo")), "countryCode", p.get("countryCode"),
                "loginPassword", b(p, "loginPassword"), "wallet", b(p, "wallet"), "sellerID", s(p, "sellerID"),
                "config", config);
        return Http.Reply.ok(obj("Success", true, "Data", data));
    }

    /**
     * HomePageConfigOutputModel: Data {layout [{id, index, name}]}, the seed's sections in order,
     * less those the platform has switched off (3 product categories without products, 5 services
     * without services); index is the row's position.
     */
    private Http.Reply homePageConfig(Http.Req req) {
        List<JsonElement> layout = new ArrayList<>();
        for (JsonElement e : state.platform.getAsJsonArray("layout")) {
            JsonObject section = e.getAsJsonObject();
            int id = section.get("id").getAsInt();
            if ((id == 3 && !b(state.platform, "product")) || (id == 5 && !b(state.platform, "service"))) {
                continue;
            }
            layout.add(obj("id", id, "index", layout.size(), "name", s(section, "name")));
        }
        return Http.Reply.ok(obj("Success", true, "Data", obj("layout", Http.arr(layout))));
    }

    /**
     * ?start=PAGE&limit=N with {search {sellerID?}}: the active offers (of one store when a seller
     * is given), as OffersOutputModel {items, totalPages, totalCount}.
     */
    private Http.Reply offers(Http.Req req) {
        String sellerID = req.str("search", "sellerID");
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject offer : state.offers) {
            if (b(offer, "active") && (sellerID.isEmpty() || s(offer, "sellerID").equals(sellerID))) {
                active.add(offer);
            }
        }
        int limit = req.qInt("limit", 10);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject offer : ShopState.page(active, req.qInt("start", 1), limit)) {
            JsonObject coupon = ShopState.byId(state.coupons, s(offer, "couponID"));
            items.add(obj("_id", s(offer, "_id"), "title", s(offer, "title"), "description", s(offer, "description"),
                    "sellerID", s(offer, "sellerID"), "couponID", s(offer, "couponID"),
                    "couponCode", coupon == null ? "" : s(coupon, "code"),
                    "assets", obj("image", state.media(s(offer, "image")), "primary", true), "active", true));
        }
        return Http.Reply.ok(obj("Success", true, "items", Http.arr(items),
                "totalPages", ShopState.totalPages(active.size(), limit), "totalCount", active.size()));
    }

    /**
     * {coordinates}: the active banners, less those leading to a store, or a category, that
     * nothing near the coordinates serves; a link's page of the seed becomes an address here.
     * BottomBannerOutputModel; the app checks status 200.
     */
    private Http.Reply banners(Http.Req req) {
        double[] point = req.coordinates();
        if (point == null) {
            return Http.Reply.ok(obj("status", 400, "Success", false, "message", "coordinates are required"));
        }
        List<JsonObject> near = state.storesServing(point);
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject banner : state.banners) {
            String type = s(banner, "redirectionType");
            String value = s(banner, "redirectionValue");
            boolean reachable = true;
            if (type.equalsIgnoreCase("seller")) {
                reachable = ShopState.byId(near, value) != null;
            } else if (type.equalsIgnoreCase("category")) {
                reachable = near.stream().anyMatch(st -> Catalog.sells(st, value));
            }
            if (b(banner, "active") && reachable) {
                data.add(obj("_id", s(banner, "_id"), "media", state.media(s(banner, "media")), "active", true,
                        "redirectionType", type, "redirectionValue", type.equalsIgnoreCase("link") ? state.url(value) : value));
            }
        }
        return Http.Reply.ok(obj("status", 200, "Success", true, "message", "Banners", "Data", Http.arr(data)));
    }

    /** media/NAME: a small square PNG in a colour taken from the name. */
    private Http.Reply media(Http.Req req) {
        if (req.rest.isEmpty()) {
            return Http.Reply.text(404, "text/plain", "Not found");
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (req.rest.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Http.Reply(200, png.toByteArray(), "image/png");
    }

    /** pages/NAME: the terms and privacy pages the platform config links to. */
    private Http.Reply page(Http.Req req) {
        String title = req.rest.equals("terms") ? "Terms of use" : req.rest.equals("privacy") ? "Privacy policy" : null;
        if (title == null) {
            return Http.Reply.text(404, "text/plain", "Not found");
        }
        return Http.Reply.text(200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }
}
