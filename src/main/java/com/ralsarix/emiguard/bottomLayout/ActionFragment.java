/*
 * A bottom sheet that runs remote actions on one device, which it names by device_id and imei: a
 * reboot, a lock removal, and a handoff to AddLockSheet for the same device. onCreateView restores
 * both identifiers from the arguments before bindView wires the buttons, so every listener reads
 * the restored values. Reboot and lock removal follow the same path. Each reads the bearer token
 * from the "userDetail" preferences and enqueues a Retrofit call. Each then drives its own spinner
 * and done-icon pair, and its callbacks stop early once the fragment is no longer added.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionFragment extends BottomSheetDialogFragment{

    /**
     * rebootProgressBar and done belong to this button; removeProgressBar and done1 belong to
     * removeLock, so the two requests never share a view.
     */
    MaterialButton reboot;
    private String imei;
    private String device_id;
    private ProgressBar rebootProgressBar;
    private ImageView done;


    MaterialButton removeLock;
    private ProgressBar removeProgressBar;
    private ImageView done1;

    /**
     * The framework uses this constructor when it recreates the sheet, so the identifiers stay
     * null until onCreateView reads them from the arguments.
     */
    public ActionFragment() {
    }

    /**
     * Both identifiers are sent unchanged with every request this sheet makes. They are kept in the
     * arguments too, so the sheet the system recreates acts on the same device.
     */
    public ActionFragment(String device_id, String imei) {
        this.device_id=device_id;
        this.imei = imei;
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putString("imei", imei);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_action,container,false);
        // The arguments take priority over the fields. Without arguments, the fields keep whatever
        // the constructor set, and after a no-arg construction that is null.
        if (getArguments() != null) {
            device_id = getArguments().getString("device_id");
            imei = getArguments().getString("imei");
        }
        bindView(v);

        return v;
    }

    private void bindView(View v) {

        rebootProgressBar = v.findViewById(R.id.progressBar36);
        removeProgressBar = v.findViewById(R.id.progressBar37);
        done=v.findViewById(R.id.done);
        done1=v.findViewById(R.id.done1);
        reboot= v.findViewById(R.id.reboot);
        Button  addLock= v.findViewById(R.id.AddLock);
        removeLock= v.findViewById(R.id.removeLock);

        // The listeners run only on a tap, after onCreateView has restored the identifiers, so
        // they read the current device_id and imei.
        reboot.setOnClickListener(view -> callReboot());
        removeLock.setOnClickListener(view -> removeLock());
        addLock.setOnClickListener(l-> {
            // The child fragment manager ties the add-lock sheet to this sheet rather than to the
            // host activity.
            AddLockSheet addLockSheet = new AddLockSheet( device_id,imei);
            addLockSheet.show(getChildFragmentManager(), null);
        });

    }

    /**
     * Disables the button and swaps its icon for a spinner. Only a failed request re-enables it, so
     * each sheet sends at most one reboot that the server took.
     */
    private void callReboot() {
        reboot.setEnabled(false);
        reboot.setCompoundDrawables(null,null,null,null);
        rebootProgressBar.setVisibility(View.VISIBLE);

        // requireContext throws if the sheet is detached at tap time. If no token was stored,
        // string concatenation produces the header "Bearer null".
        SharedPreferences pref = requireContext().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        String token="Bearer " + pref.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().Reboot(token,device_id,imei);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                if (!isAdded()) return;
                // Any HTTP response ends the spinner. The done icon and the toast appear only when
                // the body exists and its code is 200; else the button can be tapped again.
                rebootProgressBar.setVisibility(View.GONE);

                if (response.body() != null && response.body().getCode()==200)
                {
                    done.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Device Reboot Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    reboot.setEnabled(true);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure the spinner goes and the button can be tapped again.
            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                // The failure is logged before the isAdded check, so it is recorded even after the
                // sheet has closed.
                Log.d("DEVICE", "" + t.getLocalizedMessage());
                if (!isAdded()) return;
                rebootProgressBar.setVisibility(View.GONE);
                reboot.setEnabled(true);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
     /**
      * Mirrors callReboot with the remove-lock endpoint and its own spinner and done1 icon. The
      * button comes back only after a failed or rejected request.
      */
     private void removeLock(){
         removeLock.setEnabled(false);
         removeLock.setCompoundDrawables(null,null,null,null);
         removeProgressBar.setVisibility(View.VISIBLE);

         // Objects.requireNonNull throws NullPointerException when the fragment has no context,
         // where requireContext would throw IllegalStateException.
         SharedPreferences pref = Objects.requireNonNull(getContext()).getSharedPreferences("userDetail",Context.MODE_PRIVATE);
         String token="Bearer " + pref.getString("token", null);
         Call<Status> call = RetrofitClint.getInstance().getApi().RemoveLock(token,device_id,imei);
         call.enqueue(new Callback<Status>() {
             @Override
             public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                 if (!isAdded()) return;
                 removeProgressBar.setVisibility(View.GONE);
                 // Success depends on the code in the body, not on the HTTP status. For example,
                 // an HTTP 200 whose body carries code 500 shows "Something Wrong" and re-enables
                 // the button.
                 if (response.body() != null && response.body().getCode()==200)
                 {
                     done1.setVisibility(View.VISIBLE);
                     Toast.makeText(getContext(), "Lock Remove Successfully", Toast.LENGTH_SHORT).show();
                 } else {
                     removeLock.setEnabled(true);
                     Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                 }
             }

             // On failure the spinner goes and the button can be tapped again.
             @Override
             public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                 Log.d("DEVICE", "" + t.getLocalizedMessage());
                 if (!isAdded()) return;
                 removeProgressBar.setVisibility(View.GONE);
                 removeLock.setEnabled(true);
                 Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
             }
         });
     }
}
