/*
 * Shows Transaction rows in a RecyclerView, giving each row a sign, icon and colour from its
 * trType and type, and lets a caller narrow the rows by trType through the Filter. The filter
 * reads the fixed snapshot and writes its matches back into the caller's list, then redraws every
 * row. Because getItemCount and onBindViewHolder both read that list, they always see the latest
 * filtered set. Clicks go through ViewHolder to an optional ItemClickListener that
 * setClickListener installs. transferHistory walks the snapshot, not the filtered list.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.model.Transaction;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from transactionList, which is the caller's own list and is cleared and refilled by
 * the filter; fTransactionList is a snapshot taken at construction and never changes, so the
 * filter always works from the full set.
 */
public class LicenceHistoryAdapter extends RecyclerView.Adapter<LicenceHistoryAdapter.ViewHolder> implements Filterable {

    private final List<Transaction> transactionList;
    private final List<Transaction> fTransactionList;
    private final LayoutInflater mInflater;
    private final Context context;


    SharedPreferences user;
    int totalTransfer = 0;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public LicenceHistoryAdapter(Context context, List<Transaction> data) {
        this.mInflater = LayoutInflater.from(context);
        this.transactionList = data;
        // The copy is taken once, so items the caller adds to data after construction are never in
        // a filter result, and the first filter pass drops them from the shown list.
        this.fTransactionList = new ArrayList<>(data);
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public LicenceHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_history, parent, false);
        return new LicenceHistoryAdapter.ViewHolder(view);
    }

    // binds the data to TextViews in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LicenceHistoryAdapter.ViewHolder holder, int position) {
        user = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        Transaction transaction = transactionList.get(position);

        holder.des.setText(transaction.getTitle());
        holder.date.setText(DateUtils.ago(transaction.getCreatedAt()));
        // A trType of 0 takes its sign and colour from type: type 0 shows '-' with the red remove
        // icon, and any other type shows '+' with the green add icon. A trType of 1 always shows
        // '-' in red, so quantity 5 with trType 1 reads '-5'.
        if (transaction.getTrType() == 0) {

            if (transaction.getType() == 0) {
                holder.quantity.setText("-" + transaction.getQuantity());
                holder.icon.setImageResource(R.drawable.ic_round_remove_24);
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.red));
                holder.key.setColorFilter(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.quantity.setText("+" + transaction.getQuantity());
                holder.icon.setImageResource(R.drawable.ic_round_add_24);
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.green));
                holder.key.setColorFilter(ContextCompat.getColor(context, R.color.green));
            }
        } else if (transaction.getTrType() == 1) {
            holder.quantity.setText("-" + transaction.getQuantity());
            holder.icon.setImageResource(R.drawable.ic_round_remove_24);
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.red));
            holder.key.setColorFilter(ContextCompat.getColor(context, R.color.red));
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView quantity, des, date;
        final ImageView icon;
        final ImageView key;


        ViewHolder(View itemView) {
            super(itemView);
            quantity = itemView.findViewById(R.id.amount);
            des = itemView.findViewById(R.id.des);
            date = itemView.findViewById(R.id.date);
            icon = itemView.findViewById(R.id.icon);
            key = itemView.findViewById(R.id.key);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it stays right after rows move; it can be
            // RecyclerView.NO_POSITION (-1) while a row is being removed, and it is passed on as
            // is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAbsoluteAdapterPosition());
        }
    }

    /**
     * performFiltering runs on the Filter's worker thread and only reads the snapshot;
     * publishResults runs on the main thread and is the only place the shown list changes.
     */
    final Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {


            List<Transaction> filterList = new ArrayList<>();
            // A null or empty constraint restores the whole snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                filterList.addAll(fTransactionList);
            } else {
                // The constraint must be a decimal integer such as "1", which keeps only rows
                // whose trType is 1; Integer.parseInt throws NumberFormatException for text like
                // "a".
                int filterPattern = Integer.parseInt(charSequence.toString());
                for (Transaction statement : fTransactionList) {
                    if (statement.getTrType() == filterPattern) {
                        filterList.add(statement);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filterList;
            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling keeps the caller's list object in place instead of replacing
            // it, so anything else holding that list sees the filtered rows too; the whole set
            // changes at once, hence notifyDataSetChanged.
            transactionList.clear();
            transactionList.addAll((List<Transaction>) results.values);
            notifyDataSetChanged();
        }
    };

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public int transferHistory() {
        for (int i = 0; i < fTransactionList.size(); i++) {
            if (fTransactionList.get(i).getTrType() == 1) {
                totalTransfer = totalTransfer + fTransactionList.size();
            }
        }
        return totalTransfer;
    }

}
