/*
 * Serves every path through one synchronized handler on one HttpServer, so requests run one at a
 * time over maps that start empty on each start call. A POST to /robot/send prints "[robot] " and
 * the text content to stdout instead of delivering a message. Every other path needs appKey and
 * ctuSign, which are only checked for being present. Each answer goes out with HTTP 200; a refused
 * request carries success false, code "1" and the refusal text. Registration copies the
 * member-seed.json lists with ids from one shared counter, and a coupon counts as used while
 * orderOfUsedCoupon holds its id.
 */
package com.ellerix.stub;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Stand-in, not the real systems: serves the member system's two gateways, the WeChat sign-in
 * behind getOpenid and the DingTalk robot on one port, keeping members, plates and assets in memory.
 * Replies take the gateway's form {"success":…,"code":…,"message":…,"data":…}.
 */
public class MemberGateway implements HttpHandler {

    private final JSONObject seed = JSONUtil.parseObj(ResourceUtil.readUtf8Str("member-seed.json"));
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    private final Map<Integer, String> orderOfUsedCoupon = new HashMap<>();
    private final Map<String, String> openIds = new HashMap<>();
    private int nextId = 1;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new MemberGateway());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("member gateway stand-in on port " + port);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject res;
        try {
            JSONObject req = JSONUtil.parseObj(IoUtil.readUtf8(exchange.getRequestBody()));
            if ("/robot/send".equals(path)) {
                System.out.println("[robot] " + req.getJSONObject("text").getStr("content"));
                res = new JSONObject().set("errcode", 0).set("errmsg", "ok");
            } else {
                res = new JSONObject().set("success", true).set("code", "0").set("message", "ok")
                        .set("data", answer(path, req));
            }
        } catch (RuntimeException e) {
            res = new JSONObject().set("success", false).set("code", "1").set("message", e.getMessage());
        }
        byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, JSONObject req) {
        if (StrUtil.hasBlank(req.getStr("appKey"), req.getStr("ctuSign"))) {
            throw refusal("appKey and ctuSign are required");
        }
        switch (path) {
            case "/member/register":
                return new JSONObject().set("bizUserId", register(required(req, "mobile")).getStr("bizUserId"));
            case "/member/queryMember": {
                JSONObject member = member(req);
                return new JSONObject().set("bizUserId", member.getStr("bizUserId"))
                        .set("mobile", member.getStr("mobile")).set("plateNumList", member.get("plateNumList"));
            }
            case "/assert/queryAssert": {
                JSONObject member = member(req);
                return new JSONObject().set("cardList", member.get("cardList"))
                        .set("equityList", member.get("equityList")).set("couponList", coupons(member, false));
            }
            case "/assert/queryUnAvailableCoupons":
                return new JSONObject().set("couponList", coupons(member(req), true));
            case "/assert/calculatedAmount": {
                Integer amount = req.getInt("amount");
                if (amount == null) {
                    throw refusal("amount is required");
                }
                int value = unusedCoupons(member(req), req).stream().mapToInt(c -> c.getInt("value")).sum();
                int discount = Math.min(amount, value);
                return new JSONObject().set("amount", amount).set("discountAmount", discount)
                        .set("payAmount", amount - discount);
            }
            case "/assert/usedAssert": {
                String orderNo = required(req, "orderNo");
                unusedCoupons(member(req), req).forEach(c -> orderOfUsedCoupon.put(c.getInt("couponId"), orderNo));
                return null;
            }
            case "/assert/returnAssert":
                if (!orderOfUsedCoupon.values().removeIf(required(req, "orderNo")::equals)) {
                    throw refusal("no assets were used under order " + req.getStr("orderNo"));
                }
                return null;
            case "/car/save": {
                JSONArray plates = member(req).getJSONArray("plateNumList");
                String plate = required(req, "plateNum");
                if (plates.contains(plate)) {
                    throw refusal("plate " + plate + " is already saved");
                }
                plates.add(plate);
                return null;
            }
            case "/car/delete":
                if (!member(req).getJSONArray("plateNumList").remove(required(req, "plateNum"))) {
                    throw refusal("plate " + req.getStr("plateNum") + " is not saved");
                }
                return null;
            case "/user/base-info/third/user/getOpenid":
                return new JSONObject().set("openId", openIds.computeIfAbsent(required(req, "code"), c -> "openid-" + nextId++));
            default:
                throw refusal("no such endpoint " + path);
        }
    }

    /** A known mobile keeps its member; a new one gets a new member with the seed's assets. */
    private JSONObject register(String mobile) {
        for (JSONObject member : members.values()) {
            if (mobile.equals(member.getStr("mobile"))) {
                return member;
            }
        }
        String bizUserId = "U" + nextId++;
        String cardId = "C" + nextId++;
        JSONObject member = new JSONObject().set("bizUserId", bizUserId).set("mobile", mobile)
                .set("plateNumList", new JSONArray())
                .set("cardList", seeded("cardList", card -> card.set("id", cardId)))
                .set("equityList", seeded("equityList", equity -> equity.set("equityId", "E" + nextId++).set("cardId", cardId)))
                .set("couponList", seeded("couponList", coupon -> coupon.set("couponId", nextId++)));
        members.put(bizUserId, member);
        return member;
    }

    private JSONArray seeded(String list, Consumer<JSONObject> numbering) {
        JSONArray copies = new JSONArray();
        for (JSONObject item : seed.getJSONArray(list).jsonIter()) {
            JSONObject copy = new JSONObject(item);
            numbering.accept(copy);
            copies.add(copy);
        }
        return copies;
    }

    private JSONObject member(JSONObject req) {
        String bizUserId = req.getStr("bizUserId");
        String mobile = req.getStr("mobile");
        for (JSONObject member : members.values()) {
            if (StrUtil.isNotBlank(bizUserId) ? bizUserId.equals(member.getStr("bizUserId")) : mobile != null && mobile.equals(member.getStr("mobile"))) {
                return member;
            }
        }
        throw refusal("member not found");
    }

    private List<JSONObject> coupons(JSONObject member, boolean used) {
        return member.getJSONArray("couponList").stream().map(JSONObject.class::cast)
                .filter(c -> orderOfUsedCoupon.containsKey(c.getInt("couponId")) == used).collect(Collectors.toList());
    }

    /** Each of couponIds must be an unused coupon of the member. */
    private List<JSONObject> unusedCoupons(JSONObject member, JSONObject req) {
        JSONArray ids = req.getJSONArray("couponIds");
        if (ids == null || ids.isEmpty()) {
            throw refusal("couponIds are required");
        }
        List<JSONObject> unused = coupons(member, false);
        List<JSONObject> chosen = new ArrayList<>();
        for (Integer id : new LinkedHashSet<>(ids.toList(Integer.class))) {
            chosen.add(unused.stream().filter(c -> id.equals(c.getInt("couponId"))).findFirst()
                    .orElseThrow(() -> refusal("coupon " + id + " is not an unused coupon of the member")));
        }
        return chosen;
    }

    private static String required(JSONObject req, String key) {
        String value = req.getStr(key);
        if (StrUtil.isBlank(value)) {
            throw refusal(key + " is required");
        }
        return value;
    }

    private static IllegalArgumentException refusal(String message) {
        return new IllegalArgumentException(message);
    }
}
