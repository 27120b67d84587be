/*
 * Invite-friends screen. On creation it fetches a one-record inviters page only to read the invite
 * count, the rule image address and the share link. The user can then open the record list, share
 * through the Umeng share panel, or view the rules. A successful share to WeChat Moments is
 * reported to the server, which may grant a red packet. Both network calls open login on error
 * 1105; onActivityResult reloads if the user then logged in and finishes otherwise.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.request.GetinvitersBody;
import com.zenmezo.jyw.request.WeiXinShareBody;
import com.zenmezo.jyw.response.GetinvitersResp;
import com.zenmezo.jyw.response.WeiXinShareResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/**
 * 我的邀请
 * 
 */
public class InviteFriendsActivity extends BaseActivity {

	@Bind(R.id.number)
	TextView number;

	/** 图片BitMapBinary数据 */
	UMImage shareImage = null;
	/**
	 * 图片网络加载地址
	 */
	private String imageUrl;
	/** 详细地址分享 */
	private String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		ButterKnife.bind(this);
		initActionBar(this);

		// The app icon is decoded once here and reused as the share image for every share.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		shareImage = new UMImage(this, b);
		loadInviteInfo();
	}

	private void loadInviteInfo() {
		showProgress("");
		GetinvitersBody body = new GetinvitersBody(this);
		body.setUserid(currentUser.getUserid());
		// Only the first page with one record is requested; the records are not used, only the
		// count and the two addresses.
		body.setEndpage(1);
		body.setStartpage(0);
		body.setPercount(1);
		helper.getInviters(body, new HttpCallbacks.ResponseCallback<GetinvitersResp>() {
			@Override
			public void onFailure(Request request, Exception e) {
				dismissProgress();
			}

			@Override
			public void onResponse(GetinvitersResp getinvitersResp) {
				if (getinvitersResp.getErrorcode() == 0) {
					number.setText(getinvitersResp.getNumber());
					imageUrl = getinvitersResp.getImgUrl();
					shareUrl = getinvitersResp.getUrl();
				} else if (getinvitersResp.getErrorcode() == 1105) {
					// The login result comes back through onActivityResult, which reloads or
					// closes this screen.
					openActivityForResult(LoginActivity.class);
				} else {
					showToast(getinvitersResp.getErrormsg());
				}
				// Tokens are saved for every parsed response, so a refused pair is cleared.
				saveCredentials(getinvitersResp.getToken(), getinvitersResp.getReftoken());
				dismissProgress();
			}
		});
	}

	@OnClick(R.id.invitation_record)
	public void invitationRecord() {
		openActivity(InvitationRecordActivity.class);
	}

	@OnClick(R.id.immediately_invite)
	public void immediatelyInvite() {
		// shareImage is built in onCreate and shareUrl comes from loadInviteInfo; the outcome of
		// the share arrives in shareListener.
		new ShareAction(InviteFriendsActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withText("新手专享，注册即送888元红包~！分享好友红包送不停~~~").withMedia(shareImage).withTargetUrl(shareUrl).withTitle("示例宝  安心为赢，新手理财就来示例宝！").setCallback(shareListener).open();
	}

	/**
	 * 友盟分享第三方返回结果
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			// Only WeChat Moments is reported to the server; for it, any success message comes
			// from reportMomentsShare instead of the local toast.
			if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				reportMomentsShare();
			} else {
				Toast.makeText(InviteFriendsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(InviteFriendsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(InviteFriendsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing the result to UMShareAPI lets the share SDK deliver platform results to
		// shareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Unlike the record list, leaving login without signing in closes this screen.
		if (requestCode == AppConstants.REQUEST_CODE) {
			if (isLoggedIn()) {
				loadInviteInfo();
			} else {
				finish();
			}
		}
	}

	/**
	 * A network failure here produces no message.
	 */
	public void reportMomentsShare() {
		WeiXinShareBody body = new WeiXinShareBody(this);
		body.setUserid(currentUser.getUserid());
		helper.share(body, new HttpCallbacks.ResponseCallback<WeiXinShareResp>() {
			@Override
			public void onFailure(Request request, Exception e) {
			}

			@Override
			public void onResponse(WeiXinShareResp shareResp) {
				if (shareResp.getErrorcode() == 0) {
					// The toast appears only when result is 1; any other result with error code 0
					// stays silent.
					if (shareResp.getResult() == 1) {
						showToast("微信朋友圈分享成功，获得红包");
					}
				} else if (shareResp.getErrorcode() == 1105) {
					openActivityForResult(LoginActivity.class);
				} else {
					showToast(shareResp.getErrormsg());
				}
				saveCredentials(shareResp.getToken(), shareResp.getReftoken());
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	public void setupViews() {
		setBarTitle("我的邀请");
	}

	@OnClick(R.id.activity_rule)
	public void activityRule() {
		Intent intent = new Intent();
		intent.setClass(this, RuleActivity.class);
		// Passes whatever imageUrl the last successful load stored, which is null before any load
		// succeeds.
		intent.putExtra("imageUrl", imageUrl);
		startActivity(intent);
	}
}
