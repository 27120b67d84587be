/*
 * Shows a list of Repayments beans one per row in the repayment_item layout, reusing inflated rows
 * through a holder kept in the view's tag. Each bind hands the position and row to
 * CommonUtils.setStripeBackground and then sets all four text views, so a recycled row keeps no
 * text from its previous repayment.
 */
package com.zenmezo.jyw.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Repayments;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

public class RepaymentAdapter extends BaseAdapter {
    private List<Repayments> repayments;
    private Context context;

    public RepaymentAdapter(List<Repayments> repayments, Context context) {
        this.repayments = repayments;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Repayments repayment = repayments.get(position);
        RepaymentViewHolder holder;
        if(convertView == null) {
            holder = new RepaymentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.repayment_item,null);
            holder.termView = (TextView) convertView.findViewById(R.id.term);
            holder.principalInterestView = (TextView) convertView.findViewById(R.id.repayprcinst);
            holder.dateView = (TextView) convertView.findViewById(R.id.repaydate);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (RepaymentViewHolder)convertView.getTag();
        }

        // Makes the date visible on every bind, so a recycled row always shows its date.
        holder.dateView.setVisibility(View.VISIBLE);

        CommonUtils.setStripeBackground(position,convertView);

        // Shows the term as repaid term over total terms, so 3 and 12 give "3/12".
        holder.termView.setText(repayment.getRepayTerm() + "/" + repayment.getTotalTerm());
        holder.principalInterestView.setText(repayment.getRepayprcinst());
        // The raw date passes through CommonUtils.formatDate before it is displayed.
        holder.dateView.setText(CommonUtils.formatDate(repayment.getRepaydate()));
        holder.statusView.setText(repayment.getStatus());
        return convertView;
    }

    class RepaymentViewHolder {
        TextView termView;
        TextView principalInterestView;
        TextView dateView;
        TextView statusView;
    }
}
