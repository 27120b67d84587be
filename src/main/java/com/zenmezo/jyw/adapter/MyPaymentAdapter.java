/*
 * Shows the user's payment plan, one item_my_payment row per MyPayment. Each row has the project
 * name, principal plus interest, the payment date and the status. Unlike the investment adapters,
 * only the date is formatted through CommonUtils. The principal-plus-interest and status texts are
 * set exactly as the bean holds them. Rows are recycled through a holder kept in the view tag.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.MyPayment;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows one planned payment per row: project name, principal plus interest, date and status.
 */
public class MyPaymentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; call notifyDataSetChanged after changing it.
     */
    private List<MyPayment> payments;

    public MyPaymentAdapter(Context context, List<MyPayment> payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so it changes when earlier payments are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPayment payment = payments.get(position);
        PaymentViewHolder holder;
        // A new row is inflated and its four views looked up once, then cached in the holder tag.
        if (convertView == null) {
            holder = new PaymentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_payment, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.projectname);
            holder.principalInterestView = (TextView) convertView.findViewById(R.id.repayprcinst);
            holder.dateView = (TextView) convertView.findViewById(R.id.repaydate);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }
        holder.nameView.setText(payment.getProjectname());
        // Principal plus interest is set as sent, with neither formatAmount nor a unit appended.
        holder.principalInterestView.setText(payment.getRepayprcinst());
        // formatDate rather than formatDateTime: this column shows a date only.
        holder.dateView.setText(CommonUtils.formatDate(payment.getRepaydate()));
        // The status text is shown as sent, not mapped through getResultName.
        holder.statusView.setText(payment.getStatus());
        return convertView;
    }

    class PaymentViewHolder {
        TextView nameView;
        TextView principalInterestView;
        TextView dateView;
        TextView statusView;
    }
}
