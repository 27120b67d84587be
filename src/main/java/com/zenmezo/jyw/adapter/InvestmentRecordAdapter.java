/*
 * Binds the investment records of one project into item_investment_record rows that show the
 * mobile number, the amount and the order time. Every bind first restripes the row by its position
 * through CommonUtils and then fills the three holder views. The constructor takes the list first
 * and the context second.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Record;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows one investment of a project per row: investor, amount and time.
 */
public class InvestmentRecordAdapter extends BaseAdapter {
    private List<Record> records;
    private Context context;

    /**
     * The list is kept by reference, so later changes need notifyDataSetChanged before they show.
     */
    public InvestmentRecordAdapter(List<Record> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a record that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Record record = records.get(position);
        RecordViewHolder holder;
        // The views are looked up once per inflated row and cached in a holder on the tag.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_investment_record, null);
            holder.mobileView = (TextView) convertView.findViewById(R.id.mobileno);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.timeView = (TextView) convertView.findViewById(R.id.ordertime);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        // The stripe depends on position, so it is reapplied on every bind.
        CommonUtils.setStripeBackground(position, convertView);
        // The mobile number is shown exactly as the record holds it; nothing here masks or
        // reformats it.
        holder.mobileView.setText(record.getMobileno());
        // The raw amount string feeds both formatAmount and getAmountUnit, so number and unit come
        // from one value.
        holder.amountView.setText(CommonUtils.formatAmount(record.getAmount()) + CommonUtils.getAmountUnit(record.getAmount()));
        // ordertime is stored as a string; formatDateTime makes the shown text.
        holder.timeView.setText(CommonUtils.formatDateTime(record.getOrdertime()));
        return convertView;
    }

    class RecordViewHolder {
        TextView mobileView;
        TextView amountView;
        TextView timeView;
    }
}
