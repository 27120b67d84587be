/*
 * Builds and sends the app's server requests. Each public method signs the caller's request body
 * with CommonUtils.signRequest, appends a fixed path to BASE_URL, and passes the URL, body and
 * typed callback to HttpCallbacks.post. Methods whose path is under mobile/api/customer/ first
 * load the token and refresh token from PrefsStore and set them on the body. Methods under plain
 * mobile/ send no tokens. Every method returns void, so any result comes back through the callback
 * given to post.
 */
package com.zenmezo.jyw.utils;

import android.content.Context;

import com.zenmezo.jyw.request.AuthcodeBody;
import com.zenmezo.jyw.request.BankEmailBody;
import com.zenmezo.jyw.request.BaseBody;
import com.zenmezo.jyw.request.CertifyBody;
import com.zenmezo.jyw.request.ForgetpwdBody;
import com.zenmezo.jyw.request.GetborrowerBody;
import com.zenmezo.jyw.request.GetfundsBody;
import com.zenmezo.jyw.request.GetinfoBody;
import com.zenmezo.jyw.request.GetinvestorderBody;
import com.zenmezo.jyw.request.GetinvestsBody;
import com.zenmezo.jyw.request.GetinvitersBody;
import com.zenmezo.jyw.request.GetmybonusBody;
import com.zenmezo.jyw.request.GetpicsBody;
import com.zenmezo.jyw.request.GetrepaystatusBody;
import com.zenmezo.jyw.request.InvestrecordsBody;
import com.zenmezo.jyw.request.IsauthenBody;
import com.zenmezo.jyw.request.IsemailBody;
import com.zenmezo.jyw.request.LoginBody;
import com.zenmezo.jyw.request.LogoutBody;
import com.zenmezo.jyw.request.MfyloginpwdBody;
import com.zenmezo.jyw.request.ModifyPortraitBody;
import com.zenmezo.jyw.request.ModifypaypasswordBody;
import com.zenmezo.jyw.request.MyPaymentBody;
import com.zenmezo.jyw.request.OpenRedBody;
import com.zenmezo.jyw.request.PayBody;
import com.zenmezo.jyw.request.PayinvestBody;
import com.zenmezo.jyw.request.PaypasswordBody;
import com.zenmezo.jyw.request.ProjectDetailsBody;
import com.zenmezo.jyw.request.ProjectListBody;
import com.zenmezo.jyw.request.QuerycardsBody;
import com.zenmezo.jyw.request.RechargeBody;
import com.zenmezo.jyw.request.RegisterBody;
import com.zenmezo.jyw.request.UnbindcardOneBody;
import com.zenmezo.jyw.request.UnbindcardTwoBody;
import com.zenmezo.jyw.request.ValidwdinfoBody;
import com.zenmezo.jyw.request.WeiXinShareBody;
import com.zenmezo.jyw.request.WithdrawBody;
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

public class ApiService {
    /**
     * Stays null until the first getInstance call, then holds the one shared instance for the life
     * of the process.
     */
    private static ApiService instance = null;
    /**
     * Used only to reach PrefsStore when an authenticated request needs the stored tokens.
     */
    private Context context;

    /**
     * Ends with a slash, so each path below is appended without a leading one. Adding one would
     * give a double slash in the URL. The system property jyw.base_url overrides the default.
     */
    private static final String BASE_URL = System.getProperty("jyw.base_url", "https://api.lender.example/");

    // 认证令牌
    private String token = "";
    /**
     * Each authenticated method overwrites refToken and token just before use, so they hold
     * whatever PrefsStore returned on the latest such call and are not a separate cache.
     */
    private String refToken = "";

    public ApiService(Context context) {
        // Keeping the application context, not the one passed in, stops the long-lived singleton
        // from holding on to an Activity after it is destroyed.
        this.context = context.getApplicationContext();
    }


