/*
 * Binds DashboardList rows into R.layout.item_dashboard views, taking icon, title and amount
 * straight from each row with no formatting here. The list is held by reference, so changes by the
 * caller show only after the adapter is notified.
 */
package com.ralsarix.emiguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.model.DashboardList;

import java.util.List;

/**
 * The dashboard's money rows: icon, title and amount. A click reports the row's position.
 */
public class DashboardListAdapter extends RecyclerView.Adapter<DashboardListAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<DashboardList> list;
    private final RecyclerViewOnClick recyclerViewOnClick;

    public DashboardListAdapter(Context context, List<DashboardList> list, RecyclerViewOnClick recyclerViewOnClick) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.recyclerViewOnClick = recyclerViewOnClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToParent false, as RecyclerView attaches rows itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_dashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DashboardList row = list.get(position);
        // getIcon() is used as a drawable resource id.
        holder.icon.setImageResource(row.getIcon());
        holder.title.setText(row.getTitle());
        holder.amount.setText(row.getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView amount;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            amount = itemView.findViewById(R.id.amount);
            // Only a plain click is forwarded; unlike the customer list there is no long-click
            // handler, and the position is read from RecyclerView when the click happens.
            itemView.setOnClickListener(v -> recyclerViewOnClick.onItemClick(getAbsoluteAdapterPosition()));
        }
    }
}
