/*
 * Stand-in for the app's lending server, which cannot be had here (see LendingServer). This file is
 * its state: users, sessions, SMS codes, projects, investment orders, fund records, red packets,
 * bank cards and pending payments, all in memory and seeded from lending-seed.json on the class path.
 */
package lendingserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's state. Not thread-safe: LendingServer runs every request and hook under a lock on
 * this object. Money is BigDecimal yuan with two decimals; times are epoch millis.
 */
class LendingState {
    static final long DAY = 24L * 3600 * 1000;
    static final long TOKEN_TTL = 2 * 3600 * 1000L;
    static final long REFTOKEN_TTL = 30 * DAY;
    static final long CODE_TTL = 10 * 60 * 1000L;
    /** Withdrawal fee once the free withdrawals are used up. */
    static final BigDecimal WITHDRAW_FEE = new BigDecimal("2.00");
    /** Type 30 investments earn a cash red packet of this share of the amount... */
    static final BigDecimal CASH_RED_RATE = new BigDecimal("0.005");
    /** ...and one random red packet (opened later) per this many yuan, at most 9. */
    static final int RANDOM_RED_PER = 1000;

    final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    final List<User> users = new ArrayList<>();
    final Map<String, Project> projects = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Fund> funds = new ArrayList<>();
    final List<Packet> packets = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    /** By token. */
    final Map<String, Session> sessions = new HashMap<>();
    /** "mobile|purpose" -> last code issued. */
    final Map<String, Code> codes = new HashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    JsonObject version;
    String smartId;
    private int seq = 1000;

    static class User {
        int id;
        String userid, mobileno, password, username, usercid, acctname, photo, referralcode, referrerId;
        /** email is the bound address; pendingEmail waits for activation. */
        String email, pendingEmail;
        String bankcode, cardno, unbindTicket;
        long regtime;
        boolean paypwd, shareRewarded;
        /** The payment platform's account; closed only by a test's own call. */
        boolean accountClosed;
        BigDecimal balance = BigDecimal.ZERO;
        int freeWithdrawals;

        boolean certified() {
            return usercid != null;
        }
    }

    static class Project {
        String id, code, type, tname, name, periodunit, annualrate, repayname;
        int period, investsunit, minunit, maxunit;
        BigDecimal total;
        long created, deadline;
        /** When it filled and the loan started; 0 while raising. */
        long start;
        JsonObject borrower = new JsonObject();
        List<String> certList = new ArrayList<>(), imgList = new ArrayList<>();
    }

    /** status: S success, F failed, D not finished (as AppConstants.ORDER_STATUS_CODES). */
    static class Order {
        String orderid, userid, projectId, status;
        BigDecimal amount;
        long time;
        int paidTerms;
    }

    /** type: R recharge, W withdrawal, I investment, P repayment; status S / F / D. */
    static class Fund {
        String userid, type, status;
        BigDecimal amount;
        long time;
    }

    /** A red packet; money stays null until it is opened. */
    static class Packet {
        String userid, name;
        BigDecimal money;
        long created, expires;
        boolean used;
    }

    /** Something waiting on the payment platform: pay, recharge, withdraw, setpwd or modifypwd. */
    static class Payment {
        String id, kind, userid;
        BigDecimal amount;
        Order order;
        Fund fund;
        boolean done;
    }

    static class Session {
        String userid, token, reftoken;
        long expires, refExpires;
    }

    static class Code {
        String value;
        long expires;
    }

    static class Term {
        int no, total;
        BigDecimal principal, interest;
        long date;
    }

