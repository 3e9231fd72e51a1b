// Stands in for the app's whole backend (api.carlot.example and the fixed news host): one local
// HTTP server that the app reaches through the JVM proxy setting http.proxyHost=127.0.0.1 /
// http.proxyPort=getPort(). It routes by host and path: the envelope gateway (any POST whose body
// holds REQUESTS), the REST services, the payment order services, files, images and news.
// Also gives tests and the start command read access to what a person would read off the screen
// or phone (captcha text, SMS code) and to the state.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import static stub.server.Store.*;

public class Server {
    private final Store st;
    private final Envelope envelope;
    private final Rest rest;
    private final HttpServer http;

    public Server(Path seed) throws Exception {
        System.setProperty("java.awt.headless", "true");
        st = new Store(seed);
        envelope = new Envelope(st);
        rest = new Rest(st);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** The seed file: stubs/server/seed.json under the project basedir (user.dir), or seed.json in user.dir. */
    public static Path defaultSeed() {
        Path p = Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json");
        return Files.exists(p) ? p : Paths.get(System.getProperty("user.dir"), "seed.json");
    }

    /** Starts a server on an ephemeral port from the default seed. */
    public static Server start() throws Exception {
        return new Server(defaultSeed());
    }

    /** Starts a server and points this JVM's http proxy setting at it. */
    public static Server startAsProxy() throws Exception {
        Server s = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + s.getPort());
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") : ex.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath() == null ? "/" : uri.getPath();
        Rest.Reply reply;
        try {
            if (host == null || !(host.startsWith("api.carlot") || host.startsWith("203.0.113.10") || host.startsWith("127.0.0.1") || host.startsWith("localhost"))) {
                reply = new Rest.Reply(404, "text/plain", ("unknown host " + host).getBytes());
            } else if (isEnvelope(path, body)) {
                reply = Rest.Reply.json(envelope.handle(new String(body, StandardCharsets.UTF_8)));
            } else {
                reply = rest.handle(host, path, uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestHeaders().getFirst("Cookie"), body);
            }
        } catch (RuntimeException e) {
            reply = new Rest.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static boolean isEnvelope(String path, byte[] body) {
        if (path.startsWith("/mpay_app/") || body.length == 0 || body[0] != '{') return false;
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().has("REQUESTS");
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- what a person reads off the screen or the phone ----

    /** Text of the last captcha image handed out. */
    public String lastCaptchaText() {
        synchronized (st) { return st.lastCaptcha; }
    }

    /** The SMS code last sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (st) { return st.smsCodes.get(phone); }
    }

    // ---- read access to the state ----

    /** Wallet balance (yuan, "0.00") of the account with this phone, or null. */
    public String balance(String phone) {
        synchronized (st) {
            JsonObject a = st.accountByMobile(phone);
            return a == null ? null : fmt(st.balance(a));
        }
    }

    /** Plates bound to the account with this phone. */
    public List<String> plates(String phone) {
        synchronized (st) {
            List<String> l = new ArrayList<>();
            JsonObject a = st.accountByMobile(phone);
            if (a != null) for (JsonObject c : st.carsOf(s(a, "cust_id"))) l.add(s(c, "car_id"));
            return l;
        }
    }

    /**
     * Copy of a table of the state: accounts, cars, parks, parking, escapes, history, flows, plans,
     * cards, coupons, messages, feedback, collects, appeals, orders, invoices, peccancies, visits, problems.
     */
    @SuppressWarnings("unchecked")
    public List<JsonObject> table(String name) {
        synchronized (st) {
            try {
                Field f = Store.class.getDeclaredField(name);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : (List<JsonObject>) f.get(st)) l.add(o.deepCopy());
                return l;
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("no table " + name);
            }
        }
    }

    /**
     * Confirms an unpaid Alipay/WeChat order as paid (what the payment provider's notice would do):
     * a recharge raises the balance, a card order adds the card, a parking fee ends the stay, an
     * escape order settles its records. False when there is no such unpaid order.
     */
    public boolean settle(String orderId) {
        synchronized (st) {
            JsonObject o = first(st.orders, "id", orderId);
            if (o == null || !s(o, "state").equals("unpaid")) return false;
            String cust = s(o, "cust_id");
            BigDecimal amt = m(s(o, "amount"));
            switch (s(o, "kind")) {
                case "recharge": {
                    JsonObject a = st.account(cust);
                    a.addProperty("balance", fmt(st.balance(a).add(amt)));
                    st.flow(cust, orderId, "1", amt, "01020101", "账户充值");
                    break;
                }
                case "card":
                    st.buyCard(cust, s(o, "car_id"), first(st.plans, "id", s(o, "plan")), s(o, "start_date"), num(s(o, "buy_num"), 1), amt);
                    break;
                case "parkfee": {
                    JsonObject p = first(st.parking, "serialno", s(o, "serialno"));
                    if (p == null) return false;
                    JsonObject c = first(st.coupons, "couponcode", s(o, "coupon"));
                    if (c != null) c.addProperty("codestatus", "2");
                    st.endParking(p, cust, amt, m(s(o, "discount")), s(o, "channel").equals("wx") ? "10" : "9");
                    break;
                }
                case "escape": {
                    BigDecimal total = BigDecimal.ZERO;
                    List<JsonObject> recs = new ArrayList<>();
                    for (String sn : s(o, "serials").split(",")) {
                        JsonObject e = first(st.escapes, "serialno", sn);
                        if (e != null && owed(e).signum() > 0) { recs.add(e); total = total.add(owed(e)); }
                    }
                    for (JsonObject e : recs)
                        st.payEscape(e, cust, total.signum() == 0 ? BigDecimal.ZERO : owed(e).multiply(amt).divide(total, 2, java.math.RoundingMode.HALF_UP));
                    break;
                }
                default:
                    return false;
            }
            o.addProperty("state", "paid");
            return true;
        }
    }

    /** Runs the server alone: java stub.server.Server [seed.json]; prints the port and keeps running. */
    public static void main(String[] args) throws Exception {
        Server s = new Server(args.length > 0 ? Paths.get(args[0]) : defaultSeed());
        System.out.println("stub server on 127.0.0.1:" + s.getPort() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
        Thread.currentThread().join();
    }
}
