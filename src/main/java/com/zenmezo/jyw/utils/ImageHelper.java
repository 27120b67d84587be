/*
 * Builds a SimpleDraweeView in code with its hierarchy already configured. When a url is given, it
 * starts Fresco's load through CommonUtils.parseUri. No layout params are set, so the caller must
 * size the view.
 */
package com.zenmezo.jyw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmezo.jyw.R;

/**
 * 图片页面的生成. Fresco loads the images, so Fresco must be initialized first (the Application
 * does that).
 */
public class ImageHelper {

    /**
     * 获取显示url图片的ImageView. The image fills the view; the app icon stands in while it loads,
     * when it fails and when the url is empty.
     */
    public static ImageView getImageView(Context context, String url) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.getHierarchy().setPlaceholderImage(R.drawable.icon);
        imageView.getHierarchy().setFailureImage(R.drawable.icon);
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(CommonUtils.parseUri(url));
        }
        return imageView;
    }
}
