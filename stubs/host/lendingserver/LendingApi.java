/*
 * Stand-in for the app's lending server, which cannot be had here (see LendingServer). This file
 * answers each path of ApiService from the request and the state in LendingState; the replies are
 * the app's own response and bean classes, so their field names are the app's.
 */
package lendingserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmezo.jyw.bean.Banner;
import com.zenmezo.jyw.bean.Bonus;
import com.zenmezo.jyw.bean.Fund;
import com.zenmezo.jyw.bean.Invest;
import com.zenmezo.jyw.bean.InvitationRecord;
import com.zenmezo.jyw.bean.MyPayment;
import com.zenmezo.jyw.bean.Project;
import com.zenmezo.jyw.bean.Querycards;
import com.zenmezo.jyw.bean.Record;
import com.zenmezo.jyw.bean.Repayments;
import com.zenmezo.jyw.bean.Repaystatus;
import com.zenmezo.jyw.response.AuthcodeResp;
import com.zenmezo.jyw.response.BankEmailResp;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.response.CertifyResp;
import com.zenmezo.jyw.response.CipherKeyResp;
import com.zenmezo.jyw.response.GetFundsResp;
import com.zenmezo.jyw.response.GetbannersResp;
import com.zenmezo.jyw.response.GetborrowerResp;
import com.zenmezo.jyw.response.GetinfoResp;
import com.zenmezo.jyw.response.GetinvestorderResp;
import com.zenmezo.jyw.response.GetinvestsResp;
import com.zenmezo.jyw.response.GetinvitersResp;
import com.zenmezo.jyw.response.GetmybonusResp;
import com.zenmezo.jyw.response.GetpicsResp;
import com.zenmezo.jyw.response.GetrepaystatusResp;
import com.zenmezo.jyw.response.InvestrecordsResp;
import com.zenmezo.jyw.response.IsauthenResp;
import com.zenmezo.jyw.response.IsemailResp;
import com.zenmezo.jyw.response.ModifypaypasswordResp;
import com.zenmezo.jyw.response.MyPaymentResp;
import com.zenmezo.jyw.response.OpenRedResp;
import com.zenmezo.jyw.response.PayResp;
import com.zenmezo.jyw.response.PayinvestResp;
import com.zenmezo.jyw.response.PaypasswordResp;
import com.zenmezo.jyw.response.ProjectDetailsResp;
import com.zenmezo.jyw.response.ProjectListResp;
import com.zenmezo.jyw.response.QuerycardsResp;
import com.zenmezo.jyw.response.RechargeResp;
import com.zenmezo.jyw.response.RegisterResp;
import com.zenmezo.jyw.response.SmartResp;
import com.zenmezo.jyw.response.UnbindcardOneResp;
import com.zenmezo.jyw.response.UnbindcardTwoResp;
import com.zenmezo.jyw.response.UpdateversionResp;
import com.zenmezo.jyw.response.UserReq;
import com.zenmezo.jyw.response.ValidwdinfoResp;
import com.zenmezo.jyw.response.WeiXinShareResp;
import com.zenmezo.jyw.response.WithdrawResp;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lendingserver.LendingState.Fail;
import lendingserver.LendingState.Order;
import lendingserver.LendingState.Packet;
import lendingserver.LendingState.Payment;
import lendingserver.LendingState.Session;
import lendingserver.LendingState.Term;
import lendingserver.LendingState.User;

/**
 * One method per path. Errors are thrown as Fail and become an error reply in LendingServer.
 */
class LendingApi {
    private final LendingState st;
    /** The server's url, ending with a slash; pages and images it serves hang below it. */
    private final String base;
    private final KeyPair keyPair;

