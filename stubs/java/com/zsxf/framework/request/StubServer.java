/*
 * Request classes go through post, which snapshots the request as JSON at once and answers on a
 * later main-thread turn, or fails while offline; endpoints read the bundled JSON lazily through
 * data() and share static in-memory state that lasts until reset.
 */
package com.zsxf.framework.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.pay.InitPayConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the maker's server (not to be had): answers from stubs/resources/zsxf-server.json,
 * keeps users, tokens, orders, feedback and devices in memory. Only a test's markPaid pays.
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static JsonObject data;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final List<Order> orders = new ArrayList<>();
    private static final List<JsonElement> feedback = new ArrayList<>();
    private static final Map<String, String> devices = new HashMap<>();
    private static boolean offline;
    private static final String SIGNED_OUT = answer("401", "登录已失效，请重新登录", null);

    private static class User {
        String name;
        String avatar;
        String userType = "0";
        Calendar end;
    }

    private static class Order {
        String outTradeNo;
        User user;
        JsonObject product;
        boolean paid;
    }

    /** For tests: forgets users, tokens, orders, feedback, devices and the pay channels set up. */
    public static void reset() {
        users.clear();
        tokens.clear();
        orders.clear();
        feedback.clear();
        devices.clear();
        offline = false;
        InitPayConfig.WX_INIT_FLAG = false;
        InitPayConfig.WX_H5_INIT_FLAG = false;
        InitPayConfig.ALI_INIT_FLAG = false;
    }

    /** For tests: while offline, every request fails as the network would, through onError. */
    public static void setOffline(boolean value) {
        offline = value;
    }

    /** The newest order's number (outTradeNo), or null. */
    public static String lastOrderNo() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).outTradeNo;
    }

    /**
     * For tests only: the order was paid, so its user is a member for the product's productValue
     * of productType ("1" days, "2" months, "3" years), from today or a running membership's end.
     */
    public static void markPaid(String outTradeNo) {
        Order order = order(outTradeNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + outTradeNo);
        }
        order.paid = true;
        Calendar end = Calendar.getInstance();
        if (order.user.end != null && order.user.end.after(end)) {
            end = (Calendar) order.user.end.clone();
        }
        int[] units = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
        // productType "2" picks MONTH, so productValue "3" on a membership ending ten days from
        // now gives that end plus three months; a type outside 1 to 3 throws
        // ArrayIndexOutOfBoundsException.
        end.add(units[Integer.parseInt(str(order.product, "productType")) - 1],
                Integer.parseInt(str(order.product, "productValue")));
        order.user.end = end;
        order.user.userType = "1";
    }

    public static boolean isPaid(String outTradeNo) {
        Order order = order(outTradeNo);
        return order != null && order.paid;
    }

    /** Lines about paid orders, newest first, at most the request's pageSize. */
    public static List<String> paidOrders(JsonObject req) {
        List<String> lines = new ArrayList<>();
        int max = Integer.parseInt(str(req, "pageSize"));
        for (int i = orders.size() - 1; i >= 0 && lines.size() < max; i--) {
            Order order = orders.get(i);
            if (order.paid) {
                lines.add(order.user.name + " 开通了" + str(order.product, "name"));
            }
        }
        return lines;
    }

    public static String latestVersion() {
        return str(data().getAsJsonObject("version"), "latest");
    }

    public static JsonObject payConfig() {
        return data().getAsJsonObject("pay");
    }

    /** The request as it would be sent: its fields as JSON. */
    public static JsonObject json(Object request) {
        return GSON.toJsonTree(request).getAsJsonObject();
    }

    /** Sends the request; the endpoint's answer comes later on the main thread. */
    static void post(Object request, StringCallback callback, Function<JsonObject, String> endpoint) {
        JsonObject body = json(request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (offline) {
                callback.onError(null, new IOException("网络不可用"), 0);
            } else {
                callback.onResponse(endpoint.apply(body), 0);
            }
        });
    }

    static String config(JsonObject req) {
        JsonElement entries = data().getAsJsonObject("config").get(str(req, "keyword"));
        return answer("0", "", entries == null ? new JsonArray() : entries);
    }

    static String videos(JsonObject req) {
        return page(where(data().getAsJsonArray("videos"), "categoryId", str(req, "categoryId")), req);
    }

    static String adList(JsonObject req) {
        JsonElement itemsId = data().getAsJsonObject("adLists").get(str(req, "code"));
        if (itemsId == null) {
            return answer("1", "没有这个广告位", null);
        }
        JsonObject ad = new JsonObject();
        ad.add("itemsId", itemsId);
        return answer("0", "", ad);
    }

    /** No ad: the app goes on without one. */
    static String platAd(JsonObject req) {
        return answer("0", "", null);
    }

    static String feedbackList(JsonObject req) {
        return page(where(feedback, "imei", str(req, "imei")), req);
    }

    static String addFeedback(JsonObject req) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"imei", "content", "contact"}) {
            row.add(key, req.get(key));
        }
        row.addProperty("reply", "");
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        feedback.add(0, row);
        return answer("0", "提交成功", null);
    }

    static String addDevice(JsonObject req) {
        String deviceNo = str(req, "deviceNo");
        if (!devices.containsKey(deviceNo)) {
            // Numbers count up from 100001 in registration order, and the same deviceNo gets its
            // first number back until reset.
            devices.put(deviceNo, String.valueOf(100001 + devices.size()));
        }
        return answer("0", "", new JsonPrimitive(devices.get(deviceNo)));
    }

    /** The answer with the play link for a video's source link; null for a link it lacks. */
    public static String playUrl(String sourceLink) {
        List<JsonElement> rows = where(data().getAsJsonArray("videos"), "sourceLink", sourceLink);
        return rows.isEmpty() ? null : answer("0", "", rows.get(0).getAsJsonObject().get("link"));
    }

    static String products(JsonObject req) {
        JsonElement list = data().getAsJsonObject("products").get(str(req, "productCode"));
        return answer("0", "", list == null ? new JsonArray() : list);
    }

    static String login(JsonObject req) {
        String identity = str(req, "identityType") + ":" + str(req, "identifier");
        User user = users.get(identity);
        if (user == null) {
            user = new User();
            String nickName = str(req, "nickName");
            user.name = nickName == null || nickName.isEmpty() ? "读者" + (1001 + users.size()) : nickName;
            // Gson leaves null fields out of the JSON, so has tells an unset avatar apart and it
            // becomes empty instead of null.
            user.avatar = req.has("avatar") ? str(req, "avatar") : "";
            users.put(identity, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return answer("0", "", new JsonPrimitive(token));
    }

    static String userInfo(JsonObject req) {
        User user = tokens.get(str(req, "token"));
        if (user == null) {
            return SIGNED_OUT;
        }
        JsonObject info = new JsonObject();
        info.addProperty("userName", user.name);
        info.addProperty("avatar", user.avatar);
        info.addProperty("userType", user.userType);
        info.addProperty("endDate", user.end == null ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(user.end.getTime()));
        return answer("0", "", info);
    }

    static String logOff(JsonObject req) {
        User user = tokens.get(str(req, "token"));
        if (user == null) {
            return SIGNED_OUT;
        }
        // Closing an account drops every token of that user, not only the one sent, and its user
        // record, so the next sign-in makes a new user.
        tokens.values().removeIf(u -> u == user);
        users.values().removeIf(u -> u == user);
        return answer("0", "注销成功", null);
    }

    static String order(JsonObject req) {
        User user = tokens.get(str(req, "token"));
        if (user == null) {
            return SIGNED_OUT;
        }
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> code : data().getAsJsonObject("products").entrySet()) {
            all.addAll(code.getValue().getAsJsonArray());
        }
        List<JsonElement> products = where(all, "productId", str(req, "productId"));
        if (products.isEmpty()) {
            return answer("1", "产品不存在", null);
        }
        Order order = new Order();
        // Order numbers grow with the list size, so reset starts them again at R310001.
        order.outTradeNo = "R3" + (10001 + orders.size());
        order.user = user;
        order.product = products.get(0).getAsJsonObject();
        orders.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("outTradeNo", order.outTradeNo);
        out.addProperty("prepayid", "PP" + order.outTradeNo);
        out.addProperty("mwebUrl", "");
        out.add("payDomain", payConfig().get("payDomain"));
        return answer("0", "", out);
    }

    private static Order order(String outTradeNo) {
        for (Order order : orders) {
            if (order.outTradeNo.equals(outTradeNo)) {
                return order;
            }
        }
        return null;
    }

    private static List<JsonElement> where(Iterable<JsonElement> rows, String key, String value) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement row : rows) {
            if (Objects.equals(str(row.getAsJsonObject(), key), value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** A page of rows (pageIndex from 1; all rows without a pageSize) and their count as total. */
    private static String page(List<JsonElement> rows, JsonObject req) {
        int size = req.has("pageSize") ? Integer.parseInt(str(req, "pageSize")) : rows.size();
        int index = req.has("pageIndex") ? Integer.parseInt(str(req, "pageIndex")) : 1;
        JsonArray out = new JsonArray();
        // Example: pageIndex 2 and pageSize 10 over 25 rows give rows 10 to 19, while total stays
        // 25.
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            out.add(rows.get(i));
        }
        JsonObject resp = status("0", "");
        resp.addProperty("total", String.valueOf(rows.size()));
        resp.add("rows", out);
        return resp.toString();
    }

    private static String answer(String code, String msg, JsonElement data) {
        JsonObject resp = status(code, msg);
        resp.add("data", data);
        return resp.toString();
    }

    private static JsonObject status(String code, String msg) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        return resp;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject data() {
        if (data == null) {
            data = JsonParser.parseReader(new InputStreamReader(
                    StubServer.class.getResourceAsStream("/zsxf-server.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        return data;
    }
}
