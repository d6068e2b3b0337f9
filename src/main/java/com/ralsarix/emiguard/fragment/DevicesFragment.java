/*
 * Lists the user's devices in a RecyclerView. It loads them through DeviceViewModel with the
 * bearer token stored in the userDetail preferences, and loads again on the refresh button or a
 * swipe. Each load builds a fresh DeviceListAdapter over the returned list and hooks the search
 * box and the current filter choice to it, so filtering always targets the newest adapter. A tap
 * checks the device status and HomeFragment.KEY, then shows a dialog, opens customer setup with
 * static fields filled, or opens DeviceDetailActivity. onCreateView sets the view fields from the
 * binding before refreshLayout, getData and filter run.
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
import com.ralsarix.emiguard.adapter.DeviceListAdapter;
import com.ralsarix.emiguard.customer.BillingFragment;
import com.ralsarix.emiguard.customer.CustomerDocumentFragment;
import com.ralsarix.emiguard.databinding.FragmentSlideshowBinding;
import com.ralsarix.emiguard.model.Device;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.view_model.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

public class DevicesFragment extends Fragment implements RecyclerViewOnClick {
    /**
     * The list last passed to the adapter; onItemClick reads devices from it by the tapped
     * position.
     */
    private List<Device> list;
    private final ArrayList<Device> deviceArrayList = new ArrayList<>();
    private DeviceListAdapter adapter;
    private LinearLayout noData;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    SharedPreferences pref;
    /**
     * Read once per view creation and reset to 0 at once, so a value of 1 affects only the next
     * opening of the list.
     */
    public static int filterDevice = 0;
    /**
     * Index of the sort dialog choice, 0 to 3, matching the items in shortDialog; it also
     * preselects that item when the dialog reopens.
     */
    private int checkedItem = 0;
    private SearchView searchView;
    private Button filter;

    private FragmentSlideshowBinding binding;
    public DeviceViewModel deviceViewModel;
    RecyclerView recyclerView;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSlideshowBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        noData = binding.npData;
        recyclerView = binding.recyclerView;
        refreshLayout = binding.refreshLayout;
        progressBar = binding.progressBar3;
        Button refresh = binding.refresh;
        searchView = binding.search;
        filter = binding.filter;
        pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // Scoped to this fragment, so the view model outlives a rebuild of the view but not the
        // fragment itself.
        deviceViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
        // The dashboard's locked tile sets filterDevice 1: the list opens on the lock choice.
        if (filterDevice == 1) checkedItem = 1;
        filterDevice = 0;

        // Listeners are attached and the first load started only after every view field above is
        // set, since each of these methods uses them.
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
        // A swipe keeps the spinner up for a fixed 2000 ms, then hides it and reloads; the Handler
        // posts back to the main thread where the listener runs.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The view may be gone by now; a new one loads its own data.
                if (binding == null) return;
                refreshLayout.setRefreshing(false);
                getData();
            }, 2000);
        });
    }


    /**
     * Called from setData after each new adapter is made; the listener reads the adapter field on
     * each keystroke, so it reaches whichever adapter is current. Returning false lets the
     * SearchView run its own default handling as well.
     */
    private void search() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter != null)
                    adapter.getFilter().filter(s);
                return false;
            }
        });

    }

    /**
     * Shows the spinner and observes the device LiveData with the view lifecycle, so updates stop
     * when the view is destroyed. A null result leaves the spinner showing. An empty list shows
     * the no-data view and keeps whatever adapter was already shown. A non-empty list rebuilds the
     * adapter through setData.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String token = "Bearer " + pref.getString("token", null);
        if (getActivity() != null)
            deviceViewModel.getDeviceLiveData(token).observe(getViewLifecycleOwner(), devices -> {
                if (devices != null) {
                    progressBar.setVisibility(View.GONE);
                    if (devices.size() > 0) {
                        noData.setVisibility(View.GONE);
                        setData(devices);
                        if (getActivity() != null) {
                            deviceArrayList.addAll(devices);
                            adapter.notifyDataSetChanged();
                        }
                    } else noData.setVisibility(View.VISIBLE);
                }
            });

    }

    /**
     * Replaces the layout manager and adapter on every load instead of updating the old adapter.
     * Reverse layout draws the last device of the list at the top. When the sort choice is 1, the
     * lock filter is applied again to the new adapter; the other choices are not, so the fresh
     * adapter shows its list unfiltered.
     */
    private void setData(List<Device> devices) {
        this.list = devices;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        if (getActivity() != null) {
            adapter = new DeviceListAdapter(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
            search();
            if (checkedItem == 1) adapter.getFilter().filter("lock");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the delayed refresh in refreshLayout can tell the view is gone.
        binding = null;
    }

    @Override
    public void onItemClick(int position) {
        // Status 3 is checked first, so a removed device shows only the removed dialog, whatever
        // its customer or HomeFragment.KEY. A HomeFragment.KEY below -1 then blocks any navigation
        // with the licence dialog.
        if (list.get(position).getDeviceStatus() == 3) {
            removeDialog();
        } else {
            if (HomeFragment.KEY < -1) {
                reminderDialog();
            } else {
                // A device without a customer name goes to customer setup. The static fields are
                // cleared of the last customer and filled before navigate so they hold this
                // device's values when nav_customer opens.
                if (list.get(position).getCxName() == null) {
                    AppConstant.clearCustomer();
                    CustomerDocumentFragment.DEVICE_ID = list.get(position).getId();

                    BillingFragment.DEVICE_ID = list.get(position).getId();
                    BillingFragment.DEVICE_NAME = list.get(position).getDeviceName();

                    AppConstant.DEVICE_NAME = list.get(position).getDeviceName();
                    AppConstant.IMEI = list.get(position).getImei1();
                    AppConstant.DEVICE_ID = list.get(position).getId();
                    BillingFragment.IMEI = list.get(position).getImei1();
                    Navigation.findNavController(requireView()).navigate(R.id.nav_customer);

                } else {
                    Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
                    // The id travels as a String extra; an id of 42, for example, becomes "42".
                    intent.putExtra("id", "" + list.get(position).getId());
                    startActivity(intent);
                }
            }
        }

    }

    @Override
    public void onItemLongClick(int position) {

    }


    void reminderDialog() {
        new MaterialAlertDialogBuilder(requireActivity()).setIcon(R.drawable.ic_round_vpn_key_24).setTitle(R.string.licence).setMessage(R.string.dontHaveLicence).setNeutralButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss()).setPositiveButton(R.string.buyLicence, (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }


    void removeDialog() {
        new MaterialAlertDialogBuilder(requireActivity()).setIcon(R.drawable.ic_baseline_delete_forever_24).setTitle(R.string.removed).setMessage(R.string.deviceRemovedNoLonger).setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss()).show();

    }

    /**
     * Each choice index maps to a filter string: 0 to an empty string that shows everything, 1 to
     * "lock", 2 to "unlock" and 3 to "remove". Picking 2, for instance, stores checkedItem 2 and
     * filters by "unlock", and the next opening shows item 2 checked. If no adapter exists yet,
     * the dialog just closes and checkedItem keeps its value.
     */
    private void shortDialog() {
        String[] items = {getString(R.string.shortDate), getString(R.string.shortLock), getString(R.string.shortUnlock), getString(R.string.shortRemoved)};
        new MaterialAlertDialogBuilder(requireActivity()).setTitle(R.string.shortDevice).setCancelable(true)
                .setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
                    dialog.dismiss();
                    // No list loaded yet, nothing to filter
                    if (adapter == null) return;
                    if (which == 0) {
                        checkedItem = 0;
                        adapter.getFilter().filter("");
                    } else if (which == 1) {
                        checkedItem = 1;
                        adapter.getFilter().filter("lock");
                    } else if (which == 2) {
                        checkedItem = 2;
                        adapter.getFilter().filter("unlock");
                    } else if (which == 3) {
                        checkedItem = 3;
                        adapter.getFilter().filter("remove");
                    }
                })
                .show();
    }


}
