/*
 * Renders customers into R.layout.item_customer rows and narrows them with a search filter. The
 * Filter always searches the constructor's copy, then writes the matches back into customerList,
 * which getItemCount and onBindViewHolder read. Android's Filter runs performFiltering on a worker
 * thread and publishResults on the main thread, so the shown list only changes on the main thread.
 * Each row forwards a click or a long click, with its position, to the RecyclerViewOnClick passed
 * in.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.model.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows customers in a RecyclerView (name, mobile, device, IMEI, device status) and filters them.
 * customerList is the caller's list and the filter rewrites it in place, so a clicked position
 * still indexes the caller's list after a search; fCustomerList keeps the full set.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder> implements Filterable {
    private final LayoutInflater mInflater;
    private final List<Customer> customerList;
    private final List<Customer> fCustomerList;
    private final Context context;
    private final RecyclerViewOnClick recyclerViewOnClick;

    public CustomerListAdapter(Context context, List<Customer> customerList, RecyclerViewOnClick recyclerViewOnClick) {
        this.context = context;
        this.customerList = customerList;
        // Copied once, so customers the caller adds to its list after construction are never found
        // by a search, and the next search result drops them.
        this.fCustomerList = new ArrayList<>(customerList);
        this.recyclerViewOnClick = recyclerViewOnClick;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows read customerList, so after a search position 0 is the first match, not the first
        // customer overall.
        Customer customer = customerList.get(position);
        holder.name.setText(customer.getCxName());
        holder.mobile.setText(customer.getCxMobile());
        holder.deviceName.setText(customer.getDeviceName());
        holder.imei.setText(context.getString(R.string.imei) + customer.getImei1());

        // The same status codes as the device list: 1 locked, 2 pending, 3 removed, else unlocked.
        int status = customer.getDeviceStatus() != null ? customer.getDeviceStatus() : 0;
        // A null status was mapped to 0 above, so it lands in the final unlocked branch, as does
        // any code other than 1, 2 and 3.
        if (status == 1) {
            holder.status.setText(R.string.locked);
            holder.statusIcon.setImageResource(R.drawable.ic_outline_lock_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
        } else if (status == 2) {
            holder.status.setText(R.string.pending);
            holder.statusIcon.setImageResource(R.drawable.ic_baseline_pending_actions_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        } else if (status == 3) {
            holder.status.setText(R.string.removed);
            holder.statusIcon.setImageResource(R.drawable.ic_baseline_delete_forever_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.status.setText(R.string.unlock);
            holder.statusIcon.setImageResource(R.drawable.ic_round_lock_open_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));
        }
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, mobile, deviceName, imei, status;
        final ImageView statusIcon;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cxName);
            mobile = itemView.findViewById(R.id.cxMobile);
            deviceName = itemView.findViewById(R.id.deviceName);
            imei = itemView.findViewById(R.id.imei);
            status = itemView.findViewById(R.id.status);
            statusIcon = itemView.findViewById(R.id.statusIcon);

            // The position is read from RecyclerView when the click happens, so it indexes
            // customerList as it stands after any search; it can be NO_POSITION (-1) while adapter
            // updates are pending.
            itemView.setOnClickListener(v -> recyclerViewOnClick.onItemClick(getAbsoluteAdapterPosition()));
            itemView.setOnLongClickListener(v -> {
                recyclerViewOnClick.onItemLongClick(getAbsoluteAdapterPosition());
                return true;
            });
        }
    }

    /**
     * Matches the query, lower-cased and trimmed, against the name, mobile, device name and IMEI;
     * each customer is kept once. An empty query brings back the full list.
     */
    final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Customer> filteredList = new ArrayList<>();
            // The emptiness test runs on the raw query before trimming, so a query of only spaces
            // reaches the else branch with an empty pattern, which every non-null field contains:
            // each customer with at least one non-null searched field is kept.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(fCustomerList);
            } else {
                // For example, the query " Ram " becomes "ram", which keeps a customer named
                // "Ramesh" because contains lower-cases the field too.
                String pattern = constraint.toString().toLowerCase().trim();
                for (Customer customer : fCustomerList) {
                    // The || chain stops at the first matching field, so a customer is added at
                    // most once even when its name and device name both match.
                    if (contains(customer.getCxName(), pattern) || contains(customer.getCxMobile(), pattern)
                            || contains(customer.getDeviceName(), pattern) || contains(customer.getImei1(), pattern)) {
                        filteredList.add(customer);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Cleared and refilled rather than replaced, because the field is final and the caller
            // holds the same list object.
            customerList.clear();
            customerList.addAll((List<Customer>) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * A null field never matches; only the value is lower-cased here since the pattern arrives
     * already lower-cased.
     */
    private static boolean contains(String value, String pattern) {
        return value != null && value.toLowerCase().contains(pattern);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