    /** An error reply: errorcode and errormsg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(1002, message);
        }
    }

    LendingState(InputStream seed) {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        version = o.getAsJsonObject("version");
        smartId = o.get("smart").getAsString();
        for (JsonElement e : o.getAsJsonArray("banners")) {
            banners.add(e.getAsJsonObject());
        }
        for (JsonElement e : o.getAsJsonArray("projects")) {
            JsonObject j = e.getAsJsonObject();
            Project p = new Project();
            p.id = j.get("id").getAsString();
            p.code = j.get("code").getAsString();
            p.type = j.get("type").getAsString();
            p.tname = j.get("tname").getAsString();
            p.name = j.get("name").getAsString();
            p.period = j.get("period").getAsInt();
            p.periodunit = j.get("periodunit").getAsString();
            p.annualrate = j.get("annualrate").getAsString();
            p.repayname = j.get("repayname").getAsString();
            p.total = money(j.get("totalamount").getAsString());
            p.investsunit = j.get("investsunit").getAsInt();
            p.minunit = j.get("minunit").getAsInt();
            p.maxunit = j.get("maxunit").getAsInt();
            p.created = now - j.get("createdDaysAgo").getAsInt() * DAY;
            p.deadline = p.created + j.get("raiseDays").getAsInt() * DAY;
            if (j.has("borrower")) {
                p.borrower = j.getAsJsonObject("borrower");
            }
            if (j.has("certList")) {
                for (JsonElement c : j.getAsJsonArray("certList")) p.certList.add(c.getAsString());
            }
            if (j.has("imgList")) {
                for (JsonElement c : j.getAsJsonArray("imgList")) p.imgList.add(c.getAsString());
            }
            projects.put(p.id, p);
        }
        for (JsonElement e : o.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            User u = addUser(j.get("mobileno").getAsString(), j.get("password").getAsString(),
                    now - j.get("regDaysAgo").getAsInt() * DAY);
            u.username = str(j, "username");
            u.usercid = str(j, "usercid");
            u.email = str(j, "email");
            u.photo = str(j, "photo");
            u.paypwd = j.get("paypwd").getAsBoolean();
            u.balance = money(j.get("balance").getAsString());
            u.freeWithdrawals = j.get("freeWithdrawals").getAsInt();
            if (j.has("card")) {
                u.bankcode = j.getAsJsonObject("card").get("bankcode").getAsString();
                u.cardno = j.getAsJsonObject("card").get("cardno").getAsString();
            }
        }
        for (JsonElement e : o.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            if (j.has("referrer")) {
                user(j.get("mobileno").getAsString()).referrerId = user(j.get("referrer").getAsString()).userid;
            }
        }
        List<JsonObject> seedOrders = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("orders")) seedOrders.add(e.getAsJsonObject());
        Collections.sort(seedOrders, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("daysAgo").getAsInt() - a.get("daysAgo").getAsInt();
            }
        });
        for (JsonObject j : seedOrders) {
            long time = now - j.get("daysAgo").getAsInt() * DAY;
            Order ord = addOrder(user(j.get("mobileno").getAsString()), projects.get(j.get("project").getAsString()),
                    money(j.get("amount").getAsString()), time);
            ord.status = "S";
            addFund(ord.userid, "I", ord.amount, time, "S");
            startIfFull(projects.get(ord.projectId), time);
        }
        for (JsonElement e : o.getAsJsonArray("funds")) {
            JsonObject j = e.getAsJsonObject();
            addFund(user(j.get("mobileno").getAsString()).userid, j.get("type").getAsString(),
                    money(j.get("amount").getAsString()), now - j.get("daysAgo").getAsInt() * DAY,
                    j.get("status").getAsString());
        }
        for (JsonElement e : o.getAsJsonArray("redpackets")) {
            JsonObject j = e.getAsJsonObject();
            Packet k = addPacket(user(j.get("mobileno").getAsString()).userid, j.get("name").getAsString(),
                    now - j.get("daysAgo").getAsInt() * DAY, now + j.get("expireDays").getAsInt() * DAY);
            if (j.has("money")) {
                k.money = money(j.get("money").getAsString());
                k.used = j.get("used").getAsBoolean();
            }
        }
        settle();
    }

    // ---- look-ups and records ----

    /** By userid or mobile number; null when none. */
    User user(String key) {
        for (User u : users) {
            if (u.userid.equals(key) || u.mobileno.equals(key)) return u;
        }
        return null;
    }

    User addUser(String mobile, String password, long regtime) {
        User u = new User();
        u.id = users.size() + 1;
        u.userid = "U" + (10000 + u.id);
        u.mobileno = mobile;
        u.password = password;
        u.regtime = regtime;
        u.referralcode = "JY" + (1000 + u.id);
        users.add(u);
        return u;
    }

    Order addOrder(User u, Project p, BigDecimal amount, long time) {
        Order o = new Order();
        o.orderid = "O" + (++seq);
        o.userid = u.userid;
        o.projectId = p.id;
        o.amount = amount;
        o.time = time;
        o.status = "D";
        orders.add(o);
        return o;
    }

    Fund addFund(String userid, String type, BigDecimal amount, long time, String status) {
        Fund f = new Fund();
        f.userid = userid;
        f.type = type;
        f.amount = amount;
        f.time = time;
        f.status = status;
        funds.add(f);
        return f;
    }

