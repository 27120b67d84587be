/*
 * Stand-in for the app's lending server (the back end behind ApiService), which cannot be had here.
 * A small working server on 127.0.0.1: it serves every ApiService path as JSON over HTTP POST
 * (checking each request's sign and, under mobile/api/customer/, its token pair), keeps real state
 * in memory (LendingState, seeded from lending-seed.json) and answers from what it was sent
 * (LendingApi). Outside services are hooks: SMS codes and activation mails are printed and read by
 * authcode / activateEmail, and the payment platform's pages complete nothing until a test calls
 * confirmPayment; cards are bound by bindCard.
 */
package lendingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.utils.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import lendingserver.LendingState.Code;
import lendingserver.LendingState.Fail;
import lendingserver.LendingState.Payment;
import lendingserver.LendingState.Session;
import lendingserver.LendingState.User;

/**
 * Start with {@code LendingServer.start(0)} and point the app at {@link #url()} through the system
 * property jyw.base_url (read once, when ApiService loads). Error replies carry errorcode 1001 (bad
 * sign), 1002 (refused, with the reason in errormsg) or 1105 (token pair invalid or expired).
 */
public class LendingServer {
    private static final String CUSTOMER = "mobile/api/customer/";
    /** A 1x1 PNG, served for every image the replies name. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final LendingState state;
    private final LendingApi api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private LendingServer(int port) throws IOException {
        InputStream seed = LendingServer.class.getClassLoader().getResourceAsStream("lending-seed.json");
        if (seed == null) throw new IOException("lending-seed.json is not on the class path");
        state = new LendingState(seed);
        seed.close();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        api = new LendingApi(state, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "lending-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts on 127.0.0.1:port (0: a free port) with the seed state. */
    public static LendingServer start(int port) {
        try {
            LendingServer s = new LendingServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("lending server stand-in did not start", e);
        }
    }

    /** "http://127.0.0.1:port/", the value for jyw.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs it on its own: port args[0] or 8080. The sign secret is AppConstants.APP_SECRET, which
     * needs Android classes to load; outside Robolectric pass it as -Djyw.app_secret=....
     */
    public static void main(String[] args) {
        LendingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("lending server stand-in at " + s.url());
    }

    // ---- test hooks (the outside world) ----

    /** The last SMS code sent to mobile for codeflag ("0" sign-up, "1" reset, "unbind" card unbinding); null if none. */
    public String authcode(String mobile, String codeflag) {
        synchronized (state) {
            Code c = state.codes.get(mobile + "|" + codeflag);
            return c == null ? null : c.value;
        }
    }

    /**
     * The payment platform reports a payment done: key is the id its page carried (SPnnnn), or a
     * user's mobile or userid for that user's latest pending one. Moves the money and writes the
     * records (see LendingState.confirm). Returns the payment id.
     */
    public String confirmPayment(String key) {
        synchronized (state) {
            state.settle();
            Payment pay = state.payments.get(key);
            if (pay == null) {
                User u = known(key);
                for (Payment p : state.payments.values()) {
                    if (p.userid.equals(u.userid) && !p.done) pay = p;
                }
            }
            if (pay == null) throw new IllegalStateException("no pending payment for " + key);
            state.confirm(pay);
            return pay.id;
        }
    }

    /** The platform bound a card to the user (mobile or userid); bank is a code of AppConstants.BANK_NAMES. */
    public void bindCard(String who, String bank, String cardno) {
        synchronized (state) {
            User u = known(who);
            u.bankcode = bank;
            u.cardno = cardno;
        }
    }

    /** The user (mobile or userid) followed the activation mail: the requested address becomes bound. */
    public void activateEmail(String who) {
        synchronized (state) {
            User u = known(who);
            if (u.pendingEmail == null) throw new IllegalStateException("no mail waiting for activation for " + who);
            u.email = u.pendingEmail;
            u.pendingEmail = null;
        }
    }

    /** The payment platform closed the user's (mobile or userid) account: money calls answer result 0. */
    public void closeAccount(String who) {
        synchronized (state) {
            known(who).accountClosed = true;
        }
    }

    /** Publishes a new app version (the seed holds the current one). */
    public void publishVersion(int versioncode, String versionname, String content) {
        synchronized (state) {
            state.version.addProperty("versioncode", versioncode);
            state.version.addProperty("versionname", versionname);
            state.version.addProperty("content", content);
            state.version.addProperty("url", "download/jyw-" + versionname + ".apk");
        }
    }

