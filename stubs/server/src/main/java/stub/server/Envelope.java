// Stands in for the parking backend's envelope gateway (tool.HttpTool.HOST_URL): one POST of
// {"REQUESTS":[{"REQ_COMM_DATA":{...},"REQ_MSG_HDR":{"SERVICE_ID":id}}]} per business call,
// answered as {"ANSWERS":[{"ANS_MSG_HDR":{MSG_CODE,MSG_TEXT},"ANS_COMM_DATA":[...]}]}.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stub.server.Store.*;

/**
 * Answers one enveloped request at a time from an in-memory Store. handle takes only the first
 * request, and call dispatches on its service id; each case reads or changes the store's lists and
 * returns rows. Ids outside OPEN first resolve the session fields to an account through me. A
 * failed check, a bad session or an unknown id raises Refuse, whose code and text fill the answer
 * header with no rows. Each call runs while holding the store's lock.
 */
class Envelope {
    /** Ids the app sends while logged out (no g_* fields); every other id needs a live session. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("87106001", "82101062", "82101060", "82101015", "82101030",
            "82101021", "82101003", "85101005", "85101004", "82303022", "82206119", "81101002", "71180051"));

    static class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String text) { super(text); this.code = code; }
    }

    final Store st;

    Envelope(Store st) { this.st = st; }

    String handle(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("REQUESTS").get(0).getAsJsonObject();
        JsonObject q = req.getAsJsonObject("REQ_COMM_DATA");
        String id = s(req.getAsJsonObject("REQ_MSG_HDR"), "SERVICE_ID");
        int code = 0;
        String text = "成功";
        JsonArray data = new JsonArray();
        try {
            synchronized (st) {
                for (JsonObject r : call(id, q == null ? new JsonObject() : q)) data.add(r);
            }
        } catch (Refuse e) {
            code = e.code;
            text = e.getMessage();
            data = new JsonArray();
        }
        JsonObject ans = o("ANS_MSG_HDR", o("MSG_CODE", code, "MSG_TEXT", text, "SESSION_ID", ""), "ANS_COMM_DATA", data);
        JsonArray answers = new JsonArray();
        answers.add(ans);
        return o("ANSWERS", answers).toString();
    }

    static List<JsonObject> one(JsonObject r) {
        List<JsonObject> l = new ArrayList<>();
        l.add(r);
        return l;
    }

    static void check(boolean ok, String text) {
        if (!ok) throw new Refuse(-1, text);
    }

    /** The logged-in account named by g_custid/g_custsession. */
    JsonObject me(JsonObject q) {
        String cust = st.sessions.get(s(q, "g_custsession"));
        if (cust == null || !cust.equals(s(q, "g_custid"))) throw new Refuse(-2, "登录已失效，请重新登录");
        return st.account(cust);
    }

