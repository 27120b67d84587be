/*
 * Shows a project's repayment plan, one item_repayment_status row per Repaystatus. getView reuses
 * rows through a holder in the tag and restripes each row by position on every bind. It then
 * writes the term pair, principal plus interest, the formatted date and the status. Only the date
 * passes through CommonUtils. Principal plus interest and status are set exactly as the item holds
 * them.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Repaystatus;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows a project's repayment plan, one term per row: term, principal plus interest, date and
 * status.
 */
public class RepaymentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so a changed plan needs notifyDataSetChanged before it shows.
     */
    private List<Repaystatus> repayments;

    public RepaymentAdapter(Context context, List<Repaystatus> repayments) {
        this.context = context;
        this.repayments = repayments;
    }

    @Override
    public int getCount() {
        return repayments.size();
    }

    @Override
    public Object getItem(int position) {
        return repayments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, not the term number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Repaystatus repayment = repayments.get(position);
        RepaystatusViewHolder holder;
        // A new row is inflated and its four views cached once in the holder tag.
        if (convertView == null) {
            holder = new RepaystatusViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repayment_status, null);
            holder.termView = (TextView) convertView.findViewById(R.id.term);
            holder.principalInterestView = (TextView) convertView.findViewById(R.id.repayprcinst);
            holder.dateView = (TextView) convertView.findViewById(R.id.repaydate);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (RepaystatusViewHolder) convertView.getTag();
        }
        // The stripe depends on position, so it is reapplied on every bind.
        CommonUtils.setStripeBackground(position, convertView);
        // The term is shown as "current/total", e.g. 3 and 12 give "3/12".
        holder.termView.setText(repayment.getRepayTerm() + "/" + repayment.getTotalTerm());
        // Principal plus interest is shown as sent, with no amount formatting or unit.
        holder.principalInterestView.setText(repayment.getRepayprcinst());
        // formatDate gives a date-only text for the repayment day.
        holder.dateView.setText(CommonUtils.formatDate(repayment.getRepaydate()));
        // The status is shown as the item's own text, without getResultName.
        holder.statusView.setText(repayment.getStatus());
        return convertView;
    }

    class RepaystatusViewHolder {
        TextView termView;
        TextView principalInterestView;
        TextView dateView;
        TextView statusView;
    }
}
