// Stands in for the app's backend, the service behind AppApiService: a small HTTP server on the
// JDK's com.sun.net.httpserver with its state in memory and JSON by Gson. Every answer is the
// envelope {"code":0,"msg":"...","data":...}; a user endpoint with no or an unknown "token" header
// answers code 5002. SMS codes are printed to System.out ("SMS code for <phone>: <code>"), standing
// in for the SMS gateway. Dictionaries, params and banners come from huzhu-backend-data.json on the
// classpath. Payments stay unpaid: only a test's own call (markPaid, setGrade) changes that.
//
// Run on its own: java -cp <classes>:<gson.jar> com.allavio.huzhu.backend.BackendServer [port]
package com.allavio.huzhu.backend;

import com.allavio.huzhu.backend.Model.Banner;
import com.allavio.huzhu.backend.Model.Claim;
import com.allavio.huzhu.backend.Model.Dict;
import com.allavio.huzhu.backend.Model.Message;
import com.allavio.huzhu.backend.Model.Order;
import com.allavio.huzhu.backend.Model.PayOrder;
import com.allavio.huzhu.backend.Model.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class BackendServer {
    static final String BASE = "/helpother/platform/";
    static final String MERCHANT_ID = "huzhu-local";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Map<String, List<Dict>> dictionaries;
    private final Map<String, Dict> params;
    private final List<Banner> banners;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    private final Map<String, Claim> claims = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int seq;

    /** A business error: answered as the envelope's code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    record StoredFile(String contentType, byte[] bytes) {
    }

    record Req(Map<String, String> query, JsonObject body, String token, String contentType, byte[] raw) {
        String q(String name) {
            return query.getOrDefault(name, "");
        }

        String b(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        boolean has(String name) {
            return body.has(name) && !body.get(name).isJsonNull();
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/huzhu-backend-data.json")) {
            if (in == null) {
                throw new IOException("huzhu-backend-data.json not on the classpath");
            }
            Model.DataFile data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Model.DataFile.class);
            dictionaries = data.dictionaries;
            params = data.params;
            banners = data.banners;
        }
        String now = now();
        List<Dict> entries = new ArrayList<>(params.values());
        dictionaries.values().forEach(entries::addAll);
        int dataId = 0;
        for (Dict d : entries) {
            d.id = String.valueOf(++dataId);
            d.createTime = now;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        for (Banner b : banners) {
            b.id = String.valueOf(++dataId);
            b.createTime = now;
            b.updateTime = now;
            files.put(b.attachmentName, new StoredFile("image/png", png(b.color)));
            b.attachmentUrl = fileUrl(b.attachmentName);
        }
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/helpother/platform/", the value for App's huzhu.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening on " + server.baseUrl());
    }

    // ---- test hooks: only tests call these; nothing in the app does ----

    /** The last SMS code sent to the phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void setGrade(String phone, String grade) {
        userByPhone(phone).grade = grade;
    }

    public synchronized void setRole(String phone, String role) {
        userByPhone(phone).role = role;
    }

    /** Confirms a payment order; a paid "bail" order (the membership fee) makes grade "0" a "1". */
    public synchronized void markPaid(String payOrderId) {
        PayOrder p = payOrders.get(payOrderId);
        if (p == null) {
            throw new IllegalArgumentException("no payment order " + payOrderId);
        }
        p.paid = true;
        User u = users.get(p.userId);
        if (u != null && "bail".equals(p.orderType) && "0".equals(u.grade)) {
            u.grade = "1";
            notify(u.id, "会员费已缴纳", "您已成功缴纳会员费" + p.price + "元。", "2");
        }
    }

    /** The phone's payment orders, oldest first. */
    public synchronized List<PayOrder> payOrders(String phone) {
        String userId = userByPhone(phone).id;
        return payOrders.values().stream().filter(p -> p.userId.equals(userId)).collect(Collectors.toList());
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    public synchronized User user(String phone) {
        return users.values().stream().filter(u -> u.username.equals(phone)).findFirst().orElse(null);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String route = path.startsWith(BASE) ? path.substring(BASE.length()) : null;
            if (route != null && route.startsWith("oss/file/")) {
                StoredFile f;
                synchronized (this) {
                    f = files.get(route.substring("oss/file/".length()));
                }
                if (f == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, f.contentType(), f.bytes());
                }
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Req req = request(ex);
                Object data;
                synchronized (this) {
                    data = dispatch(route == null ? "" : route, req);
                }
                envelope.put("code", 0);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.put("code", 500);
                envelope.put("msg", "服务器内部错误");
            }
            reply(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req request(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = new JsonObject();
        if (bytes.length > 0 && !contentType.startsWith("multipart/")) {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                body = e.getAsJsonObject();
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        return new Req(query, body, token == null ? "" : token, contentType, bytes);
    }

    private Object dispatch(String route, Req r) {
        switch (route) {
            case "sms/send/sendMessage": return sendSms(r);
            case "login/login": return login(r);
            case "helpother/userInfo/loginUser": return userView(me(r), true);
            case "helpother/userInfo/logout": return logout(r);
            case "helpother/userInfo/unsubscribe": return unsubscribe(r);
            case "helpother/userInfo/updateUser": return updateUser(r);
            case "helpother/userInfo/getInvitationUsers": return invitationUsers(r);
            case "login/dic/listByCode": return new ArrayList<>(dictionaries.getOrDefault(r.q("code"), List.of()));
            case "sys/param/queryByCode": return param(r);
            case "oss/attachmentList": return attachments(r);
            case "oss/uploadFile": return upload(r);
            case "order/record/list": return orderList(r);
            case "order/record/info": return existingOrder(r.q("id"));
            case "order/record/release/add": return releaseAdd(r);
            case "order/record/release/edit": return releaseEdit(r);
            case "order/record/examine/edit": return examineEdit(r);
            case "order/record/receive/add": return receiveAdd(r);
            case "order/record/receive/finish": return receiveFinish(r);
            case "order/record/getCounts": return counts(r);
            case "helpother/order/createOrder": return createOrder(r);
            case "helpother/order/getAmountCounts": return amountCounts(r);
            case "message/list": return messageList(r);
            case "message/info": return messageInfo(r);
            case "message/unreadCount": return unreadCount(r);
            case "stimulateRecord/createStimulateRecord": return createClaim(r);
            case "stimulateRecord/getDrugListByName": return claimList(r);
            case "stimulateRecord/updateStimulateRecord": return updateClaim(r);
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- users ----

    private User me(Req r) {
        User u = users.get(tokens.get(r.token()));
        if (u == null) {
            throw new Fail(5002, "登录已失效，请重新登录");
        }
        return u;
    }

    private boolean reviewer(User u) {
        return "1".equals(u.role) || "2".equals(u.role);
    }

    private User reviewerMe(Req r) {
        User u = me(r);
        if (!reviewer(u)) {
            throw new Fail(403, "没有审核权限");
        }
        return u;
    }

    private User userByPhone(String phone) {
        User u = user(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return u;
    }

    private Object sendSms(Req r) {
        String phone = r.b("phoneNum");
        if (phone.isEmpty()) {
            throw new Fail(400, "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return phone;
    }

    private Object login(Req r) {
        String phone = r.b("username");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(r.b("password"))) {
            throw new Fail(400, "验证码错误");
        }
        smsCodes.remove(phone);
        User u = user(phone);
        if (u == null) {
            u = new User();
            u.id = nextId();
            u.username = phone;
            u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            // The invitation code is the inviter's phone (or id); an unknown one invites nobody.
            String invitation = r.b("invitationCode");
            for (User inviter : users.values()) {
                if (invitation.equals(inviter.username) || invitation.equals(inviter.id)) {
                    u.affiliation = inviter.id;
                }
            }
            users.put(u.id, u);
        }
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        return u.token;
    }

    private Object logout(Req r) {
        User u = me(r);
        tokens.remove(u.token);
        u.token = "";
        return u.id;
    }

    private Object unsubscribe(Req r) {
        User u = me(r);
        tokens.remove(u.token);
        users.remove(u.id);
        return u.id;
    }

    private Object updateUser(Req r) {
        User u = me(r);
        if (r.has("nickName")) u.nickName = r.b("nickName");
        if (r.has("headPicture")) u.headPicture = r.b("headPicture");
        if (r.has("tpnsToken")) u.tpnsToken = r.b("tpnsToken");
        if (r.has("goodAt")) {
            u.goodAt = r.b("goodAt");
            // goodAt holds AREA codes separated by commas; goodAtDes is their names.
            List<String> names = new ArrayList<>();
            for (String part : u.goodAt.split(",")) {
                dictionaries.getOrDefault("AREA", List.of()).stream()
                        .filter(d -> d.code.equals(part) || d.name.equals(part)).findFirst()
                        .ifPresent(d -> names.add(d.name));
            }
            u.goodAtDes = String.join(",", names);
        }
        if (r.has("goodAtDes")) u.goodAtDes = r.b("goodAtDes");
        return u.id;
    }

    /** LoginBean / UserInfoResponseDto; only the user's own view carries the token. */
    private Map<String, Object> userView(User u, boolean self) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("affiliation", u.affiliation);
        m.put("goodAt", u.goodAt);
        m.put("goodAtDes", u.goodAtDes);
        m.put("grade", u.grade);
        m.put("headPicture", u.headPicture);
        m.put("id", u.id);
        m.put("nickName", u.nickName);
        m.put("password", "");
        m.put("role", u.role);
        m.put("token", self ? u.token : "");
        m.put("username", u.username);
        return m;
    }

    private Object invitationUsers(Req r) {
        User me = me(r);
        List<Map<String, Object>> invited = users.values().stream().filter(u -> u.affiliation.equals(me.id))
                .map(u -> userView(u, false)).collect(Collectors.toList());
        int used = usedInvitations(me);
        Map<String, Object> page = page(invited, r, "userInfoResponseDtos");
        page.put("sumInvitation", invited.size());
        page.put("usedInvitation", used);
        page.put("availableInvitation", invited.size() - used);
        return page;
    }

    /** Invitations taken by the user's pending and approved reward claims. */
    private int usedInvitations(User u) {
        return claims.values().stream().filter(c -> c.userId.equals(u.id) && c.status != 2)
                .mapToInt(c -> Integer.parseInt(c.code)).sum();
    }

    // ---- dictionaries, banners, files ----

    private Object param(Req r) {
        Dict d = params.get(r.q("code"));
        if (d == null) {
            throw new Fail(404, "参数不存在");
        }
        return d;
    }

    private Object attachments(Req r) {
        return banners.stream().filter(b -> b.attachmentType.equals(r.q("type")))
                .sorted((a, b) -> Integer.compare(a.attachmentSort, b.attachmentSort)).collect(Collectors.toList());
    }

    /** Stores the multipart part "file" and answers the URL it is served at. */
    private Object upload(Req r) {
        me(r);
        int at = r.contentType().indexOf("boundary=");
        if (at < 0) {
            throw new Fail(400, "请选择文件");
        }
        byte[] delim = ("--" + r.contentType().substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw();
        for (int pos = indexOf(raw, delim, 0); pos >= 0; ) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String fileName = between(head, "filename=\"", "\"");
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                String name = nextId() + ext;
                String type = URLConnection.guessContentTypeFromName(fileName);
                byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                files.put(name, new StoredFile(type == null ? "application/octet-stream" : type, content));
                return fileUrl(name);
            }
            pos = next;
        }
        throw new Fail(400, "请选择文件");
    }

    private String fileUrl(String name) {
        return baseUrl() + "oss/file/" + name;
    }

    // ---- orders ----

    private Order existingOrder(String id) {
        Order o = orders.get(id);
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    /**
     * source "release": the user's published orders; "receive": the orders the user took;
     * "examine": every order, for reviewers; anything else ("home"): the open orders.
     */
    private Object orderList(Req r) {
        String source = r.b("source");
        Predicate<Order> base;
        if (source.equals("release") || source.equals("receive") || source.equals("examine")) {
            User me = source.equals("examine") ? reviewerMe(r) : me(r);
            base = source.equals("release") ? o -> o.userId.equals(me.id)
                    : source.equals("receive") ? o -> o.takerId.equals(me.id) : o -> true;
        } else {
            base = o -> o.type.equals("release") && o.status.equals("2");
        }
        String area = r.b("taskArea");
        String type = r.b("type");
        String status = r.b("status");
        List<Order> matching = newestFirst(orders.values()).stream().filter(base)
                .filter(o -> area.isEmpty() || o.taskArea.equals(area))
                .filter(o -> type.isEmpty() || o.type.equals(type)).collect(Collectors.toList());
        Map<String, Object> page = page(matching.stream().filter(o -> status.isEmpty() || o.status.equals(status))
                .collect(Collectors.toList()), r, "list");
        page.put("countF", matching.stream().filter(o -> o.status.equals("2")).count());
        page.put("countI", matching.stream().filter(o -> o.status.equals("1")).count());
        return page;
    }

    private void setTask(Order o, Req r) {
        if (r.has("taskTitle")) o.taskTitle = r.b("taskTitle");
        if (r.has("description")) o.description = r.b("description");
        if (r.has("taskArea")) o.taskArea = r.b("taskArea");
        if (r.has("picUrl")) o.picUrl = r.b("picUrl");
        if (r.has("rewardAmount")) o.rewardAmount = r.b("rewardAmount");
    }

    private Object releaseAdd(Req r) {
        User me = me(r);
        Order o = new Order();
        o.id = nextId();
        o.userId = me.id;
        o.phone = me.username;
        setTask(o, r);
        o.type = "release";
        o.status = "1";
        o.createTime = o.updateTime = now();
        orders.put(o.id, o);
        return o.id;
    }

    /** Edits the user's own order that is awaiting review or was rejected; it goes back to review. */
    private Object releaseEdit(Req r) {
        User me = me(r);
        Order o = existingOrder(r.b("id"));
        if (!o.userId.equals(me.id) || !o.type.equals("release") || o.status.equals("2")) {
            throw new Fail(400, "该订单不能编辑");
        }
        setTask(o, r);
        o.status = "1";
        o.result = "";
        o.updateTime = now();
        return o.id;
    }

    /** Review pass ("2") / reject ("3") of a published order, or cash back ("2") of a finished one. */
    private Object examineEdit(Req r) {
        reviewerMe(r);
        Order o = existingOrder(r.b("id"));
        String status = r.b("status");
        if (o.type.equals("release") && o.status.equals("1") && status.equals("2")) {
            o.ratio = r.b("ratio");
            o.settleAmount = r.b("settleAmount").isEmpty() ? o.rewardAmount : r.b("settleAmount");
            o.profitAmount = r.b("profitAmount");
            o.unit = r.b("unit");
            notify(o.userId, "审核通过", "您发布的任务「" + o.taskTitle + "」已通过审核，已在首页展示。", "1");
        } else if (o.type.equals("release") && o.status.equals("1") && status.equals("3")) {
            o.result = r.b("result");
            notify(o.userId, "审核未通过", "您发布的任务「" + o.taskTitle + "」未通过审核：" + o.result, "1");
        } else if (o.type.equals("pay") && o.status.equals("1") && status.equals("2")) {
            o.kickback = o.settleAmount;
            notify(o.takerId, "返现到账", "您完成的任务「" + o.taskTitle + "」已返现" + o.kickback + "元。", "2");
        } else {
            throw new Fail(400, "订单当前状态不能审核");
        }
        o.status = status;
        o.updateTime = now();
        return o.status;
    }

    private Object receiveAdd(Req r) {
        User me = me(r);
        Order o = existingOrder(r.b("id"));
        if (!o.type.equals("release") || !o.status.equals("2")) {
            throw new Fail(400, "该订单已被接单或未开放");
        }
        o.takerId = me.id;
        o.answerPhone = me.username;
        o.finishTime = r.b("finishTime");
        o.type = "receive";
        o.status = "1";
        o.updateTime = now();
        notify(o.userId, "任务已被接单", "您发布的任务「" + o.taskTitle + "」已被" + me.nickName + "接单，预计完成时间："
                + o.finishTime + "。", "1");
        return o.id;
    }

    private Object receiveFinish(Req r) {
        User me = me(r);
        Order o = existingOrder(r.q("id"));
        if (!o.takerId.equals(me.id) || !o.type.equals("receive") || !o.status.equals("1")) {
            throw new Fail(400, "该订单不能完成");
        }
        o.type = "pay";
        o.updateTime = now();
        notify(o.userId, "任务已完成", "您发布的任务「" + o.taskTitle + "」已由接单人完成。", "1");
        return o.id;
    }

    /** ContentDataBean: the numbers beside the mine page's entries. */
    private Object counts(Req r) {
        User u = users.get(r.q("id"));
        User user = u != null ? u : me(r);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("release", count(o -> o.userId.equals(user.id)));
        m.put("receive", count(o -> o.takerId.equals(user.id)));
        m.put("examine", reviewer(user) ? count(o -> o.type.equals("release") && o.status.equals("1")) : "0");
        m.put("pay", reviewer(user) ? count(o -> o.type.equals("pay") && o.status.equals("1")) : "0");
        m.put("invite", String.valueOf(users.values().stream().filter(x -> x.affiliation.equals(user.id)).count()));
        return m;
    }

    private String count(Predicate<Order> p) {
        return String.valueOf(orders.values().stream().filter(p).count());
    }

    // ---- money ----

    /** Records a payment order (unpaid) and answers OrderPayBean for the chosen channel. */
    private Object createOrder(Req r) {
        User me = me(r);
        if (num(r.b("price")).signum() <= 0) {
            throw new Fail(400, "金额有误");
        }
        if (r.b("orderType").equals("withdraw")
                && num(r.b("price")).compareTo(cashBack(me).subtract(orderSum(me, "withdraw", false))) > 0) {
            throw new Fail(400, "可提现金额不足");
        }
        PayOrder p = new PayOrder();
        p.id = nextId();
        p.userId = me.id;
        p.orderType = r.b("orderType");
        p.payType = r.b("payType");
        p.price = r.b("price");
        p.goodsName = r.b("goodsName");
        p.payeeAccount = r.b("payeeAccount");
        p.payeeRealName = r.b("payeeRealName");
        p.createTime = now();
        payOrders.put(p.id, p);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("orderStr", "out_trade_no=" + p.id + "&total_amount=" + p.price + "&subject="
                + URLEncoder.encode(p.goodsName, StandardCharsets.UTF_8) + "&pay_type=" + p.payType);
        m.put("partnerid", MERCHANT_ID);
        m.put("prepayId", p.id);
        m.put("nonceStr", nonce);
        m.put("timeStamp", timeStamp);
        m.put("sign", sha256(MERCHANT_ID + "&" + p.id + "&" + p.price + "&" + nonce + "&" + timeStamp));
        return m;
    }

    /**
     * AmountCountsBean: bail = paid membership fees; total = cash back of the orders the user took;
     * withdraw = paid-out withdrawals; amount = total - withdraw.
     */
    private Object amountCounts(Req r) {
        User me = me(r);
        BigDecimal bail = orderSum(me, "bail", true);
        BigDecimal withdraw = orderSum(me, "withdraw", true);
        BigDecimal total = cashBack(me);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("bail", plain(bail));
        m.put("total", plain(total));
        m.put("withdraw", plain(withdraw));
        m.put("amount", plain(total.subtract(withdraw)));
        return m;
    }

    /** The user's payment orders of a type added up: the paid ones only, or also those not yet paid. */
    private BigDecimal orderSum(User u, String orderType, boolean paidOnly) {
        return payOrders.values().stream().filter(p -> (p.paid || !paidOnly) && p.userId.equals(u.id) && p.orderType.equals(orderType))
                .map(p -> num(p.price)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** Cash back of the orders the user took. */
    private BigDecimal cashBack(User u) {
        return orders.values().stream()
                .filter(o -> o.takerId.equals(u.id) && o.type.equals("pay") && o.status.equals("2"))
                .map(o -> num(o.kickback)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // ---- messages ----

    private void notify(String userId, String title, String content, String pushType) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.pushType = pushType;
        m.createTime = m.updateTime = now();
        messages.put(m.id, m);
    }

    private Object messageList(Req r) {
        User me = me(r);
        String falg = r.b("falg");
        String source = r.b("source");
        return page(newestFirst(messages.values()).stream().filter(m -> m.userId.equals(me.id))
                .filter(m -> falg.isEmpty() || m.falg.equals(falg))
                .filter(m -> source.isEmpty() || m.source.equals(source)).collect(Collectors.toList()), r, "list");
    }

    /** Answers the user's message and marks it read. */
    private Object messageInfo(Req r) {
        User me = me(r);
        Message m = messages.get(r.q("id"));
        if (m == null || !m.userId.equals(me.id)) {
            throw new Fail(404, "消息不存在");
        }
        if (m.falg.equals("2")) {
            m.falg = "1";
            m.updateTime = now();
        }
        return m;
    }

    private Object unreadCount(Req r) {
        User me = me(r);
        return String.valueOf(messages.values().stream().filter(m -> m.userId.equals(me.id) && m.falg.equals("2")).count());
    }

    // ---- reward claims ----

    /** Claims the AWARD whose code is the number of invitations it uses. */
    private Object createClaim(Req r) {
        User me = me(r);
        Dict award = dictionaries.getOrDefault("AWARD", List.of()).stream().filter(d -> d.code.equals(r.b("code")))
                .findFirst().orElseThrow(() -> new Fail(404, "奖励不存在"));
        long invited = users.values().stream().filter(u -> u.affiliation.equals(me.id)).count();
        if (invited - usedInvitations(me) < Integer.parseInt(award.code)) {
            throw new Fail(400, "可兑换邀请人数不足");
        }
        Claim c = new Claim();
        c.id = nextId();
        c.userId = me.id;
        c.code = award.code;
        c.amount = award.value;
        c.phone = me.username;
        c.userName = me.nickName;
        c.createTime = now();
        claims.put(c.id, c);
        return c.id;
    }

    /** PageResponseVo of every claim, filtered by status; countA all, countF reviewed, countI pending. */
    private Object claimList(Req r) {
        reviewerMe(r);
        return claimPage(r.b("status"), r);
    }

    private Map<String, Object> claimPage(String status, Req r) {
        List<Claim> all = newestFirst(claims.values());
        Map<String, Object> page = page(all.stream().filter(c -> status.isEmpty() || String.valueOf(c.status).equals(status))
                .collect(Collectors.toList()), r, "list");
        page.put("countA", all.size());
        page.put("countF", all.stream().filter(c -> c.status != 0).count());
        page.put("countI", all.stream().filter(c -> c.status == 0).count());
        return page;
    }

    private Object updateClaim(Req r) {
        reviewerMe(r);
        Claim c = claims.get(r.b("id"));
        if (c == null) {
            throw new Fail(404, "记录不存在");
        }
        String status = r.b("status");
        if (c.status != 0 || !(status.equals("1") || status.equals("2"))) {
            throw new Fail(400, "该记录不能审核");
        }
        c.status = Integer.parseInt(status);
        notify(c.userId, c.status == 1 ? "邀请奖励审核通过" : "邀请奖励审核未通过",
                "您申请的邀请奖励" + c.amount + "元" + (c.status == 1 ? "已通过审核。" : "未通过审核。"), "3");
        return claimPage("", r);
    }

    // ---- helpers ----

    /**
     * The paged answer shared by the list beans: the list under {@code listName}, total, pageNum,
     * pageSize, totalPage, ifPage. Only a request with ifPage true gets a slice.
     */
    private static Map<String, Object> page(List<?> all, Req r, String listName) {
        boolean ifPage = r.has("ifPage") && r.body().get("ifPage").getAsBoolean();
        int pageNum = r.has("pageNum") ? Math.max(1, r.body().get("pageNum").getAsInt()) : 1;
        int pageSize = r.has("pageSize") && r.body().get("pageSize").getAsInt() > 0 ? r.body().get("pageSize").getAsInt() : 15;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(listName, ifPage ? all.subList(from, Math.min(all.size(), from + pageSize)) : all);
        m.put("total", all.size());
        m.put("pageNum", pageNum);
        m.put("pageSize", pageSize);
        m.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        m.put("ifPage", ifPage);
        return m;
    }

    private static <T> List<T> newestFirst(Collection<T> values) {
        List<T> list = new ArrayList<>(values);
        Collections.reverse(list);
        return list;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String between(String s, String start, String end) {
        int a = s.indexOf(start);
        if (a < 0) {
            return "";
        }
        int b = s.indexOf(end, a + start.length());
        return b < 0 ? "" : s.substring(a + start.length(), b);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 750x300 PNG of one colour ("#RRGGBB"): the picture of a banner. */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