    List<JsonObject> call(String id, JsonObject q) {
        JsonObject me = OPEN.contains(id) ? null : me(q);
        String cust = me == null ? "" : s(me, "cust_id");
        List<JsonObject> out = new ArrayList<>();
        switch (id) {
            case "87106001": // banner
                for (JsonObject b : st.list("banners"))
                    out.add(o("id", s(b, "id"), "title", s(b, "title"), "special", s(b, "special"), "url", s(b, "url"),
                            "content", s(b, "content"), "photokey", IMG + "banner/" + s(b, "id") + ".png", "status", "1", "topictype", "1"));
                return page(out, 0, num(s(q, "maxcount"), 10));
            case "82101062": { // graphic captcha
                String text = "";
                for (int i = 0; i < 4; i++) text += st.random.nextInt(10);
                String img = java.util.Base64.getEncoder().encodeToString(Images.text(text, 100, 40));
                st.captchas.put(img, text);
                st.lastCaptcha = text;
                return one(o("code", img, "key", md5(md5(text) + "mobilefly")));
            }
            case "82101060": { // SMS salt
                String salt = st.token();
                st.salts.add(salt);
                return one(o("session", salt));
            }
            case "82101015": { // SMS code
                String mobile = s(q, "mobileno");
                boolean ok = false;
                for (String salt : st.salts) ok |= md5(mobile + salt + "mobilefly").equals(s(q, "key"));
                if (!ok) throw new Refuse(-1, "session error");
                check(mobile.matches("1\\d{10}"), "手机号码格式不正确");
                check(!s(q, "datatype").equals("2") || st.accountByMobile(mobile) != null, "该手机号未注册");
                String code = String.format("%06d", st.random.nextInt(1000000));
                String token = st.token();
                st.smsCodes.put(mobile, code);
                st.smsTokens.put(mobile, token);
                return one(o("checktoken", token, "datavalid", "1", "overtime", "300", "rands", ""));
            }
            case "82101030": // register
            case "82101021": { // reset password
                String mobile = s(q, "mobileno");
                check(captchaOk(q), "图形验证码错误");
                check(s(q, "datas").equals(st.smsCodes.get(mobile)) && s(q, "checktoken").equals(st.smsTokens.get(mobile)), "短信验证码错误");
                JsonObject a = st.accountByMobile(mobile);
                if (id.equals("82101021")) {
                    check(a != null, "该手机号未注册");
                    a.addProperty("pwd_md5", s(q, "pwd"));
                    st.smsCodes.remove(mobile);
                    return one(o("already_reg", "1", "cust_id", s(a, "cust_id")));
                }
                if (a != null) return one(o("already_reg", "1", "cust_id", s(a, "cust_id")));
                a = o("cust_id", "801" + String.format("%010d", st.next() % 10000000000L), "mobile", mobile, "pwd_md5", s(q, "trade_pwd"),
                        "nikename", mobile.substring(0, 3) + "****" + mobile.substring(7), "gender", "1", "region_code", s(st.list("regions").get(0), "region_code"),
                        "photokey", "", "balance", "0.00", "income", "0.00", "assets_code", "1", "inviter", "", "granted", "");
                a.addProperty("security_account_code", "301" + s(a, "cust_id").substring(3));
                st.accounts.add(a);
                for (JsonObject c : st.list("register_coupons")) {
                    st.addCoupon(mobile, s(c, "coupons_name"), s(c, "coupons_value"), num(s(c, "days"), 30));
                    a.addProperty("granted", s(a, "granted") + s(c, "activity_id") + ",");
                }
                st.smsCodes.remove(mobile);
                return one(o("already_reg", "0", "cust_id", s(a, "cust_id")));
            }
            case "82101003": { // login
                JsonObject a = st.accountByMobile(s(q, "usr_code"));
                check(a != null, "该用户未注册");
                check(captchaOk(q), "图形验证码错误");
                check(md5(s(a, "pwd_md5") + "12345678").equals(s(q, "trade_pwd")), "用户名或密码错误");
                String session = st.token();
                st.sessions.put(session, s(a, "cust_id"));
                return one(st.userView(a, session));
            }
            case "82101010": // logout
                st.sessions.remove(s(q, "g_custsession"));
                return one(st.userView(me, ""));
            case "82101006":
                return one(st.userView(me, s(q, "g_custsession")));
            case "82101007": // modify profile
                for (String k : new String[]{"nikename", "gender", "photokey", "region_code"})
                    if (!s(q, k).isEmpty() && !s(q, k).equals("null")) me.addProperty(k, s(q, k));
                return one(o("cust_id", cust));
            case "81101002":
                return where(st.list("regions"), r -> s(r, "city").equals(s(q, "region_name")));
            case "82202025": // assets
                return assets(me);
            case "82202026":
                return page(assets(me), 0, num(s(q, "maxcount"), 20));
            case "82202001": { // direct recharge order (unpaid until settled)
                String order = st.orderNo();
                st.orders.add(o("id", order, "kind", "recharge", "cust_id", cust, "amount", fmt(m(s(q, "transamount"))), "state", "unpaid", "time", now()));
                return one(o("order_number", order, "transamt", fmt(m(s(q, "transamount"))), "trans_state", "0"));
            }
            case "82202002": { // recharge record
                JsonObject ord = first(where(st.orders, x -> s(x, "cust_id").equals(cust)), "id", s(q, "id"));
                JsonObject f = ord != null ? null : first(where(st.flows, x -> s(x, "cust_id").equals(cust) && s(x, "trade_obj_type").equals("1")), "trade_obj_id", s(q, "id"));
                check(ord != null || f != null, "充值记录不存在");
                return ord != null ? one(o("id", s(ord, "id"), "cust_id", cust, "order_number", s(ord, "id"), "order_datetime", s(ord, "time"),
                        "transamt", s(ord, "amount"), "trans_state", s(ord, "state").equals("paid") ? "1" : "0"))
                        : one(o("id", s(f, "trade_obj_id"), "cust_id", cust, "order_number", s(f, "trade_obj_id"), "order_datetime", s(f, "trans_datetime"),
                        "transamt", s(f, "trade_amt"), "trans_state", "1"));
            }
            case "71180051":
                return one(o("date_time", s(q, "data_type").equals("1") ? now().substring(0, 8) : now()));
            case "82206010": { // coupons of a phone, by status
                String status = s(q, "status");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : st.coupons) {
                    JsonObject v = couponView(c);
                    String cs = s(v, "codestatus");
                    if (s(c, "phone_number").equals(s(me, "mobile")) && (status.isEmpty() || cs.equals(status) || status.equals("3") && cs.equals("4"))) l.add(v);
                }
                for (JsonObject v : l) v.addProperty("total_record", "" + l.size());
                return page(l, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 20));
            }
            case "87401005": { // member cards, the last bought (or renewed) first
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : st.cards)
                    if (s(c, "owner_cust_id").equals(cust) && (s(q, "car_id").isEmpty() || s(c, "car_id").equals(s(q, "car_id")))) mine.add(0, c);
                mine.sort((a, b) -> s(b, "ordertime").compareTo(s(a, "ordertime")));
                for (JsonObject c : mine) out.add(st.cardView(c));
                return out;
            }
            case "82202019": // my cars
                for (JsonObject c : st.carsOf(cust)) {
                    JsonObject p = first(st.parking, "car_id", s(c, "car_id"));
                    JsonObject v = c.deepCopy();
                    v.addProperty("car_parking_status", p == null ? "0" : "1");
                    v.addProperty("intime", s(p, "intime"));
                    out.add(v);
                }
                for (JsonObject v : out) v.addProperty("total_record", "" + out.size());
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 20));
            case "87202013": // entry records of my cars
                for (JsonObject c : st.carsOf(cust))
                    for (JsonObject p : st.parking) if (s(p, "car_id").equals(s(c, "car_id"))) out.add(st.parkingView(p));
                return out;
            case "82203006": { // red packet prizes
                String today = now().substring(0, 8);
                return where(st.list("red_packets"), r -> s(r, "sdate").compareTo(today) <= 0 && s(r, "edate").compareTo(today) >= 0);
            }
            case "82206117": { // draw a red packet
                String today = now().substring(0, 8);
                List<JsonObject> prizes = where(st.list("red_packets"), r -> s(r, "sdate").compareTo(today) <= 0 && s(r, "edate").compareTo(today) >= 0);
                check(!prizes.isEmpty(), "活动已结束");
                JsonObject prize = prizes.get(st.random.nextInt(prizes.size()));
                st.addCoupon(s(me, "mobile"), "红包停车券", s(prize, "coupons_value"), 30);
                return one(o("coupons_value", s(prize, "coupons_value")));
            }
            case "82206119": { // coupons granted at registration, shown once
                JsonObject a = st.account(s(q, "cust_id"));
                if (a == null || s(a, "granted").isEmpty()) return out;
                for (JsonObject c : st.list("register_coupons"))
                    if (s(a, "granted").contains(s(c, "activity_id") + ",")) {
                        JsonObject v = c.deepCopy();
                        v.addProperty("start_time", now().substring(0, 8));
                        v.addProperty("end_time", Store.TS.format(java.time.LocalDateTime.now().plusDays(num(s(c, "days"), 30))).substring(0, 8));
                        out.add(v);
                    }
                a.addProperty("granted", "");
                return out;
            }
            case "82202032": { // lock / unlock
                JsonObject c = mine(cust, s(q, "car_id"));
                check(first(st.parking, "car_id", s(c, "car_id")) != null, "车辆不在停车场内");
                c.addProperty("lock_state", s(q, "lock").equals("1") ? "1" : "0");
                return one(o("car_id", s(c, "car_id"), "lock_state", s(c, "lock_state")));
            }
            case "87202011": { // parking records by plate / berth
                String car = s(q, "car_id");
                for (JsonObject p : st.parking) {
                    boolean hit = s(q, "third_type").equals("2") ? s(p, "seat_code").equals(s(q, "seat_no"))
                            : !car.isEmpty() && (s(p, "car_id").equals(car) || car.length() >= 3 && s(p, "car_id").contains(car));
                    if (hit && (s(q, "park_code").isEmpty() || s(p, "park_code").equals(s(q, "park_code")))) out.add(st.parkingView(p));
                }
                check(!out.isEmpty(), "未查询到该车辆的在场记录");
                return out;
            }
            case "71180005": { // unpaid escape records of my cars
                for (JsonObject e : st.escapes)
                    if (owed(e).signum() > 0 && st.carsOf(cust).stream().anyMatch(c -> s(c, "car_id").equals(s(e, "car_id")))) {
                        JsonObject park = st.park(s(e, "park_code"));
                        JsonObject v = e.deepCopy();
                        v.addProperty("park_name", s(park, "name"));
                        v.addProperty("region_code", s(park, "region_code"));
                        v.addProperty("cartype", s(e, "car_type"));
                        v.addProperty("tradeamount", "");
                        v.addProperty("parktime", "" + st.minutes(s(e, "intime"), s(e, "outtime")));
                        v.addProperty("inphoto", IMG + "car/" + s(e, "serialno") + ".png");
                        out.add(v);
                    }
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 20));
            }
            case "87202006": { // fee of a stay
                JsonObject p = null;
                for (JsonObject x : st.parking)
                    if (s(x, "car_id").equals(s(q, "car_id")) && s(x, "park_code").equals(s(q, "park_code"))) p = x;
                check(p != null, "未查询到该车辆的在场记录");
                JsonObject v = st.parkingView(p);
                return one(o("parkamt", s(v, "parkamt"), "paidamt", s(v, "paidamt"), "cartype", s(v, "cartype"), "park_time", s(v, "park_time"),
                        "parkrealamt", fmt(m(s(v, "parkamt")).subtract(m(s(v, "paidamt")))), "coupon_amt", "0.00", "memberdiscount", "0.00"));
            }
            case "82206012": { // best coupon for an owed amount in fen
                BigDecimal owed = m(s(q, "parkamt")).movePointLeft(2);
                JsonObject best = null;
                for (JsonObject c : st.coupons) {
                    JsonObject v = couponView(c);
                    if (s(c, "phone_number").equals(s(me, "mobile")) && s(v, "codestatus").equals("1") && m(s(c, "coupons_value")).compareTo(owed) <= 0
                            && (best == null || m(s(c, "coupons_value")).compareTo(m(s(best, "coupons_value"))) > 0)) best = c;
                }
                if (best != null) out.add(o("couponcode", s(best, "couponcode"), "couponsinfo_id", s(best, "couponsinfo_id"),
                        "coupons_name", s(best, "coupons_name"), "coupons_type", "1", "coupons_value", fmt(m(s(best, "coupons_value")))));
                return out;
            }
            case "82202018": { // unbind
                JsonObject c = mine(cust, s(q, "car_id"));
                st.cars.remove(c);
                return one(o("car_id", s(c, "car_id"), "cust_id", cust));
            }
            case "82202015": // is bound?
                return one(o("car_status", carStatus(cust, s(q, "car_id")), "car_id", s(q, "car_id")));
            case "82202016": { // bind
                String status = carStatus(cust, s(q, "car_id"));
                check(!status.equals("1"), "该车牌已绑定");
                check(status.equals("5"), "该车牌已被其他用户绑定");
                check(s(q, "car_id").length() >= 7, "车牌号码格式不正确");
                JsonObject c = o("car_id", s(q, "car_id"), "car_type", s(q, "car_type"), "cust_id", cust, "lock_state", "0", "id", "" + st.next());
                st.cars.add(c);
                return one(o("car_status", "1", "car_id", s(c, "car_id"), "id", s(c, "id"), "cust_id", cust));
            }
            case "82206114": { // parks a coupon covers
                JsonObject c = first(st.coupons, "couponsinfo_id", s(q, "coupon_id"));
                check(c != null, "优惠券不存在");
                for (JsonElement e : c.getAsJsonArray("parks")) out.add(o("park_name", e.getAsString()));
                return out;
            }
            case "83900005": { // parking history
                String flag = s(q, "pay_flag"), st0 = s(q, "stime"), et = s(q, "etime");
                for (JsonObject h : st.history) {
                    if (!s(h, "cust_id").equals(cust) || !s(q, "car_id").isEmpty() && !s(h, "car_id").equals(s(q, "car_id"))) continue;
                    if (!flag.isEmpty() && !flag.equals("0") && !Arrays.asList(flag.split(",")).contains(s(h, "payflag"))) continue;
                    if (!st0.isEmpty() && s(h, "outtime").compareTo(st0) < 0 || !et.isEmpty() && s(h, "outtime").compareTo(et) > 0) continue;
                    out.add(historyView(h));
                }
                out.sort(Comparator.comparing((JsonObject h) -> s(h, "outtime")).reversed());
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 100));
            }
            case "82202101": { // account flow
                for (JsonObject f : st.flows)
                    if (s(f, "cust_id").equals(cust) && (s(q, "starttime").isEmpty() || s(f, "trans_datetime").compareTo(s(q, "starttime")) >= 0)
                            && (s(q, "endtime").isEmpty() || s(f, "trans_datetime").compareTo(s(q, "endtime")) <= 0)) {
                        JsonObject v = f.deepCopy();
                        if (s(v, "back_flag").isEmpty()) v.addProperty("back_flag", "1");
                        out.add(v);
                    }
                out.sort(Comparator.comparing((JsonObject f) -> s(f, "trans_datetime")).reversed());
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 100));
            }
            case "83201004": { // order behind a flow row
                String oid = s(q, "trade_obj_id");
                JsonObject h = first(where(st.history, x -> s(x, "cust_id").equals(cust)), "order_number", oid);
                if (h != null) {
                    return one(o("order_number", oid, "cust_name", s(st.park(s(h, "park_code")), "name"), "recvtime", s(h, "outtime"),
                            "sendtime", s(h, "intime"), "ordertime", s(h, "outtime"), "eleccouponAmt", s(h, "discountamt"),
                            "tradeamount", s(h, "chargeamt"), "commname", "停车费", "trace_index", s(h, "serialno")));
                }
                JsonObject ord = first(where(st.orders, x -> s(x, "cust_id").equals(cust)), "id", oid);
                check(ord != null, "订单不存在");
                return one(o("order_number", oid, "cust_name", s(ord, "park"), "recvtime", s(ord, "time"), "sendtime", s(ord, "time"),
                        "ordertime", s(ord, "time"), "eleccouponAmt", "0.00", "tradeamount", s(ord, "amount"), "commname", s(ord, "comm")));
            }
            case "83201000": { // report a wrong bill
                check(!s(q, "problem_desc").trim().isEmpty(), "请填写问题描述");
                String oid = s(q, "trade_obj_id");
                JsonObject f = first(where(st.flows, x -> s(x, "cust_id").equals(cust)), "trade_obj_id", oid);
                JsonObject e = first(st.escapes, "serialno", oid);
                check(f != null || e != null, "账单不存在");
                if (f != null) f.addProperty("back_flag", "2");
                JsonObject pr = o("id", "" + st.next(), "cust_id", cust, "trade_obj_type", s(q, "trade_obj_type"), "trade_obj_id", oid,
                        "problem_type", s(q, "problem_type"), "problem_desc", s(q, "problem_desc"), "time", now());
                st.problems.add(pr);
                return one(o("id", s(pr, "id"), "cust_id", cust));
            }
            case "87103001": // messages
                for (JsonObject msg : st.messages) if (s(msg, "cust_id").isEmpty() || s(msg, "cust_id").equals(cust)) out.add(msg.deepCopy());
                out.sort(Comparator.comparing((JsonObject x) -> s(x, "addtime")).reversed());
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 100));
            case "87104003": // favourites
                for (JsonObject c : st.collects) {
                    if (!s(c, "cust_id").equals(cust) || !s(q, "collect_id").isEmpty() && !s(c, "collect_id").equals(s(q, "collect_id"))) continue;
                    JsonObject park = st.parkById(s(c, "collect_id"));
                    if (park == null) continue;
                    JsonObject v = st.parkView(park);
                    for (String k : new String[]{"id", "collect_id", "collecttype", "collecttime", "cust_id"}) v.addProperty(k, s(c, k));
                    out.add(v);
                }
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 100));
            case "87104001": { // add favourite
                check(st.parkById(s(q, "collect_id")) != null, "停车场不存在");
                for (JsonObject c : st.collects)
                    if (s(c, "cust_id").equals(cust) && s(c, "collect_id").equals(s(q, "collect_id"))) return one(o("id", s(c, "id")));
                JsonObject c = o("id", "F" + st.next(), "cust_id", cust, "collect_id", s(q, "collect_id"), "collecttype", s(q, "collecttype"), "collecttime", now());
                st.collects.add(c);
                return one(o("id", s(c, "id")));
            }
            case "87104002": { // remove favourite, by favourite id or by park id
                List<JsonObject> hit = where(st.collects, c -> s(c, "cust_id").equals(cust) && (s(c, "id").equals(s(q, "id")) || s(c, "collect_id").equals(s(q, "id"))));
                check(!hit.isEmpty(), "收藏不存在");
                st.collects.removeAll(hit);
                return one(o("id", s(q, "id")));
            }
            case "85101004": { // parks by code, or parks selling cards
                String code = s(q, "park_code"), name = s(q, "name");
                for (JsonObject p : st.parks) {
                    if (!code.isEmpty() ? !s(p, "park_code").equals(code)
                            : s(q, "membercarflag").equals("1") && !s(p, "membercarflag").equals("1") || !name.isEmpty() && !s(p, "name").contains(name)) continue;
                    out.add(st.parkView(p));
                }
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 100));
            }
            case "85101005": // parks within radius (cm) of a point, nearest first
                return nearby(q);
            case "82303022": { // park photos
                JsonObject park = st.parkById(s(q, "object_id"));
                check(park != null, "停车场不存在");
                for (int i = 1; i <= num(s(park, "photos"), 1); i++)
                    out.add(o("file_url", IMG + "park/" + s(park, "park_code") + "-" + i + ".png", "object_id", s(park, "id"), "filetype", s(q, "filetype")));
                return out;
            }
            case "81706001": { // feedback
                check(!s(q, "content").trim().isEmpty(), "请填写反馈内容");
                JsonObject f = o("id", "" + st.next(), "phone", s(q, "phone").isEmpty() ? s(me, "mobile") : s(q, "phone"), "type", s(q, "type"),
                        "content", s(q, "content"), "last_datetime", now(), "check_status", "1", "remark", "", "devtype", s(q, "devtype"),
                        "model", s(q, "model"), "appversion", s(q, "appversion"), "cust_id", cust);
                st.feedback.add(f);
                return one(o("id", s(f, "id")));
            }
            case "81706002": { // feedback history
                String phone = s(q, "phone");
                for (JsonObject f : st.feedback)
                    if ((s(f, "phone").equals(phone) || phone.isEmpty() && s(f, "phone").equals(s(me, "mobile"))) && s(f, "check_status").equals(s(q, "check_status")))
                        out.add(f.deepCopy());
                return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 100));
            }
            case "87401009": { // can this car buy / renew this plan?
                JsonObject plan = first(st.plans, "id", s(q, "feesrole_id"));
                check(plan != null, "套餐不存在");
                JsonObject car = mine(cust, s(q, "car_id"));
                check(s(car, "car_type").equals(s(plan, "car_type")), "车辆类型与套餐不符");
                boolean ok = true;
                if (s(q, "check_place").equals("1"))
                    for (JsonObject c : st.cards)
                        if (s(c, "car_id").equals(s(car, "car_id")) && s(c, "fees_roleid").equals(s(plan, "id")) && s(c, "end_date").compareTo(s(q, "start_date")) >= 0) ok = false;
                return one(o("IsCanBuy", ok ? "1" : "0", "car_id", s(car, "car_id")));
            }
            case "82202601": { // pay a parking fee from the balance
                JsonObject p = first(st.parking, "serialno", s(q, "trace_index"));
                check(p != null, "停车记录不存在或已缴费");
                JsonObject v = st.parkingView(p);
                BigDecimal owe = m(s(v, "parkamt")).subtract(m(s(v, "paidamt"))), amt = m(s(q, "transamt"));
                check(amt.signum() >= 0 && amt.compareTo(owe) <= 0, "缴费金额有误");
                JsonObject coupon = first(st.coupons, "couponcode", s(q, "couponCode"));
                if (coupon != null) {
                    check(s(coupon, "phone_number").equals(s(me, "mobile")) && s(couponView(coupon), "codestatus").equals("1"), "优惠券不可用");
                    coupon.addProperty("codestatus", "2");
                }
                check(st.debit(me, amt), "余额不足");
                JsonObject h = st.endParking(p, cust, amt, owe.subtract(amt), "12");
                return one(o("trade_id", s(h, "order_number"), "order_no", s(h, "order_number"), "cust_id", cust));
            }
            case "71180069": { // pay escape records from the balance
                BigDecimal amt = m(s(q, "transamt")), sum = BigDecimal.ZERO;
                List<JsonObject> recs = new ArrayList<>();
                List<BigDecimal> parts = new ArrayList<>();
                for (String item : s(q, "order_info").split("\\|")) {
                    if (item.trim().isEmpty()) continue;
                    String[] f = item.split(",");
                    JsonObject e = first(st.escapes, "serialno", f[0]);
                    check(e != null && owed(e).signum() > 0, "欠费记录不存在或已补缴");
                    BigDecimal part = f.length > 3 ? m(f[3]) : owed(e);
                    recs.add(e);
                    parts.add(part);
                    sum = sum.add(part);
                }
                check(!recs.isEmpty() && recs.size() <= 30, "请选择补缴记录");
                check(sum.subtract(amt).abs().compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(recs.size()))) <= 0, "补缴金额有误");
                check(st.debit(me, amt), "余额不足");
                for (int i = 0; i < recs.size(); i++) st.payEscape(recs.get(i), cust, parts.get(i));
                return one(o("order_no", st.orderNo(), "cust_id", cust));
            }
            case "71180061": { // escape order for Alipay / WeChat
                List<String> serials = new ArrayList<>();
                BigDecimal sum = BigDecimal.ZERO;
                for (String item : s(q, "order_info").split(",")) {
                    String[] f = item.split("\\|");
                    if (f[0].trim().isEmpty()) continue;
                    JsonObject e = first(st.escapes, "serialno", f[0]);
                    check(e != null && owed(e).signum() > 0, "欠费记录不存在或已补缴");
                    serials.add(f[0]);
                    sum = sum.add(f.length > 1 ? m(f[1]) : owed(e));
                }
                check(!serials.isEmpty(), "请选择补缴记录");
                String order = st.orderNo();
                st.orders.add(o("id", order, "kind", "escape", "cust_id", cust, "amount", fmt(sum), "state", "unpaid", "time", now(),
                        "serials", String.join(",", serials), "channel", s(q, "pay_channel")));
                return one(o("order_no", order));
            }
            case "87401006": { // buy / renew a card from the balance
                JsonObject plan = first(st.plans, "id", s(q, "feesrole_id"));
                check(plan != null, "套餐不存在");
                JsonObject car = mine(cust, s(q, "car_id"));
                int n = num(s(q, "buy_num"), 0);
                check(n >= 1 && n <= 12, "购买数量有误");
                BigDecimal amt = m(s(q, "amount_num"));
                check(amt.compareTo(m(s(plan, "month_value")).multiply(BigDecimal.valueOf(n))) == 0, "金额有误");
                check(st.debit(me, amt), "余额不足");
                JsonObject card = st.buyCard(cust, s(car, "car_id"), plan, s(q, "start_date"), n, amt);
                return one(st.cardView(card));
            }
            case "82202073": // card fee standards of a park
                for (JsonObject p : st.plans) {
                    JsonObject park = st.park(s(q, "park_code"));
                    if (park == null || s(p, "cust_id").equals(s(park, "cust_id")) || s(p, "road").equals("in") && s(park, "ptype").equals("1")) out.add(p.deepCopy());
                }
                return out;
            default:
                throw new Refuse(-1, "未知服务" + id);
        }
    }

    boolean captchaOk(JsonObject q) {
        String typed = s(q, "authkey");
        if (typed.isEmpty()) return s(q, "authcode").isEmpty() || st.captchas.containsKey(s(q, "authcode"));
        String text = st.captchas.get(s(q, "authcode"));
        if (text == null) text = st.captchas.get(typed);
        return text != null && (text.equalsIgnoreCase(typed) || text.equalsIgnoreCase(s(q, "authcode")));
    }

    JsonObject mine(String cust, String carId) {
        JsonObject c = st.car(carId);
        check(c != null && s(c, "cust_id").equals(cust), "车辆未绑定");
        return c;
    }

    String carStatus(String cust, String carId) {
        JsonObject c = st.car(carId);
        if (c != null && s(c, "cust_id").equals(cust)) return "1";
        for (JsonObject a : st.appeals) if (s(a, "custId").equals(cust) && s(a, "carId").equals(carId)) return "2";
        return c == null ? "5" : "3";
    }

    List<JsonObject> assets(JsonObject me) {
        List<JsonObject> l = new ArrayList<>();
        String[][] types = {{"1", "balance"}, {"4", "income"}};
        for (String[] t : types)
            l.add(o("cust_id", s(me, "cust_id"), "assets_type", t[0], "fundbal", fmt(m(s(me, t[1]))), "fundavl", fmt(m(s(me, t[1]))),
                    "fundfrz", "0.00", "security_account_code", s(me, "security_account_code"), "assets_code", s(me, "assets_code"),
                    "assets_state", "0", "id", s(me, "security_account_code") + t[0]));
        return l;
    }

    JsonObject historyView(JsonObject h) {
        JsonObject v = h.deepCopy();
        v.addProperty("parkname", s(st.park(s(h, "park_code")), "name"));
        v.addProperty("parktime", "" + st.minutes(s(h, "intime"), s(h, "outtime")));
        v.addProperty("inphoto", IMG + "car/" + s(h, "serialno") + "-in.png");
        v.addProperty("outphoto", IMG + "car/" + s(h, "serialno") + "-out.png");
        return v;
    }

    List<JsonObject> nearby(JsonObject q) {
        double lat = m(s(q, "lat")).doubleValue() / 1e6, lng = m(s(q, "lng")).doubleValue() / 1e6;
        double radius = m(s(q, "radius")).doubleValue() / 100.0;
        String name = s(q, "name");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.parks) {
            double d = meters(lat, lng, m(s(p, "lat")).doubleValue() / 1e6, m(s(p, "lng")).doubleValue() / 1e6);
            if (d > radius || !name.isEmpty() && !name.equals("null") && !s(p, "name").contains(name) && !s(p, "address").contains(name)) continue;
            if (!s(q, "open_flag").isEmpty() && !s(q, "open_flag").equals("null") && !s(q, "open_flag").equals("0")) continue;
            JsonObject v = st.parkView(p);
            v.addProperty("distance", "" + Math.round(d));
            out.add(v);
        }
        out.sort(Comparator.comparingDouble(v -> Double.parseDouble(s(v, "distance"))));
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("row_no", "" + (i + 1));
        return page(out, num(s(q, "maxid"), 0), num(s(q, "maxcount"), 50));
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
