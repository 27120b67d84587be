/*
 * Lists five account-security rows and sends a tap on each to its screen or request. setupItems
 * builds the FlaggedItem rows from currentUser's certification, bank-email and pay-password flags.
 * The click listener switches on the row position, so the order in which rows are added must match
 * its cases. The last row has no local screen: requestPayPassword or requestModifyPayPassword,
 * chosen by the pay-password flag, asks the server for a page URL and opens it in
 * LoadHtmlActivity. Both requests save the tokens from any reply they receive.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.FlaggedItem;
import com.zenmezo.jyw.fragment.adapter.MoreAdapter;
import com.zenmezo.jyw.request.ModifypaypasswordBody;
import com.zenmezo.jyw.request.PaypasswordBody;
import com.zenmezo.jyw.response.ModifypaypasswordResp;
import com.zenmezo.jyw.response.PaypasswordResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends BaseActivity implements MoreAdapter.ClickCallback{
    private ListView listView;
    private List<FlaggedItem> items;

    /**
     * One Intent is reused for the phone and mail rows. Each tap overwrites its isMail extra
     * before starting MailBindActivity, so the extra always matches the tapped row.
     */
    Intent mailBindIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        initActionBar(this);
        setupItems();
    }

    private void setupItems(){
        mailBindIntent = new Intent();
        mailBindIntent.setClass(this,MailBindActivity.class);
        listView = (ListView)findViewById(R.id.listView);
        items = new ArrayList<FlaggedItem>();
        // The last argument comes from currentUser here (certification equal to 1) and in the mail
        // row (isbankemail equal to 1). It is a constant true for the phone row, and the two
        // password rows use the shorter constructor.
        items.add(new FlaggedItem(R.mipmap.realname,"\u5b9e\u540d\u8ba4\u8bc1",true,false,true,currentUser.getCertification()==1));
        items.add(new FlaggedItem(R.mipmap.bindphone,"\u624b\u673a\u7ed1\u5b9a",true,false,true,true));
        items.add(new FlaggedItem(R.mipmap.bindmail,"\u90ae\u7bb1\u7ed1\u5b9a",false,false,true,currentUser.getIsbankemail()==1));
        items.add(new FlaggedItem(R.mipmap.pwd1,"\u4fee\u6539\u767b\u5f55\u5bc6\u7801",true,false,false));
        // The title is chosen by getIspaypwd()==0 when the list is built. The click handler reads
        // the flag again at tap time and tests it against 1.
        items.add(new FlaggedItem(R.mipmap.pwd2,currentUser.getIspaypwd()==0? "\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801":"\u4fee\u6539\u652f\u4ed8\u5bc6\u7801",true,false,false));
        // The activity passes itself as both the adapter's context and its ClickCallback.
        listView.setAdapter(new MoreAdapter(this,items,this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order above, so adding or reordering rows means
                // changing these cases as well.
                switch (position){
                    case 0:
                        openActivity(RealNameActivity.class);
                        break;
                    case 1:
                        mailBindIntent.putExtra("isMail",false);
                        startActivity(mailBindIntent);
                        break;
                    case 2:
                        mailBindIntent.putExtra("isMail",true);
                        startActivity(mailBindIntent);
                        break;
                    case 3:
                        openActivity(EditLoginPwdActivity.class);
                        break;
                    case 4:
                        // A flag of 1 requests the modify page; any other value requests the page
                        // for setting a password.
                        if(currentUser.getIspaypwd()==1){
                            requestModifyPayPassword();
                        }else{
                            requestPayPassword();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Shows progress, then asks the server for a page URL. Error code 0 opens that URL in
     * LoadHtmlActivity, 1105 opens LoginActivity for a result, and any other code shows the
     * server's message.
     */
    public void requestPayPassword(){
        showProgress("");
        PaypasswordBody body = new PaypasswordBody(this);
        body.setUserid(currentUser.getUserid());
        helper.payPassword(body, new HttpCallbacks.ResponseCallback<PaypasswordResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure only hides the progress; no message is shown.
                dismissProgress();
            }

            @Override
            public void onResponse(PaypasswordResp response) {
                if(response.getErrorcode()==0){
                    Intent intent = new Intent();
                    intent.setClass(SecurityActivity.this, LoadHtmlActivity.class);
                    intent.putExtra("title","\u8bbe\u7f6e\u4ea4\u6613\u5bc6\u7801");
                    intent.putExtra("url",response.getUrl());
                    startActivity(intent);
                }else if(response.getErrorcode() == 1105){
                    openActivityForResult(LoginActivity.class);
                }else{
                    showToast(response.getErrormsg());
                }
                // Runs after every branch of onResponse, so the reply's tokens are saved even when
                // its code is not 0.
                saveCredentials(response.getToken(),response.getReftoken());
                dismissProgress();
            }
        });
    }

    @Override
    public void click(View v){
    }

    /**
     * Same flow as requestPayPassword, but it fetches the page for changing an existing payment
     * password.
     */
    public void requestModifyPayPassword(){
        showProgress("");
        ModifypaypasswordBody body = new ModifypaypasswordBody(this);
        body.setUserid(currentUser.getUserid());
        helper.modifyPayPassword(body, new HttpCallbacks.ResponseCallback<ModifypaypasswordResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(ModifypaypasswordResp response) {
                if(response.getErrorcode()==0){
                    Intent intent = new Intent();
                    intent.setClass(SecurityActivity.this,LoadHtmlActivity.class);
                    intent.putExtra("url",response.getUrl());
                    intent.putExtra("title","\u4fee\u6539\u4ea4\u6613\u5bc6\u7801");
                    startActivity(intent);
                }else if(response.getErrorcode()==1105){
                    openActivityForResult(LoginActivity.class);
                }else{
                    showToast(response.getErrormsg());
                }
                saveCredentials(response.getToken(),response.getReftoken());
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setBarTitle("\u8d26\u6237\u5b89\u5168");
    }
}
