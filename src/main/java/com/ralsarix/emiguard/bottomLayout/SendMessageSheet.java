/*
 * Bottom sheet for sending a reminder about the device held by DeviceDetailActivity. A checkbox
 * switches between the default reminder, sent by DeviceDetailActivity.sendReminder, and a custom
 * title and body that validate checks before this class's sendReminder posts them through the
 * cus_reminder API. A layout listener shows a spacer view while the soft keyboard takes up much of
 * the screen. The sheet dismisses itself before the request runs, so progress and results are
 * shown through DeviceDetailActivity's static progressBar, snakeBar and context.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessageSheet extends BottomSheetDialogFragment {
    private LinearLayout msgLayout;
    private TextInputEditText title, body;
    private TextInputLayout titleLayout, bodyLayout;
    /**
     * Filled only by validate, just before sendReminder reads them.
     */
    String str_title, str_body;

    TabLayout tabLayout;
    ViewPager viewPager;
    private View spacerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_message_layout, container, false);
        bindView(view);
        keyBoard(view);
        return view;
    }


    /**
     * heightDiff is the part of the root view below the visible frame, mostly the keyboard.
     * Example: root height 2000 and visible bottom 1200 give 800, which is above 300 (15%), so the
     * spacer is shown; a bottom of 1950 gives 50, so it is hidden. The check runs again on every
     * layout pass.
     */
    private void keyBoard(View view) {
        spacerView = view.findViewById(R.id.view7);
        ConstraintLayout constraintLayout = view.findViewById(R.id.constr);
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                constraintLayout.getWindowVisibleDisplayFrame(r);
                int heightDiff = constraintLayout.getRootView().getHeight() - r.bottom;

                if (heightDiff > constraintLayout.getRootView().getHeight() * 0.15) { // if more than 15% of the screen
                    spacerView.setVisibility(View.VISIBLE);
                } else {
                    spacerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindView(View view) {
        MaterialButton update = view.findViewById(R.id.update);
        MaterialCheckBox checkBox = view.findViewById(R.id.checkbox);
        msgLayout = view.findViewById(R.id.msgLayout);

        titleLayout = view.findViewById(R.id.titleLayout);
        bodyLayout = view.findViewById(R.id.bodyLayout);

        title = view.findViewById(R.id.title);
        body = view.findViewById(R.id.body);

        // The starting mode follows the checkbox's state from the layout, but msgLayout starts
        // hidden in both branches; only the change listener below makes it visible.
        if (checkBox.isChecked()) {
            msgLayout.setVisibility(View.GONE);
            update.setText(R.string.sendMannul);
            update.setOnClickListener(v -> validate());
        } else {
            msgLayout.setVisibility(View.GONE);
            update.setText(R.string.sendDefault);
            update.setOnClickListener(v -> {
                dismiss();
                DeviceDetailActivity.sendReminder();
            });
        }

        // Each toggle swaps the button's label and click listener, and the new listener replaces
        // the old one, so only the current mode's action runs.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                msgLayout.setVisibility(View.GONE);
                update.setText(R.string.sendDefault);
                update.setOnClickListener(v -> {
                    dismiss();
                    DeviceDetailActivity.sendReminder();
                });
            } else {
                msgLayout.setVisibility(View.VISIBLE);
                update.setText(R.string.sendMannul);
                update.setOnClickListener(v -> validate());
            }

            hideKeyboard();
        });
    }

    /**
     * toggleSoftInput flips the keyboard between shown and hidden, so the result depends on
     * whether it was open when the checkbox changed.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * The title is checked before the body, so only one error is shown per tap, and errors set
     * here are not cleared when the fields become valid.
     */
    private void validate() {
        if (Objects.requireNonNull(title.getText()).toString().isEmpty()) {
            titleLayout.setError(getString(R.string.pleaseEnterTitle));
            titleLayout.setErrorEnabled(true);
        } else if (Objects.requireNonNull(body.getText()).toString().isEmpty()) {
            bodyLayout.setError(getString(R.string.enterMessage));
            bodyLayout.setErrorEnabled(true);
        } else {
            str_title = Objects.requireNonNull(title.getText()).toString();
            str_body = Objects.requireNonNull(body.getText()).toString();
            sendReminder();
        }
    }

    /**
     * The bearer header is built from the stored "token" preference; if that key is missing, the
     * header becomes "Bearer null".
     */
    private void sendReminder() {
        dismiss();
        DeviceDetailActivity.progressBar.setVisibility(View.VISIBLE);
        SharedPreferences user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = "Bearer " + user.getString("token", null);
        Call<Status> call = RetrofitClint.getInstance().getApi().cus_reminder(token, DeviceDetailActivity.DEVICE_TOKEN, str_title, str_body);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // A missing body counts as status 0, so the failure is shown instead.
                int status = response.body() != null ? response.body().getStatus() : 0;
                DeviceDetailActivity.progressBar.setVisibility(View.GONE);
                if (status == 1) {
                    DeviceDetailActivity.snakeBar(DeviceDetailActivity.context.getString(R.string.notificationSend));
                } else {
                    DeviceDetailActivity.snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                DeviceDetailActivity.progressBar.setVisibility(View.GONE);
                // A network or parsing failure is shown as a toast with the exception's message,
                // through the activity's static context because the sheet is already gone.
                Toast.makeText(DeviceDetailActivity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
