/*
 * Shows the image at the url passed in the intent in a zoomable view, with a placeholder while it
 * loads.
 */
package com.zenmezo.jyw.ui;

import android.os.Bundle;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.views.ZoomImageView;
import com.lidroid.xutils.BitmapUtils;

public class ZoomImageActivity extends BaseActivity {
    private ZoomImageView zoomView;
    private String imageUrl;
    BitmapUtils bitmapUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        initActionBar(this);
        // A missing extra leaves imageUrl null.
        imageUrl = getIntent().getStringExtra("url");
        showImage();
    }
    private void showImage() {
        zoomView = (ZoomImageView) findViewById(R.id.zoom);
        bitmapUtils = new BitmapUtils(this);
        // BitmapUtils loads the image from the url and shows icon_empty in the view until it is
        // ready.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_empty).display(zoomView,imageUrl);
    }

    @Override
    public void setupViews() {
        setBarTitle("查看图片");
    }
}
