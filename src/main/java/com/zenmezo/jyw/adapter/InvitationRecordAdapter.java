/*
 * Lists the users the current user invited, one item_invitation_record row each with mobile number
 * and registration time. Rows are recycled through a holder kept in the view tag. Every bind
 * restripes the row by position before it writes the two texts. Like InvestmentRecordAdapter, the
 * constructor takes the list before the context.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.InvitationRecord;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows one invited user per row: mobile number and registration time.
 */
public class InvitationRecordAdapter extends BaseAdapter {
    private List<InvitationRecord> records;
    private Context context;

    /**
     * Stores the list by reference; callers must notify the adapter after they change it.
     */
    public InvitationRecordAdapter(List<InvitationRecord> records, Context context) {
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitationRecord record = records.get(position);
        InvitationViewHolder holder;
        // A new row is inflated and its two views cached once; recycled rows skip this branch.
        if (convertView == null) {
            holder = new InvitationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invitation_record, null);
            holder.mobileView = (TextView) convertView.findViewById(R.id.mobileno);
            holder.timeView = (TextView) convertView.findViewById(R.id.createtime);
            convertView.setTag(holder);
        } else {
            holder = (InvitationViewHolder) convertView.getTag();
        }
        // The stripe depends on position, so it is reapplied on every bind.
        CommonUtils.setStripeBackground(position, convertView);
        // The mobile number is shown unchanged from the record.
        holder.mobileView.setText(record.getMobileno());
        // createtime is the raw registration time string; formatDateTime builds what is displayed.
        holder.timeView.setText(CommonUtils.formatDateTime(record.getCreatetime()));
        return convertView;
    }

    class InvitationViewHolder {
        TextView mobileView;
        TextView timeView;
    }
}