    Packet addPacket(String userid, String name, long created, long expires) {
        Packet k = new Packet();
        k.userid = userid;
        k.name = name;
        k.created = created;
        k.expires = expires;
        packets.add(k);
        return k;
    }

    Payment addPayment(String kind, User u, BigDecimal amount) {
        Payment p = new Payment();
        p.id = "SP" + (++seq);
        p.kind = kind;
        p.userid = u.userid;
        p.amount = amount;
        payments.put(p.id, p);
        return p;
    }

    // ---- accounts ----

    String newCode(String mobile, String purpose) {
        Code c = new Code();
        c.value = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        codes.put(mobile + "|" + purpose, c);
        // Delivering the SMS is outside this server: it prints it instead.
        System.out.println("[lending server] SMS to " + mobile + " (" + purpose + "): " + c.value);
        return c.value;
    }

    /** Checks and uses up the last code sent to mobile for purpose. */
    void useCode(String mobile, String purpose, String value) {
        Code c = codes.get(mobile + "|" + purpose);
        if (c == null || value == null || !c.value.equals(value.trim()) || c.expires < System.currentTimeMillis()) {
            throw new Fail("验证码错误或已过期");
        }
        codes.remove(mobile + "|" + purpose);
    }

    Session newSession(User u) {
        Session s = new Session();
        s.userid = u.userid;
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.reftoken = UUID.randomUUID().toString().replace("-", "");
        s.expires = System.currentTimeMillis() + TOKEN_TTL;
        s.refExpires = System.currentTimeMillis() + REFTOKEN_TTL;
        sessions.put(s.token, s);
        return s;
    }

