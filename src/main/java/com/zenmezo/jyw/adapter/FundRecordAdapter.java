/*
 * Turns a list of Fund records into item_fund_record rows of four text views. getView looks up the
 * four views once per inflated row and keeps them in a holder tagged on the row. On every bind it
 * writes the type name as sent, the amount with its unit, the formatted time and the result name
 * of the status code. All of the formatting goes through CommonUtils.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Fund;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows one fund record per row: type, amount, time and result. The list is kept by reference, so
 * callers call notifyDataSetChanged after changing it.
 */
public class FundRecordAdapter extends BaseAdapter {
    private Context context;
    private List<Fund> funds;

    public FundRecordAdapter(Context context, List<Fund> funds) {
        this.context = context;
        this.funds = funds;
    }

    @Override
    public int getCount() {
        return funds.size();
    }

    @Override
    public Object getItem(int position) {
        return funds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they move when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Fund fund = funds.get(position);
        FundViewHolder holder;
        // Only a fresh row is inflated and searched for its views; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            holder = new FundViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fund_record, null);
            holder.typeView = (TextView) convertView.findViewById(R.id.typename);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.timeView = (TextView) convertView.findViewById(R.id.createtime);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was first inflated, so the cast finds a
            // FundViewHolder.
            holder = (FundViewHolder) convertView.getTag();
        }
        holder.typeView.setText(fund.getTypename());
        // Both helpers get the same raw amount string, so the unit is chosen from the value that
        // is formatted.
        holder.amountView.setText(CommonUtils.formatAmount(fund.getAmount()) + CommonUtils.getAmountUnit(fund.getAmount()));
        // createtime stays a raw string in the bean, and formatDateTime produces the text shown.
        holder.timeView.setText(CommonUtils.formatDateTime(fund.getCreatetime()));
        // The status arrives as a result code (S, F, D), like the status filter sends it.
        holder.statusView.setText(CommonUtils.getResultName(fund.getStatus()));
        return convertView;
    }

    class FundViewHolder {
        TextView typeView;
        TextView amountView;
        TextView timeView;
        TextView statusView;
    }
}
