/*
 * Lists Notification items, and each row shows a title, a description, an age from DateUtils.ago
 * and a drawable chosen from the notification's icon key, styled by whether its status marks it as
 * read. Tapping a row opens ReadNotificationFragment as a dialog with the title, body and icon
 * key. For an unread item the tap also restyles the row and calls readNotification, which sends a
 * Retrofit request with the stored bearer token. When the server answers with status 1,
 * savedReadNotification lowers the stored notification count by one and pushes it to HomeActivity.
 * The context must be an AppCompatActivity, because the click handler casts it to reach its
 * fragment manager.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.emiguard.HomeActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.bottomLayout.ReadNotificationFragment;
import com.ralsarix.emiguard.model.Notification;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final List<Notification> notificationList;
    private final LayoutInflater mInflater;
    private final Context context;

    // data is passed into the constructor
    public NotificationAdapter(Context context, List<Notification> data) {
        this.mInflater = LayoutInflater.from(context);
        this.notificationList = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    // binds the data to TextViews in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, int position) {

        Notification notification = notificationList.get(position);
        holder.des.setText(notification.getDescription());
        holder.title.setText(notification.getTitle());
        holder.date.setText(DateUtils.ago(notification.getCreatedAt()));

        // The listener captures this position's notification and is set again on every bind, so a
        // recycled row always acts on the item it currently shows.
        holder.layout.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("title", notification.getTitle());
            bundle.putString("body",notification.getDescription());
            bundle.putString("brand", notification.getIcon());

            ReadNotificationFragment readNotificationFragment = new ReadNotificationFragment();
            readNotificationFragment.setArguments(bundle);
            // The cast throws ClassCastException unless the adapter was built with an
            // AppCompatActivity context.
            readNotificationFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), null);

            // Only status 0 counts as unread on tap, and the restyle and the request both sit
            // behind the API 23 check, so on older versions a tap only opens the dialog.
            if (notification.getStatus() == 0) {
                // setTextAppearance(int) exists only from API 23, which is why every restyle in
                // this class is behind this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.title.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
                    holder.date.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
                    holder.date.setTextSize(12);
                    readNotification(notification.getId());
                }
            }

        });

        // Read items take the body style; unread ones take the layout's title and label styles
        // again, since a reused row may have shown a read item.
        if (notification.getStatus() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.title.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
                holder.date.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
                holder.date.setTextSize(12);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.title.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium);
            holder.date.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelMedium);
        }


        // Matching is on the lowercased key, so "Alert" and "alert" both pick sim_change, and any
        // key not listed falls to the enrollment drawable; getIcon must not be null here.
        switch (notification.getIcon().toLowerCase()) {
            case "realme":
                holder.icon.setImageResource(R.drawable.ic_realme_1);
                break;
            case "samsung":
                holder.icon.setImageResource(R.drawable.ic_samsung_logo);
                break;
            case "xiaomi":
                holder.icon.setImageResource(R.drawable.ic_xiaomi_logo_2021);
                break;
            case "vivo":
                holder.icon.setImageResource(R.drawable.ic_vivo_2);
                break;
            case "oneplus":
                holder.icon.setImageResource(R.drawable.ic_oneplus_2);
                break;
            case "infinix":
                holder.icon.setImageResource(R.drawable.ic_infinix);
                break;
            case "techno":
                holder.icon.setImageResource(R.drawable.ic_techno);
                break;
            case "honor":
                holder.icon.setImageResource(R.drawable.ic_huawei_honor_seeklogo_com);
                break;
            case "nokia":
                holder.icon.setImageResource(R.drawable.ic_cib_nokia);
                break;
            case "oppo":
                holder.icon.setImageResource(R.drawable.ic_oppo_logo_2019);
                break;
            case "alert":
                holder.icon.setImageResource(R.drawable.sim_change);
                break;
            default:
                holder.icon.setImageResource(R.drawable.enrollment);
                break;
        }

    }

    /**
     * enqueue returns at once and the callback runs later on the main thread, so the counter
     * changes only after the dialog is already showing.
     */
    private void readNotification(Integer id) {

        SharedPreferences user = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // With no stored token, getString returns null and the header reads "Bearer null".
        String token = "Bearer " + user.getString("token", null);

        retrofit2.Call<Status> call = RetrofitClint
                .getInstance().getApi().read_notification(token, id);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // A missing body leaves data at 0, so only an explicit status of 1 updates the
                // counter; other statuses and failed calls change nothing.
                int data = 0;
                if (response.body() != null) {
                    data = response.body().getStatus();
                }
                if (data == 1) {
                    savedReadNotification();

                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {

            }
        });

    }

    private void savedReadNotification() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // For example, a stored count of 4 becomes 3, which is shown through HomeActivity and then
        // written back.
        int count = (sharedPreferences.getInt("notification", 0) - 1);
        HomeActivity.setNotificationCounter(context, count);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("notification", count);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees the new count.
        editor.apply();

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return notificationList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView quantity, des, date, title;
        final ImageView icon, key;
        final LinearLayout layout;


        ViewHolder(View itemView) {
            super(itemView);
            quantity = itemView.findViewById(R.id.amount);
            des = itemView.findViewById(R.id.des);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            key = itemView.findViewById(R.id.key);
            layout = itemView.findViewById(R.id.background);
        }

    }

}
