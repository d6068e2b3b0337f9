/*
 * Lists the user's devices from ZteDeviceViewModel in a RecyclerView, with pull-to-refresh, a
 * refresh button, text search and a sort dialog, all backed by DeviceListAdapter's filter. getData
 * observes the view model's LiveData. Each non-empty list passes through setData, which builds a
 * new adapter and attaches the search listener, so search and sort have no effect until the first
 * list arrives. A tap is routed by the device's state and by HomeFragment.ZTE_KEY to a licence
 * reminder, a processing notice, the customer form, or one of two detail activities chosen by
 * device type.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.adapter.DeviceListAdapter;
import com.ralsarix.emiguard.customer.BillingFragment;
import com.ralsarix.emiguard.customer.CustomerDocumentFragment;
import com.ralsarix.emiguard.databinding.FragmentSlideshowBinding;
import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.view_model.ZteDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

public class ZteDevicesFragment extends Fragment implements RecyclerViewOnClick {

    private FragmentSlideshowBinding binding;
    private LinearLayout noData;
    RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    SharedPreferences pref;
    private ProgressBar progressBar;
    private SearchView searchView;
    private DeviceListAdapter adapter;
    public ZteDeviceViewModel deviceViewModel;
    private final ArrayList<Device> deviceArrayList = new ArrayList<>();
    private Button filter;
    /**
     * The list behind the current adapter. It is set by setData and read by position in
     * onItemClick.
     */
    private List<Device> list;
    /**
     * Index of the last sort choice, from 0 to 3 in the order of the dialog's labels.
     */
    private int checkedItem = 0;
    public static int filterDevice;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSlideshowBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();

        noData = binding.npData;
        recyclerView = binding.recyclerView;
        refreshLayout = binding.refreshLayout;
        progressBar = binding.progressBar3;
        Button refresh = binding.refresh;
        searchView = binding.search;
        filter = binding.filter;
        pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // Scoped to this fragment, so the view model outlives configuration changes for as long as
        // the fragment exists.
        deviceViewModel = ViewModelProviders.of(this).get(ZteDeviceViewModel.class);

        // Listeners are wired before the first load. search is attached later, inside setData,
        // once an adapter exists.
        refreshLayout();
        getData();
        filter();

        refresh.setOnClickListener(view -> getData());

        return root;
    }

    private void filter() {
        filter.setOnClickListener(view -> shortDialog());
    }

    private void refreshLayout() {
        refreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is shown for a fixed 2000 ms and then hidden before the reload
            // starts. From then on the load is shown by progressBar.
            refreshLayout.setRefreshing(true);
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
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // Each change to the query text is passed to the adapter's filter. Returning
                    // false leaves the SearchView's default handling in place.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }


    private void getData() {
        // Hidden again only when a non-null list arrives, so a null value keeps the spinner
        // showing.
        progressBar.setVisibility(View.VISIBLE);
        String token = "Bearer " + pref.getString("token", null);
        if (getActivity() != null) {
            // The observer is tied to the view's lifecycle, so it is removed with the view; each
            // getData() call observes its own LiveData.
            deviceViewModel.getDeviceLiveData(token).observe(getViewLifecycleOwner(), list -> {
                if (list != null) {
                    progressBar.setVisibility(View.GONE);
                    if (list.size() > 0) {
                        noData.setVisibility(View.GONE);
                        setData(list);
                        if (getActivity() != null) {
                            deviceArrayList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty list shows the no-data view; a later non-empty one hides it.
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void setData(List<Device> list) {
        this.list = list;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Items are drawn in reverse of list order, so the last device in the list appears at the
        // top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        if (getActivity() != null) {
            // Each load builds a fresh adapter over the new list. Calling search again points the
            // query listener at that adapter.
            adapter = new DeviceListAdapter(getActivity(), this.list, this);
            recyclerView.setAdapter(adapter);
            search();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onItemClick(int i) {
        // A negative HomeFragment.ZTE_KEY blocks opening any device and shows the licence
        // reminder; a value of zero passes.
        if (HomeFragment.ZTE_KEY < 0) {
            reminderDialog();
        } else if (list.get(i).getDeviceName() == null) {
            showMessage();
        } else if (list.get(i).getCxName() == null) {
            // A named device with no customer yet clears the previous customer statics and copies
            // this device's id, name and IMEI into the statics that the customer screens read.
            // PayEMIFragment, for example, reads AppConstant.DEVICE_ID and DEVICE_NAME.
            AppConstant.clearCustomer();
            CustomerDocumentFragment.DEVICE_ID = list.get(i).getId();
            BillingFragment.DEVICE_ID = list.get(i).getId();
            BillingFragment.DEVICE_NAME = list.get(i).getDeviceName();
            AppConstant.DEVICE_NAME = list.get(i).getDeviceName();
            AppConstant.IMEI = list.get(i).getImei1();
            AppConstant.DEVICE_ID = list.get(i).getId();
            BillingFragment.IMEI = list.get(i).getImei1();
            Navigation.findNavController(requireView()).navigate(R.id.nav_customer);
        } else {
            // Type 1 opens ZteDeviceDetailActivity and any other type opens DeviceDetailActivity.
            // Both receive the id as a string extra built by concatenating with an empty string.
            if (list.get(i).getType() == 1) {
                Intent intent = new Intent(getActivity(), ZteDeviceDetailActivity.class);
                intent.putExtra("id", "" + list.get(i).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
                intent.putExtra("id", "" + list.get(i).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Both buttons only dismiss the notice.
     */
    private void showMessage() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.round_sync_problem_24)
                .setTitle("Device Processing.")
                .setMessage("This device has not been unboxed yet or may not be reset. please unbox device or reset device to enrol\u00a0")
                .setNeutralButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("OK", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
        materialAlertDialogBuilder.show();
    }

    void reminderDialog() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_vpn_key_24)
                .setTitle(R.string.licence)
                .setMessage(R.string.dontHaveLicence)
                .setNeutralButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.buyLicence, (dialogInterface, i) -> {
                    // The buy button only dismisses the dialog; nothing else happens here.
                    dialogInterface.dismiss();

                });
        materialAlertDialogBuilder.show();
    }

    void removeDialog() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setTitle(R.string.removed)
                .setMessage(R.string.deviceRemovedNoLonger)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
        materialAlertDialogBuilder.show();
    }

    /**
     * The sort choice is kept in checkedItem, so the dialog reopens with the last choice checked.
     * Before any data has loaded there is no adapter, and selecting an option does nothing.
     */
    private void shortDialog() {
        // The order of these labels fixes the indices handled below: date, lock, unlock, removed.
        String[] singleChoiceItem = {getString(R.string.shortDate), getString(R.string.shortLock), getString(R.string.shortUnlock), getString(R.string.shortRemoved)};
        MaterialAlertDialogBuilder build = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.shortDevice)
                .setCancelable(true)
                .setSingleChoiceItems(singleChoiceItem, checkedItem, (dialogInterface, i) -> {
                    // The dialog closes on any pick. checkedItem is updated only after an adapter
                    // exists, so a pick made before the first load is not remembered.
                    dialogInterface.dismiss();
                    // No list loaded yet, nothing to filter
                    if (adapter == null) return;
                    if (i == 0) {
                        checkedItem = 0;
                        // An empty constraint passes to the adapter's filter to show the full
                        // list. The other choices pass the keywords "lock", "unlock" and "remove",
                        // which are matched inside DeviceListAdapter.
                        adapter.getFilter().filter("");
                    } else if (i == 1) {
                        checkedItem = 1;
                        adapter.getFilter().filter("lock");
                    } else if (i == 2) {
                        checkedItem = 2;
                        adapter.getFilter().filter("unlock");
                    } else if (i == 3) {
                        checkedItem = 3;
                        adapter.getFilter().filter("remove");
                    }
                });
        build.show();
    }

    /**
     * A long press on a device has no effect.
     */
    @Override
    public void onItemLongClick(int i) {

    }
}
