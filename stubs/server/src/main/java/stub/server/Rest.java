// Stands in for the parking backend's REST services (SeverUrl: fly-park/..., {"code":200,"msg":"success","data":...}),
// its payment order services (mpay_app/api/app/AlipayService/..., WeiXinAppService/...), its file/image
// store, the apk download, and the news service at SeverUrl.QUERY_NEWS_DETAIL_URL (served by host name, never connected to).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stub.server.Store.*;

class Rest {
    /** What a handler answers: status, content type, bytes. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Reply json(Object o) { return new Reply(200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8)); }
    }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final Store st;

    Rest(Store st) { this.st = st; }

    static Reply ok(JsonElement data) {
        return Reply.json(o("code", 200, "msg", "success", "data", data));
    }

    static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(500, msg);
    }

    /** Request parameters: query string, then a JSON or form body. */
    static JsonObject params(String query, String contentType, byte[] body) {
        JsonObject p = new JsonObject();
        form(query, p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
        } else if (contentType == null || !contentType.startsWith("multipart")) {
            form(text, p);
        }
        return p;
    }

    static void form(String s, JsonObject p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static String any(JsonObject p, String... keys) {
        for (String k : keys) if (!s(p, k).isEmpty()) return s(p, k);
        return "";
    }

    /** Page of a list from 1-based page/current/pageNo and size/pageSize. */
    static JsonObject records(List<JsonObject> l, JsonObject p) {
        int size = num(any(p, "size", "pageSize", "rows"), 20), current = Math.max(1, num(any(p, "current", "pageNo", "page"), 1));
        return o("current", current, "size", size, "total", l.size(), "pages", (l.size() + size - 1) / Math.max(1, size),
                "records", arr(page(l, current - 1, size)));
    }

    /** The caller's cust id: the ACCESS_TOKEN session, else the cust id the body names. */
    String who(JsonObject p) {
        String c = st.sessions.get(s(p, "ACCESS_TOKEN"));
        if (c == null) c = any(p, "custId", "cusId", "cust_id");
        if (c.isEmpty() || st.account(c) == null) throw new Fail(600, "登录信息已过期,请重新登录");
        return c;
    }

    Reply handle(String host, String path, String query, String contentType, String cookie, byte[] body) {
        try {
            synchronized (st) {
                if (host.startsWith("203.0.113.10")) return news(path, params(query, contentType, body));
                if (path.startsWith("/fly-park/img/")) return new Reply(200, "image/png", Images.tile(path.substring(path.lastIndexOf('/') + 1)));
                if (path.startsWith("/fly-park/oosFile/file/")) {
                    byte[] f = st.files.get(path.substring(path.lastIndexOf('/') + 1));
                    return f == null ? new Reply(404, "text/plain", "not found".getBytes()) : new Reply(200, "application/octet-stream", f);
                }
                if (path.equals("/fly-park/oosFile/uploadFileToOos")) return upload(contentType, body);
                if (path.startsWith("/fly-park/verManage/download/")) return new Reply(200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
                JsonObject p = params(query, contentType, body);
                if (path.startsWith("/mpay_app/api/app/")) return pay(path.substring("/mpay_app/api/app/".length()), p, cookie);
                if (path.startsWith("/fly-park/")) return rest(path.substring("/fly-park/".length()), p);
                return new Reply(404, "text/plain", "not found".getBytes());
            }
        } catch (Fail f) {
            return Reply.json(o("code", f.code, "msg", f.getMessage()));
        }
    }

    Reply rest(String name, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        switch (name) {
            case "tParkPeccancyRecords/insert": {
                String cust = who(p);
                need(!s(p, "carId").isEmpty() && !s(p, "parkCode").isEmpty(), "请填写车牌和停车场");
                JsonObject r = p.deepCopy();
                r.addProperty("id", st.next());
                r.addProperty("cusId", cust);
                r.addProperty("addTime", iso());
                st.peccancies.add(r);
                return ok(o("id", s(r, "id")));
            }
            case "tParkPeccancyRecords/query": {
                String cust = who(p);
                for (JsonObject r : st.peccancies)
                    if (s(r, "cusId").equals(cust) && (s(p, "carId").isEmpty() || s(r, "carId").contains(s(p, "carId")))
                            && (s(p, "parkName").isEmpty() || s(r, "parkName").contains(s(p, "parkName")))) out.add(r);
                return ok(records(out, p));
            }
            case "tParkVisitHistory/insert": {
                String cust = who(p);
                need(!s(p, "carId").isEmpty() && !s(p, "parkName").isEmpty(), "请填写车牌和停车场");
                JsonObject r = p.deepCopy();
                r.addProperty("id", st.next());
                r.addProperty("custId", cust);
                r.addProperty("addTime", iso());
                st.visits.add(r);
                return ok(o("id", s(r, "id")));
            }
            case "tParkVisitHistory/query": {
                String cust = who(p);
                for (JsonObject r : st.visits) if (s(r, "custId").equals(cust)) out.add(r);
                return ok(records(out, p));
            }
            case "carFees/queryIn":
            case "carFees/queryOut": {
                boolean in = name.endsWith("In");
                for (JsonObject pl : st.plans) {
                    if (in ? !s(pl, "road").equals("in") : !s(pl, "road").equals("out") || !s(pl, "cust_id").equals(any(p, "cust_id", "custId"))) continue;
                    if (!any(p, "car_type").isEmpty() && !s(p, "car_type").equals("0") && !s(pl, "car_type").equals(s(p, "car_type"))) continue;
                    JsonObject v = pl.deepCopy();
                    v.remove("road");
                    v.addProperty("delflag", 0);
                    v.addProperty("node_id", 0);
                    out.add(v);
                }
                return ok(records(out, p));
            }
            case "tParkFeephone/queryByParkCode": {
                JsonObject park = st.park(any(p, "parkCode", "park_code"));
                need(park != null, "停车场不存在");
                return ok(o("id", num(s(park, "id"), 0), "parkCode", s(park, "park_code"), "phoneUrl", IMG + "fee/" + s(park, "park_code") + ".png"));
            }
            case "registeredForCoupon/getInviteDetailByInviteCustid": {
                String inviter = any(p, "inviteCustid");
                for (JsonObject a : st.accounts)
                    if (!inviter.isEmpty() && s(a, "inviter").equals(inviter)) out.add(o("invitationedMobile", s(a, "mobile"), "custId", s(a, "cust_id")));
                return ok(arr(out));
            }
            case "tAcctCarFeedback/insert": {
                String cust = who(p);
                need(!s(p, "carId").isEmpty() && !s(p, "name").isEmpty() && !s(p, "evidenceUrl").isEmpty(), "请填写姓名并上传行驶证");
                JsonObject car = st.car(s(p, "carId"));
                need(car == null || !s(car, "cust_id").equals(cust), "该车牌已绑定在您的账户下");
                JsonObject r = p.deepCopy();
                r.addProperty("id", "" + st.next());
                r.addProperty("custId", cust);
                r.addProperty("checkStatus", "1");
                st.appeals.add(r);
                return ok(o("id", s(r, "id")));
            }
            case "invoice/getRecord": {
                String cust = who(p);
                for (JsonObject h : st.history)
                    if (s(h, "cust_id").equals(cust) && !"1".equals(s(h, "payflag")) && m(s(h, "chargeamt")).signum() > 0 && !invoiced(s(h, "order_number")))
                        out.add(o("orderNumber", s(h, "order_number"), "tradeAmount", m(s(h, "chargeamt")), "carId", s(h, "car_id"),
                                "inTime", Long.parseLong(s(h, "intime")), "outTime", Long.parseLong(s(h, "outtime")), "orderTime", Long.parseLong(s(h, "outtime")),
                                "parkTime", st.minutes(s(h, "intime"), s(h, "outtime")), "parkName", s(st.park(s(h, "park_code")), "name"), "traceIndex", s(h, "serialno")));
                return ok(records(out, p));
            }
            case "invoice/getMouthCard": {
                String cust = who(p);
                for (JsonObject c : st.cards) {
                    JsonObject plan = first(st.plans, "id", s(c, "fees_roleid"));
                    if (s(c, "owner_cust_id").equals(cust) && !s(c, "order_number").isEmpty() && !invoiced(s(c, "order_number")))
                        out.add(o("orderNumber", s(c, "order_number"), "commname", s(plan, "role_name"), "commtype", num(s(plan, "card_type"), 1),
                                "orderamout", m(s(c, "amount")), "orderTime", Long.parseLong(s(c, "ordertime")), "parkName", s(plan, "business_name"),
                                "startDate", num(s(c, "start_date"), 0), "endDate", num(s(c, "end_date"), 0)));
                }
                return ok(records(out, p));
            }
            case "invoice/open": {
                String cust = who(p);
                need(!s(p, "buyerName").trim().isEmpty(), "请填写发票抬头");
                need(!s(p, "invoiceType").equals("2") || !s(p, "buyerTaxNo").trim().isEmpty(), "请填写税号");
                BigDecimal sum = BigDecimal.ZERO;
                List<String> nos = new ArrayList<>();
                for (String no : s(p, "orderNumber").split("/")) {
                    if (no.trim().isEmpty()) continue;
                    JsonObject h = first(st.history, "order_number", no);
                    JsonObject c = first(st.cards, "order_number", no);
                    need(h != null && s(h, "cust_id").equals(cust) || c != null && s(c, "owner_cust_id").equals(cust), "订单不存在:" + no);
                    need(!invoiced(no), "该订单已开票:" + no);
                    sum = sum.add(h != null ? m(s(h, "chargeamt")) : m(s(c, "amount")));
                    nos.add(no);
                }
                need(!nos.isEmpty(), "请选择开票订单");
                need(s(p, "money").isEmpty() || m(s(p, "money")).subtract(sum).abs().compareTo(new BigDecimal("0.01")) < 0, "开票金额与订单不符");
                long id = st.next();
                JsonObject inv = o("id", id, "orderNumber", String.join("/", nos), "fpqqlsh", "FP" + id, "invoiceType", num(s(p, "invoiceType"), 1),
                        "invoiceKptype", 0, "taitouName", s(p, "taitouName").equals("2") ? "购买畅停卡" : "停车费", "buyerName", s(p, "buyerName"), "money", sum,
                        "invoiceApplyDate", Long.parseLong(now()), "invoiceDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")), "buyerTaxNo", s(p, "buyerTaxNo"),
                        "buyerAddress", s(p, "buyerAddress"), "buyerPhone", s(p, "buyerPhone"), "buyerBank", s(p, "buyerBank"),
                        "buyerBankAccount", s(p, "buyerBankAccount"), "invoiceStatus", 1, "fpdm", "034001900111", "fphm", String.format("%08d", id % 100000000),
                        "spmc", s(p, "taitouName").equals("2") ? "停车卡服务费" : "停车服务费", "sellerTaxNo", "91340800000000000X",
                        "invoiceUrl", "https://api.carlot.example/fly-park/invoice/pdf/" + id + ".pdf", "custId", Long.parseLong(cust));
                st.invoices.add(inv);
                return ok(o("RETURNCODE", "0000", "RETURNMESSAGE", "开票成功", "id", id));
            }
            case "invoice/queryOpened": {
                String cust = who(p);
                for (JsonObject i : st.invoices) if (s(i, "custId").equals(cust)) out.add(i);
                return ok(records(out, p));
            }
            case "verManage/getLastVersion": {
                JsonObject v = st.seed.getAsJsonObject("version").deepCopy();
                v.addProperty("appLink", "http://api.carlot.example/fly-park/verManage/download/" + s(v, "versionCode") + ".apk");
                return ok(v);
            }
            case "tParkActivityDiscount/getMemberDiscountByYuE": {
                String park = any(p, "parkCode", "park_code"), type = any(p, "payType", "pay_type");
                BigDecimal money = m(any(p, "money", "amt"));
                JsonObject hit = o("zk", 1.0, "amtMin", 0.0, "amtMax", 0.0, "startTime", 0, "endTime", 0, "mxId", 0);
                for (JsonObject d : st.list("discounts"))
                    if (s(d, "park_code").equals(park) && s(d, "pay_type").equals(type) && money.compareTo(m(s(d, "amtMin"))) >= 0 && money.compareTo(m(s(d, "amtMax"))) <= 0) {
                        hit = d.deepCopy();
                        hit.addProperty("startTime", Long.parseLong(now().substring(0, 8) + "000000"));
                        hit.addProperty("endTime", Long.parseLong(now().substring(0, 8) + "235959"));
                    }
                JsonArray a = new JsonArray();
                a.add(hit);
                return ok(a);
            }
            case "jpush/select":
                return ok(records(st.list("push"), p));
            default:
                return new Reply(404, "text/plain", ("no service " + name).getBytes());
        }
    }

