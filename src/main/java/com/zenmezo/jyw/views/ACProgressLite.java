/*
 * Draws a loading dialog entirely in code. The nested builder collects size, colours and text, and
 * build passes the builder itself to a new ProgressDialog. When the dialog is created, onCreate
 * reads the builder's fields and lays out a rounded box with a spinner over an optional caption.
 * Because the dialog keeps the builder instead of copied values, setter calls made before the
 * dialog is created still take effect.
 */
package com.zenmezo.jyw.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度对话框
 */
public final class ACProgressLite {

    /**
     * A small modal box with a spinner and, when the text is not empty, the text under it.
     * Built by {@link ProgressDialogBuilder}.
     */
    public static class ProgressDialog extends Dialog {
        /**
         * Read only in onCreate; the same builder can back several dialogs.
         */
        private ProgressDialogBuilder builder;

        private ProgressDialog(ProgressDialogBuilder builder) {
            super(builder.context);
            this.builder = builder;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before content is set, so this
            // comes before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets only the rounded box show, without the theme's
            // dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Converting dp to px adds 0.5 before the int cast to round to nearest: 100 dp at
            // density 2.625 is 262.5 + 0.5, cast to 263 px.
            float density = getContext().getResources().getDisplayMetrics().density;
            // The box is size dp wide and at least size dp high, with rounded corners of the theme colour.
            int size = (int) (builder.size * density + 0.5f);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth(size);
            box.setMinimumHeight(size);
            // Integer division: for 263 px the padding is 32 px, the spinner below is 131 px
            // square, and the caption's top margin is 16 px.
            int padding = size / 8;
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(builder.themeColor);
            background.setCornerRadius(8 * density);
            box.setBackgroundDrawable(background);

            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            box.addView(progressBar, new LinearLayout.LayoutParams(size / 2, size / 2));

            TextView textView = new TextView(getContext());
            textView.setText(builder.text);
            textView.setTextColor(builder.textColor);
            // COMPLEX_UNIT_PX makes textSize raw pixels, so the default 14 stays 14 px at any
            // density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            textView.setGravity(Gravity.CENTER);
            // TextUtils.isEmpty is true for null too, so with no text set the caption is GONE and
            // takes no space, leaving the spinner alone in the centre.
            textView.setVisibility(TextUtils.isEmpty(builder.text) ? View.GONE : View.VISIBLE);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = padding / 2;
            box.addView(textView, textParams);

            setContentView(box);
        }

        /**
         * Collects the look of the dialog. Size is in dp, text size in px.
         */
        public static class ProgressDialogBuilder {
            private Context context;
            /**
             * Side of the box in dp; onCreate multiplies it by the screen density.
             */
            private int size = 100;
            private int themeColor = Color.WHITE;
            private float textSize = 14;
            private String text;
            private int textColor = Color.DKGRAY;

            public ProgressDialogBuilder(Context context) {
                this.context = context;
            }

            public ProgressDialogBuilder setSize(int size) {
                this.size = size;
                return this;
            }

            public ProgressDialogBuilder setThemeColor(int themeColor) {
                this.themeColor = themeColor;
                return this;
            }

            public ProgressDialogBuilder setTextSize(float textSize) {
                this.textSize = textSize;
                return this;
            }

            public ProgressDialogBuilder setText(String text) {
                this.text = text;
                return this;
            }

            public ProgressDialogBuilder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public ProgressDialog build() {
                return new ProgressDialog(this);
            }
        }
    }
}
