/*
 * Shows the dashboard: it inflates the layout through view binding, wires shortcut taps to
 * navigation destinations, and on every resume fetches dashboard figures from the server using the
 * token saved in the "userDetail" preferences. A status-1 response fills the counters, a four-row
 * list and the static licence counts that the ZTE shortcuts check before navigating. A support
 * dialog turns a chosen message into an external send link. A logout dialog calls the server
 * first, then signs out of Google, clears the task and marks the user logged out.
 */
package com.ralsarix.emiguard.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.HomeActivity;
import com.ralsarix.emiguard.LoginActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.RecyclerViewOnClick;
import com.ralsarix.emiguard.adapter.DashboardListAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.databinding.FragmentHomeBinding;
import com.ralsarix.emiguard.model.DashboardList;
import com.ralsarix.emiguard.model.Data;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.DateUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements RecyclerViewOnClick {

    /**
     * Licence counts copied from the last dashboard response in setData. Java starts static ints
     * at 0, so until a load sets ZTE_KEY the ZTE shortcuts show the licence toast instead of
     * navigating.
     */
    public static int APEX_KEY, ZTE_KEY, KEY;
    TextView enrollDevice, lockDevice, key, zte, apex;
    RecyclerView recyclerView;
    private LinearLayout progress, lockLayout, enrollLayout;
    private FragmentHomeBinding binding;
    private LinearLayout zteEnrollment;
    private ProgressBar progressBar;
    private GoogleSignInClient mGoogleSignInClient;
    private CardView pendingEmi, antiThief, logout;
    private LinearLayout removeLayout;
    SharedPreferences user;
    TextView pendingText;

    /**
     * Only binds views and registers listeners. Loading is left to onResume so that it also reruns
     * whenever the user comes back to this screen.
     */
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // A TextView runs a marquee ellipsize only while it is selected, so this starts the
        // scrolling if the layout uses one.
        binding.scrollingText.setSelected(true);
        progress = binding.prograss;
        zteEnrollment = binding.zteEnroll;
        progressBar = binding.progressBar4;
        recyclerView = binding.recyclerView;
        key = binding.key;
        zte = binding.zteKey;
        enrollDevice = binding.enrollDevice;
        lockDevice = binding.lockedDevice;
        apex = binding.apexKey;
        lockLayout = binding.lockLayout;
        enrollLayout = binding.enrollLayout;
        pendingEmi = binding.pendingEmi;
        antiThief = binding.antiThief;
        logout = binding.logout;
        pendingText = binding.pendingText;

        var anime = new RotateAnimation(
                0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anime.setDuration(2000);
        anime.setInterpolator(new LinearInterpolator());
        anime.setRepeatCount(Animation.INFINITE);

        // Default sign-in options with email. The client built from them is used in logout() to
        // sign out after the server confirms.
        var gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // The shortcut listeners all navigate from requireView(), so they depend on the view that
        // this method has just created.
        setShortcut();
        return root;
    }

    private void setShortcut() {

        binding.enrollDeviceS.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.nav_enroll_device));

        // Same licence gate as the ZTE enrollment tile below. With ZTE_KEY at 0 or below a toast
        // is shown; with, say, 3 the enrollment screen opens.
        binding.addImei.setOnClickListener(v -> {
            if (ZTE_KEY < 1)
                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
            else
                Navigation.findNavController(requireView()).navigate(R.id.newZteEnrollDeviceFragment);
        });
        binding.enrollDeviceA.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.nav_apex_enroll_device));

        antiThief.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.antiThiefFragment));

        binding.deviceS.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.allDeviceFragment));

        binding.customerS.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.cxFragment));

        binding.licenceS.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.allLicenceFragment));

        binding.buyLicenceS.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.nav_emi_history));

        pendingEmi.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.action_nav_dashboard_to_pendingEmiFragment));

        // Opens the support picker rather than a screen.
        binding.helpS.setOnClickListener(v ->
                {
                    shortDialog();
                });

        binding.emiCal.setOnClickListener(v ->
                Navigation.findNavController(requireView()).navigate(R.id.calculatorFragment));

        logout.setOnClickListener(v ->
                {
                    logoutDialog();
                });

        zteEnrollment.setOnClickListener(v -> {
            if (ZTE_KEY < 1)
                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
            else
                Navigation.findNavController(requireView()).navigate(R.id.newZteEnrollDeviceFragment);
        });

        lockLayout.setOnClickListener(v -> {
            // Hands a value to the devices screen through a static field before navigating: 1 from
            // the locked tile, 0 from the enrolled tile below.
            DevicesFragment.filterDevice = 1;
            Navigation.findNavController(requireView()).navigate(R.id.nav_devices);
        });

        enrollLayout.setOnClickListener(v -> {
            DevicesFragment.filterDevice = 0;
            Navigation.findNavController(requireView()).navigate(R.id.nav_devices);
        });
    }

    /**
     * Builds a send link from the number and the text and hands it to any app that can view it. A
     * failure to start the activity, such as no app to handle the link, is caught and only
     * printed.
     */
    public void whatsapp(String num, String text) {
        try {
            Intent sendIntent = new Intent("android.intent.action.VIEW");

            String url = "http://api.whatsapp.com/send?phone=" + num + "&text=" + text;
            sendIntent.setData(Uri.parse(url));
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item 0 leads to a second picker of licence quantities. Items 1 to 3 send their own line as
     * the message, so tapping "Pricing." (index 3) sends "Pricing.".
     */
    private void shortDialog() {
        String[] data = {
                "We want to buy the licence!",
                "We need help.",
                "Application crashing.",
                "Pricing."
        };
        new MaterialAlertDialogBuilder(requireActivity())
                .setTitle("Support")
                .setCancelable(true)
                .setSingleChoiceItems(data, 0, (dialog, which) -> {
                    // Dismissed before acting so the picker doesn't stay open behind the next
                    // dialog or the external app.
                    dialog.dismiss();
                    if (which == 0) numberDialog();
                    else whatsapp("+910000000000", data[which]);
                })
                .show();
    }

    /**
     * Each item is sent as-is as the message; index 2, for example, sends "50 Licences".
     */
    private void numberDialog() {
        String[] data = {
                "10 Licences",
                "20 Licences",
                "50 Licences",
                "100 Licences",
                "150 Licences",
                "200 Licences",
        };
        new MaterialAlertDialogBuilder(requireActivity())
                .setTitle("Buy Licences")
                .setCancelable(true)
                .setSingleChoiceItems(data, 0, (dialog, which) -> {
                    dialog.dismiss();
                    whatsapp("+910000000000", data[which]);
                })
                .show();
    }

    /**
     * The request runs asynchronously. Retrofit on Android delivers the callback on the main
     * thread, so it may touch the views directly.
     */
    private void getData() {

        var authkey = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("token", null);
        var authorization = "Bearer " + authkey;
        RetrofitClint.getInstance().getApi().get_dashboard_data(authorization).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // The response may arrive after the fragment has left its activity, when
                // requireContext() and the views are no longer usable, so it is dropped.
                if (!isAdded()) return;
                // A null body, such as on an HTTP error, counts as status 0. Only status 1 fills
                // the screen; any other status hides the progress views and tells the user.
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    setData(response.body().getData());
                } else {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only with the data of a status-1 body. It updates the static counts first, then the
     * text counters, the list and the drawer count.
     */
    private void setData(Data data) {
        progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        APEX_KEY = data.getApex();
        KEY = data.getKey();
        ZTE_KEY = data.getZte();
        // Concatenating with "" turns each number into text, so setText never receives a numeric
        // value that it would read as a string resource id.
        key.setText(data.getKey() + "");
        zte.setText(data.getZte() + "");
        apex.setText(data.getApex() + "");
        enrollDevice.setText(data.getEnrollDevices() + "");
        lockDevice.setText(data.getLock() + "");
        pendingText.setText(data.getPendingEmi() + "");
        // Four rows in a fixed order. onItemClick depends on this order, where position 3 is the
        // received-EMI row.
        ArrayList<DashboardList> arrayList = new ArrayList<>();
        arrayList.add(new DashboardList(DateUtils.formatAmount(requireContext(), data.getLoanSale()), requireContext().getString(R.string.loanSale), R.drawable.ic_round_shopping_bag_24));
        arrayList.add(new DashboardList(DateUtils.formatAmount(requireContext(), data.getDownPayment()), requireContext().getString(R.string.downPayment), R.drawable.ic_baseline_payments_24));
        arrayList.add(new DashboardList(DateUtils.formatAmount(requireContext(), data.getLoanPayment()), requireContext().getString(R.string.loanPayment), R.drawable.ic_baseline_assured_workload_24));
        arrayList.add(new DashboardList(DateUtils.formatAmount(requireContext(), data.getReceiveEmi()), requireContext().getString(R.string.receiveEmi), R.drawable.ic_baseline_receipt_long_24));

        // A new layout manager and adapter are set on every load, so the list is replaced rather
        // than updated in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        DashboardListAdapter adapter = new DashboardListAdapter(getActivity(), arrayList, this);
        recyclerView.setAdapter(adapter);

        // Passes the enrolled-device count to the activity's drawer as text.
        HomeActivity.initializeCountDrawer(String.valueOf(data.getEnrollDevices()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment becomes visible, including the first time after
        // onCreateView.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy isn't held through it.
        binding = null;
    }

    @Override
    public void onItemClick(int pos) {
        // Positions follow the order built in setData. Rows 0 to 2 do nothing on tap; only row 3
        // opens the pending-EMI screen.
        switch (pos) {
            case 0:
                break;

            case 1:
                break;

            case 2:
                break;

            case 3:
                Navigation.findNavController(requireView()).navigate(R.id.action_nav_dashboard_to_pendingEmiFragment);
                break;
        }
    }

    @Override
    public void onItemLongClick(int pos) {
    }

    /**
     * Confirmation only. The neutral button just dismisses, and Yes starts the server logout.
     */
    void logoutDialog() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_logout_24)
                .setTitle(R.string.logout)
                .setMessage(R.string.areYouSureLogout)
                .setNeutralButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.yes, (dialog, which) -> logout())
                .show();
    }

    /**
     * Server logout comes first. Local sign-out and the redirect happen only when the server
     * returns status 1; on a failure or another status the progress bar is hidden and the user told.
     */
    private void logout() {
        progressBar.setVisibility(View.VISIBLE);
        var pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        var authkey = pref.getString("token", null);
        var authorization = "Bearer " + authkey;
        RetrofitClint.getInstance().getApi().logout(authorization).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (!isAdded()) return;
                var result = response.body() != null ? response.body().getStatus() : 0;
                if (result == 1) {

                    mGoogleSignInClient.signOut();
                    var intent = new Intent(requireActivity(), LoginActivity.class);
                    // These flags ask Android to clear the existing activity stack so Back can't
                    // return to signed-in screens. finish() then closes the current activity as
                    // well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    requireActivity().finish();

                    // pref was obtained before the call, so the flag is still written after the
                    // activity finishes. apply() saves it in the background.
                    var editor = pref.edit();
                    editor.putBoolean("isLogin", false);
                    editor.apply();

                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