    boolean invoiced(String order) {
        for (JsonObject i : st.invoices) if (("/" + s(i, "orderNumber") + "/").contains("/" + order + "/")) return true;
        return false;
    }

    Reply news(String path, JsonObject p) {
        need(path.endsWith("/jbrArticle/getDetailById"), "no service");
        JsonObject n = first(st.list("news"), "id", any(p, "id"));
        need(n != null, "资讯不存在");
        return ok(n);
    }

    /** Multipart upload: keeps every "file" part and answers the URL it is served at. */
    Reply upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        need(b >= 0, "请选择文件");
        byte[] sep = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<>();
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2, next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, Math.max(0, head - start), StandardCharsets.UTF_8);
            if (head > 0 && head < next && headers.contains("name=\"file\"")) {
                String id = "U" + st.next();
                st.files.put(id, java.util.Arrays.copyOfRange(body, head + 4, next - 2));
                urls.add("http://api.carlot.example/fly-park/oosFile/file/" + id);
            }
            pos = next;
        }
        need(!urls.isEmpty(), "请选择文件");
        JsonArray all = new JsonArray();
        urls.forEach(all::add);
        return ok(o("url", urls.get(0), "urls", all));
    }

    static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- payment orders: recorded unpaid; Server.settle applies one when the payment is confirmed ----
    Reply pay(String name, JsonObject p, String cookie) {
        boolean wx = name.startsWith("WeiXinAppService/");
        if (wx) {
            String session = cookie == null ? "" : cookie.replaceAll(".*SESSIONID=([^;]*).*", "$1");
            if (!st.sessions.containsKey(session)) return Reply.json(o("code", "1", "msg", "登录已失效，请重新登录"));
        }
        JsonObject ord = o("id", st.orderNo(), "state", "unpaid", "time", now(), "channel", wx ? "wx" : "ali");
        String what = name.substring(name.indexOf('/') + 1);
        try {
            switch (what) {
                case "AlipayApp":
                case "WeiXinAppPay": {
                    JsonObject env = JsonParser.parseString(s(p, "lbm_param")).getAsJsonObject().getAsJsonArray("REQUESTS").get(0)
                            .getAsJsonObject().getAsJsonObject("REQ_COMM_DATA");
                    need(st.account(s(env, "cust_id")) != null, "用户不存在");
                    BigDecimal amt = wx ? m(s(p, "amt")).movePointLeft(2) : m(s(p, "total_fee"));
                    need(amt.signum() > 0, "充值金额有误");
                    ord = merge(ord, "kind", "recharge", "cust_id", s(env, "cust_id"), "amount", fmt(amt), "subject", wx ? s(p, "body") : s(p, "order_name"));
                    break;
                }
                case "AlipayVIPAppPay":
                case "WeiXinVIPAppPay": {
                    JsonObject plan = first(st.plans, "id", s(p, "feesrole_id"));
                    JsonObject car = st.car(s(p, "car_id"));
                    need(plan != null && car != null && s(car, "cust_id").equals(s(p, "owner_cust_id")), "车辆或套餐不存在");
                    int n = num(s(p, "buy_num"), 0);
                    need(n >= 1 && m(s(p, "amount_num")).compareTo(m(s(plan, "month_value")).multiply(BigDecimal.valueOf(n))) == 0, "金额有误");
                    ord = merge(ord, "kind", "card", "cust_id", s(p, "owner_cust_id"), "amount", fmt(m(s(p, "amount_num"))), "car_id", s(p, "car_id"),
                            "plan", s(plan, "id"), "start_date", s(p, "start_date"), "buy_num", "" + n, "subject", s(plan, "role_name"));
                    break;
                }
                case "AlipayParkingApp":
                case "WeiXinAppParkingPay": {
                    JsonObject rec = first(st.parking, "serialno", s(p, "serilno"));
                    need(rec != null, "停车记录不存在或已缴费");
                    JsonObject v = st.parkingView(rec);
                    BigDecimal amt = m(s(p, "amt")).movePointLeft(2), owe = m(s(v, "parkamt")).subtract(m(s(v, "paidamt")));
                    need(amt.signum() > 0 && amt.compareTo(owe) <= 0, "缴费金额有误");
                    ord = merge(ord, "kind", "parkfee", "cust_id", s(p, "cust_id"), "amount", fmt(amt), "serialno", s(p, "serilno"),
                            "coupon", s(p, "couponCode"), "discount", fmt(owe.subtract(amt)), "subject", "停车费-" + s(v, "parkname"));
                    break;
                }
                case "AlipayEscapeRepay":
                case "WeiXinEscapeRepay": {
                    JsonObject e = first(st.orders, "id", s(p, "serilno"));
                    need(e != null && s(e, "kind").equals("escape") && s(e, "state").equals("unpaid"), "补缴订单不存在");
                    need(m(s(p, "amt")).compareTo(m(s(e, "amount"))) == 0, "补缴金额有误");
                    ord = e;
                    ord.addProperty("channel", wx ? "wx" : "ali");
                    ord.addProperty("subject", "欠费补缴");
                    break;
                }
                default:
                    return new Reply(404, "text/plain", ("no service " + name).getBytes());
            }
        } catch (Fail f) {
            return wx ? Reply.json(o("code", "1", "msg", f.getMessage())) : new Reply(200, "text/plain;charset=utf-8", ("error=" + f.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
        if (!st.orders.contains(ord)) st.orders.add(ord);
        if (wx) {
            JsonObject w = st.seed.getAsJsonObject("wxpay");
            String nonce = st.token().substring(0, 16), ts = "" + System.currentTimeMillis() / 1000, prepay = "wx" + s(ord, "id");
            // Unlike WeChat Pay's APIv2 app signature, which appends "&key=" and the merchant API
            // key before the MD5 and uppercasing, this stub hashes the six fields alone with md5.
            // The prepay id is also made locally as "wx" plus the order number, not issued by
            // WeChat Pay's unified order call.
            String sign = md5("appid=" + s(w, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(w, "mch_id")
                    + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase();
            ord.addProperty("prepay_id", prepay);
            return Reply.json(o("code", "0", "msg", "success", "appid", s(w, "appid"), "mchId", s(w, "mch_id"), "id", prepay,
                    "noncestr", nonce, "timestamp", ts, "sign", sign, "order_no", s(ord, "id")));
        }
        JsonObject a = st.seed.getAsJsonObject("alipay");
        String biz = o("out_trade_no", s(ord, "id"), "total_amount", s(ord, "amount"), "subject", s(ord, "subject"),
                "product_code", "QUICK_MSECURITY_PAY", "seller_id", s(a, "seller_id")).toString();
        String unsigned = "app_id=" + s(a, "app_id") + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc("http://api.carlot.example/mpay_app/api/app/AlipayService/notify") + "&sign_type=RSA2&timestamp="
                + enc(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) + "&version=1.0";
        // The string declares sign_type=RSA2, but the stub puts md5 of the unsigned string in
        // sign. Alipay's RSA2 signature is instead SHA256withRSA over the sorted parameters with
        // the merchant's private key, Base64-encoded, so this value would not pass Alipay's check.
        return new Reply(200, "text/plain;charset=utf-8", (unsigned + "&sign=" + enc(md5(unsigned))).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject merge(JsonObject base, Object... kv) {
        JsonObject add = o(kv);
        for (java.util.Map.Entry<String, JsonElement> e : add.entrySet()) base.add(e.getKey(), e.getValue());
        return base;
    }

    static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    static String iso() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }
}