    /**
     * The session of the pair, renewed when the token has expired but the reftoken has not; null
     * when the pair is unknown, ended or expired.
     */
    Session session(String token, String reftoken) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !s.reftoken.equals(reftoken)) return null;
        long now = System.currentTimeMillis();
        if (s.refExpires < now) {
            sessions.remove(s.token);
            return null;
        }
        if (s.expires < now) {
            sessions.remove(s.token);
            return newSession(user(s.userid));
        }
        return s;
    }

    void endSessions(String userid) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.userid.equals(userid)) sessions.remove(s.token);
        }
    }

    // ---- projects ----

    BigDecimal raised(Project p) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.projectId.equals(p.id) && "S".equals(o.status)) sum = sum.add(o.amount);
        }
        return sum;
    }

    BigDecimal remaining(Project p) {
        return p.total.subtract(raised(p)).max(BigDecimal.ZERO);
    }

    int investors(Project p) {
        Set<String> ids = new HashSet<>();
        for (Order o : orders) {
            if (o.projectId.equals(p.id) && "S".equals(o.status)) ids.add(o.userid);
        }
        return ids.size();
    }

    void startIfFull(Project p, long time) {
        if (p.start == 0 && raised(p).compareTo(p.total) >= 0) p.start = time;
    }

    /** 1 raising, 2 full (loan made, nothing repaid yet), 3 repaying, 4 repaid. */
    String status(Project p) {
        if (p.start == 0) return "1";
        List<Term> terms = plan(p, p.total, p.start);
        long now = System.currentTimeMillis();
        if (terms.get(terms.size() - 1).date <= now) return "4";
        return terms.get(0).date <= now ? "3" : "2";
    }

    String alias(Project p) {
        switch (status(p)) {
            case "1":
                return "立即投资";
            case "2":
                return "已满标";
            case "3":
                return "还款中";
            default:
                return "已还款";
        }
    }

    /** Raised share in percent, two decimals, rounded down so only a full project shows 100.00. */
    String ratio(Project p) {
        return raised(p).multiply(new BigDecimal(100)).divide(p.total, 2, RoundingMode.DOWN).toPlainString();
    }

    /** The term in months, for the list's term filter. */
    double months(Project p) {
        return "D".equals(p.periodunit) ? p.period / 30.0 : p.period;
    }

    /**
     * Repayment plan of amount in p from basis on. "按月付息..." on a month term pays interest each
     * month and the principal with the last; anything else pays both at the end.
     */
    List<Term> plan(Project p, BigDecimal amount, long basis) {
        List<Term> terms = new ArrayList<>();
        BigDecimal rate = new BigDecimal(p.annualrate).divide(new BigDecimal(100));
        boolean days = "D".equals(p.periodunit);
        if (!days && p.repayname.startsWith("按月")) {
            BigDecimal interest = amount.multiply(rate).divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
            for (int k = 1; k <= p.period; k++) {
                terms.add(term(k, p.period, k == p.period ? amount : BigDecimal.ZERO, interest, addMonths(basis, k)));
            }
        } else {
            BigDecimal interest = days
                    ? amount.multiply(rate).multiply(new BigDecimal(p.period)).divide(new BigDecimal(365), 2, RoundingMode.HALF_UP)
                    : amount.multiply(rate).multiply(new BigDecimal(p.period)).divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
            terms.add(term(1, 1, amount, interest, days ? basis + p.period * DAY : addMonths(basis, p.period)));
        }
        return terms;
    }

    /** An order's plan runs from the loan start, or from the order time while its project raises. */
    List<Term> plan(Order o) {
        Project p = projects.get(o.projectId);
        return plan(p, o.amount, p.start != 0 ? p.start : o.time);
    }

    private static Term term(int no, int total, BigDecimal principal, BigDecimal interest, long date) {
        Term t = new Term();
        t.no = no;
        t.total = total;
        t.principal = principal.setScale(2);
        t.interest = interest;
        t.date = date;
        return t;
    }

    private static long addMonths(long time, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    /** Pays every repayment that has fallen due: balance, and a P fund record on its date. */
    void settle() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (!"S".equals(o.status)) continue;
            List<Term> terms = plan(o);
            while (o.paidTerms < terms.size() && terms.get(o.paidTerms).date <= now) {
                Term t = terms.get(o.paidTerms);
                BigDecimal sum = t.principal.add(t.interest);
                User u = user(o.userid);
                u.balance = u.balance.add(sum);
                addFund(u.userid, "P", sum, t.date, "S");
                o.paidTerms++;
            }
        }
    }

    // ---- the payment platform ----

    /**
     * Completes a pending payment as the platform reports it: moves the money and finishes the
     * records it wrote when it began; a payment that can no longer go through ends as F.
     */
    void confirm(Payment pay) {
        if (pay.done) throw new IllegalStateException("payment " + pay.id + " is already done");
        pay.done = true;
        User u = user(pay.userid);
        long now = System.currentTimeMillis();
        if ("recharge".equals(pay.kind)) {
            u.balance = u.balance.add(pay.amount);
            pay.fund.status = "S";
        } else if ("withdraw".equals(pay.kind)) {
            if (u.balance.compareTo(pay.amount) < 0) {
                pay.fund.status = "F";
            } else {
                u.balance = u.balance.subtract(pay.amount);
                if (u.freeWithdrawals > 0) u.freeWithdrawals--;
                pay.fund.status = "S";
            }
        } else if ("pay".equals(pay.kind)) {
            Project p = projects.get(pay.order.projectId);
            if (!"1".equals(status(p)) || remaining(p).compareTo(pay.amount) < 0 || u.balance.compareTo(pay.amount) < 0) {
                pay.order.status = "F";
                pay.fund.status = "F";
            } else {
                u.balance = u.balance.subtract(pay.amount);
                pay.order.status = "S";
                pay.order.time = now;
                pay.fund.status = "S";
                pay.fund.time = now;
                if ("30".equals(p.type)) {
                    Packet cash = addPacket(u.userid, "投资红包奖励", now, now + 30 * DAY);
                    cash.money = cashRed(pay.amount);
                    for (int i = 0; i < randomReds(pay.amount); i++) {
                        addPacket(u.userid, "随机现金红包", now, now + 30 * DAY);
                    }
                }
                startIfFull(p, now);
            }
        } else if ("setpwd".equals(pay.kind)) {
            u.paypwd = true;
        }
        // modifypwd: the platform keeps the pay password, nothing changes here.
    }

    BigDecimal cashRed(BigDecimal amount) {
        return amount.multiply(CASH_RED_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    int randomReds(BigDecimal amount) {
        return Math.min(9, amount.intValue() / RANDOM_RED_PER);
    }

    /** Amount of a freshly opened random red packet: 1.00 to 20.00 yuan. */
    BigDecimal randomRedMoney() {
        return BigDecimal.valueOf(100 + random.nextInt(1901), 2);
    }

    // ---- formats ----

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String time(long t) {
        return timeFormat.format(new Date(t));
    }

    static String mask(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
