/*
 * Fills a grid of avatar choices from HeadBean items. Each cell is an item_head layout with an
 * image and a caption. The bean's photo string is not shown, but getItem returns the whole
 * HeadBean, so a selection can still reach it.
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
import com.zenmezo.jyw.bean.HeadBean;

import java.util.List;

/**
 * Shows the avatar grid: one image and name per cell.
 */
public class HeadAdapter extends BaseAdapter {
    private Context context;
    private List<HeadBean> heads;

    public HeadAdapter(Context context, List<HeadBean> heads) {
        this.context = context;
        this.heads = heads;
    }

    @Override
    public int getCount() {
        return heads.size();
    }

    @Override
    public Object getItem(int position) {
        return heads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which is enough for a fixed avatar list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadBean head = heads.get(position);
        HeadViewHolder holder;
        // Inflate and look up views only for a new cell; recycled cells bring their holder in the
        // tag.
        if (convertView == null) {
            holder = new HeadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_head, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (HeadViewHolder) convertView.getTag();
        }
        // image is a mipmap resource id, so the picture is set from resources rather than loaded
        // by Fresco.
        holder.imageView.setImageResource(head.getImage());
        holder.nameView.setText(head.getName());
        return convertView;
    }

    class HeadViewHolder {
        ImageView imageView;
        TextView nameView;
    }
}
