/*
 * Shows the device list as cards and filters it by search text. onBindViewHolder draws each card
 * from deviceList: name, IMEI, customer, age, EMI total, last update, lock status icon and brand
 * logo. A device with no name is drawn as a spinner placeholder. The Filter searches the private
 * snapshot fDeviceList and writes its result back into deviceList, which getItemCount and
 * onBindViewHolder both read. Because deviceList is the caller's own list, filtering also changes
 * the list the caller passed in. Row taps are passed on to RecyclerViewOnClick as adapter
 * positions.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> implements Filterable{
    private final LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy; it holds the rows on screen and is cleared and
     * refilled by the filter.
     */
    private final List<Device> deviceList;
    /**
     * A copy of the list taken in the constructor and never changed here. Every search runs
     * against it, so a search never loses devices that an earlier, narrower search removed from
     * deviceList.
     */
    public final List<Device> fDeviceList;
    private final Context context;
    private final RecyclerViewOnClick recyclerViewOnClick;
    boolean visible =false;

    public DeviceListAdapter(Context context, List<Device> deviceList, RecyclerViewOnClick recyclerViewOnClick) {
        this.context = context;
        this.deviceList = deviceList;
        this.fDeviceList = new ArrayList<>(deviceList);
        this.recyclerViewOnClick = recyclerViewOnClick;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DeviceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint({"UseCompatLoadingForDrawables", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull DeviceListAdapter.ViewHolder holder, int position) {
        // The position indexes the filtered list, so after a search row 0 is the first match, not
        // the first device.
        Device device = deviceList.get(position);
        holder.deviceName.setText(device.getDeviceName());
        holder.imeiNo.setText(context.getString(R.string.imei) + device.getImei1());
        holder.customerName.setText(context.getString(R.string.customerName)+ device.getCxName());
        holder.date.setText(DateUtils.daysAgo(device.getCreatedAt()));
        // String concatenation turns the EMI total into text, so setText cannot treat the number
        // as a string resource id.
        holder.dueDate.setText(device.getTotelEmi()+"");
        holder.lastConnected.setText(DateUtils.dayTime(device.getUpdatedAt()));

        // A null device name marks a device that has not been unboxed yet. Its row shows only the
        // message and a spinner, and the status block and logo are hidden.
        if (device.getDeviceName()==null){
            holder.deviceName.setText("This device has not been unboxed yet.");
            holder.layout.setVisibility(View.GONE);
            holder.logo.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

        }else {
            // a recycled holder may still be in the "not unboxed" state
            holder.layout.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            // Both branches set visibility because rows are reused: a row that showed the zte icon
            // for a type 1 device must hide it for any other type.
            if (device.getType() == 1){
                holder.zte.setVisibility(View.VISIBLE);
            }else {
                holder.zte.setVisibility(View.GONE);
            }

            // With no customer name, the customer and due-date texts set above are replaced by
            // prompts to add them, and a red icon is shown. Otherwise a green verified icon is
            // shown.
            if (device.getCxName()==null){
                holder.customerName.setText(R.string.addCustomer);
                holder.dueDate.setText(R.string.addBill);
                holder.userIcon.setImageResource(R.drawable.ic_baseline_person_remove_24);
                holder.userIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
            }else {
                holder.userIcon.setImageResource(R.drawable.ic_round_verified_24);
                holder.userIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));
            }

            // Status codes map as follows: 1 is locked (red), 2 is pending (yellow), 3 is removed
            // (red). Any other value, including 0, falls through to unlocked (green).
            if (device.getDeviceStatus() == 1){
                holder.status.setText(R.string.locked);
                holder.statusIcon.setImageResource(R.drawable.ic_outline_lock_24);
                holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
            }else if ((device.getDeviceStatus() == 2)){
                holder.status.setText(R.string.pending);
                holder.statusIcon.setImageResource(R.drawable.ic_baseline_pending_actions_24);
                holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            }else if ((device.getDeviceStatus() == 3)){
                holder.status.setText(R.string.remove);
                holder.statusIcon.setImageResource(R.drawable.ic_baseline_delete_forever_24);
                holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
            }else {
                holder.status.setText(R.string.unlock);
                holder.statusIcon.setImageResource(R.drawable.ic_round_lock_open_24);
                holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));
            }

            // The brand is compared in lower case, so "Samsung" and "SAMSUNG" match the same logo.
            // An unknown or null brand keeps the layout's phone image, set again here for a reused row.
            holder.logo.setImageResource(R.drawable.smartphone);
            // The checks run one after another and every name is different, so at most one of them
            // changes the logo.
            if(device.getBrand() != null) {
                if (device.getBrand().toLowerCase().equals("xiaomi")) {
                    holder.logo.setImageResource(R.drawable.ic_xiaomi_logo_2021);
                }
                if (device.getBrand().toLowerCase().equals("samsung")) {
                    holder.logo.setImageResource(R.drawable.ic_samsung_logo);
                }
                if (device.getBrand().toLowerCase().equals("oneplus")) {
                    holder.logo.setImageResource(R.drawable.ic_oneplus_2);
                }
                if (device.getBrand().toLowerCase().equals("realme")) {
                    holder.logo.setImageResource(R.drawable.ic_realme_1);
                }
                if (device.getBrand().toLowerCase().equals("tecno")) {
                    holder.logo.setImageResource(R.drawable.ic_techno);
                }
                if (device.getBrand().toLowerCase().equals("vivo")) {
                    holder.logo.setImageResource(R.drawable.ic_vivo_2);
                }
                if (device.getBrand().toLowerCase().equals("oppo")) {
                    holder.logo.setImageResource(R.drawable.ic_oppo_logo_2019);
                }
                if (device.getBrand().toLowerCase().equals("infinix")) {
                    holder.logo.setImageResource(R.drawable.ic_infinix);
                }
                if (device.getBrand().toLowerCase().equals("nokia")) {
                    holder.logo.setImageResource(R.drawable.ic_cib_nokia);
                }
                if (device.getBrand().toLowerCase().equals("honor")) {
                    holder.logo.setImageResource(R.drawable.ic_huawei_honor_seeklogo_com);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so it shrinks and grows with each search.
        return deviceList.size();
    }

    /**
     * This is a non-static inner class so its click listener can reach the adapter's
     * recyclerViewOnClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        final TextView deviceName;
        final ImageView logo, zte;
        final TextView customerName;
        final TextView imeiNo;
        final TextView dueDate;
        final TextView date;
        final ImageView statusIcon;
        final ImageView userIcon;
        final TextView code;
        final TextView status;
        final TextView lastConnected;
        final LinearLayout layout;
        final ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.deviceName);
            // The view ids do not match the fields: the IMEI text goes into cxMobile and the
            // customer text into cxAddress.
            imeiNo = itemView.findViewById(R.id.cxMobile);
            customerName = itemView.findViewById(R.id.cxAddress);
            dueDate = itemView.findViewById(R.id.dueDate);
            date = itemView.findViewById(R.id.date);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            code = itemView.findViewById(R.id.emiPeriod);
            status = itemView.findViewById(R.id.status);
            userIcon = itemView.findViewById(R.id.userIcon);
            logo = itemView.findViewById(R.id.logo);
            lastConnected = itemView.findViewById(R.id.last_connectd);
            layout = itemView.findViewById(R.id.allStatus);
            zte = itemView.findViewById(R.id.imageView17);
            progressBar = itemView.findViewById(R.id.progressBar38);

            // The position is read when the tap happens, not when the row is bound. RecyclerView
            // returns NO_POSITION (-1) if the row is no longer in the adapter.
            itemView.setOnClickListener(v ->recyclerViewOnClick.onItemClick(getAbsoluteAdapterPosition()));

        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread. The
     * worker only reads fDeviceList and builds a new list; only the main thread touches
     * deviceList.
     */
    final Filter filter = new Filter() {
        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Device> filteredList = new ArrayList<>();
            // A null or empty search restores every device from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(fDeviceList);
            } else {
                // The search text is lower-cased and trimmed, so "  Lock " becomes "lock" and then
                // matches the keyword case below.
                String filteredPattern = constraint.toString().toLowerCase().trim();
                for (Device device:fDeviceList){
                    // The IMEI is compared without lower-casing. This makes no difference for
                    // digit-only input.
                    if (device.getImei1().contains(filteredPattern)){
                        filteredList.add(device);
                    }
                    if (device.getDeviceName() != null && device.getDeviceName().toLowerCase().contains(filteredPattern)){
                        filteredList.add(device);
                    }
                    // A keyword counts only when it is the whole search text. "lock" selects
                    // status 1, "unlock" selects status 0, "remove" selects status 3, and "cus"
                    // selects devices with a customer detail id. For example, "unlock" does not
                    // also select locked devices, because the cases are exact matches rather than
                    // substring checks.
                    switch (filteredPattern){
                        case "lock":
                            if (device.getDeviceStatus() == 1){
                                filteredList.add(device);
                            }
                            break;
                        case "remove":
                            if (device.getDeviceStatus() == 3){
                                filteredList.add(device);
                            }
                            break;
                        case "unlock":
                            if (device.getDeviceStatus() == 0){
                                filteredList.add(device);
                            }
                            break;
                        case "cus":
                            if (device.getCxDetailId() != null){
                                filteredList.add(device);
                            }
                            break;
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
            // deviceList is emptied and refilled in place rather than replaced, because the field
            // is final and holds the caller's list. A full refresh follows because any row may
            // have changed.
            deviceList.clear();
            deviceList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