    private User known(String who) {
        User u = state.user(who);
        if (u == null) throw new IllegalArgumentException("no user " + who);
        return u;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                BaseResp reply = call(path, body);
                if (reply == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "no such path".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                get(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The reply to a POST of body to path; null when there is no such path. */
    BaseResp call(String path, String body) {
        boolean customer = path.startsWith(CUSTOMER);
        if (!customer && !path.startsWith("mobile/")) return null;
        synchronized (state) {
            state.settle();
            Session session = null;
            BaseResp reply;
            try {
                JsonObject q;
                try {
                    q = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail("请求格式不正确");
                }
                if (customer) {
                    session = state.session(LendingState.str(q, "token"), LendingState.str(q, "reftoken"));
                }
                String sign = LendingState.str(q, AppConstants.SIGN_PARAM_NAME);
                if (sign == null || !sign.equals(sign(q))) throw new Fail(1001, "签名错误");
                if (customer) {
                    User u = session == null ? null : state.user(session.userid);
                    String userid = LendingState.str(q, "userid");
                    if (u == null || (userid != null && !userid.isEmpty() && !userid.equals(u.userid))) {
                        throw new Fail(1105, "登录已失效，请重新登录");
                    }
                    reply = api.customer(path.substring(CUSTOMER.length()), q, u, session);
                } else {
                    reply = api.open(path.substring("mobile/".length()), q);
                }
                if (reply == null) return null;
            } catch (Fail f) {
                reply = new BaseResp();
                reply.setErrorcode(f.code);
                reply.setErrormsg(f.getMessage());
            }
            if (customer) {
                // Replies carry the pair back; an ended or refused one comes back empty.
                boolean ended = reply.getErrorcode() == 1105 || session == null || !state.sessions.containsKey(session.token);
                reply.setToken(ended ? "" : session.token);
                reply.setReftoken(ended ? "" : session.reftoken);
            }
            return reply;
        }
    }

    /**
     * The sign as CommonUtils.signRequest makes it: the body's entries with non-null primitive values
     * except sign, sorted by key, joined as key=value with PARAM_SEPARATOR, then PARAM_SEPARATOR and
     * APP_SECRET; lowercase hex MD5 of that UTF-8 text.
     */
    static String sign(JsonObject body) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals(AppConstants.SIGN_PARAM_NAME) && e.getValue().isJsonPrimitive()) {
                sorted.put(e.getKey(), e.getValue().getAsString());
            }
        }
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : sorted.entrySet()) parts.add(e.getKey() + "=" + e.getValue());
        String text = String.join(AppConstants.PARAM_SEPARATOR, parts) + AppConstants.PARAM_SEPARATOR + secret();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String secret() {
        String given = System.getProperty("jyw.app_secret");
        return given != null ? given : AppConstants.APP_SECRET;
    }

    /** Pages and images the replies point at: payment platform pages, contracts, banners, invitations. */
    private void get(HttpExchange exchange, String path) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String arg = query != null && query.contains("=") ? query.substring(query.indexOf('=') + 1) : "";
        String html = null;
        synchronized (state) {
            if (path.startsWith("images/")) {
                // Any path under images/ gets this same pixel with status 200, even a name that
                // matches no image, where a real image host would send the named file or a 404.
                send(exchange, 200, "image/png", PIXEL);
                return;
            } else if (path.equals(LendingState.str(state.version, "url"))) {
                // The published package; its bytes only have to arrive whole.
                send(exchange, 200, "application/vnd.android.package-archive", path.getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("sinapay/")) {
                Payment pay = state.payments.get(path.substring("sinapay/".length()));
                html = pay == null ? null : api.page(pay);
            } else if (path.equals("contract")) {
                html = api.contract(arg);
            } else if (path.startsWith("pages/")) {
                for (JsonObject b : state.banners) {
                    if (path.equals("pages/" + LendingState.str(b, "page"))) {
                        html = "<html><head><meta charset=\"utf-8\"><title>" + LendingState.str(b, "binfo") + "</title></head><body><h3>"
                                + LendingState.str(b, "binfo") + "</h3></body></html>";
                    }
                }
            } else if (path.equals("invite")) {
                html = "<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body><h3>注册即送红包</h3><p>邀请码: "
                        + arg + "</p></body></html>";
            }
        }
        if (html == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
