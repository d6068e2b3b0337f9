/*
 * Binds a list of Da entries to rows of R.layout.item_agreement: onCreateViewHolder inflates a row
 * and caches its three text views, and onBindViewHolder fills them from the entry at the same
 * position. The list is kept by reference, so the caller must notify the adapter after changing
 * it.
 */
package com.ralsarix.emiguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.model.Da;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.List;

/**
 * The EMI schedule of an agreement: one row per instalment with its number, due date and amount.
 */
public class AgreementAdapter extends RecyclerView.Adapter<AgreementAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<Da> list;
    private final Context context;

    public AgreementAdapter(Context context, List<Da> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_agreement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Da da = list.get(position);
        // Numbers are one-based from the row position, so position 0 shows "1." and position 4
        // shows "5.".
        holder.number.setText((position + 1) + ".");
        holder.date.setText(da.getDate());
        // The amount goes through Double.valueOf before DateUtils.formatAmount, which also gets
        // the context passed to the constructor.
        holder.amount.setText(DateUtils.formatAmount(context, Double.valueOf(da.getAmount())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number, date, amount;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);
        }
    }
}
