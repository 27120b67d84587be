/*
 * Shows the feedback screen with a text field and a submit button, and sets the bar title in
 * setupViews. ButterKnife binds the views in onCreate after setContentView, because the views must
 * exist first, and releases them in onDestroy after super.onDestroy().
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.BaseActivity;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initActionBar(this);
        ButterKnife.bind(this);
    }

    @Bind(R.id.feedback)  EditText feedback;
    @OnClick(R.id.submit)
    public void submit(){

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setupViews() {
        setBarTitle("意见反馈");
    }
}
