package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.fragment.InvestmentDetailsFragment;
import com.zenmezo.jyw.fragment.RepaymentFragment;
import com.zenmezo.jyw.request.GetinvestorderBody;
import com.zenmezo.jyw.response.GetinvestorderResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.CommonUtils;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

/**
 * 投资详情+还款详情
 */
 public class DetailsAndRepaymentActivity extends BaseActivity {
    /**
     * Order to load, read from the "orderid" intent extra and sent unchanged with the request.
     */
    private String orderId;
    InvestmentDetailsFragment investmentFragment;
    RepaymentFragment repaymentFragment;
    /**
     * Shared by both fragments. It stays null until a response with error code 0 arrives, and no
     * tab shows before then.
     */
    Bundle fragmentArgs;
    int checkedRadioId;
    @Bind(R.id.radioGroup)   RadioGroup mRadioGroup;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_and_repayment);
        initActionBar(this);
        ButterKnife.bind(this);
        orderId=getIntent().getStringExtra("orderid");
        initTabs();
        loadOrderDetails();
    }

     /**
      * Puts the "借款合同" action in the bar; tapping it opens the HTML path from this response in
      * LoadHtmlActivity as a contract page.
      */
     private void bindContractLink(final GetinvestorderResp resp){
         if(resp.getStatus().equals("1")){
             rightTextView.setVisibility(View.VISIBLE);
         }else {
             rightTextView.setVisibility(View.GONE);
         }
         rightTextView.setVisibility(View.VISIBLE);
         rightTextView.setText("借款合同");
         rightTextView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent();
                 intent.setClass(DetailsAndRepaymentActivity.this, LoadHtmlActivity.class);
                 intent.putExtra("title", "借款合同");
                 intent.putExtra("url", resp.getStrHtmlPath());
                 intent.putExtra("isContract", true);
                 startActivity(intent);
             }
         });
     }

     private void initTabs() {
        // Both fragments are created once and reused on every tab switch; only their arguments and
        // the fragment in the frame change.
        investmentFragment=new InvestmentDetailsFragment();
        repaymentFragment=new RepaymentFragment();
        // Starts as the tab checked in the layout and follows every switch, so the tab checked
        // when the response comes back is the one shown.
        checkedRadioId = mRadioGroup.getCheckedRadioButtonId();
         mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedRadioId = checkedId;
                switchFragment(checkedId);
            }
        });
    }

    private void loadOrderDetails() {
        showProgress("");
        GetinvestorderBody body = new GetinvestorderBody(this);
        body.setUserid(currentUser.getUserid());
        body.setOrderid(orderId);
        helper.getInvestOrder(body, new HttpCallbacks.ResponseCallback<GetinvestorderResp>() {
            @Override public void onFailure(Request request, Exception e) {
                dismissProgress();
                if (isActivityAlive()) CommonUtils.showNetworkErrorDialog(DetailsAndRepaymentActivity.this);
            }

            @Override public void onResponse(GetinvestorderResp resp) {
                // Error code 0 builds the fragment arguments, 1105 sends the user to log in, and
                // anything else shows the server message. The default tab is then switched to,
                // which shows it only when the order loaded.
                if (resp.getErrorcode()==0) {
                    bindContractLink(resp);
                    fragmentArgs=new Bundle();
                    fragmentArgs.putSerializable("Getinvestorder",resp);
                }else if(resp.getErrorcode()==1105){
                    openActivityForResult(LoginActivity.class);
                }else{
                    showToast(resp.getErrormsg());
                }
                //设置默认选项卡
                switchFragment(checkedRadioId);
                // Tokens are saved for every response, whatever the error code.
                saveCredentials(resp.getToken(),resp.getReftoken());
                dismissProgress();
            }
        });
    }

    /**
     * Sets the title and replaces the content of R.id.frameLayout with the matching fragment and
     * the current arguments. Ids other than the two tabs, or any id before the order has loaded, do
     * nothing.
     */
    public void switchFragment(int id){
        if (fragmentArgs == null) return;
        switch (id){
            case R.id.projectDetails:
                titleTextView.setText("投资详情");
                investmentFragment.setArguments(fragmentArgs);
                replaceFragment(R.id.frameLayout,investmentFragment);

                break;
            case R.id.repaymentPerformance:
                titleTextView.setText("还款表现");
                repaymentFragment.setArguments(fragmentArgs);
                replaceFragment(R.id.frameLayout,repaymentFragment);
                break;
        }
    }

    @Override
    public void setupViews() {
     setBarTitle("");
    }
}
