/*
 * Shows a read-only list of EMI history entries. Each row displays the customer, device, title,
 * IMEI, formatted amount and a relative time. Row taps go to an optional ItemClickListener, which
 * stays null until setClickListener is called.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.model.Emi;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.List;

public class EmiHistoryAdapter extends RecyclerView.Adapter<EmiHistoryAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Null until setClickListener is called; onClick checks for this, so taps before then are
     * ignored.
     */
    private ItemClickListener mClickListener;
    private final List<Emi> emiList;
    private final Context context;

    public EmiHistoryAdapter(Context context, List<Emi> emiList) {
        this.mInflater = LayoutInflater.from(context);
        this.emiList = emiList;
        this.context = context;
    }

    @NonNull
    @Override
    public EmiHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.emi_history, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint({"DefaultLocale", "SimpleDateFormat", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(@NonNull EmiHistoryAdapter.ViewHolder holder, int position) {
        Emi emi = emiList.get(position);
        holder.name.setText(emi.getCxName());
        holder.deviceName.setText(emi.getDeviceName());
        holder.des.setText(emi.getTitle());
        // The "IMEI - " prefix is a fixed English string, not a string resource.
        holder.imei.setText("IMEI - " + emi.getImei1());
        holder.quantity.setText(DateUtils.formatAmount(context, emi.getAmount()));
        // The creation time is shown relative to now through DateUtils.ago, not as a calendar
        // date.
        holder.date.setText(DateUtils.ago(emi.getCreatedAt()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView quantity;
        final TextView name;
        final TextView des;
        final TextView date;
        final ImageView icon;
        final ImageView key;
        final TextView imei;
        final TextView deviceName;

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
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time; RecyclerView gives NO_POSITION (-1) for a row no
            // longer in the adapter.
            if (mClickListener!= null) mClickListener.onItemClick(view, getAbsoluteAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return emiList.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
