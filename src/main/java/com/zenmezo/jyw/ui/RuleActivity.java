/*
 * Shows a single image, loaded from the URL in the "imageUrl" extra, in a SimpleDraweeView, under
 * the bar title set by setupViews.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.BaseActivity;

public class RuleActivity extends BaseActivity {
    private String imageUrl;
    private SimpleDraweeView imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        initActionBar(this);
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imageUrl");
        imageView2 = (SimpleDraweeView)findViewById(R.id.simpleDraweeView);
        // A null or empty URL is skipped, so the view gets no image instead of an empty Uri.
        if(imageUrl != null && !imageUrl.equals("")){
            imageView2.setImageURI(Uri.parse(imageUrl));
        }
    }


    @Override
    public void setupViews() {
        setBarTitle("\u6d3b\u52a8\u89c4\u5219");
    }
}
