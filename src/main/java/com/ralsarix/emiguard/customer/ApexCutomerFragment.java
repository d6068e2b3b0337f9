/*
 * Fetches the apex customer list with the bearer token stored in preferences and shows it in a
 * RecyclerView that a search box filters. A tap on a row copies that customer into the static
 * fields of AppConstant and opens a CustomerInfoSheet with argument 2, unless HomeFragment.KEY
 * calls for the licence dialog. The call chain is onCreateView, bindView, getData, then setData
 * and search inside the network callback. The refresh button repeats the fetch. customerList, set
 * only in setData, is the list onItemClick reads by position.
 */
package com.ralsarix.emiguard.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.adapter.CustomerListAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.bottomLayout.CustomerInfoSheet;
import com.ralsarix.emiguard.fragment.HomeFragment;
import com.ralsarix.emiguard.model.Customer;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApexCutomerFragment extends Fragment implements RecyclerViewOnClick {

    private SearchView searchView;
    RecyclerView recyclerView;
    CustomerListAdapter adapter;
    /**
     * Null until the first successful non-empty response, so taps read it only after setData has
     * run.
     */
    List<Customer> customerList;
    private ProgressBar progressBar;
    private LinearLayout noData;
    /**
     * Shared by all instances and overwritten by each onCreateView.
     */
    public static View rootView;

    public ApexCutomerFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_apex_cutomer, container, false);
        rootView = root;
        // bindView both finds the views and starts the first request, so it must run before the
        // view is returned.
        bindView(root);

        return root;
    }

    private void bindView(View root) {
        searchView = root.findViewById(R.id.search);
        recyclerView = root.findViewById(R.id.recyclerView);
        noData = root.findViewById(R.id.npData);
        progressBar = root.findViewById(R.id.progressBar11);

        Button button = root.findViewById(R.id.refresh);

        // getData sets progressBar right away, which is why it runs only after the lookups above.
        getData();

        // A tap sends a fresh request, and a successful reply rebuilds the layout manager and
        // adapter through setData.
        button.setOnClickListener(v -> {

            getData();

        });
    }

    private void getData() {

        progressBar.setVisibility(View.VISIBLE);

        // Reads the "token" entry from the private "userDetail" preferences; requireActivity
        // throws if the fragment is detached.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + sharedPreferences.getString("token", null);


        // The request goes to the apex customer endpoint and is parsed as Status, the same model
        // the list screen uses.
        Call<Status> call = RetrofitClint.getInstance().getApi().get_apex_customer(token);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // Guards against a late reply after the fragment is detached, when getContext
                // would return null and the views would no longer be shown.
                if (!isAdded()) return;

                Status body = response.body();

                // A missing body counts as status 0. Any value other than 1 hides the spinner and
                // tells the user.
                int status = body != null ? body.getStatus() : 0;

                if (status == 1) {

                    progressBar.setVisibility(View.GONE);

                    // A missing or empty list shows the noData view; a list with customers hides
                    // it again.
                    if (response.body().getCustomer() != null && response.body().getCustomer().size() > 0) {

                        noData.setVisibility(View.GONE);
                        setData(response.body().getCustomer());

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                if (!isAdded()) return;

                // A failed call hides the spinner, then logs and toasts the error.
                progressBar.setVisibility(View.GONE);
                // The empty-string prefix keeps a null message from reaching Log.d as null.
                Log.d("LIST", "" + t.getLocalizedMessage());
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void setData(List<Customer> customerList) {

        // Stored for onItemClick, which reads customers by the position the adapter reports.
        this.customerList = customerList;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // Together these show the list bottom to top and start at the top: elements A, B, C appear
        // as C, B, A.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built only while attached to an activity.
        if (getActivity() != null) {
            // This fragment is the adapter's click listener, so row taps arrive in onItemClick.
            adapter = new CustomerListAdapter(getActivity(), customerList,this);
            recyclerView.setAdapter(adapter);

            // Wired after the adapter exists; each later setData sets a new listener in place of
            // the old one.
            search();
        }

    }

    private void search() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView handle the submit itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // The adapter's Filter is run on every edit of the query text.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }


    @Override
    public void onItemClick(int position) {

        // Any KEY below -1, for example -2, opens the licence dialog and leaves AppConstant
        // untouched.
        if (HomeFragment.KEY < -1) {

            reminderDialog();
        } else {
            // These are static fields shared app-wide. Values stay until the next tap clears and
            // overwrites them.
            AppConstant.clearCustomer();
            // Each read uses the same position, which must lie within customerList or get throws
            // IndexOutOfBoundsException.
            AppConstant.DEVICE_ID = customerList.get(position).getId();
            AppConstant.DETAIL_ID = customerList.get(position).getDetailId();
            AppConstant.CX_NAME = customerList.get(position).getCxName();
            AppConstant.AUTO_LOCK = customerList.get(position).getAuto_lock_remin();
            AppConstant.DATE = customerList.get(position).getUpdatedAt();
            AppConstant.CX_MOBILE = customerList.get(position).getCxMobile();
            AppConstant.CX_ADDRESS = customerList.get(position).getCxAddress();
            AppConstant.DEVICE_NAME = customerList.get(position).getDeviceName();
            AppConstant.IMEI = customerList.get(position).getImei1();
            // The price and document fields are set only when price is present. Otherwise they
            // stay cleared.
            if (customerList.get(position).getPrice() != null) {
                AppConstant.PRICE = customerList.get(position).getPrice().toString();
                // Down payment, EMI and total EMI are converted with toString without their own
                // null checks.
                AppConstant.DOWN_PAYMENT = customerList.get(position).getDownPayment().toString();
                AppConstant.EMI_AMOUNT = customerList.get(position).getEmi().toString();
                AppConstant.EMI_NUMBERS = customerList.get(position).getTotelEmi().toString();
                AppConstant.DOC_IMAGE = customerList.get(position).getCxAdhaarPhoto();
                AppConstant.CX_IMAGE = customerList.get(position).getCxPhoto();
                AppConstant.DOC_NUMBER = customerList.get(position).getCxAdhaar();
            }
            if (customerList.get(position).getTerms() != null) {
                // Each of these four fields is assigned only when its value is non-null; otherwise
                // it keeps the value clearCustomer set.
                AppConstant.TERMS = customerList.get(position).getTerms();
            }
            if (customerList.get(position).getEmiType() != null) {
                AppConstant.TYPE = customerList.get(position).getEmiType();
            }
            if (customerList.get(position).getBillDate() != null) {
                AppConstant.BILLING_DATE = customerList.get(position).getBillDate();
            }
            if (customerList.get(position).getSign() != null) {
                AppConstant.SIGN = customerList.get(position).getSign().toString();
            }


            // Opened only after all the assignments above, so the sheet is shown once those fields
            // are set.
            openSheet();
        }


    }

    private void openSheet() {

        // Argument 2 is what this screen passes to CustomerInfoSheet.
        CustomerInfoSheet customerInfoSheet = new CustomerInfoSheet(2);

        customerInfoSheet.show(getChildFragmentManager(),null);

    }

    /**
     * Long presses reach this method and are ignored.
     */
    @Override
    public void onItemLongClick(int position) {

    }

    public static void edit(View v) {

        // Static, so it can be called with any view; findNavController finds the NavController
        // above v or throws IllegalStateException.
        Navigation.findNavController(v).navigate(R.id.action_nav_all_customer_to_nav_customer);

    }

    public static void emiDetail(View v) {

        Navigation.findNavController(v).navigate(R.id.action_nav_all_customer_to_emiDetailFragment);

    }


    //--------------------- Reminder -------------------------

    void reminderDialog() {

        // Both the neutral and the positive button only dismiss the dialog.
        AlertDialog.Builder alertDialog = new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle(getString(R.string.licence))
                .setMessage(getString(R.string.dontHaveLicence))
                .setNeutralButton(getString(R.string.cancel), (dialogInterface, i) -> {

                    dialogInterface.dismiss();

                })
                .setPositiveButton(getString(R.string.buyLicence), (dialogInterface, i) -> {

                    dialogInterface.dismiss();
                });
        alertDialog.show();
    }

}
