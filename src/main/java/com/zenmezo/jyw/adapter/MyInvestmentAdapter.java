/*
 * Binds the user's own investments to item_my_investment rows that show the project name, the
 * amount, the order time and the result. getView reuses rows through a holder stored in the tag.
 * It writes all four views on every bind, so a recycled row never keeps text from an earlier item.
 * Amount and time go through CommonUtils, and the status code becomes a name there too.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Invest;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows one investment of the user per row: project name, amount, time and result.
 */
public class MyInvestmentAdapter extends BaseAdapter {
    private List<Invest> invests;
    private Context context;

    /**
     * List first, context second; the list is held by reference, not copied.
     */
    public MyInvestmentAdapter(List<Invest> invests, Context context) {
        this.invests = invests;
        this.context = context;
    }

    @Override
    public int getCount() {
        return invests.size();
    }

    @Override
    public Object getItem(int position) {
        return invests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not order ids; the orderid is reached through getItem instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Invest invest = invests.get(position);
        InvestViewHolder holder;
        // Only a fresh row is inflated and searched for its four views.
        if (convertView == null) {
            holder = new InvestViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_investment, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.projectname);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.timeView = (TextView) convertView.findViewById(R.id.ordertime);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (InvestViewHolder) convertView.getTag();
        }
        // The project name is shown as sent, with no formatting.
        holder.nameView.setText(invest.getProjectname());
        // formatAmount and getAmountUnit both take the raw string, so the unit always matches the
        // formatted number.
        holder.amountView.setText(CommonUtils.formatAmount(invest.getAmount()) + CommonUtils.getAmountUnit(invest.getAmount()));
        // ordertime is kept as text and formatted only for display.
        holder.timeView.setText(CommonUtils.formatDateTime(invest.getOrdertime()));
        // The status arrives as a result code (S, F, D), like the status filter sends it.
        holder.statusView.setText(CommonUtils.getResultName(invest.getStatus()));
        return convertView;
    }

    class InvestViewHolder {
        TextView nameView;
        TextView amountView;
        TextView timeView;
        TextView statusView;
    }
}
