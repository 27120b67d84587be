/*
 * Wraps an AlertDialog list: the builder gathers context, listener, options, title and the
 * cancelable flag, and build turns them into a ready dialog at once. The options are copied into
 * an array at that moment, so later edits to the list do not show. A tap on a row calls the
 * listener with that row's text and index, and AlertDialog closes an item list after such a tap on
 * its own.
 */
package com.zenmezo.jyw.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择对话框: a list of options; choosing one closes the list and reports it.
 */
public class OptionPicker {
    private AlertDialog dialog;

    private OptionPicker(final OptionPickerBuilder builder) {
        final String[] items = builder.options.toArray(new String[builder.options.size()]);
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setCancelable(builder.cancelable)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is the tapped row's position, so it indexes both items and the
                        // list passed to setOptions.
                        builder.listener.onOptionSelected(items[which], which);
                    }
                })
                .create();
    }

    /**
     * Shows the list over the given activity.
     */
    public void show(Activity activity) {
        // The dialog was created with the builder's context; this only records the owner activity
        // before showing.
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    public interface OnOptionSelectListener {
        /**
         * @param str   the chosen option
         * @param index its position in the options
         */
        void onOptionSelected(String str, int index);
    }

    public static class OptionPickerBuilder {
        private Context context;
        private OnOptionSelectListener listener;
        private List<String> options = new ArrayList<String>();
        private String title;
        /**
         * When true, back closes the list without calling the listener, which runs only from a row
         * tap.
         */
        private boolean cancelable = true;

        public OptionPickerBuilder(Context context, OnOptionSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionPickerBuilder setOptions(List<String> options) {
            this.options = options;
            return this;
        }

        public OptionPickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OptionPickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionPicker build() {
            return new OptionPicker(this);
        }
    }
}
