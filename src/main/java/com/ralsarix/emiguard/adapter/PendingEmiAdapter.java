/*
 * Lists DueEmi records, one row each showing the customer name and mobile, the device name, the
 * IMEI, an amount formatted by DateUtils.formatAmount and a due-date label from DateUtils.daysAgo.
 * A row tap reaches the RecyclerViewOnClick given at construction as an adapter position only, not
 * as the DueEmi itself.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.model.DueEmi;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.List;

public class PendingEmiAdapter extends RecyclerView.Adapter<PendingEmiAdapter.ViewHolder> {

    private final List<DueEmi> emiList;
    private final LayoutInflater mInflater;
    private final Context context;
    private final RecyclerViewOnClick recyclerViewOnClick;

    // data is passed into the constructor
    public PendingEmiAdapter(Context context, List<DueEmi> data, RecyclerViewOnClick recyclerViewOnClick) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is held, not copied, so its changes show once the caller notifies the
        // adapter.
        this.emiList = data;
        this.context = context;
        this.recyclerViewOnClick = recyclerViewOnClick;
    }

    // inflates the row layout from xml when needed
    @Override
    public PendingEmiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.emi_pending, parent, false);
        return new PendingEmiAdapter.ViewHolder(view);
    }

    // binds the data to TextViews in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PendingEmiAdapter.ViewHolder holder, int position) {

        DueEmi emi = emiList.get(position);
        holder.name.setText(emi.getCxName());
        holder.deviceName.setText(emi.getDeviceName());
        holder.des.setText(emi.getCxMobile());
        // Only the first IMEI is shown, after the prefix "IMEI - ", as in "IMEI -
        // 123456789012345".
        holder.imei.setText("IMEI - " + emi.getImei1());
        holder.quantity.setText(DateUtils.formatAmount(context, emi.getPrice()));
        holder.date.setText(DateUtils.daysAgo(emi.getEmiDate()));

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return emiList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView quantity, des, date, name, imei, deviceName;
        final ImageView icon, key;

        ViewHolder(View itemView) {
            super(itemView);
            quantity = itemView.findViewById(R.id.amount);
            name = itemView.findViewById(R.id.name);
            des = itemView.findViewById(R.id.des);
            date = itemView.findViewById(R.id.date);
            icon = itemView.findViewById(R.id.icon);
            key = itemView.findViewById(R.id.key);
            imei = itemView.findViewById(R.id.imei);
            deviceName = itemView.findViewById(R.id.deviceName);
            // The listener is set once per holder and reads the position when clicked, so it stays
            // right after recycling; it can pass RecyclerView.NO_POSITION (-1) for a row being
            // removed, and recyclerViewOnClick must not be null.
            itemView.setOnClickListener(view ->
                    recyclerViewOnClick.onItemClick(getAbsoluteAdapterPosition()));
        }

    }

}
