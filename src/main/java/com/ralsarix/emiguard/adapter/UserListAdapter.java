/*
 * Shows User rows with a remote logo loaded by Glide, plus name, email, shop, mobile, an age and
 * labels drawn from the user's role and active state, and filters the rows by name. The filter
 * reads the snapshot fUserList taken at construction and writes its matches back into the caller's
 * list userList, which getItemCount and onBindViewHolder read. Taps and long presses reach
 * RecyclerViewOnClick as adapter positions.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.User;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> implements Filterable {

    private final List<User> userList;
    private final List<User> fUserList;
    private final RecyclerViewOnClick recyclerViewOnClick;
    private final LayoutInflater mInflater;
    private final Context context;


    // data is passed into the constructor
    public UserListAdapter(Context context, List<User> data, RecyclerViewOnClick onClick) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.userList = data;
        // The snapshot is taken once, so users the caller adds afterwards never appear in a filter
        // result, and the first filter pass removes them from the shown list.
        this.fUserList = new ArrayList<>(data);
        this.recyclerViewOnClick = onClick;

    }

    // inflates the row layout from xml when needed
    @Override
    public UserListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user, parent, false);
        return new UserListAdapter.ViewHolder(view);
    }

    // binds the data to TextViews in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(UserListAdapter.ViewHolder holder, int position) {
        User user = userList.get(position);
        // The logo URL is FILES_URL + "uploads/customer/" + logo, so a logo "a.png" is loaded from
        // FILES_URL + "uploads/customer/a.png".
        String url = RetrofitClint.FILES_URL + "uploads/customer/" + user.getLogo();

        // The account-circle drawable shows while the image loads and stays if the load fails;
        // Glide cancels any earlier load into the same ImageView when the row is rebound.
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.ic_baseline_account_circle_24)
                .error(R.drawable.ic_baseline_account_circle_24).into(holder.userIcon);
        holder.userName.setText(user.getName());
        holder.userEmail.setText(user.getEmail());
        holder.shopName.setText(user.getShopName());
        holder.userMobile.setText("Mobile- " + user.getMobile());
        // Concatenating with "" turns createdAt into the String that DateUtils.ago takes.
        holder.date.setText(DateUtils.ago("" + user.getCreatedAt()));

        // Roles 1 to 4 map to Partner, S Distributor, Distributor and Retailer.
        if (user.getUserRole() == 3) {
            holder.status.setText("Distributor");
            holder.typeIcon.setImageResource(R.drawable.ic_round_supervisor_account_24);
        } else if (user.getUserRole() == 4) {
            holder.status.setText("Retailer");
            holder.typeIcon.setImageResource(R.drawable.ic_baseline_add_business_24);
        } else if (user.getUserRole() == 2) {
            holder.status.setText("S Distributor");
            holder.typeIcon.setImageResource(R.drawable.ic_baseline_add_business_24);
        } else if (user.getUserRole() == 1) {
            holder.status.setText("Partner");
            holder.typeIcon.setImageResource(R.drawable.ic_baseline_add_business_24);
        }

        // An isActive of 3 gives the red disturb icon, 2 gives the yellow pending icon, and any
        // other value gives the green verified icon. Because this runs after the role block, "Not
        // Added" replaces the role label when isActive is 2.
        if (user.getIsActive() == 3) {
            holder.statusIcon.setImageResource(R.drawable.ic_outline_do_disturb_alt_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
        } else if (user.getIsActive() == 2) {
            holder.status.setText("Not Added");
            holder.typeIcon.setImageResource(R.drawable.ic_baseline_add_business_24);
            holder.statusIcon.setImageResource(R.drawable.ic_baseline_pending_actions_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_baseline_verified_24);
            holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView userName, userEmail, shopName, userMobile, date, status;
        final ImageView userIcon, statusIcon, typeIcon;


        ViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            userEmail = itemView.findViewById(R.id.userEmail);
            shopName = itemView.findViewById(R.id.shopName);
            userMobile = itemView.findViewById(R.id.userMobile);
            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.type);
            userIcon = itemView.findViewById(R.id.userIcon);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            typeIcon = itemView.findViewById(R.id.typeIcon);
            itemView.setOnClickListener(view ->
                    recyclerViewOnClick.onItemClick(getAbsoluteAdapterPosition()));
            // Returning true consumes the long press, so no plain click fires for the same touch.
            itemView.setOnLongClickListener(view -> {
                recyclerViewOnClick.onItemLongClick(getAbsoluteAdapterPosition());
                return true;
            });
        }

    }

    final Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<User> filterList = new ArrayList<>();
            // Only a null or empty constraint restores the full snapshot; a constraint of spaces
            // trims to "", which every name contains, so it also keeps all users.
            if (charSequence == null || charSequence.length() == 0) {
                filterList.addAll(fUserList);
            } else {
                // Trimming and lowercasing mean " ANN " matches any name containing "ann", in any
                // case.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (User user : fUserList) {
                    // getName must not be null here, because it is lowercased before matching.
                    if (user.getName().toLowerCase().contains(filterPattern)) {
                        filterList.add(user);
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
            // The caller's list is cleared and refilled in place, so any other holder of that list
            // sees the filtered rows, and the wholesale change is why notifyDataSetChanged is
            // used.
            userList.clear();
            userList.addAll((List<User>) results.values);
            notifyDataSetChanged();
        }
    };

}
