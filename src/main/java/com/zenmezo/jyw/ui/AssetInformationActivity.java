/*
 * Shows an asset's name and two looping pagers, one for certificate pictures and one for other
 * pictures. The asset id and name come from the launching intent. After initViews creates the URL
 * lists, loadPictures asks the server for both URL lists and fills them, then builds each pager's
 * items and image views. A tap on a page opens ZoomImageActivity with that page's URL, through one
 * shared intent.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.TextFields;
import com.zenmezo.jyw.request.GetpicsBody;
import com.zenmezo.jyw.response.GetpicsResp;
import com.zenmezo.jyw.utils.BaseActivity;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.ImageHelper;
import com.zenmezo.jyw.views.lib.CycleViewPager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AssetInformationActivity extends BaseActivity {

    @Bind(R.id.projectName)
    TextView projectName;

    private CycleViewPager certPager;
    private CycleViewPager imagePager;

    private String assetId, assetName;

    /**
     * Each page view list holds one more view at each end than its item list, so the pager can
     * wrap around.
     */
    private List<ImageView> certPageViews = new ArrayList<ImageView>();
    private List<TextFields> certItems = new ArrayList<>();
    private List<ImageView> imagePageViews = new ArrayList<ImageView>();
    private List<TextFields> imageItems = new ArrayList<>();
    /**
     * Created in initViews and refilled only from a successful response.
     */
    private List<String> certUrls, imageUrls;
    /**
     * Reused for every tap, and each tap overwrites its "url" extra before starting it.
     */
    private Intent zoomIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_information);
        initActionBar(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        assetId = intent.getStringExtra("id");
        assetName = intent.getStringExtra("name");
        // initViews creates certUrls and imageUrls, which the response callback uses, so it must
        // run before loadPictures.
        initViews();
        loadPictures();
    }

    private void loadPictures() {
        // Both callbacks dismiss this progress, so it closes on failure as well as on response.
        showProgress("");
        GetpicsBody body = new GetpicsBody(this);
        body.setId(assetId);

        helper.getPics(body, new HttpCallbacks.ResponseCallback<GetpicsResp>() {
            @Override
            public void onFailure(Request request, Exception e) {
                dismissProgress();
            }

            @Override
            public void onResponse(GetpicsResp response) {
                // Only error code 0 fills the pagers, and any other code just shows the server
                // message.
                if (response.getErrorcode() == 0) {
                    // A null or empty list leaves the earlier URLs and views as they are instead
                    // of clearing them.
                    if (response.getCertList() != null && response.getCertList().size() > 0) {
                        certUrls.clear();
                        certPageViews.clear();
                        certItems.clear();
                        certUrls.addAll(response.getCertList());
                    }
                    if (response.getImgList() != null && response.getImgList().size() > 0) {
                        imageUrls.clear();
                        imagePageViews.clear();
                        imageItems.clear();
                        imageUrls.addAll(response.getImgList());
                    }
                    // Both pagers are built on every successful response, even with no URLs, and
                    // then show a single placeholder page.
                    setupCertPager();
                    setupImagePager();
                } else {
                    showToast(response.getErrormsg());
                }
                dismissProgress();
            }
        });
    }


    private void setupCertPager() {
        for (int i = 0; i < certUrls.size(); i++) {
            TextFields bannerFields = new TextFields();
            bannerFields.setUrl(certUrls.get(i));
            bannerFields.setContent("图片-->" + i);
            certItems.add(bannerFields);
        }

        // With no URLs, one placeholder item with an empty URL keeps the get(0) and get(size - 1)
        // calls below in range.
        if (certItems.size() == 0) {
            TextFields bannerFields = new TextFields();
            bannerFields.setUrl("");
            bannerFields.setContent("图片-->");
            certItems.add(bannerFields);
        }

        // Puts a copy of the last item in front and a copy of the first item at the end, so with
        // URLs A, B and C the views are C, A, B, C, A.
        certPageViews.add(ImageHelper.getImageView(this,
                certItems.get(certItems.size() - 1).getUrl()));
        for (int i = 0; i < certItems.size(); i++) {
            certPageViews.add(ImageHelper.getImageView(this, certItems.get(i).getUrl()));
        }
        certPageViews.add(ImageHelper.getImageView(this, certItems.get(0).getUrl()));
        // The click listeners check this cycle flag before mapping a position to a URL.
        certPager.setCycle(true);
        certPager.prepareData();
        certPager.setData(certPageViews, certItems, certClickListener);
        certPager.applySettings();
    }

    private CycleViewPager.OnPageClickListener certClickListener = new CycleViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(TextFields item, int position, View imageView) {
            if (certPager.isCycle()) {
                // With no real URLs the placeholder page ignores taps.
                if (certUrls.size() > 0) {
                    // The position counts the leading copy, so position 1 maps to certUrls.get(0).
                    zoomIntent.putExtra("url", certUrls.get(position - 1));
                    startActivity(zoomIntent);
                }
            }
        }
    };

    private void setupImagePager() {
        for (int i = 0; i < imageUrls.size(); i++) {
            TextFields bannerFields = new TextFields();
            bannerFields.setUrl(imageUrls.get(i));
            bannerFields.setContent("图片-->" + i);
            imageItems.add(bannerFields);
        }

        if (imageItems.size() == 0) {
            TextFields bannerFields = new TextFields();
            bannerFields.setUrl("");
            bannerFields.setContent("图片-->");
            imageItems.add(bannerFields);
        }

        imagePageViews.add(ImageHelper.getImageView(this,
                imageItems.get(imageItems.size() - 1).getUrl()));
        for (int i = 0; i < imageItems.size(); i++) {
            imagePageViews.add(ImageHelper.getImageView(this, imageItems.get(i).getUrl()));
        }
        imagePageViews.add(ImageHelper.getImageView(this, imageItems.get(0).getUrl()));
        imagePager.setCycle(true);
        imagePager.prepareData();
        imagePager.setData(imagePageViews, imageItems, imageClickListener);
        imagePager.applySettings();
    }

    private CycleViewPager.OnPageClickListener imageClickListener = new CycleViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(TextFields item, int position, View imageView) {
            if (imagePager.isCycle()) {
                if (imageUrls.size() > 0) {
                    // The offset by one works as in the certificate listener.
                    zoomIntent.putExtra("url", imageUrls.get(position - 1));
                    startActivity(zoomIntent);
                }
            }
        }
    };

    private void initViews() {
        // The pagers are fragments placed in the layout, found by id and then cast, and they must
        // exist before loadPictures' response uses them.
        certPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(
                R.id.viewpager_content1);
        imagePager = (CycleViewPager) getSupportFragmentManager().findFragmentById(
                R.id.viewpager_content2);
        // Needs ButterKnife.bind to have run first, because projectName is a bound field.
        projectName.setText(assetName);
        certUrls = new ArrayList<>();
        imageUrls = new ArrayList<>();
        zoomIntent = new Intent();
        zoomIntent.setClass(this,ZoomImageActivity.class);
    }

    @Override
    public void setupViews() {
        setBarTitle("资产信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
