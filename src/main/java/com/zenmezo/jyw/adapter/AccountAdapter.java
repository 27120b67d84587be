/*
 * Binds a List of AccountBean to item_account rows, showing each bean's icon resource and title.
 * getView inflates a row only when the list has none to recycle. It looks up the two views once,
 * keeps them in a holder stored as the row's tag, and rewrites both views on every bind.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.AccountBean;

import java.util.List;

/**
 * Shows the account menu: one icon and title per row.
 */
public class AccountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and read live by getCount and getView, so changing it needs
     * notifyDataSetChanged.
     */
    private List<AccountBean> accountBeans;

    public AccountAdapter(Context context, List<AccountBean> accountBeans) {
        this.context = context;
        this.accountBeans = accountBeans;
    }

    @Override
    public int getCount() {
        return accountBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return accountBeans.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever rows are inserted, removed or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountBean accountBean = accountBeans.get(position);
        AccountViewHolder holder;
        // First use of a row: inflate it and cache its child views, so later binds skip
        // findViewById.
        if (convertView == null) {
            holder = new AccountViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            // A recycled row was inflated by the branch above, so its tag carries the holder.
            holder = (AccountViewHolder) convertView.getTag();
        }
        holder.iconView.setImageResource(accountBean.getIcon());
        holder.titleView.setText(accountBean.getTitle());
        return convertView;
    }

    class AccountViewHolder {
        ImageView iconView;
        TextView titleView;
    }
}
