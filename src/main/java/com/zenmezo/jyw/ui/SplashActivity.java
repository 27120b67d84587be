/*
 * A startup screen that decides where to go and leaves at once. PrefsStore.isFirst picks
 * GuideActivity or MainActivity, that activity is started, and finish removes this screen so
 * pressing back does not return to it.
 */
package com.zenmezo.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.PrefsStore;

public class SplashActivity extends Activity {
    Intent nextIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        jumpToNextPage();
    }

    private void jumpToNextPage() {
        if (PrefsStore.isFirst(this)) {
            nextIntent = new Intent(this, GuideActivity.class);
        } else {
            nextIntent = new Intent(this, MainActivity.class);
        }
        startActivity(nextIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
