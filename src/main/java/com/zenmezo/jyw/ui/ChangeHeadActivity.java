/*
 * Lets the user pick an avatar from a fixed grid and sends the choice to the server. initHeadList
 * builds eleven entries, each holding a key, a drawable and a label, and fills the grid with them.
 * A tap stores the entry's key in pendingPhoto and calls changeHead. On success the cached user's
 * photo is updated and saved, and the screen closes. Error code 1105 opens the login screen for a
 * result; onActivityResult then resends the same pendingPhoto if the user is now logged in, or
 * closes the screen if not.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.adapter.HeadAdapter;
import com.zenmezo.jyw.bean.HeadBean;
import com.zenmezo.jyw.request.ModifyPortraitBody;
import com.zenmezo.jyw.response.BaseResp;
import com.zenmezo.jyw.utils.AppConstants;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChangeHeadActivity extends BaseActivity {

    private GridView gridView;
    private List<HeadBean> headList;
    private HeadAdapter adapter;
    /**
     * Empty until the first tap. It keeps the last chosen key so that the resend after login sends
     * the same avatar.
     */
    String pendingPhoto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head);
        initActionBar(this);
        initHeadList();
    }

    /**
     * 添加图片
     */
    private void initHeadList() {
        // The order of this list sets each avatar's grid position: list order decides placement,
        // not the key's number. The adapter and the click listener share this one list, so the
        // tapped position indexes the entry that was drawn there.
        headList = new ArrayList<HeadBean>();
        headList.add(new HeadBean("avatar_default", R.mipmap.avatar_default, "默认头像"));
        headList.add(new HeadBean("avatar_01", R.mipmap.avatar_01, "圆外"));
        headList.add(new HeadBean("avatar_03", R.mipmap.avatar_03, "儿子"));
        headList.add(new HeadBean("avatar_02", R.mipmap.avatar_02, "夫人"));
        headList.add(new HeadBean("avatar_07", R.mipmap.avatar_07, "富商"));
        headList.add(new HeadBean("avatar_06", R.mipmap.avatar_06, "管家"));
        headList.add(new HeadBean("avatar_09", R.mipmap.avatar_09, "江洋大盗"));
        headList.add(new HeadBean("avatar_05", R.mipmap.avatar_05, "锦衣卫"));
        headList.add(new HeadBean("avatar_04", R.mipmap.avatar_04, "女儿"));
        headList.add(new HeadBean("avatar_10", R.mipmap.avatar_10, "乞丐"));
        headList.add(new HeadBean("avatar_08", R.mipmap.avatar_08, "书生"));
        gridView = (GridView) findViewById(R.id.gridView1);
        adapter = new HeadAdapter(this, headList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key string, such as "avatar_05", is what the server receives. The drawable
                // and label are only for display.
                final String photo = headList.get(position).getPhoto();
                // Stored before the request so onActivityResult can resend it if the server asks
                // for a login first.
                pendingPhoto = photo;
                changeHead(photo);
            }
        });
    }

    //修改头像接口
    private void changeHead(final String photo) {
        showProgress("");
        ModifyPortraitBody modifyPortraitBody = new ModifyPortraitBody(this);
        modifyPortraitBody.setUserid(currentUser.getUserid());
        modifyPortraitBody.setPhoto(photo);
        helper.modifyPortrait(modifyPortraitBody, new HttpCallbacks.ResponseCallback<BaseResp>() {


            @Override
            public void onResponse(BaseResp response) {
                // Dismissed before the branches, so the indicator is gone whichever outcome
                // follows.
                dismissProgress();
                if (response.getErrorcode() == 0) {
                    //更新当前缓存用户的头像
                    currentUser.setPhoto(photo);
                    // Persists the updated user, so the new photo outlasts this screen.
                    userStore.saveUser(currentUser);
                    showToast("修改成功");
                    // The screen closes only on success. On any other code the user stays on the
                    // grid and can tap again.
                    finish();
                } else if (response.getErrorcode() == 1105) {
                    // Error code 1105 sends the user to log in. The result comes back to
                    // onActivityResult, which resends pendingPhoto.
                    openActivityForResult(LoginActivity.class);
                } else {
                    showToast(response.getErrormsg());
                }
                // Runs for every response, whatever its error code, and stores the token and
                // refresh token the response carries.
                saveCredentials(response.getToken(), response.getReftoken());
            }

            @Override
            public void onFailure(Request request, Exception exception) {
                // A network failure only hides the indicator. No message is shown and pendingPhoto
                // keeps its value.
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
        setBarTitle("切换头像");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for AppConstants.REQUEST_CODE are handled here. Other request codes are
        // ignored.
        if (requestCode == AppConstants.REQUEST_CODE) {
            if (isLoggedIn()) {
                // Resends the last tapped key. If the user has not tapped since the screen opened,
                // this is the empty string.
                changeHead(pendingPhoto);
            } else {
                finish();
            }
        }
    }

}
