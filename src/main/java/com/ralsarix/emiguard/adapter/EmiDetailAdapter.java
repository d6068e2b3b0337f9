/*
 * Lists the EMI instalments of one device and lets the user mark each one paid or unpaid. Binding
 * picks the row button's action from the instalment's status. The button opens a confirmation
 * dialog, and the dialog's positive button sends a Retrofit request with the stored bearer token.
 * When the server answers with status 1, the instalment's status is flipped in emiDetails and the
 * row is rebound, which swaps the button to the opposite action. The device id comes from the
 * static ZteDeviceDetailActivity.ID, or from AppConstant.DEVICE_ID when that is 0. In the second
 * case the shared AppConstant.EMI_NUMBERS counter is adjusted as well.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.DeviceEmiDetail;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RequiresApi(api = Build.VERSION_CODES.O)
public class EmiDetailAdapter extends RecyclerView.Adapter<EmiDetailAdapter.ViewHolder>{
    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * The caller's list; payEmi and unpayEmi change the status of its items in place.
     */
    private final List<DeviceEmiDetail> emiDetails;
    private final RecyclerViewOnClick recyclerViewOnClick;

    public EmiDetailAdapter(Context context, List<DeviceEmiDetail> emiDetails, RecyclerViewOnClick recyclerViewOnClick) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.emiDetails = emiDetails;
        this.recyclerViewOnClick = recyclerViewOnClick;
    }

    @NonNull
    @Override
    public EmiDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.emi_detail, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SimpleDateFormat", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull EmiDetailAdapter.ViewHolder holder, int position) {
        DeviceEmiDetail detail = emiDetails.get(position);

        holder.amount.setText(DateUtils.formatAmount(context, detail.getAmount()));
        holder.date.setText(DateUtils.simpleDate(detail.getEmiDate()));

        // Status 0 means unpaid, so the button offers "Pay EMI" in yellow; any other value offers
        // "UnPay EMI" in green. Each bind replaces the click listener, so a reused button never
        // keeps the previous row's action.
        if (detail.getStatus() == 0){
            holder.progressBar.setVisibility(View.GONE);
            // The position and instalment id are fixed when the row is bound and later passed
            // through to payEmi, which uses the position to update the right list item.
            holder.status.setOnClickListener(v -> payDialog(position, detail.getId(), holder.progressBar, detail.getAmount()));
            holder.status.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_forward_24));
            holder.status.setText("Pay EMI");
            holder.status.setIconTint(ContextCompat.getColorStateList(context, R.color.yellow));
            holder.status.setTextColor(ContextCompat.getColorStateList(context, R.color.yellow));
        }else {
            holder.progressBar.setVisibility(View.GONE);
            holder.status.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_round_check_24));
            holder.status.setText("UnPay EMI");
            holder.status.setOnClickListener(v -> unpayDialog(position, detail.getId(), holder.progressBar, detail.getAmount()));
            holder.status.setIconTint(ContextCompat.getColorStateList(context, R.color.green));
            holder.status.setTextColor(ContextCompat.getColorStateList(context, R.color.green));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView amount;
        final ImageView icon;
        final MaterialButton status;
        final ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);
            icon = itemView.findViewById(R.id.icon);
            status = itemView.findViewById(R.id.status);
            progressBar = itemView.findViewById(R.id.progressBar25);

            // The long-click handler returns true to consume the event, so a long press never also
            // triggers the plain click.
            itemView.setOnClickListener(v -> recyclerViewOnClick.onItemClick(getAbsoluteAdapterPosition()));

            itemView.setOnLongClickListener(v -> {
                recyclerViewOnClick.onItemLongClick(getAbsoluteAdapterPosition());
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return emiDetails.size();
    }

    /**
     * This method only asks for confirmation: payEmi runs only from the positive button, and
     * "cancel" just closes the dialog. The message names the device from the static
     * AppConstant.DEVICE_NAME.
     */
    void payDialog(int pos, int emiId, ProgressBar progressBar, Double amount){
        new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.ic_round_payment_24)
                .setTitle("Pay Emi")
                .setMessage("Are you sure to pay " + DateUtils.formatAmount(context, amount) + " for " + AppConstant.DEVICE_NAME + " ?")
                .setNeutralButton("cancel", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Pay EMI", (dialog, which) -> payEmi(pos, emiId, progressBar))
                .show();
    }

    void unpayDialog(int pos, int emiId, ProgressBar progressBar, Double amount){
        new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.ic_round_payment_24)
                .setTitle("UnPay Emi")
                .setMessage("Are you sure to UnPay " + DateUtils.formatAmount(context, amount) + " for " + AppConstant.DEVICE_NAME + " ?")
                .setNeutralButton("cancel", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("UnPay EMI", (dialog, which) -> unpayEmi(pos, emiId, progressBar))
                .show();
    }

    private void payEmi(int pos, int emiId, ProgressBar progressBar){
        // A non-zero ZteDeviceDetailActivity.ID takes priority; only 0 falls back to
        // AppConstant.DEVICE_ID.
        int deviceId = ZteDeviceDetailActivity.ID;
        if (deviceId == 0){
            deviceId = AppConstant.DEVICE_ID;
        }
        // The row's spinner stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // The token is read from the "userDetail" preferences. If none is stored, concatenation
        // yields the text "Bearer null".
        String token = "Bearer " + sp.getString("token", null);
        RetrofitClint.getInstance().getApi().payEmi(token, deviceId, emiId).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                progressBar.setVisibility(View.GONE);
                // A null body counts as 0. Only status 1 changes anything; every other result just
                // hides the spinner, with no message.
                int result = response.body() != null ? response.body().getStatus() : 0;
                switch (result){
                    case 1:{
                        if (ZteDeviceDetailActivity.ID == 0){
                            // The counter is a decimal string that goes down by one per payment,
                            // for example "5" becomes "4". Integer.parseInt throws if it does not
                            // hold a number.
                            AppConstant.EMI_NUMBERS = String.valueOf((Integer.parseInt(AppConstant.EMI_NUMBERS)) - 1);
                        }
                        // The local item is updated and its row rebound instead of reloading the
                        // list, so the button switches to "UnPay EMI" without another request.
                        emiDetails.get(pos).setStatus(1);
                        notifyItemChanged(pos);
                        Toast.makeText(context, "EMI Pay Successfully", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A network failure shows the error message and leaves the instalment as it was.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * This mirrors payEmi for the reverse action. On success the status is set back to 0 and the
     * counter goes up by one, for example "4" becomes "5".
     */
    private void unpayEmi(int pos, int emiId, ProgressBar progressBar){
        int deviceId = ZteDeviceDetailActivity.ID;
        if (deviceId == 0){
            deviceId = AppConstant.DEVICE_ID;
        }
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sp = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + sp.getString("token", null);
        RetrofitClint.getInstance().getApi().unpayEmi(token, deviceId, emiId).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                progressBar.setVisibility(View.GONE);
                int result = response.body() != null ? response.body().getStatus() : 0;
                switch (result){
                    case 1:{
                        if (ZteDeviceDetailActivity.ID == 0){
                            AppConstant.EMI_NUMBERS = String.valueOf((Integer.parseInt(AppConstant.EMI_NUMBERS)) + 1);
                        }
                        emiDetails.get(pos).setStatus(0);
                        notifyItemChanged(pos);
                        Toast.makeText(context, "EMI UnPay Successfully", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
