package com.zenmezo.jyw.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.FlaggedItem;

import java.util.List;

/**
 * Binds flagged rows to a layout with an icon, a title, a value, a telephone text and an exit
 * button. Exit clicks go to the callback.
 */
public class MoreAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<FlaggedItem> items;
    private ClickCallback callback;

    /**
     * The raw List is cast unchecked. Its elements must be FlaggedItem, or getView throws
     * ClassCastException.
     */
    public MoreAdapter(Context context, List items, ClickCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FlaggedItem item = items.get(position);
        MoreViewHolder holder;
        if(convertView == null) {
            holder = new MoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_more_item,null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.image);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.divider1 = convertView.findViewById(R.id.view1);
            holder.divider2 = convertView.findViewById(R.id.view2);
            holder.exitButton = (Button)convertView.findViewById(R.id.exit);
            holder.valueView = (TextView)convertView.findViewById(R.id.value);
            holder.telephoneView = (TextView)convertView.findViewById(R.id.serviceTelephone);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (MoreViewHolder)convertView.getTag();
        }

        // An exit-button item shows only the exit button, labelled with its label, and hides the row
        // container. Other items show the icon and title.
        if (!item.isExitButton()) {
            holder.exitButton.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            // isVisible picks which of the two dividers is shown. Exactly one is visible for
            // the other items.
            if (item.isVisible()) {
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.GONE);
            } else {
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.VISIBLE);
            }
            // getIcon is used as a drawable resource id.
            holder.iconView.setBackgroundResource(item.getIcon());
            holder.titleView.setText(item.getLabel());
        } else {
            holder.divider2.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
            holder.exitButton.setText(item.getLabel());
            holder.exitButton.setVisibility(View.VISIBLE);
        }

        // the first three rows show a verified/bound status
        if (item.isStatusShown()) {
            // Position 0 shows a certification status and positions 1 and 2 a binding status.
            // isDone picks the done text and investment_text_color over colorRoot. Items with a status
            // past position 2 leave valueView untouched.
            if (position == 0) {
                if (item.isDone()) {
                    holder.valueView.setText("已认证");
                    holder.valueView.setTextColor(context.getResources().getColorStateList(R.color.investment_text_color));
                } else {
                    holder.valueView.setText("未认证");
                    holder.valueView.setTextColor(context.getResources().getColorStateList(R.color.colorRoot));
                }
            } else if (position == 1) {
                if (item.isDone()) {
                    holder.valueView.setText("已绑定");
                    holder.valueView.setTextColor(context.getResources().getColorStateList(R.color.investment_text_color));
                } else {
                    holder.valueView.setText("未绑定");
                    holder.valueView.setTextColor(context.getResources().getColorStateList(R.color.colorRoot));
                }
            } else if (position == 2) {
                if (item.isDone()) {
                    holder.valueView.setText("已绑定");
                    holder.valueView.setTextColor(context.getResources().getColorStateList(R.color.investment_text_color));
                } else {
                    holder.valueView.setText("未绑定");
                    holder.valueView.setTextColor(context.getResources().getColorStateList(R.color.colorRoot));
                }
            }
        } else {
            // For items without a status, only position 1 gets the telephone text. The others clear it so
            // a recycled row does not keep it.
            if(position == 1){
                holder.telephoneView.setText("400-0000-000");
            }else {
                holder.telephoneView.setText("");
            }
        }
        // All exit buttons share this adapter as listener. The callback gets the clicked view, not
        // a position.
        holder.exitButton.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The callback is used only here, so a null callback fails only when an exit button is
        // clicked.
        callback.click(v);
    }

    public interface ClickCallback {
        void click(View v);
    }

    class MoreViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private View divider1;
        private View divider2;
        private Button exitButton;
        private TextView valueView;
        private TextView telephoneView;
        private RelativeLayout container;
    }
}
