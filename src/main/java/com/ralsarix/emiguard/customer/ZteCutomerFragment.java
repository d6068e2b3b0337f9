/*
 * Shows the customer list fetched from the remote API in a searchable RecyclerView. When a row is
 * tapped, it copies that customer's details into static AppConstant fields and opens a
 * CustomerInfoSheet. onCreateView inflates the layout and calls bindView, which looks up the views
 * and only then starts the first getData request, so the views are bound before any callback
 * touches them. A successful load goes through setData, which builds the adapter and attaches the
 * search listener; each refresh repeats the same path. Static helpers navigate from any view
 * inside the navigation host.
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

import androidx.annotation.NonNull;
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

/**
 * Passes itself to the adapter as its RecyclerViewOnClick, so taps and long taps on rows arrive at
 * onItemClick and onItemLongClick.
 */
public class ZteCutomerFragment extends Fragment implements RecyclerViewOnClick {

    private SearchView searchView;
    RecyclerView recyclerView;
    /**
     * Null until the first load that returns a non-empty list; each such load replaces it with a
     * new instance.
     */
    CustomerListAdapter adapter;
    private LinearLayout noData;
    private ProgressBar progressBar;

    public ZteCutomerFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the list from the latest non-empty load and is read by onItemClick; an empty or failed
     * load leaves it unchanged.
     */
    List<Customer> customerList;
    /**
     * Static, so every instance shares it and it points at the most recently inflated view; it
     * stays set after that view is gone, until another onCreateView replaces it.
     */
    public static View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_zte_cutomer, container, false);
        rootView = view;
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        searchView = view.findViewById(R.id.search);
        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.npData);
        progressBar = view.findViewById(R.id.progressBar11);
        // Each tap enqueues a separate request, and each request's callback updates the same views
        // in the order the replies arrive.
        Button refresh = view.findViewById(R.id.refresh);
        getData();
        refresh.setOnClickListener(v -> {
            getData();
        });
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // The token is read on every request, so a token saved after this fragment opened is used
        // on the next refresh; if none is stored, getString returns null and the header becomes
        // the text "Bearer null".
        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail",
                Context.MODE_PRIVATE);
        String token = "Bearer " + preferences.getString("token", null);
        // On Android, Retrofit runs the call off the main thread and delivers onResponse or
        // onFailure on the main thread, so the callbacks can change views directly.
        RetrofitClint.getInstance().getApi().get_zte_customer(token).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // Once the fragment is detached, isAdded() is false and the callback returns
                // without touching views or context.
                if (!isAdded()) return;
                // A missing body leaves status at 0, so it is handled like any status other than
                // 1: the spinner is hidden and the user is told.
                int status = 0;
                if (response.body() != null) {
                    status = response.body().getStatus();
                }
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    // body() is non-null here, because status can only be 1 after being read from
                    // a body.
                    if (response.body().getCustomer() != null && response.body().getCustomer().size() > 0) {
                        noData.setVisibility(View.GONE);
                        setData(response.body().getCustomer());
                    } else {
                        // A missing or empty list shows the no-data layout and leaves the
                        // previous adapter in place.
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    // Any status other than 1, including a missing body, ends here with a fixed
                    // message.
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // Network and conversion errors arrive here, with the same detach check.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // Concatenating with an empty string turns a null message into the text "null",
                // because Log.d does not accept a null message.
                Log.d("LIST", "" + t.getLocalizedMessage());
                Toast.makeText(getContext(), t.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(List<Customer> customerList) {
        this.customerList = customerList;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Reverse layout puts item 0 at the bottom, so the last customer in the response is drawn
        // at the top.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        // Each load installs a fresh layout manager and, below, a fresh adapter instead of
        // updating the old ones.
        recyclerView.setLayoutManager(manager);
        // The adapter needs an Activity.
        if (getActivity() != null) {
            adapter = new CustomerListAdapter(getActivity(), customerList, this);
            recyclerView.setAdapter(adapter);
            // The listener is set only once an adapter exists; a later load calls this again and
            // replaces the previous listener.
            search();
        }
    }

    private void search() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                // Returning false lets SearchView do its default submit handling, since filtering
                // already ran on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                if (adapter != null) {
                    // Filtering runs on every keystroke, and the adapter's filter decides how str
                    // matches rows.
                    adapter.getFilter().filter(str);
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // When HomeFragment.KEY is below -1, for example -2, the reminder dialog opens instead of
        // the sheet and nothing is copied; -1 and above continue to the copy.
        if (HomeFragment.KEY < -1) {
            reminderDialog();
        } else {
            // position is used as an index into customerList, the full list from the last load, not
            // the adapter's filtered view.
            AppConstant.clearCustomer();
            AppConstant.DEVICE_ID = customerList.get(position).getId();
            AppConstant.DETAIL_ID = customerList.get(position).getDetailId();
            AppConstant.CX_NAME = customerList.get(position).getCxName();
            AppConstant.AUTO_LOCK = customerList.get(position).getAuto_lock_remin();
            AppConstant.DATE = customerList.get(position).getUpdatedAt();
            AppConstant.CX_MOBILE = customerList.get(position).getCxMobile();
            AppConstant.CX_ADDRESS = customerList.get(position).getCxAddress();
            AppConstant.DEVICE_NAME = customerList.get(position).getDeviceName();
            AppConstant.IMEI = customerList.get(position).getImei1();
            // The price, payment, EMI and document fields are copied only when a price is present;
            // otherwise they stay cleared.
            if (customerList.get(position).getPrice() != null) {
                AppConstant.PRICE = customerList.get(position).getPrice().toString();
                AppConstant.DOWN_PAYMENT = customerList.get(position).getDownPayment().toString();
                AppConstant.EMI_AMOUNT = customerList.get(position).getEmi().toString();
                AppConstant.EMI_NUMBERS = customerList.get(position).getTotelEmi().toString();
                AppConstant.DOC_IMAGE = customerList.get(position).getCxAdhaarPhoto();
                AppConstant.CX_IMAGE = customerList.get(position).getCxPhoto();
                AppConstant.DOC_NUMBER = customerList.get(position).getCxAdhaar();
            }
            // Terms, EMI type, billing date and sign are each copied only when non-null,
            // independently of price and of each other.
            if (customerList.get(position).getTerms() != null) {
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

            // Type 6 opens the sheet with argument 1; any other type, for example 2, opens it with
            // 0.
            if (customerList.get(position).getType() == 6) {
                openSheet(1);
            } else {
                openSheet(0);
            }
        }
    }

    private void openSheet(int type) {
        // Every tap creates a new sheet and shows it, with no tag, through the child fragment
        // manager, so the sheet belongs to this fragment.
        CustomerInfoSheet customerInfoSheet = new CustomerInfoSheet(type);
        customerInfoSheet.show(getChildFragmentManager(), null);
    }

    @Override
    public void onItemLongClick(int position) {
    }

    /**
     * Static, so other code can call it with any view inside the navigation host;
     * findNavController walks up from v and throws IllegalStateException if it finds no
     * NavController.
     */
    public static void edit(View v) {
        Navigation.findNavController(v).navigate(R.id.action_nav_all_customer_to_nav_customer);
    }

    /**
     * Uses the same lookup as edit, but with the EMI detail action.
     */
    public static void emiDetail(View v) {
        Navigation.findNavController(v).navigate(R.id.action_nav_all_customer_to_emiDetailFragment);
    }

    void reminderDialog() {
        // Both buttons only dismiss the dialog, and requireActivity throws if the fragment is not
        // attached.
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle(getString(R.string.licence))
                .setMessage(getString(R.string.dontHaveLicence))
                .setNeutralButton(getString(R.string.cancel), (dialogInterface, i) ->
                        dialogInterface.dismiss())
                .setPositiveButton(getString(R.string.buyLicence), (dialogInterface, i) ->
                        dialogInterface.dismiss())
                .show();
    }
}
