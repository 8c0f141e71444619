package shopbackend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend, which can't be had here: a small working server (the JDK's
 * HTTP server and Gson) that keeps its state in memory, made fresh from the seed
 * stubs/backend/data/shop-seed.json at each start. It answers the app's endpoints (the paths of
 * ApiMethodClasses) with replies computed from the request and that state, in the JSON shapes the
 * app's model classes read; an unknown path gets a plain-text 404 as a real server would.
 *
 * Use (tests and the start command):
 * <pre>
 *   ShopBackend backend = ShopBackend.start();            // 127.0.0.1, a free port
 *   System.setProperty("shop.backend.url", backend.baseUrl());
 *   ...
 *   backend.stop();
 * </pre>
 * The endpoints are grouped by area (Accounts, Platform, Catalog, Carts); each area registers one
 * handler per path in its constructor.
 */
public final class ShopBackend {

    private final HttpServer server;
    private final ExecutorService executor;
    private final ShopState state;
    private final Accounts accounts;
    private final Support support;
    private final Orders orders;
    private final Map<String, Http.Handler> routes = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private ShopBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        state = new ShopState("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        accounts = new Accounts(state, this);
        new Platform(state, this);
        Catalog catalog = new Catalog(state, this);
        Carts carts = new Carts(state, this);
        new Checkout(state, this, carts);
        orders = new Orders(state, this, carts);
        support = new Support(state, this);
        new Search(state, this, catalog);
        new Services(state, this, catalog);
        new Addresses(state, this);
        new Profile(state, this, catalog);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a backend with fresh state from the seed, on 127.0.0.1 and a free port. */
    public static ShopBackend start() {
        try {
            return new ShopBackend();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop backend stand-in", e);
        }
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash ApiMethodClasses expects. */
    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The OTP last sent to this number and not yet used, or null. */
    public String lastOtp(String contactNumber) {
        synchronized (state) {
            return state.otpOutbox.get(contactNumber);
        }
    }

    /** The text of the last mail the backend would have sent to this address, or null. */
    public String lastMail(String emailID) {
        synchronized (state) {
            return state.mailOutbox.get(emailID.toLowerCase());
        }
    }

    /**
     * The live platform settings (the seed's "platform": vendorType, sellerID, loginOption,
     * loginPassword, wallet, product, service, countryCode, colors, links, layout ...). Changes
     * show in the next getPlatformConfig / home config reply.
     */
    public JsonObject platform() {
        return state.platform;
    }

    /** The id of the user a token belongs to, or null if the backend doesn't know the token. */
    public String userOfToken(String token) {
        synchronized (state) {
            return state.tokens.get(token);
        }
    }

    /**
     * Logs a seeded or registered customer in (a new guest for null) and returns the reply the
     * login endpoints give: the JSON a LoginOutputModel is read from, with a new live token.
     */
    public JsonObject signIn(String contactNumber) {
        synchronized (state) {
            return accounts.signIn(contactNumber);
        }
    }

    /**
     * Adds an order to the state as checkout stores it (the shape OrderModel reads, with "userID"),
     * for screens that need an order before ordering itself is served.
     */
    public void addOrder(JsonObject order) {
        synchronized (state) {
            state.orders.add(order);
        }
    }

    /**
     * The store and its rider move an order one step on (accepted, out for delivery with a rider,
     * delivered; a booking: accepted, completed); returns the new status.
     */
    public String moveOrderOn(String orderId) {
        synchronized (state) {
            return orders.moveOn(orderId);
        }
    }

    /** Moves an order's placing time the given days back (for the date filters). */
    public void backdateOrder(String orderId, int days) {
        synchronized (state) {
            JsonObject order = ShopState.byId(state.orders, orderId);
            java.time.Instant placed = java.time.Instant.parse(Http.s(order, "createdAt")).minus(java.time.Duration.ofDays(days));
            order.addProperty("createdAt", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(java.time.ZoneOffset.UTC).format(placed));
        }
    }

    /**
     * The support team answers a chat or a callback request, by its supportId ("SUP1001",
     * "CB1001"): the note is stored, a notification recorded, and the push data returned {title,
     * body, message_id, type}.
     */
    public JsonObject supportReply(String id, String note) {
        synchronized (state) {
            return support.reply(id, note);
        }
    }

    /** Copies of the orders so far, oldest first, as checkout stores them (the shape OrderModel reads, with "userID"). */
    public List<JsonObject> orders() {
        synchronized (state) {
            List<JsonObject> copies = new ArrayList<>();
            for (JsonObject order : state.orders) {
                copies.add(order.deepCopy());
            }
            return copies;
        }
    }

    /** The calls served so far, oldest first, as "VERB path" (e.g. "POST customer/validateToken"). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Registers the handler of one endpoint; path as in ApiMethodClasses, without the base URL or query. */
    void on(String verb, String path, Http.Handler handler) {
        routes.put(verb + " " + trim(path), handler);
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * Finds the handler of the longest registered path the request path starts with; the part
     * after it (an id the app appends with "/") becomes the request's rest.
     */
    private void serve(HttpExchange exchange) throws IOException {
        try {
            String verb = exchange.getRequestMethod();
            String path = trim(exchange.getRequestURI().getRawPath());
            calls.add(verb + " " + path);
            String prefix = path;
            Http.Handler handler = routes.get(verb + " " + prefix);
            while (handler == null && prefix.contains("/")) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                handler = routes.get(verb + " " + prefix);
            }
            Http.Reply reply;
            if (handler == null) {
                reply = Http.Reply.text(404, "text/html; charset=utf-8", "Cannot " + verb + " /" + path);
            } else {
                String rest = path.length() > prefix.length() ? path.substring(prefix.length() + 1) : "";
                Http.Req req = Http.Req.read(exchange, prefix, java.net.URLDecoder.decode(rest, "UTF-8"));
                synchronized (state) {
                    reply = handler.handle(req);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = ("Internal error: " + e).getBytes("UTF-8");
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
