/*
 * Bottom sheet that sends a reminder for one device, either as a default reminder or with a typed
 * title and body. The host screen builds it with the device token, its own progress bar and
 * itself. The token is also stored in the arguments, so a sheet recreated by the framework can
 * rebuild this state in onCreateView. A checkbox switches the send button between handing off to
 * the activity's static sendReminder and validating two fields before posting them with the stored
 * bearer token; the reply is shown through the activity's static snakeBar or a toast.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZteSendMessageSheet extends BottomSheetDialogFragment {



    LinearLayout msgLayout;
    TextInputLayout titleLayout,bodyLayout;
    TextInputEditText title,body;
    /**
     * Identifies the target device in the request; it is set by the constructor or, after
     * recreation, read back from the "device_token" argument.
     */
    private String DEVICE_TOKEN;
    private Context context;
    private ZteDeviceDetailActivity zteDeviceDetailActivity;
    /**
     * Copies of the typed text, taken at the moment of sending and passed to the request.
     */
    String str_title,str_body;
    /**
     * Belongs to the host activity, not to this sheet's layout, so it stays visible after the
     * sheet is dismissed and the callbacks can still hide it.
     */
    private ProgressBar progressBar;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Used when the framework recreates the sheet: the token comes back from the arguments, and the
     * activity and its progress bar are taken again from the host screen in onCreateView.
     */
    public ZteSendMessageSheet() {
    }

    public ZteSendMessageSheet(String device_token, ZteDeviceDetailActivity context, String manual,  ProgressBar progressBar, ZteDeviceDetailActivity zteDeviceDetailActivity) {

        DEVICE_TOKEN = device_token;
        this.context = context;
        this.progressBar = progressBar;
        this.zteDeviceDetailActivity = zteDeviceDetailActivity;
        // Only the token goes into the arguments; the activity and progress bar are recovered from
        // the host screen in onCreateView instead.
        Bundle bundle = new Bundle();
        bundle.putString("device_token", device_token);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null activity field marks a sheet built through the no-argument constructor; the
        // activity then also serves as the context used for strings and toasts.
        if (zteDeviceDetailActivity == null) {
            DEVICE_TOKEN = requireArguments().getString("device_token");
            context = zteDeviceDetailActivity = (ZteDeviceDetailActivity) requireActivity();
            progressBar = requireActivity().findViewById(R.id.progressBar13);
        }
        View view= inflater.inflate(R.layout.send_message_layout,container,false);
        bindView(view);
        keyBoard(view);
        return view;
    }

    // Shows the spacer view while the soft keyboard is open
    private void keyBoard(View view) {
        spacerView = view.findViewById(R.id.view7);
        final ConstraintLayout root = view.findViewById(R.id.constr);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int screenHeight = root.getRootView().getHeight();

            // The visible frame ends where the keyboard begins, so the gap to the root height is
            // the keyboard height; e.g. a 2000 px screen with r.bottom 1200 gives 800, above the
            // 300 px threshold of 15 percent.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) {
                spacerView.setVisibility(View.VISIBLE);
            } else {
                spacerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Assigned in keyBoard before the layout listener that reads it is registered.
     */
    private View spacerView;

    private void bindView(View view) {
        MaterialButton update = view.findViewById(R.id.update);
        MaterialCheckBox manual = view.findViewById(R.id.checkbox);

        msgLayout = view.findViewById(R.id.msgLayout);

        titleLayout = view.findViewById(R.id.titleLayout);
        bodyLayout = view.findViewById(R.id.bodyLayout);

        title = view.findViewById(R.id.title);
        body = view.findViewById(R.id.body);


        // The checkbox state from the layout picks the starting mode; in both branches the message
        // fields start hidden.
        if (manual.isChecked()){
            msgLayout.setVisibility(View.GONE);
            update.setText(R.string.sendMannul);
            update.setOnClickListener(v -> {
                validate();
            });


        }else {
            msgLayout.setVisibility(View.GONE);
            update.setText(R.string.sendDefault);
            update.setOnClickListener(v -> {
                dismiss();
                ZteDeviceDetailActivity.sendReminder(context, zteDeviceDetailActivity);
            });

        }

        // Each toggle replaces the button's click listener, so only one send action is attached at
        // a time.
        manual.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                msgLayout.setVisibility(View.GONE);
                update.setText(R.string.sendDefault);
                update.setOnClickListener(v -> {
                    dismiss();
                    ZteDeviceDetailActivity.sendReminder(context, zteDeviceDetailActivity);
                });


            }else {

                msgLayout.setVisibility(View.VISIBLE);

                update.setText(R.string.sendMannul);
                update.setOnClickListener(v -> {
                    validate();
                });

            }
            hideKeyboard();
        });
    }

    /**
     * toggleSoftInput flips the keyboard's current visibility, asking for it to be shown with
     * SHOW_FORCED when it is hidden.
     */
    private void hideKeyboard() {
        Objects.requireNonNull(getSystemService()).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    private InputMethodManager getSystemService(){
        return (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    private void validate() {

        // Only the first empty field gets an error and nothing is sent until both are filled; the
        // title is checked before the body.
        if (Objects.requireNonNull(title.getText()).toString().isEmpty()){
            titleLayout.setError(getString(R.string.pleaseEnterTitle));
            titleLayout.setErrorEnabled(true);
        }else if (Objects.requireNonNull(body.getText()).toString().isEmpty()){
            bodyLayout.setError(getString(R.string.enterMessage));
            bodyLayout.setErrorEnabled(true);
        }else {sendReminder(); }

    }

    private void sendReminder() {

        // The text is copied before the sheet is dismissed; from then on the host's progress bar
        // is the only sign that a request is running.
        str_title = Objects.requireNonNull(title.getText()).toString();
        str_body = Objects.requireNonNull(body.getText()).toString();
        dismiss();

        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        String token = pref.getString("token",null);
        // With no stored token, the concatenation still yields the header "Bearer null".
        String bearerToken = "Bearer "+token;

        // The request is queued after the dismiss, so the callbacks use the stored activity
        // context and the static snakeBar rather than this sheet's views.
        Call<Status> call = RetrofitClint.getInstance().getApi().send_cus_zte(bearerToken,DEVICE_TOKEN,str_title,str_body);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // A missing body is treated as status 0. Status 1 hides the progress bar and shows
                // the confirmation; any other status hides it and shows the failure.
                final int status = response.body()!=null? response.body().getStatus() : 0;

                if (status == 1){

                    progressBar.setVisibility(View.GONE);
                    ZteDeviceDetailActivity.snakeBar(context.getString(R.string.notificationSend));

                } else {
                    progressBar.setVisibility(View.GONE);
                    ZteDeviceDetailActivity.snakeBar("Something Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A network failure shows the exception's localized message in a toast.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }


}
