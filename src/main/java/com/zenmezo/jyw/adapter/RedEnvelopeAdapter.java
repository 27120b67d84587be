/*
 * Binds the user's red envelopes to item_red_envelope rows showing name, amount, expiry date and
 * status. Each inflated row caches its four views in a holder on the tag, and every bind rewrites
 * all of them. The amount gets a formatted number plus its unit, the expiry gets a date, and the
 * status is shown as the bean holds it.
 */
package com.zenmezo.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.bean.Bonus;
import com.zenmezo.jyw.utils.CommonUtils;

import java.util.List;

/**
 * Shows one red envelope per row: name, amount, expiry date and status.
 */
public class RedEnvelopeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; callers refresh with notifyDataSetChanged after they change it.
     */
    private List<Bonus> bonuses;

    public RedEnvelopeAdapter(Context context, List<Bonus> bonuses) {
        this.context = context;
        this.bonuses = bonuses;
    }

    @Override
    public int getCount() {
        return bonuses.size();
    }

    @Override
    public Object getItem(int position) {
        return bonuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and move with the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bonus bonus = bonuses.get(position);
        BonusViewHolder holder;
        // Only a new row is inflated; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new BonusViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_envelope, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.dateView = (TextView) convertView.findViewById(R.id.expiretime);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (BonusViewHolder) convertView.getTag();
        }
        holder.nameView.setText(bonus.getName());
        // The money string goes to both helpers, so the unit is chosen from the same value that is
        // formatted.
        holder.moneyView.setText(CommonUtils.formatAmount(bonus.getMoney()) + CommonUtils.getAmountUnit(bonus.getMoney()));
        // formatDate is used because only the expiry day is shown.
        holder.dateView.setText(CommonUtils.formatDate(bonus.getExpiretime()));
        // Status is already display text in Bonus, so it is set directly.
        holder.statusView.setText(bonus.getStatus());
        return convertView;
    }

    class BonusViewHolder {
        TextView nameView;
        TextView moneyView;
        TextView dateView;
        TextView statusView;
    }
}
