// Stands in for the parking backend's data store: the in-memory state (accounts, sessions, cars,
// parks, parking and escape records, cards, coupons, orders, invoices...) loaded from seed.json,
// plus the shared rules (fees, balance, account flow) the envelope and REST handlers use.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final String IMG = "http://api.carlot.example/fly-park/img/";
    final Random random = new Random();
    final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 1000000 * 100);

    JsonObject seed;
    List<JsonObject> accounts, cars, parks, parking, escapes, history, flows, plans, cards, coupons,
            messages, feedback, collects = new ArrayList<>(), appeals = new ArrayList<>(), orders = new ArrayList<>(),
            invoices = new ArrayList<>(), peccancies = new ArrayList<>(), visits = new ArrayList<>(), problems = new ArrayList<>();
    final Map<String, String> sessions = new HashMap<>();      // session -> cust_id
    final Map<String, String> captchas = new HashMap<>();      // base64 image -> text
    final Map<String, String> smsCodes = new HashMap<>();      // mobile -> code
    final Map<String, String> smsTokens = new HashMap<>();     // mobile -> checktoken
    final List<String> salts = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();         // uploaded file id -> bytes
    String lastCaptcha;

    Store(Path seedFile) throws Exception {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = list("accounts");
        cars = new ArrayList<>();
        for (JsonObject a : accounts) {
            for (JsonElement c : a.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject().deepCopy();
                car.addProperty("cust_id", s(a, "cust_id"));
                car.addProperty("lock_state", "0");
                car.addProperty("id", "" + next());
                cars.add(car);
            }
            a.remove("cars");
        }
        parks = list("parks");
        parking = list("parking");
        for (JsonObject p : parking) p.addProperty("intime", TS.format(LocalDateTime.now().minusMinutes(p.get("in_minutes_ago").getAsLong())));
        escapes = list("escapes");
        history = list("history");
        for (JsonObject h : history) {
            if (!h.has("days_ago")) continue;
            String day = TS.format(LocalDateTime.now().minusDays(h.get("days_ago").getAsLong())).substring(0, 8);
            for (String k : new String[]{"intime", "outtime"}) h.addProperty(k, day + s(h, k).substring(8));
        }
        flows = list("flows");
        plans = list("plans");
        cards = list("cards");
        coupons = list("coupons");
        messages = list("messages");
        feedback = list("feedback");
        invoices = list("invoices");
        peccancies = list("peccancies");
        visits = list("visits");
        for (JsonObject a : accounts) if (!a.has("granted")) a.addProperty("granted", "");
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject().deepCopy());
        return l;
    }

    // ---- small helpers ----
    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) r.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) r.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) r.addProperty((String) kv[i], (Boolean) v);
            else r.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return r;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static <T> List<T> where(List<T> l, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        for (T t : l) if (p.test(t)) r.add(t);
        return r;
    }

    static JsonObject first(List<JsonObject> l, String k, String v) {
        for (JsonObject x : l) if (s(x, k).equals(v)) return x;
        return null;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        if (size <= 0) return l;
        int from = Math.max(0, page) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int num(String v, int d) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return d; }
    }

    static BigDecimal m(String v) {
        try { return new BigDecimal(v.trim()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return TS.format(LocalDateTime.now());
    }

    static LocalDateTime time(String ts) {
        try { return LocalDateTime.parse(ts.substring(0, 14), TS); } catch (Exception e) { return LocalDateTime.now(); }
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    long next() {
        return seq.incrementAndGet();
    }

    /** Order / flow ids are digits only: the app compares trade_obj_id as a number. */
    String orderNo() {
        return now().substring(0, 8) + next();
    }

    String token() {
        return md5(next() + ":" + random.nextLong());
    }

    // ---- lookups ----
    JsonObject account(String custId) { return first(accounts, "cust_id", custId); }
    JsonObject accountByMobile(String mobile) { return first(accounts, "mobile", mobile); }
    JsonObject park(String code) { return first(parks, "park_code", code); }
    JsonObject parkById(String id) { return first(parks, "id", id); }
    JsonObject car(String carId) { return first(cars, "car_id", carId); }
    List<JsonObject> carsOf(String custId) { return where(cars, c -> s(c, "cust_id").equals(custId)); }

    /** Card of this plan that the car holds today (start <= today <= end), or null. */
    JsonObject activeCard(String carId, JsonObject park) {
        String today = now().substring(0, 8);
        for (JsonObject c : cards) {
            if (!s(c, "car_id").equals(carId) || s(c, "start_date").compareTo(today) > 0 || s(c, "end_date").compareTo(today) < 0) continue;
            JsonObject plan = first(plans, "id", s(c, "fees_roleid"));
            if (plan != null && (s(plan, "road").equals("in") ? s(park, "ptype").equals("1") : s(plan, "cust_id").equals(s(park, "cust_id")))) return c;
        }
        return null;
    }

    long minutes(String intime, String until) {
        return Math.max(0, ChronoUnit.MINUTES.between(time(intime), time(until)));
    }

    /** Fee in yuan for a stay: free minutes, then every started hour at the hourly price, each day capped. */
    BigDecimal fee(JsonObject park, long minutes) {
        if (park == null || minutes <= num(s(park, "free_minutes"), 0)) return BigDecimal.ZERO;
        BigDecimal price = m(s(park, "hour_price")), cap = m(s(park, "day_max"));
        long days = minutes / 1440, rest = minutes % 1440;
        BigDecimal restFee = price.multiply(BigDecimal.valueOf((rest + 59) / 60));
        if (cap.signum() > 0 && restFee.compareTo(cap) > 0) restFee = cap;
        return cap.multiply(BigDecimal.valueOf(days)).add(restFee);
    }

    /** A current parking record with its fee as of now. */
    JsonObject parkingView(JsonObject p) {
        JsonObject park = park(s(p, "park_code"));
        String t = now();
        long min = minutes(s(p, "intime"), t);
        boolean card = activeCard(s(p, "car_id"), park) != null;
        BigDecimal amt = card ? BigDecimal.ZERO : fee(park, min);
        return o("serialno", s(p, "serialno"), "id", s(p, "serialno"), "car_id", s(p, "car_id"), "cartype", card ? "3" : s(p, "car_type"),
                "park_code", s(p, "park_code"), "parkname", s(park, "name"), "address", s(park, "address"), "region_code", s(park, "region_code"),
                "ptype", s(park, "ptype"), "lat", s(park, "lat"), "lng", s(park, "lng"), "intime", s(p, "intime"), "seat_code", s(p, "seat_code"),
                "park_time", "" + min, "parktime", "" + min, "parkamt", fmt(amt), "paidamt", fmt(m(s(p, "paidamt"))),
                "preamt", fmt(m(s(p, "paidamt"))), "inphoto", IMG + "car/" + s(p, "serialno") + ".png",
                "insmallphoto", IMG + "car/" + s(p, "serialno") + ".png", "lock_state", lockState(s(p, "car_id")), "orderstate", "31", "tracetype", "0");
    }

    String lockState(String carId) {
        JsonObject c = car(carId);
        return c == null ? "0" : s(c, "lock_state");
    }

    int freeSeats(JsonObject park) {
        int used = where(parking, p -> s(p, "park_code").equals(s(park, "park_code"))).size();
        return Math.max(0, num(s(park, "capacity_num"), 0) - used);
    }

    JsonObject parkView(JsonObject p) {
        JsonObject r = p.deepCopy();
        for (String k : new String[]{"photos", "free_minutes", "hour_price", "day_max", "seat_prefix"}) r.remove(k);
        r.addProperty("free_num", "" + freeSeats(p));
        r.addProperty("status", "1");
        r.addProperty("open_flag", "0");
        r.addProperty("photokey", IMG + "park/" + s(p, "park_code") + "-1.png");
        r.addProperty("feedesc", s(p, "free_minutes") + "分钟内免费，" + s(p, "hour_price") + "元/小时，每日封顶" + s(p, "day_max") + "元");
        return r;
    }

    // ---- money ----
    BigDecimal balance(JsonObject acct) { return m(s(acct, "balance")); }

    /** Takes amt off the balance; false (nothing changed) when the balance is short. */
    boolean debit(JsonObject acct, BigDecimal amt) {
        if (amt.signum() < 0 || balance(acct).compareTo(amt) < 0) return false;
        acct.addProperty("balance", fmt(balance(acct).subtract(amt)));
        return true;
    }

    void flow(String custId, String objId, String objType, BigDecimal amt, String code, String name) {
        flows.add(o("trade_obj_id", objId, "trade_obj_type", objType, "trans_datetime", now(), "trade_amt", fmt(amt),
                "digital_code", code, "cust_name", name, "cust_id", custId, "back_flag", "1"));
    }

    void message(String custId, String type, String text) {
        messages.add(o("cust_id", custId, "messagetype", type, "content", text, "addtime", now()));
    }

    /** Ends a parking stay as paid: it moves to the history and the account flow. */
    JsonObject endParking(JsonObject p, String custId, BigDecimal paid, BigDecimal discount, String payflag) {
        JsonObject v = parkingView(p);
        parking.remove(p);
        String order = orderNo();
        JsonObject h = o("order_number", order, "serialno", s(p, "serialno"), "car_id", s(p, "car_id"), "cust_id", custId,
                "park_code", s(p, "park_code"), "intime", s(p, "intime"), "outtime", now(), "parkamt", s(v, "parkamt"),
                "discountamt", fmt(discount), "chargeamt", fmt(paid), "payflag", payflag);
        history.add(h);
        flow(custId, order, "2", paid.negate(), "02050515", s(v, "parkname"));
        message(custId, "3", "您的车辆" + s(p, "car_id") + "已在" + s(v, "parkname") + "缴费" + fmt(paid) + "元，请在15分钟内离场。");
        return h;
    }

    /** Owed amount of an escape record: parkamt less tradeamount (when set) or preamt. */
    static BigDecimal owed(JsonObject e) {
        return m(s(e, "parkamt")).subtract(s(e, "tradeamount").isEmpty() ? m(s(e, "preamt")) : m(s(e, "tradeamount")));
    }

    void payEscape(JsonObject e, String custId, BigDecimal paid) {
        e.addProperty("tradeamount", fmt(m(s(e, "parkamt"))));
        JsonObject park = park(s(e, "park_code"));
        String order = orderNo();
        history.add(o("order_number", order, "serialno", s(e, "serialno"), "car_id", s(e, "car_id"), "cust_id", custId,
                "park_code", s(e, "park_code"), "intime", s(e, "intime"), "outtime", s(e, "outtime"), "parkamt", fmt(m(s(e, "parkamt"))),
                "discountamt", fmt(owed0(e, paid)), "chargeamt", fmt(paid), "payflag", "12"));
        flow(custId, order, "3", paid.negate(), "02050516", s(park, "name"));
    }

    private static BigDecimal owed0(JsonObject e, BigDecimal paid) {
        BigDecimal d = m(s(e, "parkamt")).subtract(m(s(e, "preamt"))).subtract(paid);
        return d.signum() < 0 ? BigDecimal.ZERO : d;
    }

    /** Buys or extends a member card; returns the card. */
    JsonObject buyCard(String custId, String carId, JsonObject plan, String start, int n, BigDecimal amount) {
        int months = new int[]{1, 1, 3, 6, 12}[Math.min(4, Math.max(1, num(s(plan, "card_type"), 1)))] * n;
        JsonObject card = null;
        for (JsonObject c : cards)
            if (s(c, "car_id").equals(carId) && s(c, "fees_roleid").equals(s(plan, "id")) && s(c, "end_date").compareTo(start) >= 0) card = c;
        java.time.format.DateTimeFormatter d8 = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
        if (card != null) {
            card.addProperty("end_date", java.time.LocalDate.parse(s(card, "end_date"), d8).plusMonths(months).format(d8));
        } else {
            java.time.LocalDate sd;
            try { sd = java.time.LocalDate.parse(start, d8); } catch (Exception ex) { sd = java.time.LocalDate.now(); }
            JsonObject car = car(carId);
            card = o("id", "C" + next(), "car_id", carId, "car_type", car == null ? s(plan, "car_type") : s(car, "car_type"),
                    "fees_roleid", s(plan, "id"), "owner_cust_id", custId, "start_date", sd.format(d8),
                    "end_date", sd.plusMonths(months).plusDays(num(s(plan, "giveday"), 0) - 1).format(d8));
            cards.add(card);
        }
        String order = orderNo();
        card.addProperty("order_number", order);
        card.addProperty("buy_num", "" + n);
        card.addProperty("amount", fmt(amount));
        card.addProperty("ordertime", now());
        orders.add(o("id", order, "kind", "card", "cust_id", custId, "amount", fmt(amount), "state", "paid", "card_id", s(card, "id"),
                "comm", s(plan, "role_name"), "commtype", s(plan, "card_type"), "park", s(plan, "business_name"), "time", now()));
        flow(custId, order, "4", amount.negate(), "02050616", s(plan, "business_name"));
        return card;
    }

    JsonObject cardView(JsonObject c) {
        JsonObject plan = first(plans, "id", s(c, "fees_roleid"));
        String today = now().substring(0, 8);
        return o("id", s(c, "id"), "car_id", s(c, "car_id"), "car_type", s(c, "car_type"), "card_type", s(plan, "card_type"),
                "car_state", s(c, "end_date").compareTo(today) < 0 ? "2" : s(c, "state").equals("paused") ? "3" : "1", "start_date", s(c, "start_date"), "end_date", s(c, "end_date"),
                "full_name", s(plan, "business_name"), "park_name", s(plan, "business_name"), "role_name", s(plan, "role_name"),
                "month_value", fmt(m(s(plan, "month_value"))), "fees_roleid", s(c, "fees_roleid"), "region_code", s(plan, "region_code"),
                "owner_cust_id", s(c, "owner_cust_id"), "cust_id", s(c, "owner_cust_id"), "buy_num", s(c, "buy_num"));
    }

    /** Coupon as the app reads it; an unused coupon past its overtime shows as expired (4). */
    static JsonObject couponView(JsonObject c) {
        JsonObject r = c.deepCopy();
        r.remove("parks");
        if (s(c, "codestatus").equals("1") && s(c, "overtime").compareTo(now()) < 0) r.addProperty("codestatus", "4");
        r.addProperty("id", s(c, "couponsinfo_id"));
        return r;
    }

    void addCoupon(String mobile, String name, String value, int days) {
        coupons.add(o("couponsinfo_id", "" + next(), "couponcode", "CP" + next(), "coupons_name", name, "coupons_value", value,
                "phone_number", mobile, "codestatus", "1", "gettime", now(), "overtime", TS.format(LocalDateTime.now().plusDays(days)),
                "parks", JsonParser.parseString("[\"所有停车场\"]")));
    }

    JsonObject userView(JsonObject a, String session) {
        JsonObject region = first(list("regions"), "region_code", s(a, "region_code"));
        return o("cust_id", s(a, "cust_id"), "mobile", s(a, "mobile"), "nikename", s(a, "nikename"), "name", s(a, "nikename"),
                "gender", s(a, "gender"), "photokey", s(a, "photokey"), "region_code", s(a, "region_code"),
                "regionname", s(region, "regionname"), "region_name", s(region, "regionname"), "session", session,
                "cust_pwd", md5(s(a, "pwd_md5") + "12345678"), "cust_status", "0", "cust_type", "1", "login_result", "0",
                "birthday", "19700101", "type", "1");
    }

    String json(Object o) {
        return new Gson().toJson(o);
    }
}
