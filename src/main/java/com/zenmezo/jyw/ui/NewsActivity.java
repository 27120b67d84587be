/*
 * Shows the activity_news layout under the action bar and sets the bar title to the messages
 * heading; nothing else happens here.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.BaseActivity;

public class NewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initActionBar(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("消息");

    }
}
