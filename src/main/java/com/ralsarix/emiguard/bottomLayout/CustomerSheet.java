/*
 * Fetches one customer by id from the server and shows the details in a bottom sheet that cannot
 * be cancelled. onCreateView restores id from the arguments, inflates into the static v, and calls
 * bindView, which finds the views and starts getData. getData sends the stored bearer token. When
 * the reply has status 1, setData renders the Cx record and hides the progress bar; any other
 * outcome hides it and shows a toast. The document button opens documentDialog with the customer's
 * document photo.
 */
package com.ralsarix.emiguard.bottomLayout;

import static android.content.Context.MODE_PRIVATE;
import static com.ralsarix.emiguard.utils.AppConstant.IMEI;
import static com.ralsarix.emiguard.utils.DateUtils.formatAmount;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.customer.AllCutomerFragment;
import com.ralsarix.emiguard.customer.ZteCutomerFragment;
import com.ralsarix.emiguard.model.Cx;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSheet extends BottomSheetDialogFragment {
    private TextView name, mobile, address, imei, price, downPayment, date, doc_no, emiAmount, dueEmi;
    private ImageView profile;
    private Button edit, deviceView, viewDoc, viewEmi;
    /**
     * Most text views are looked up through this static root rather than bindView's parameter, so
     * it must be set before bindView runs.
     */
    public static View v;
    private ProgressBar progressBar;
    private int id;

    /** Used when the framework recreates the sheet; the id comes back from the arguments. */
    public CustomerSheet() {
    }

    /**
     * type is accepted but not stored; only id is kept, also in the arguments.
     */
    public CustomerSheet(int type, int id) {
        // The id goes into the arguments because onCreateView reads it from there, which keeps it
        // across recreation through the empty constructor.
        this.id = id;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        id = requireArguments().getInt("id");
        v = inflater.inflate(R.layout.fragment_customer_sheet, container, false);
        bindView(v);
        // Only the back view dismisses the sheet; outside taps and the back press are ignored.
        setCancelable(false);
        v.findViewById(R.id.back).setOnClickListener((view -> dismiss()));
        return v;
    }

    private void getData() {
        // The token comes from the "userDetail" preferences. If it is missing, the header becomes
        // "Bearer null" and the server decides the outcome.
        SharedPreferences pref = requireContext().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = pref.getString("token", null);
        String bearerToken = "Bearer " + token;
        Call<Status> call = RetrofitClint.getInstance().getApi().getCustomer(bearerToken, id);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // The sheet may be dismissed before the reply arrives. Without this guard,
                // requireContext in setData would throw.
                if (!isAdded()) return;
                // A null body counts as status 0. Only status 1 fills the views; otherwise the
                // progress bar is hidden and the failure is shown.
                int data = response.body() != null ? response.body().getStatus() : 0;
                if (data == 1) {
                    setData(response.body().getCx());
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // Same guard as onResponse, so a late failure after dismissal is dropped silently.
                if (!isAdded()) return;
                Log.d("Throwable", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getData is started only after every view is bound, because the callbacks write into these
     * fields.
     */
    public void bindView(View view) {
        progressBar = view.findViewById(R.id.progressBar33);
        deviceView = view.findViewById(R.id.deviceView);
        edit = view.findViewById(R.id.edit);
        viewDoc = view.findViewById(R.id.viewDoc);
        viewEmi = view.findViewById(R.id.viewEmi);
        profile = view.findViewById(R.id.profile);
        name = v.findViewById(R.id.name);
        mobile = v.findViewById(R.id.mobile);
        address = v.findViewById(R.id.address);
        imei = v.findViewById(R.id.imei);
        price = v.findViewById(R.id.price);
        downPayment = v.findViewById(R.id.downPayment);
        dueEmi = v.findViewById(R.id.dueEmi);
        date = v.findViewById(R.id.date);
        doc_no = v.findViewById(R.id.docNumber);
        emiAmount = v.findViewById(R.id.emiType);
        getData();
    }

    /**
     * The photo has no null check here; if it fails to load, the account-circle drawable is shown
     * instead.
     */
    public void setData(Cx customer) {
        Glide.with(requireContext())
                .load(RetrofitClint.FILES_URL + "uploads/customer/" + customer.getCxPhoto())
                .centerCrop()
                .placeholder(R.drawable.ic_baseline_account_circle_24)
                .error(R.drawable.ic_baseline_account_circle_24)
                .into(profile);
        viewDoc.setOnClickListener(view -> {
            // The null check and the dialog both use the customer's own document photo.
            if (customer.getCxAdhaarPhoto() == null) {
                Toast.makeText(getContext(), R.string.notUploaded, Toast.LENGTH_SHORT).show();
            } else {
                documentDialog(customer.getCxAdhaarPhoto());
            }
        });

        // Edit always passes AllCutomerFragment.rootView; this sheet has no type to choose another
        // root.
        edit.setOnClickListener(view -> ZteCutomerFragment.edit(AllCutomerFragment.rootView));

        name.setText(customer.getCxName());
        mobile.setText(customer.getCxMobile());
        address.setText(customer.getCxAddress());
        // IMEI comes from the static AppConstant value, not from the fetched customer.
        imei.setText(IMEI);
        // Only the price is null-checked; when it is present, down payment and EMI are read from
        // the same record without a check.
        if (customer.getPrice() != null) {
            // intValue drops the fraction before formatting: a price of 12500.75 becomes 12500 and
            // then 12500.0.
            price.setText(formatAmount(requireContext(), Double.valueOf(customer.getPrice().intValue())));
            downPayment.setText(formatAmount(requireContext(), Double.valueOf(customer.getDownPayment().intValue())));
            emiAmount.setText(formatAmount(requireContext(), Double.valueOf(customer.getEmi().intValue())));
            // Concatenating with an empty string turns the EMI count into text; passing a plain
            // int to setText would be treated as a resource id.
            dueEmi.setText("" + customer.getTotelEmi());
        } else {
            price.setText(R.string.noAdded);
            downPayment.setText(R.string.noAdded);
            emiAmount.setText(R.string.noAdded);
            dueEmi.setText(R.string.noAdded);
        }
        // The bill date is formatted with getMonth. Without it, createdAt is turned into a string
        // and formatted the same way.
        if (customer.getBillDate() != null) {
            date.setText(DateUtils.getMonth(customer.getBillDate()));
        } else {
            String created_at = customer.getCreatedAt().toString();
            date.setText(DateUtils.getMonth(created_at));
        }
        doc_no.setText(customer.getCxAdhaar());
        // On success the progress bar is hidden here, after the response has been rendered.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The image name is added to the URL in its string form. The loading drawable is the
     * placeholder and also the error image, and the plain ImageView gives no zoom.
     */
    void documentDialog(Object docImage) {
        ImageView imageView = new ImageView(getContext());
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setView(imageView);
        Picasso.get()
                .load(RetrofitClint.FILES_URL + "uploads/customer/" + docImage)
                .error(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .into(imageView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