    LendingApi(LendingState st, String base) {
        this.st = st;
        this.base = base;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A public path (after "mobile/"); null when there is no such path. */
    BaseResp open(String path, JsonObject q) {
        switch (path) {
            case "getcipherkey":
                CipherKeyResp key = new CipherKeyResp();
                key.setPubkey(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                return key;
            case "authcode":
                return authcode(q);
            case "register":
                return register(q);
            case "login":
                return login(q);
            case "forgetpwd":
                return forgetpwd(q);
            case "list":
                return list(q);
            case "details":
                return details(project(q));
            case "getsmart":
                return smart();
            case "investrecords":
                return investrecords(q);
            case "getborrower":
                return borrower(project(q));
            case "getpics":
                return pics(project(q));
            case "getrepaystatus":
                return repaystatus(project(q));
            case "getbanners":
                return banners();
            case "updateversion":
                return updateversion();
            default:
                return null;
        }
    }

    /** A path under "mobile/api/customer/" for the signed-in user u; null when there is no such path. */
    BaseResp customer(String path, JsonObject q, User u, Session s) {
        switch (path) {
            case "getinfo":
                return info(u);
            case "logout":
                st.sessions.remove(s.token);
                BaseResp out = new BaseResp();
                out.setErrormsg("已退出登录");
                return out;
            case "mfyloginpwd":
                return mfyloginpwd(q, u);
            case "modifyPortrait":
                return modifyPortrait(q, u);
            case "isauthen":
                return isauthen(u);
            case "certify":
                return certify(q, u);
            case "isemail":
                return isemail(u);
            case "bankEmail":
                return bankEmail(q, u);
            case "payinvest":
                return payinvest(q, u);
            case "pay":
                return pay(q, u);
            case "recharge":
                return recharge(q, u);
            case "withdraw":
                return withdraw(q, u);
            case "paypassword":
                return paypassword(u);
            case "modifyPayPassword":
                return modifyPayPassword(u);
            case "validwdinfo":
                return validwdinfo(u);
            case "querycards":
                return querycards(u);
            case "unbindcardOne":
                return unbindcardOne(u);
            case "unbindcardTwo":
                return unbindcardTwo(q, u);
            case "getfunds":
                return funds(q, u);
            case "getinvests":
                return invests(q, u);
            case "getinvestorder":
                return investorder(q, u);
            case "payment":
                return payment(q, u);
            case "getmybonus":
                return mybonus(q, u);
            case "openRed":
                return openRed(q, u);
            case "getinviters":
                return inviters(q, u);
            case "share":
                return share(u);
            default:
                return null;
        }
    }

    // ---- accounts ----

    private AuthcodeResp authcode(JsonObject q) {
        String mobile = mobile(q);
        String flag = s(q, "codeflag");
        boolean known = st.user(mobile) != null;
        if ("0".equals(flag)) {
            if (known) throw new Fail("该手机号已注册");
        } else if ("1".equals(flag)) {
            if (!known) throw new Fail("该手机号未注册");
        } else {
            throw new Fail("参数错误");
        }
        st.newCode(mobile, flag);
        AuthcodeResp out = new AuthcodeResp();
        out.setErrormsg("验证码已发送");
        return out;
    }

    private RegisterResp register(JsonObject q) {
        String mobile = mobile(q);
        if (st.user(mobile) != null) throw new Fail("该手机号已注册");
        String password = password(s(q, "password"));
        String referee = s(q, "refereeno");
        User referrer = null;
        if (referee != null && !referee.trim().isEmpty()) {
            for (User r : st.users) {
                if (r.mobileno.equals(referee.trim()) || r.referralcode.equalsIgnoreCase(referee.trim())) referrer = r;
            }
            if (referrer == null) throw new Fail("推荐人不存在");
        }
        st.useCode(mobile, "0", s(q, "authcode"));
        User u = st.addUser(mobile, password, System.currentTimeMillis());
        u.referrerId = referrer == null ? null : referrer.userid;
        RegisterResp out = new RegisterResp();
        out.setErrormsg("注册成功");
        return out;
    }

    private UserReq login(JsonObject q) {
        User u = st.user(s(q, "mobileno") == null ? "" : s(q, "mobileno").trim());
        if (u == null || !u.password.equals(s(q, "password"))) throw new Fail("账号或密码错误");
        Session s = st.newSession(u);
        UserReq out = new UserReq();
        out.setId(u.id);
        out.setUserid(u.userid);
        out.setUsername(u.username);
        out.setAcctname(u.acctname);
        out.setEmail(u.email);
        out.setPhoto(u.photo);
        out.setUserregtime(st.time(u.regtime));
        out.setCertification(u.certified() ? 1 : 0);
        out.setUsercid(u.usercid);
        out.setReferralcode(u.referralcode);
        out.setIsbankemail(u.email != null ? 1 : 0);
        out.setIspaypwd(u.paypwd ? 1 : 0);
        out.setMobileno(u.mobileno);
        out.setToken(s.token);
        out.setReftoken(s.reftoken);
        out.setErrormsg("登录成功");
        return out;
    }

    private BaseResp forgetpwd(JsonObject q) {
        String mobile = mobile(q);
        User u = st.user(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        String password = password(s(q, "newpwd"));
        if (!password.equals(s(q, "confirmPWD"))) throw new Fail("两次密码不一致");
        st.useCode(mobile, "1", s(q, "authcode"));
        u.password = password;
        st.endSessions(u.userid);
        BaseResp out = new BaseResp();
        out.setErrormsg("密码重置成功");
        return out;
    }

    private GetinfoResp info(User u) {
        BigDecimal invested = BigDecimal.ZERO, income = BigDecimal.ZERO, frozen = BigDecimal.ZERO;
        for (Order o : st.orders) {
            if (!o.userid.equals(u.userid) || !"S".equals(o.status)) continue;
            invested = invested.add(o.amount);
            List<Term> terms = st.plan(o);
            for (int k = 0; k < o.paidTerms; k++) income = income.add(terms.get(k).interest);
            if ("1".equals(st.status(st.projects.get(o.projectId)))) frozen = frozen.add(o.amount);
        }
        BigDecimal free = u.freeWithdrawals > 0 ? u.balance : u.balance.subtract(LendingState.WITHDRAW_FEE).max(BigDecimal.ZERO);
        GetinfoResp out = new GetinfoResp();
        out.setUserid(u.userid);
        out.setTotalinvest(LendingState.money(invested));
        out.setAccincome(LendingState.money(income));
        out.setCollamount(LendingState.money(frozen));
        out.setAvailabalance(LendingState.money(u.balance));
        out.setFreeamount(LendingState.money(free));
        out.setPhoto(u.photo);
        out.setIspaypwd(u.paypwd ? 1 : 0);
        out.setMobileno(u.mobileno);
        out.setCanOpenNum(unopened(u).size());
        out.setNichname(u.acctname);
        return out;
    }

    private BaseResp mfyloginpwd(JsonObject q, User u) {
        if (!u.password.equals(s(q, "oldpwd"))) throw new Fail("原密码错误");
        String password = password(s(q, "newpwd"));
        if (!password.equals(s(q, "confirmPWD"))) throw new Fail("两次密码不一致");
        u.password = password;
        BaseResp out = new BaseResp();
        out.setErrormsg("修改成功");
        return out;
    }

    private BaseResp modifyPortrait(JsonObject q, User u) {
        String photo = s(q, "photo");
        if (photo == null || photo.trim().isEmpty()) throw new Fail("请选择头像");
        u.photo = photo.trim();
        BaseResp out = new BaseResp();
        out.setErrormsg("修改成功");
        return out;
    }

    private IsauthenResp isauthen(User u) {
        IsauthenResp out = new IsauthenResp();
        out.setCertification(u.certified() ? 1 : 0);
        out.setUsername(u.username);
        out.setUsercid(u.usercid);
        return out;
    }

    private CertifyResp certify(JsonObject q, User u) {
        if (u.certified()) throw new Fail("已完成实名认证");
        String name = s(q, "username");
        String cid = s(q, "usercid") == null ? "" : s(q, "usercid").trim().toUpperCase();
        if (name == null || name.trim().isEmpty()) throw new Fail("请输入姓名");
        if (!validIdNumber(cid)) throw new Fail("身份证号码不正确");
        for (User other : st.users) {
            if (cid.equals(other.usercid)) throw new Fail("该身份证已被认证");
        }
        u.username = name.trim();
        u.usercid = cid;
        CertifyResp out = new CertifyResp();
        out.setResult(1);
        return out;
    }

    /** An 18-character resident ID number with a correct check character. */
    static boolean validIdNumber(String cid) {
        if (!cid.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (cid.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == cid.charAt(17);
    }

    private IsemailResp isemail(User u) {
        IsemailResp out = new IsemailResp();
        out.setIsbankemail(u.email != null ? 1 : 0);
        out.setEmail(u.email);
        return out;
    }

    /** result 0: activation mail sent (the address stays unbound until activated); 1: refused. */
    private BankEmailResp bankEmail(JsonObject q, User u) {
        String email = s(q, "email") == null ? "" : s(q, "email").trim();
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new Fail("邮箱格式不正确");
        BankEmailResp out = new BankEmailResp();
        out.setResult(0);
        for (User other : st.users) {
            if (email.equalsIgnoreCase(other.email)) out.setResult(1);
        }
        if (out.getResult() == 0) {
            u.pendingEmail = email;
            // Sending the activation mail is outside this server: it prints it instead.
            System.out.println("[lending server] activation mail to " + email + " for " + u.mobileno);
        }
        return out;
    }

    // ---- projects ----

    private LendingState.Project project(JsonObject q) {
        LendingState.Project p = st.projects.get(s(q, "id") == null ? "" : s(q, "id"));
        if (p == null) throw new Fail("项目不存在");
        return p;
    }

    private ProjectListResp list(JsonObject q) {
        double[] term = range(s(q, "term"));
        double[] rate = range(s(q, "rate"));
        List<LendingState.Project> found = new ArrayList<>();
        for (LendingState.Project p : st.projects.values()) {
            if (in(st.months(p), term) && in(Double.parseDouble(p.annualrate), rate)) found.add(p);
        }
        // Raising projects first, newest first within a status.
        Collections.sort(found, new Comparator<LendingState.Project>() {
            @Override
            public int compare(LendingState.Project a, LendingState.Project b) {
                int c = st.status(a).compareTo(st.status(b));
                return c != 0 ? c : Long.compare(b.created, a.created);
            }
        });
        List<Project> beans = new ArrayList<>();
        for (LendingState.Project p : page(found, q, "count")) {
            Project b = new Project();
            b.setId(p.id);
            b.setType(p.type);
            b.setName(p.name);
            b.setInvestsunit(String.valueOf(p.investsunit));
            b.setAnnualrate(p.annualrate);
            b.setPeriod(String.valueOf(p.period));
            b.setPeriodunit(p.periodunit);
            b.setRepayname(p.repayname);
            b.setInvestRatio(st.ratio(p));
            b.setAlias(st.alias(p));
            beans.add(b);
        }
        ProjectListResp out = new ProjectListResp();
        out.setProjects(beans);
        return out;
    }

    /** "lo-hi" as AppConstants.PERIOD_VALUES / RATE_VALUES spell them: lo < v <= hi, "12-" is open. */
    private static double[] range(String value) {
        if (value == null || value.isEmpty()) return null;
        try {
            int dash = value.indexOf('-');
            String hi = value.substring(dash + 1);
            return new double[]{Double.parseDouble(value.substring(0, dash)), hi.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(hi)};
        } catch (RuntimeException e) {
            throw new Fail("筛选条件不正确");
        }
    }

    private static boolean in(double v, double[] range) {
        return range == null || (v > range[0] && v <= range[1]);
    }

    private ProjectDetailsResp details(LendingState.Project p) {
        BigDecimal left = st.remaining(p);
        ProjectDetailsResp out = new ProjectDetailsResp();
        out.setType(p.type);
        out.setId(p.id);
        out.setCode(p.code);
        out.setName(p.name);
        out.setStatus(st.status(p));
        out.setPeriod(String.valueOf(p.period));
        out.setPeriodunit(p.periodunit);
        out.setTotalamount(LendingState.money(p.total));
        out.setSurunit(String.valueOf(left.intValue() / p.investsunit));
        out.setInvestsunit(String.valueOf(p.investsunit));
        out.setAnnualrate(p.annualrate);
        out.setRepayname(p.repayname);
        out.setInvestRatio(st.ratio(p));
        out.setSurunitmoney(LendingState.money(left));
        out.setMaxunit(p.maxunit);
        out.setMinunit(p.minunit);
        out.setEndtime(st.time(p.deadline));
        out.setExptime(st.time(p.deadline));
        out.setAlias(st.alias(p));
        out.setInvestrecord(String.valueOf(st.investors(p)));
        return out;
    }

    private SmartResp smart() {
        LendingState.Project p = st.projects.get(st.smartId);
        SmartResp out = new SmartResp();
        out.setId(p.id);
        out.setType(p.type);
        out.setName(p.name);
        out.setTname(p.tname);
        out.setAlias(st.alias(p));
        out.setCountmoney(LendingState.money(st.raised(p)));
        out.setInvestsunit(String.valueOf(p.investsunit));
        out.setAnnualrate(p.annualrate);
        out.setPeriod(String.valueOf(p.period));
        out.setPeriodunit(p.periodunit);
        out.setTotalamount(LendingState.money(p.total));
        out.setRepayname(p.repayname);
        out.setRate(p.annualrate + "%");
        out.setCount(String.valueOf(st.investors(p)));
        out.setInvestRatio(st.ratio(p));
        return out;
    }

    private InvestrecordsResp investrecords(JsonObject q) {
        LendingState.Project p = project(q);
        List<Order> found = new ArrayList<>();
        for (Order o : st.orders) {
            if (o.projectId.equals(p.id) && "S".equals(o.status)) found.add(o);
        }
        newestFirst(found);
        List<Record> beans = new ArrayList<>();
        for (Order o : page(found, q, "count")) {
            Record r = new Record();
            r.setMobileno(LendingState.mask(st.user(o.userid).mobileno));
            r.setAmount(LendingState.money(o.amount));
            r.setOrdertime(st.time(o.time));
            beans.add(r);
        }
        InvestrecordsResp out = new InvestrecordsResp();
        out.setRecords(beans);
        return out;
    }

    private GetborrowerResp borrower(LendingState.Project p) {
        JsonObject b = p.borrower;
        GetborrowerResp out = new GetborrowerResp();
        out.setBorrowerName(s(b, "borrowerName"));
        out.setBorrowerSex(s(b, "borrowerSex"));
        out.setBorrowerAge(s(b, "borrowerAge"));
        out.setBorrowerEdu(s(b, "borrowerEdu"));
        out.setBorrowerMarriage(s(b, "borrowerMarriage"));
        out.setBorrowerChild(s(b, "borrowerChild"));
        out.setBorrowerCity(s(b, "borrowerCity"));
        out.setBorrowerDesc(s(b, "borrowerDesc"));
        return out;
    }

    private GetpicsResp pics(LendingState.Project p) {
        List<String> certs = new ArrayList<>(), imgs = new ArrayList<>();
        for (String name : p.certList) certs.add(base + "images/" + name);
        for (String name : p.imgList) imgs.add(base + "images/" + name);
        GetpicsResp out = new GetpicsResp();
        out.setCertList(certs);
        out.setImgList(imgs);
        return out;
    }

    /** The borrower's repayments of the whole project; empty while it still raises. */
    private GetrepaystatusResp repaystatus(LendingState.Project p) {
        List<Repaystatus> beans = new ArrayList<>();
        if (p.start != 0) {
            long now = System.currentTimeMillis();
            for (Term t : st.plan(p, p.total, p.start)) {
                Repaystatus r = new Repaystatus();
                r.setRepayTerm(t.no);
                r.setTotalTerm(t.total);
                r.setRepayprcinst(LendingState.money(t.principal.add(t.interest)));
                r.setRepaydate(st.time(t.date));
                r.setStatus(t.date <= now ? "已还款" : "待还款");
                beans.add(r);
            }
        }
        GetrepaystatusResp out = new GetrepaystatusResp();
        out.setId(p.id);
        out.setRepayments(beans);
        return out;
    }

    private GetbannersResp banners() {
        List<Banner> beans = new ArrayList<>();
        for (JsonObject j : st.banners) {
            Banner b = new Banner();
            b.setUrl(base + "images/" + s(j, "image"));
            b.setLink(base + "pages/" + s(j, "page"));
            b.setBinfo(s(j, "binfo"));
            beans.add(b);
        }
        GetbannersResp out = new GetbannersResp();
        out.setBanners(beans);
        return out;
    }

    private UpdateversionResp updateversion() {
        UpdateversionResp out = new UpdateversionResp();
        out.setVersioncode(st.version.get("versioncode").getAsInt());
        out.setVersionname(s(st.version, "versionname"));
        out.setUrl(base + s(st.version, "url"));
        out.setContent(s(st.version, "content"));
        return out;
    }

    // ---- money ----

    private PayinvestResp payinvest(JsonObject q, User u) {
        LendingState.Project p = project(q);
        BigDecimal amount = new BigDecimal(n(q, "shares")).setScale(2);
        BigDecimal expected = BigDecimal.ZERO;
        for (Term t : st.plan(p, amount, System.currentTimeMillis())) expected = expected.add(t.interest);
        boolean earns = "30".equals(p.type);
        PayinvestResp out = new PayinvestResp();
        out.setUserid(u.userid);
        out.setAvaliBalance(LendingState.money(u.balance));
        out.setExpected(LendingState.money(expected));
        out.setRedpacketCount(String.valueOf(earns ? st.randomReds(amount) : 0));
        out.setCashRedPacket(LendingState.money(earns ? st.cashRed(amount) : BigDecimal.ZERO));
        out.setCanBuyAmount(String.valueOf(st.remaining(p).intValue()));
        return out;
    }

    /**
     * What a money call may do for the user, checked in this order for pay, recharge and withdraw:
     * 0 no payment account, 1 not certified, 2 no pay password, 3 go ahead.
     */
    private static int moneyState(User u) {
        if (u.accountClosed) return 0;
        if (!u.certified()) return 1;
        return u.paypwd ? 3 : 2;
    }

    /**
     * result 0: no payment account; 1: not certified; 2: no pay password (html carries the platform's page url); 3: the
     * platform's payment page as html. Nothing moves until the platform confirms.
     */
    private PayResp pay(JsonObject q, User u) {
        PayResp out = new PayResp();
        out.setResult(moneyState(u));
        if (out.getResult() == 2) {
            out.setHtml(pageUrl(st.addPayment("setpwd", u, null)));
        } else if (out.getResult() == 3) {
            LendingState.Project p = project(q);
            BigDecimal amount = new BigDecimal(n(q, "shares")).setScale(2);
            if (!"1".equals(st.status(p))) throw new Fail("该项目已停止投资");
            if (amount.intValue() < p.minunit) throw new Fail("最小投资金额为" + p.minunit + "元");
            if (amount.intValue() > p.maxunit) throw new Fail("最大投资金额为" + p.maxunit + "元");
            if (amount.compareTo(st.remaining(p)) > 0) throw new Fail("投资金额超过剩余可投金额");
            if (amount.compareTo(u.balance) > 0) throw new Fail("可用余额不足，请先充值");
            Payment pay = st.addPayment("pay", u, amount);
            pay.order = st.addOrder(u, p, amount, System.currentTimeMillis());
            pay.fund = st.addFund(u.userid, "I", amount, pay.order.time, "D");
            out.setHtml(page(pay));
        }
        return out;
    }

    private RechargeResp recharge(JsonObject q, User u) {
        BigDecimal amount = amount(q);
        RechargeResp out = new RechargeResp();
        out.setResult(moneyState(u));
        if (out.getResult() == 2) {
            out.setUrl(pageUrl(st.addPayment("setpwd", u, null)));
        } else if (out.getResult() == 3) {
            Payment pay = st.addPayment("recharge", u, amount);
            pay.fund = st.addFund(u.userid, "R", amount, System.currentTimeMillis(), "D");
            out.setHtml(page(pay));
            out.setUrl(pageUrl(pay));
        }
        return out;
    }

    private WithdrawResp withdraw(JsonObject q, User u) {
        BigDecimal amount = amount(q);
        WithdrawResp out = new WithdrawResp();
        out.setResult(moneyState(u));
        if (out.getResult() == 2) {
            out.setUrl(pageUrl(st.addPayment("setpwd", u, null)));
        } else if (out.getResult() == 3) {
            if (u.cardno == null) throw new Fail("请先绑定银行卡");
            if (amount.compareTo(u.balance) > 0) throw new Fail("可用余额不足");
            if (u.freeWithdrawals == 0 && amount.compareTo(LendingState.WITHDRAW_FEE) <= 0) throw new Fail("提现金额须大于手续费2元");
            Payment pay = st.addPayment("withdraw", u, amount);
            pay.fund = st.addFund(u.userid, "W", amount, System.currentTimeMillis(), "D");
            out.setHtml(page(pay));
            out.setUrl(pageUrl(pay));
        }
        return out;
    }

    private PaypasswordResp paypassword(User u) {
        if (!u.certified()) throw new Fail("请先实名认证");
        if (u.paypwd) throw new Fail("已设置支付密码");
        PaypasswordResp out = new PaypasswordResp();
        out.setUrl(pageUrl(st.addPayment("setpwd", u, null)));
        return out;
    }

    private ModifypaypasswordResp modifyPayPassword(User u) {
        if (!u.paypwd) throw new Fail("尚未设置支付密码");
        ModifypaypasswordResp out = new ModifypaypasswordResp();
        out.setUrl(pageUrl(st.addPayment("modifypwd", u, null)));
        return out;
    }

    /** avaliBalance is in whole yuan: the screen parses it as an int. */
    private ValidwdinfoResp validwdinfo(User u) {
        ValidwdinfoResp out = new ValidwdinfoResp();
        out.setCount(String.valueOf(u.freeWithdrawals));
        out.setAvaliBalance(String.valueOf(u.balance.intValue()));
        return out;
    }

    private QuerycardsResp querycards(User u) {
        List<Querycards> cards = new ArrayList<>();
        if (u.cardno != null) {
            Querycards c = new Querycards();
            c.setBankcode(u.bankcode);
            c.setCardno(maskCard(u.cardno));
            cards.add(c);
        }
        QuerycardsResp out = new QuerycardsResp();
        out.setBankcards(cards);
        return out;
    }

    static String maskCard(String cardno) {
        return cardno.length() <= 8 ? cardno : cardno.substring(0, 4) + " **** **** " + cardno.substring(cardno.length() - 4);
    }

    private UnbindcardOneResp unbindcardOne(User u) {
        if (u.cardno == null) throw new Fail("未绑定银行卡");
        u.unbindTicket = Long.toHexString(st.random.nextLong());
        st.newCode(u.mobileno, "unbind");
        UnbindcardOneResp out = new UnbindcardOneResp();
        out.setTicket(u.unbindTicket);
        return out;
    }

    private UnbindcardTwoResp unbindcardTwo(JsonObject q, User u) {
        if (u.cardno == null) throw new Fail("未绑定银行卡");
        if (u.unbindTicket == null || !u.unbindTicket.equals(s(q, "ticket"))) throw new Fail("解绑请求已失效，请重新操作");
        st.useCode(u.mobileno, "unbind", s(q, "code"));
        u.unbindTicket = null;
        u.bankcode = null;
        u.cardno = null;
        UnbindcardTwoResp out = new UnbindcardTwoResp();
        out.setErrormsg("解绑成功");
        return out;
    }

    // ---- records ----

    private GetFundsResp funds(JsonObject q, User u) {
        String type = s(q, "type"), status = s(q, "status"), flag = s(q, "flag");
        List<LendingState.Fund> found = new ArrayList<>();
        for (LendingState.Fund f : st.funds) {
            if (f.userid.equals(u.userid) && matches(type, f.type) && matches(status, f.status) && recent(flag, f.time)) {
                found.add(f);
            }
        }
        Collections.sort(found, new Comparator<LendingState.Fund>() {
            @Override
            public int compare(LendingState.Fund a, LendingState.Fund b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<Fund> beans = new ArrayList<>();
        for (LendingState.Fund f : page(found, q, "percount")) {
            Fund b = new Fund();
            b.setTypename(typeName(f.type));
            b.setAmount(LendingState.money(f.amount));
            b.setCreatetime(st.time(f.time));
            b.setStatus(f.status);
            beans.add(b);
        }
        GetFundsResp out = new GetFundsResp();
        out.setUserid(u.userid);
        out.setRecords(beans);
        return out;
    }

    private static String typeName(String type) {
        switch (type) {
            case "R":
                return "充值";
            case "W":
                return "提现";
            case "I":
                return "投资";
            default:
                return "回款";
        }
    }

    private GetinvestsResp invests(JsonObject q, User u) {
        String status = s(q, "status"), flag = s(q, "flag");
        List<Order> found = new ArrayList<>();
        for (Order o : st.orders) {
            if (o.userid.equals(u.userid) && matches(status, o.status) && recent(flag, o.time)) found.add(o);
        }
        newestFirst(found);
        List<Invest> beans = new ArrayList<>();
        for (Order o : page(found, q, "percount")) {
            Invest b = new Invest();
            b.setOrderid(o.orderid);
            b.setProjectname(st.projects.get(o.projectId).name);
            b.setAmount(LendingState.money(o.amount));
            b.setOrdertime(st.time(o.time));
            b.setStatus(o.status);
            beans.add(b);
        }
        GetinvestsResp out = new GetinvestsResp();
        out.setRecords(beans);
        return out;
    }

    private GetinvestorderResp investorder(JsonObject q, User u) {
        Order o = null;
        for (Order each : st.orders) {
            if (each.orderid.equals(s(q, "orderid")) && each.userid.equals(u.userid)) o = each;
        }
        if (o == null) throw new Fail("订单不存在");
        LendingState.Project p = st.projects.get(o.projectId);
        List<Repayments> repayments = new ArrayList<>();
        if ("S".equals(o.status)) {
            for (Term t : st.plan(o)) {
                Repayments r = new Repayments();
                r.setRepayTerm(t.no);
                r.setTotalTerm(t.total);
                r.setRepayprcinst(LendingState.money(t.principal.add(t.interest)));
                r.setRepaydate(st.time(t.date));
                r.setStatus(t.no <= o.paidTerms ? "已回款" : "待回款");
                repayments.add(r);
            }
        }
        GetinvestorderResp out = new GetinvestorderResp();
        out.setProjectcode(p.code);
        out.setProjectname(p.name);
        out.setProjecttype(p.tname);
        out.setProjectstatus(st.status(p));
        out.setProjectterm(String.valueOf(p.period));
        out.setProjecttermunit(p.periodunit);
        out.setTotalamount(LendingState.money(p.total));
        out.setAnnualrate(p.annualrate);
        out.setRepayname(p.repayname);
        out.setExptime(st.time(o.time));
        out.setAmount(LendingState.money(o.amount));
        out.setStatus(o.status);
        out.setStrHtmlPath(base + "contract?orderid=" + o.orderid);
        out.setRepayments(repayments);
        return out;
    }

    /** The user's repayments by date; type R still to come, D already paid, empty for all. */
    private MyPaymentResp payment(JsonObject q, User u) {
        String type = s(q, "type");
        final List<Object[]> rows = new ArrayList<>();
        for (Order o : st.orders) {
            if (!o.userid.equals(u.userid) || !"S".equals(o.status)) continue;
            for (Term t : st.plan(o)) {
                boolean paid = t.no <= o.paidTerms;
                if ("R".equals(type) && paid || "D".equals(type) && !paid) continue;
                rows.add(new Object[]{o, t, paid});
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare(((Term) a[1]).date, ((Term) b[1]).date);
            }
        });
        List<MyPayment> beans = new ArrayList<>();
        for (Object[] row : page(rows, q, "count")) {
            Term t = (Term) row[1];
            MyPayment b = new MyPayment();
            b.setProjectname(st.projects.get(((Order) row[0]).projectId).name);
            b.setRepayprcinst(LendingState.money(t.principal.add(t.interest)));
            b.setRepaydate(st.time(t.date));
            b.setStatus((Boolean) row[2] ? "已回款" : "待回款");
            beans.add(b);
        }
        MyPaymentResp out = new MyPaymentResp();
        out.setRecords(beans);
        return out;
    }

    private GetmybonusResp mybonus(JsonObject q, User u) {
        long now = System.currentTimeMillis();
        List<Packet> opened = new ArrayList<>();
        int used = 0, available = 0, expired = 0;
        for (Packet k : st.packets) {
            if (!k.userid.equals(u.userid) || k.money == null) continue;
            opened.add(k);
            if (k.used) used++;
            else if (k.expires < now) expired++;
            else available++;
        }
        Collections.sort(opened, new Comparator<Packet>() {
            @Override
            public int compare(Packet a, Packet b) {
                return Long.compare(b.created, a.created);
            }
        });
        List<Bonus> beans = new ArrayList<>();
        for (Packet k : page(opened, q, "percount")) {
            Bonus b = new Bonus();
            b.setName(k.name);
            b.setMoney(LendingState.money(k.money));
            b.setExpiretime(st.time(k.expires));
            b.setStatus(k.used ? "已使用" : k.expires < now ? "已过期" : "未使用");
            beans.add(b);
        }
        GetmybonusResp out = new GetmybonusResp();
        out.setUserid(u.userid);
        out.setAllRedNum(String.valueOf(opened.size()));
        out.setUsedRedNum(String.valueOf(used));
        out.setAvaRedNum(String.valueOf(available));
        out.setExpireRedNum(String.valueOf(expired));
        out.setCanOpenNum(String.valueOf(unopened(u).size()));
        out.setBonuslist(beans);
        return out;
    }

    /** flag one / immediately opens one packet, all opens every one; money is what they held. */
    private OpenRedResp openRed(JsonObject q, User u) {
        String flag = s(q, "flag");
        List<Packet> closed = unopened(u);
        if (closed.isEmpty()) throw new Fail("没有可开启的红包");
        if (!"all".equals(flag) && !"one".equals(flag) && !"immediately".equals(flag)) throw new Fail("参数错误");
        BigDecimal sum = BigDecimal.ZERO;
        for (Packet k : "all".equals(flag) ? closed : closed.subList(0, 1)) {
            k.money = st.randomRedMoney();
            sum = sum.add(k.money);
        }
        OpenRedResp out = new OpenRedResp();
        out.setMoney(LendingState.money(sum));
        return out;
    }

    private List<Packet> unopened(User u) {
        List<Packet> closed = new ArrayList<>();
        for (Packet k : st.packets) {
            if (k.userid.equals(u.userid) && k.money == null) closed.add(k);
        }
        return closed;
    }

    private GetinvitersResp inviters(JsonObject q, User u) {
        List<User> invited = new ArrayList<>();
        for (User other : st.users) {
            if (u.userid.equals(other.referrerId)) invited.add(other);
        }
        Collections.sort(invited, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(b.regtime, a.regtime);
            }
        });
        List<InvitationRecord> beans = new ArrayList<>();
        for (User other : page(invited, q, "percount")) {
            InvitationRecord r = new InvitationRecord();
            r.setMobileno(LendingState.mask(other.mobileno));
            r.setCreatetime(st.time(other.regtime));
            beans.add(r);
        }
        GetinvitersResp out = new GetinvitersResp();
        out.setNumber(String.valueOf(invited.size()));
        out.setImgUrl(base + "images/invite_rule.png");
        out.setUrl(base + "invite?code=" + u.referralcode);
        out.setRecords(beans);
        return out;
    }

    /** A Moments share earns one red packet, once: result 1 when it did. */
    private WeiXinShareResp share(User u) {
        WeiXinShareResp out = new WeiXinShareResp();
        if (!u.shareRewarded) {
            u.shareRewarded = true;
            long now = System.currentTimeMillis();
            st.addPacket(u.userid, "分享红包", now, now + 30 * LendingState.DAY);
            out.setResult(1);
        }
        return out;
    }

    // ---- the payment platform's pages ----

    String pageUrl(Payment pay) {
        return base + "sinapay/" + pay.id;
    }

    /** The platform's page for a pending payment; it only shows it, a test's own call confirms it. */
    String page(Payment pay) {
        String what = "pay".equals(pay.kind) ? "投资" : "recharge".equals(pay.kind) ? "充值"
                : "withdraw".equals(pay.kind) ? "提现" : "setpwd".equals(pay.kind) ? "设置支付密码" : "修改支付密码";
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(what).append("</title></head><body>");
        html.append("<h3>").append(what).append("</h3>");
        if (pay.amount != null) html.append("<p>金额: ").append(LendingState.money(pay.amount)).append(" 元</p>");
        html.append("<p>订单: <span id=\"payid\">").append(pay.id).append("</span></p>");
        html.append("<p>").append(pay.done ? "已完成" : "请在支付平台完成操作").append("</p>");
        html.append("</body></html>");
        return html.toString();
    }

    /** The loan contract page of an order. */
    String contract(String orderid) {
        for (Order o : st.orders) {
            if (o.orderid.equals(orderid)) {
                LendingState.Project p = st.projects.get(o.projectId);
                return "<html><head><meta charset=\"utf-8\"><title>借款合同</title></head><body><h3>借款合同</h3>"
                        + "<p>合同编号: " + p.code + "-" + o.orderid + "</p><p>项目: " + p.name + "</p>"
                        + "<p>出借人: " + LendingState.mask(st.user(o.userid).mobileno) + "</p>"
                        + "<p>出借金额: " + LendingState.money(o.amount) + " 元</p><p>年化利率: " + p.annualrate + "%</p>"
                        + "<p>期限: " + p.period + ("D".equals(p.periodunit) ? "天" : "个月") + "</p>"
                        + "<p>还款方式: " + p.repayname + "</p><p>签订时间: " + st.time(o.time) + "</p></body></html>";
            }
        }
        return null;
    }

    // ---- request helpers ----

    static String s(JsonObject q, String key) {
        return LendingState.str(q, key);
    }

    static int n(JsonObject q, String key) {
        JsonElement e = q.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            throw new Fail("参数错误: " + key);
        }
    }

    private static String mobile(JsonObject q) {
        String mobile = s(q, "mobileno") == null ? "" : s(q, "mobileno").trim();
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Fail("请输入正确的手机号");
        return mobile;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6) throw new Fail("密码不能少于6位");
        return password;
    }

    private static BigDecimal amount(JsonObject q) {
        try {
            BigDecimal v = new BigDecimal(s(q, "amount").trim());
            if (v.signum() > 0 && v.scale() <= 2) return v.setScale(2);
        } catch (RuntimeException ignored) {
        }
        throw new Fail("请输入正确的金额");
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** flag W / M / J: the last 7 / 30 / 90 days (AppConstants.RECENT_TIME_CODES); empty: all. */
    private static boolean recent(String flag, long time) {
        if (flag == null || flag.isEmpty()) return true;
        int days = "W".equals(flag) ? 7 : "M".equals(flag) ? 30 : "J".equals(flag) ? 90 : -1;
        if (days < 0) throw new Fail("筛选条件不正确");
        return time >= System.currentTimeMillis() - days * LendingState.DAY;
    }

    private static void newestFirst(List<Order> list) {
        Collections.sort(list, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return Long.compare(b.time, a.time);
            }
        });
    }

    /**
     * The records from startpage * size up to endpage * size, size being the request's count field
     * (the screens move startpage and endpage together, one page apart).
     */
    private static <T> List<T> page(List<T> list, JsonObject q, String sizeKey) {
        int size = n(q, sizeKey);
        int from = Math.max(0, n(q, "startpage") * size);
        int to = Math.min(list.size(), n(q, "endpage") * size);
        return from >= to ? new ArrayList<T>() : new ArrayList<>(list.subList(from, to));
    }
}