    /**
     * synchronized makes racing threads create only one instance. Only the first caller's context
     * is used; later arguments are ignored once instance is set.
     */
    public synchronized static ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }

    /**
     * 取消所有网络请求
     */
    public void cancelRequests() {
        // Delegates to HttpCallbacks.cancelAll. ApiService keeps no list of pending requests of
        // its own.
        HttpCallbacks.cancelAll();
    }

    /**
     * 获取密钥
     */
    public void getCipherKey(BaseBody requestModel, HttpCallbacks.ResponseCallback<CipherKeyResp> callback) {
        // The signature is computed from the body as it is at this point, so any field the caller
        // sets on requestModel after this call is not covered by it. setSign exists on BaseBody
        // itself, since this method only takes a BaseBody.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        // No tokens are attached, so the cipher key can be fetched before login.
        String requestUrl = BASE_URL + "mobile/getcipherkey";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取借款项目列表
     */
    public void getProjectList(ProjectListBody requestModel, HttpCallbacks.ResponseCallback<ProjectListResp> callback) {
        // Public project listing under mobile/, signed but sent without tokens.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/list";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }


    /**
     * 获取短信验证码
     */
    public void getAuthcode(AuthcodeBody requestModel, HttpCallbacks.ResponseCallback<AuthcodeResp> callback) {
        // Unauthenticated, since the SMS code is requested before an account or session exists.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/authcode";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 注册
     */
    public void register(RegisterBody requestModel, HttpCallbacks.ResponseCallback<RegisterResp> callback) {
        // Unauthenticated. Any tokens returned in RegisterResp are not stored here.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/register";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取smart信息
     */
    public void getSmart(BaseBody requestModel, HttpCallbacks.ResponseCallback<SmartResp> callback) {
        // Takes a plain BaseBody like getCipherKey, so only the fields BaseBody defines go out,
        // plus the signature.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/getsmart";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(ForgetpwdBody requestModel, HttpCallbacks.ResponseCallback<BaseResp> callback) {
        // Sent without tokens, as a user who forgot the password has no session. The callback gets
        // the generic BaseResp.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/forgetpwd";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取借款标的详情
     */
    public void getProjectDetails(ProjectDetailsBody requestModel, HttpCallbacks.ResponseCallback<ProjectDetailsResp> callback) {
        // Project details are public and go under mobile/ with no tokens.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/details";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取投资记录
     */
    public void getInvestRecords(InvestrecordsBody requestModel, HttpCallbacks.ResponseCallback<InvestrecordsResp> callback) {
        // Investment records for a project are fetched without tokens, unlike getInvests below,
        // which lists the signed-in user's own investments.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/investrecords";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }


    /**
     * 获取用户信息
     */
    public void getInfo(GetinfoBody requestModel, HttpCallbacks.ResponseCallback<GetinfoResp> callback) {
        // Read from PrefsStore on every call, not cached, so a token saved by PrefsStore.setToken
        // after an earlier request is picked up here.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        // The tokens go on the body before signing, so the signature is computed over a body that
        // already carries them. Moving setSign above these two lines would sign the body without
        // them.
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        // The mobile/api/customer/ prefix marks the token-bearing endpoints. Every method in this
        // class that attaches tokens uses it.
        String requestUrl = BASE_URL + "mobile/api/customer/getinfo";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 修改登录密码
     */
    public void mfyLoginPwd(MfyloginpwdBody requestModel, HttpCallbacks.ResponseCallback<BaseResp> callback) {
        // Same token-then-sign order as getInfo. The callback receives the generic BaseResp.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/mfyloginpwd";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 我的出借项目列表
     */
    public void getInvests(GetinvestsBody requestModel, HttpCallbacks.ResponseCallback<GetinvestsResp> callback) {
        // Lists the signed-in user's investments, so the stored tokens are attached first.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/getinvests";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 实名认证
     */
    public void certify(CertifyBody requestModel, HttpCallbacks.ResponseCallback<CertifyResp> callback) {
        // Authenticated. The CertifyBody carries the identity data, and the stored tokens are
        // added here.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/certify";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 用户资金信息
     */
    public void getFunds(GetfundsBody requestModel, HttpCallbacks.ResponseCallback<GetFundsResp> callback) {
        // Authenticated funds lookup with the same token and sign order.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/getfunds";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }


    /**
     * 用户是否实名认证
     */
    public void isAuthen(IsauthenBody requestModel, HttpCallbacks.ResponseCallback<IsauthenResp> callback) {
        // Authenticated check whose answer arrives as IsauthenResp in the callback.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/isauthen";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取投资订单
     */
    public void getInvestOrder(GetinvestorderBody requestModel, HttpCallbacks.ResponseCallback<GetinvestorderResp> callback) {
        // Authenticated, with the order details chosen by the fields the caller put in
        // GetinvestorderBody.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/getinvestorder";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 充值操作
     */
    public void recharge(RechargeBody requestModel, HttpCallbacks.ResponseCallback<RechargeResp> callback) {
        // Authenticated recharge. The amount and other inputs come from RechargeBody as the caller
        // filled it.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/recharge";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 查询用户绑定的银行卡列表
     */
    public void queryCards(QuerycardsBody requestModel, HttpCallbacks.ResponseCallback<QuerycardsResp> callback) {
        // Authenticated card listing for the signed-in user.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/querycards";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 修改支付密码
     */
    public void modifyPayPassword(ModifypaypasswordBody requestModel, HttpCallbacks.ResponseCallback<ModifypaypasswordResp> callback) {
        // The path keeps its mixed case, modifyPayPassword, and must match the server's spelling
        // exactly.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/modifyPayPassword";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 提现操作
     */
    public void withdraw(WithdrawBody requestModel, HttpCallbacks.ResponseCallback<WithdrawResp> callback) {
        // Authenticated withdrawal, signed after the tokens are set, like the other customer
        // calls.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/withdraw";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 用户登录操作
     */
    public void login(LoginBody requestModel, HttpCallbacks.ResponseCallback<UserReq> callback) {
        // Sends no tokens. Authenticated methods read tokens only from PrefsStore, so a new login
        // takes effect for them once setToken and setRefToken have stored the returned values. The
        // response type is UserReq.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/login";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 修改头像
     */
    public void modifyPortrait(ModifyPortraitBody requestModel, HttpCallbacks.ResponseCallback<BaseResp> callback) {
        // Mixed-case path modifyPortrait. The callback gets the generic BaseResp.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/modifyPortrait";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取图片
     */
    public void getPics(GetpicsBody requestModel, HttpCallbacks.ResponseCallback<GetpicsResp> callback) {
        // Unauthenticated picture fetch under mobile/.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/getpics";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取借款人信息
     */
    public void getBorrower(GetborrowerBody requestModel, HttpCallbacks.ResponseCallback<GetborrowerResp> callback) {
        // Borrower information is fetched without tokens.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/getborrower";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 银行邮件接口
     */
    public void bankEmail(BankEmailBody requestModel, HttpCallbacks.ResponseCallback<BankEmailResp> callback) {
        // Authenticated, with a mixed-case path (bankEmail) that must match the server's.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/bankEmail";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 投资项目
     */
    public void payInvest(PayinvestBody requestModel, HttpCallbacks.ResponseCallback<PayinvestResp> callback) {
        // Authenticated investment submission.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/payinvest";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 邮件设置
     */
    public void isEmail(IsemailBody requestModel, HttpCallbacks.ResponseCallback<IsemailResp> callback) {
        // Authenticated email setting check under the lower-case path isemail.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/isemail";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }




    /**
     * 支付密码操作
     */
    public void payPassword(PaypasswordBody requestModel, HttpCallbacks.ResponseCallback<PaypasswordResp> callback) {
        // Authenticated pay-password request. It is separate from modifyPayPassword and posts to
        // the lower-case paypassword path.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/paypassword";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 退出登录
     */
    public void logout(LogoutBody requestModel, HttpCallbacks.ResponseCallback<BaseResp> callback) {
        // Still sends the current tokens. Nothing in this method clears them from PrefsStore, so
        // they stay stored after this call.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/logout";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 支付
     */
    public void pay(PayBody requestModel, HttpCallbacks.ResponseCallback<PayResp> callback) {
        // Authenticated payment, signed after the tokens are attached.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/pay";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取轮播图
     */
    public void getBanners(BaseBody requestModel, HttpCallbacks.ResponseCallback<GetbannersResp> callback) {
        // Takes a plain BaseBody and sends no tokens, so banners load without a session.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/getbanners";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 验证提现信息
     */
    public void validWdInfo(ValidwdinfoBody requestModel, HttpCallbacks.ResponseCallback<ValidwdinfoResp> callback) {
        // Authenticated, and sent to the lower-case path validwdinfo.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/validwdinfo";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取邀请记录列表
     */
    public void getInviters(GetinvitersBody requestModel, HttpCallbacks.ResponseCallback<GetinvitersResp> callback) {
        // Authenticated inviter list for the signed-in user.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/getinviters";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }


    /**
     * 用户解绑银行卡第一步
     */
    public void unbindCardOne(UnbindcardOneBody requestModel, HttpCallbacks.ResponseCallback<UnbindcardOneResp> callback) {
        // This class keeps no state between unbindCardOne and unbindCardTwo, so the caller must
        // run them in order and carry any data from the first response into UnbindcardTwoBody.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/unbindcardOne";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 用户解绑银行卡第二步
     */
    public void unbindCardTwo(UnbindcardTwoBody requestModel, HttpCallbacks.ResponseCallback<UnbindcardTwoResp> callback) {
        // Authenticated, with the mixed-case path unbindcardTwo.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/unbindcardTwo";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 检查版本更新
     */
    public void updateVersion(BaseBody requestModel, HttpCallbacks.ResponseCallback<UpdateversionResp> callback) {
        // Takes a plain BaseBody and sends no tokens, so the version check runs without login.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/updateversion";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取我的奖励
     */
    public void getMyBonus(GetmybonusBody requestModel, HttpCallbacks.ResponseCallback<GetmybonusResp> callback) {
        // Authenticated bonus lookup.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/getmybonus";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 红包开启
     */
    public void openRed(OpenRedBody requestModel, HttpCallbacks.ResponseCallback<OpenRedResp> callback) {
        // Authenticated, mixed-case path openRed.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/openRed";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 分享链接
     */
    public void share(WeiXinShareBody requestModel, HttpCallbacks.ResponseCallback<WeiXinShareResp> callback) {
        // Sends the stored tokens, so the share request is tied to the signed-in user.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/share";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 获取还款状态
     */
    public void getRepayStatus(GetrepaystatusBody requestModel, HttpCallbacks.ResponseCallback<GetrepaystatusResp> callback) {
        // Unauthenticated, unlike most account data. Repayment status is posted under plain
        // mobile/.
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/getrepaystatus";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }

    /**
     * 支付记录列表
     */
    public void getPayment(MyPaymentBody requestModel, HttpCallbacks.ResponseCallback<MyPaymentResp> callback) {
        // The method is named getPayment, but the path is just payment under the customer prefix.
        token = PrefsStore.getToken(context);
        refToken = PrefsStore.getRefToken(context);
        requestModel.setToken(token);
        requestModel.setReftoken(refToken);
        requestModel.setSign(CommonUtils.signRequest(requestModel));
        String requestUrl = BASE_URL + "mobile/api/customer/payment";
        HttpCallbacks.post(requestUrl, requestModel, callback);
    }
}
