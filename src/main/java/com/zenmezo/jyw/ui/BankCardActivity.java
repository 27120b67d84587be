/*
 * Shows the user's bank card and lets them unbind it in two server steps. loadBankCards shows the
 * first card returned, or the empty layout, and turns the bar's unbind button on or off to match.
 * Unbinding runs a confirmation dialog, then unbindCardOne, which returns a ticket, then a code
 * dialog, then unbindCardTwo with the code and that ticket. A successful unbind closes the screen.
 * Every response saves the returned token and refresh token. Error code 1105 sends the user to
 * login, and a login result returning to this screen reloads the card or closes it.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Querycards;
import com.zenmezo.jyw.request.QuerycardsBody;
import com.zenmezo.jyw.request.UnbindcardOneBody;
import com.zenmezo.jyw.request.UnbindcardTwoBody;
import com.zenmezo.jyw.response.QuerycardsResp;
import com.zenmezo.jyw.response.UnbindcardOneResp;
import com.zenmezo.jyw.response.UnbindcardTwoResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import me.drakeet.materialdialog.MaterialDialog;

public class BankCardActivity extends BaseActivity {

    @Bind(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.linearLayout2)
    LinearLayout mLinearLayou2;
    @Bind(R.id.bankCardName)
    TextView bankCardName;
    @Bind(R.id.bankCardNo)
    TextView bankCardNo;
    @Bind(R.id.bankicon)
    ImageView bankicon;
    @Bind(R.id.cardtype)
    TextView cardtype;

    /**
     * Shared by the confirmation and code dialogs, and the button handlers dismiss whichever one
     * this field holds at click time.
     */
    private MaterialDialog dialog;
    private EditText codeInput;
    /**
     * Holds the trimmed text from the last code dialog confirm.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        initActionBar(this);
        loadBankCards();
    }

    private void loadBankCards() {
        showProgress("");
        QuerycardsBody body = new QuerycardsBody(this);
        body.setUserid(currentUser.getUserid());
        helper.queryCards(body, new HttpCallbacks.ResponseCallback<QuerycardsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(QuerycardsResp response) {
                if (response.getErrorcode() == 0) {
                    // Only the first card in the list is shown, and any others are ignored.
                    if (response.getBankcards() != null && response.getBankcards().size() > 0) {
                        Querycards querycards = response.getBankcards().get(0);

                        mRelativeLayout.setVisibility(View.VISIBLE);
                        mLinearLayou2.setVisibility(View.GONE);
                        // The bank code picks both the display name from BANK_NAMES and a mipmap
                        // whose name is the lower-cased code, so a code "XY" looks for a mipmap
                        // named "xy".
                        bankCardName.setText(AppConstants.BANK_NAMES.get(querycards.getBankcode()));
                        bankCardNo.setText(querycards.getCardno());
                        bankicon.setImageResource(CommonUtils.getMipmapId(querycards.getBankcode().toLowerCase(), BankCardActivity.this));
                        updateUnbindButton(true);
                    } else {
                        mRelativeLayout.setVisibility(View.GONE);
                        mLinearLayou2.setVisibility(View.VISIBLE);
                        updateUnbindButton(false);
                    }
                } else if (response.getErrorcode() == 1105) {
                    // Login is opened for a result, and onActivityResult then decides whether to
                    // reload or close.
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Runs for every parsed response, including error codes, after the branch above.
                saveCredentials(response.getToken(), response.getReftoken());
                dismissProgress();
            }
        });
    }

    private void updateUnbindButton(boolean visible) {
        if (visible) {
            // rightTextView is the bar's right-hand text, and here it becomes the unbind button
            // whose click starts the confirmation.
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("解绑");
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmUnbind();
                }
            });
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Step one of unbinding, where nothing is sent to the server until the user confirms.
     */
    public void confirmUnbind() {
        dialog = new MaterialDialog(this)
                .setMessage("确定解绑当前银行卡吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request starts, so the progress indicator
                        // is the only thing shown while it runs.
                        dialog.dismiss();
                        unbindCard();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void unbindCard() {
        showProgress("");
        final UnbindcardOneBody body = new UnbindcardOneBody(this);
        body.setUserid(currentUser.getUserid());
        helper.unbindCardOne(body, new HttpCallbacks.ResponseCallback<UnbindcardOneResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(UnbindcardOneResp response) {
                if (response.getErrorcode() == 0) {
                    // The ticket from step one is carried in the code dialog's closure and later
                    // sent with the code in step two.
                    showCodeDialog(response.getTicket());
                } else if (response.getErrorcode() == 1105) {
                    goToLogin();
                } else {
                    showToast(response.getErrormsg());
                }
                saveCredentials(response.getToken(), response.getReftoken());
                dismissProgress();
            }
        });
    }

    public void showCodeDialog(final String ticket) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.unbindcard_item, null);
        codeInput = (EditText) dialogView.findViewById(R.id.code);

        dialog = new MaterialDialog(this).setContentView(dialogView);

        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty code shows a toast and the user
                // must start again from the unbind button.
                dialog.dismiss();
                code = codeInput.getText().toString().trim();
                // Because of the trim, input made only of spaces counts as empty.
                if (code.equals("")) {
                    showToast("请输入验证码");
                } else {
                    verifyUnbind(code, ticket);
                }
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void verifyUnbind(String code, final String ticket) {
        showProgress("");
        UnbindcardTwoBody unbindcardTwoBody = new UnbindcardTwoBody(this);
        unbindcardTwoBody.setUserid(currentUser.getUserid());
        unbindcardTwoBody.setCode(code);
        unbindcardTwoBody.setTicket(ticket);
        helper.unbindCardTwo(unbindcardTwoBody, new HttpCallbacks.ResponseCallback<UnbindcardTwoResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(UnbindcardTwoResp response) {
                // Unlike the other callbacks, progress is dismissed first, and saveCredentials
                // still runs after finish(), because finish() does not end this method.
                dismissProgress();
                if (response.getErrorcode() == 0) {
                    showToast("您已成功解绑银行卡");
                    BankCardActivity.this.finish();
                } else if (response.getErrorcode() == 1105) {
                    goToLogin();
                } else {
                    showToast(response.getErrormsg());
                }
                saveCredentials(response.getToken(), response.getReftoken());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code are handled. A logged-in user gets a fresh card
        // query, and otherwise the screen closes rather than stay without a user.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                loadBankCards();
            } else {
                finish();
            }
        }
    }

    @Override
    public void setupViews() {
        setBarTitle("我的银行卡");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
