/*
 * Lists the user's devices and sends a tap to the licence reminder, the customer screen or the
 * device detail screen. On view creation it reads the stored token from the userDetail
 * preferences, gets the ApexDeviceViewModel and loads the list. Pull-to-refresh, the refresh
 * button and the filter dialog all reuse that same load. Each load creates a new DeviceListAdapter
 * over the returned list, and the search box and the filter dialog both pass text to that
 * adapter's filter. The last chosen filter is kept in checkedItem so the dialog reopens with it
 * selected.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.ApexDeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.adapter.DeviceListAdapter;
import com.ralsarix.emiguard.customer.BillingFragment;
import com.ralsarix.emiguard.customer.CustomerDocumentFragment;
import com.ralsarix.emiguard.databinding.FragmentSlideshowBinding;
import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.view_model.ApexDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

public class ApexDevicesFragment extends Fragment implements RecyclerViewOnClick {

    private FragmentSlideshowBinding binding;
    private LinearLayout noData;
    private Button filter;
    /**
     * The list last handed to the adapter; onItemClick indexes into it by position.
     */
    private  List<Device> list;
    SharedPreferences pref;
    public ApexDeviceViewModel deviceViewModel;
   RecyclerView recyclerView;
    private ProgressBar progressBar;
    private DeviceListAdapter adapter;
    private SearchView searchView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Every non-empty load is appended here and nothing shown clears it, so it grows with each
     * load.
     */
    private final ArrayList<Device> deviceArrayList = new ArrayList<>();
    public static int filterDevice;
    /**
     * Index of the last chosen entry in the filter dialog, 0 to 3; it starts at 0, the entry that
     * sends an empty filter.
     */
    private int checkedItem=0;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSlideshowBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();

        noData=binding.npData;
         recyclerView=binding.recyclerView;
        refreshLayout=binding.refreshLayout;
        progressBar=binding.progressBar3;
        Button refresh=binding.refresh;
        searchView=binding.search;
        filter=binding.filter;

        // The token is read from this store on each load, so a token saved after the view opens is
        // picked up by the next refresh.
        pref= requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        deviceViewModel = ViewModelProviders.of(this).get(ApexDeviceViewModel.class);

        // Listeners are set before the first load; the search listener is attached later, by
        // setData, once an adapter exists.
        refreshLayout();
        getData();
        filter();

        refresh.setOnClickListener(v -> {
            getData();

        });

        return root;
    }

    private void filter() {
        filter.setOnClickListener(v->{
            shortDialog();
        });
    }

    private void refreshLayout() {

        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            // Handler() with no looper binds to the thread running this callback, the main thread;
            // the spinner stays on for 2000 ms, then is stopped and the list reloads.
            new Handler().postDelayed(() -> {
                // The view may be gone by now; a new one loads its own data.
                if (binding == null) return;
                refreshLayout.setRefreshing(false);
                getData();
            }, 2000);
        });
    }

    private void search() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false from both callbacks leaves the SearchView's default handling in
                // place; filtering happens on each text change, not on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(adapter!=null) {
                    adapter.getFilter().filter(newText);
                }

                return false;
            }
        });
    }

    private void getData() {

       progressBar.setVisibility(View.VISIBLE);
        String token="Bearer "+pref.getString("token",null);
        if(getActivity()!=null) {
            // Observed with the view as owner, so the observer goes with this fragment's view;
            // each call observes its own LiveData.
            deviceViewModel.getDeviceLiveData(token).observe(getViewLifecycleOwner(),
                    deviceList -> {

                        // A null list leaves the progress bar showing; an empty one hides it and
                        // shows the no-data view.
                        if (deviceList != null) {
                            progressBar.setVisibility(View.GONE);
                            if (deviceList.size() > 0) {
                                noData.setVisibility(View.GONE);

                                // setData builds a fresh adapter over the full list, so earlier
                                // search or filter text no longer applies to what is shown.
                                setData(deviceList);
                                if (getActivity()!=null) {
                                    deviceArrayList.addAll(deviceList);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                noData.setVisibility(View.VISIBLE);
                            }

                        }

                    });
        }
    }

    private void setData(List<Device> deviceList) {

        this.list = deviceList;

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout with stack from end draws the list bottom-up, so its last device appears
        // first at the top.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        if(getActivity()!=null) {
            adapter = new DeviceListAdapter(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
            // The search listener reads the adapter field at each text change, so it filters
            // whichever adapter was created last.
            search();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onItemClick(int position) {
        // An APEX_KEY below zero means no licence, so only the reminder dialog is shown.
        if(HomeFragment.APEX_KEY<0){
            reminderDialog();
        }else {
            // A device with no name goes to showMessage, whose body is empty, so the tap has no
            // visible effect.
            if(list.get(position).getDeviceName()==null){
                showMessage();

            }else if(list.get(position).getCxName()==null){
                AppConstant.clearCustomer();
                CustomerDocumentFragment.DEVICE_ID=list.get(position).getId();
                BillingFragment.DEVICE_ID=list.get(position).getId();
                BillingFragment.DEVICE_NAME=list.get(position).getDeviceName();
                AppConstant.DEVICE_NAME=list.get(position).getDeviceName();
                AppConstant.IMEI=list.get(position).getImei1();
                AppConstant.DEVICE_ID=list.get(position).getId();
                BillingFragment.IMEI=list.get(position).getImei1();
                Navigation.findNavController(requireView()).navigate(R.id.nav_customer);

            }else {
                Intent intent = new Intent(getActivity(), ApexDeviceDetailActivity.class);
                // A device that already has a customer opens the detail activity, with its id
                // passed as a string extra under the key id.
                intent.putExtra("id", list.get(position).getId() + "");

                startActivity(intent);
            }

        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    /**
     * Both buttons only dismiss the dialog; the buy-licence button does nothing more.
     */
    void reminderDialog(){
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle(R.string.licence)
                .setMessage(R.string.dontHaveLicence)
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.buyLicence, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Shows a removed-device notice with a single button that dismisses it.
     */
    void removeDialog(){
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setTitle(R.string.removed)
                .setMessage(R.string.deviceRemovedNoLonger)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void showMessage() {
    }

    private void shortDialog() {

        // The order of these four labels fixes the index i received in the choice listener below.
        String[] singleChoiceItems = {getString(R.string.shortDate), getString(R.string.shortLock),
                getString(R.string.shortUnlock), getString(R.string.shortRemoved)};

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.shortDevice)
                .setCancelable(true)
                .setSingleChoiceItems(singleChoiceItems, checkedItem, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // No list loaded yet, nothing to filter
                    if (adapter == null) return;
                    // Each index sends a fixed keyword to the adapter's filter: 0 sends an empty
                    // string, then 1 to 3 send lock, unlock and remove; what each one matches is
                    // decided by DeviceListAdapter.
                    if (i == 0) {
                        checkedItem = 0;
                        adapter.getFilter().filter("");

                    }
                    else if (i == 1) {
                        checkedItem = 1;
                        adapter.getFilter().filter("lock");
                    }
                    else if (i == 2) {
                        checkedItem = 2;
                        adapter.getFilter().filter("unlock");
                    }
                    else if (i == 3) {
                        checkedItem = 3;
                        adapter.getFilter().filter("remove");
                    }
                })
                ;

        dialog.show();


    }

}
