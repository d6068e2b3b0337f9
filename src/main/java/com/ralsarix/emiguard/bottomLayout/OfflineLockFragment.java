/*
 * Bottom sheet that sends a lock or unlock command to a device by SMS, with the action chosen from
 * DeviceDetailActivity.status: 0 offers lock, 1 offers unlock, and any other value disables the
 * button. The SMS is not sent from here: sendSMS opens a compose screen with the target number and
 * a fixed command body filled in. The target is phoneNumber, which starts as CX_MOBILE and changes
 * only through numberDialog's choice. The direct paths go through validateLock or validateUnlock,
 * which need DEVICE_NUM, while the dialog path calls lockDevice or unlockDevice itself. Each send
 * closes the sheet first.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;

public class OfflineLockFragment extends BottomSheetDialogFragment {
    SharedPreferences user;
    private MaterialButton lock;
    /**
     * Request code that onRequestPermissionsResult matches to resume the lock path.
     */
    private static final int REQUEST_SEND_SMS = 105;

    /**
     * Set when the fragment object is built, so it holds CX_MOBILE's value at that moment, not any
     * later one.
     */
    private String phoneNumber = DeviceDetailActivity.CX_MOBILE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_offline_lock, container, false);
        bindView(v);


        return v;
    }

    private void bindView(View v) {
        user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        lock = v.findViewById(R.id.lock);

        switchControl();
    }

    private void switchControl() {

        // The icon, tint, text colour and label all follow status, so the button shows the action
        // that is available rather than the device's current state.
        if (DeviceDetailActivity.status == 0) {
            lock.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_outline_lock_24), null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                lock.setCompoundDrawableTintList(ContextCompat.getColorStateList(getContext(), R.color.red));
            lock.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
            lock.setText(R.string.lock);

            // When a second number exists, a tap opens the number chooser. Without one, the
            // command goes out at once to phoneNumber while the sheet is being built, with no
            // tap, once the SMS permission and the device's SIM number are checked.
            if (DeviceDetailActivity.C_PHONE != null) {
                lock.setOnClickListener(view -> numberDialog("lock"));
            } else permission();

        } else if (DeviceDetailActivity.status == 1) {
            lock.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_lock_open_24), null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                lock.setCompoundDrawableTintList(ContextCompat.getColorStateList(getContext(), R.color.green));
            lock.setTextColor(ContextCompat.getColor(requireContext(), R.color.green));
            lock.setText(R.string.unlock);

            if (DeviceDetailActivity.C_PHONE != null) {
                lock.setOnClickListener(view -> numberDialog("unlock"));
            } else validateUnlock();
        } else lock.setEnabled(false);
    }

    /*lock and unlock*/

    private void validateLock() {
        // A null DEVICE_NUM means the device has no SIM number on record, so the sheet closes and
        // a snackbar reports it instead of sending.
        if (DeviceDetailActivity.DEVICE_NUM != null) {
            lock.setText(R.string.locked);
            lockDevice();
        } else {
            dismiss();
            DeviceDetailActivity.snakeBar(getString(R.string.dontHaveSim));
        }
    }

    private void validateUnlock() {
        if (DeviceDetailActivity.DEVICE_NUM != null) {
            lock.setText(R.string.unlock);
            unlockDevice();
        } else {
            dismiss();
            DeviceDetailActivity.snakeBar(getString(R.string.dontHaveSim));
        }
    }


    /**
     * Closes the sheet, then opens the compose screen with the fixed unlock command addressed to
     * phoneNumber.
     */
    private void unlockDevice() {
        dismiss();
        sendSMS(phoneNumber, "aG93dG91bmxvY2tkZXZpY2U=");
    }

    private void lockDevice() {
        dismiss();
        sendSMS(phoneNumber, "aG93dG9sb2NrZGV2aWNl");
    }


    /**
     * The sms: URI carries the recipient and the "sms_body" extra fills in the text; the message
     * is only composed, and sending it is left to the user in the messaging app.
     */
    public void sendSMS(String phoneNumber, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        sendIntent.putExtra("sms_body", message);
        startActivity(sendIntent);
    }


    /**
     * When permission is denied, a request is made only on API 29 and above; on lower versions the
     * method returns and nothing is sent.
     */
    void permission() {
        // A granted permission goes straight to validateLock.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED) {
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_SMS);
                    }
                }
            }
        } else {
            validateLock();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read: the request code alone leads to validateLock, and it is always
        // the lock path, since permission() is only reached from the lock branch.
        if (requestCode == REQUEST_SEND_SMS) {
            validateLock();
        }
    }

    /**
     * text is both the positive button label, upper-cased to "LOCK" or "UNLOCK", and the choice of
     * action; the button calls lockDevice or unlockDevice directly, with no DEVICE_NUM check.
     */
    private void numberDialog(String text) {
        // Item 0 is CX_MOBILE and starts selected, matching phoneNumber's default. Selecting an
        // item only updates phoneNumber; the positive button does the sending.
        String[] numbers = {DeviceDetailActivity.CX_MOBILE, DeviceDetailActivity.C_PHONE};
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.selectNumber)
                .setCancelable(true)
                .setPositiveButton(text.toUpperCase(), (dialog, which) -> {
                    if (text.equals("lock")) {
                        lockDevice();
                    } else unlockDevice();
                })
                .setSingleChoiceItems(numbers, 0, (dialog, which) -> phoneNumber = numbers[which]);
        builder.show();
    }
}
