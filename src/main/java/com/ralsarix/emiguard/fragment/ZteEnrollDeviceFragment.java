/*
 * Builds and shows a device-owner provisioning QR code for enrolling a device. onCreateView sets
 * FLAG_SECURE on the host window, which blocks screenshots and screen recording while the code is
 * shown. It then inflates the layout and hands it to bindView. bindView reads the stored user
 * details, fills the enroll id label and assigns the token field. Last, it calls generateQr with
 * the JSON payload from getText. The video, token and fragment-replace helpers are not reached
 * from bindView.
 */
package com.ralsarix.emiguard.fragment;

import static android.content.Context.MODE_PRIVATE;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are filled by bindView and hold their values for the life of the view. getText and
 * getToken read the token field later.
 */
public class ZteEnrollDeviceFragment extends Fragment {

    ImageView qrCode;
    String googleId,checksum;
    /**
     * Preferences file "userDetail", shared with the other fragments that read the stored bearer
     * token from it.
     */
    SharedPreferences getShared;
    String url;
    String id,token;
    private ProgressBar progressBar;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_zte_enroll, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // Missing keys fall back to the defaults passed here. With no stored id, the label reads
        // "Enroll Id - Not Found" and the id field stays null.
        getShared = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        qrCode = view.findViewById(R.id.imageView3);
        TextView enrollId = view.findViewById(R.id.textView27);
        String enrollIdText = "Enroll Id - " + getShared.getString("id", "Not Found");
        enrollId.setText(enrollIdText);
        googleId = getShared.getString("googleId", null);
        checksum = getShared.getString("checksum", null);
        progressBar = view.findViewById(R.id.progressBar31);
        url = "https://api.example/api/";

        id = getShared.getString("id",null);
        int isKit = getShared.getInt("isKit",0);
        // This must be assigned before generateQr(getText()) runs at the end of this method.
        // getText reads the field at call time, so a later assignment would not reach the QR code.
        token = "YOUR_ENROLLMENT_TOKEN";
        qrCode.setVisibility(View.VISIBLE);
        ExtendedFloatingActionButton fab = view.findViewById(R.id.floatingActionButton);

        // The payload is encoded once, when the view is created. Changing token afterwards does
        // not redraw the code.
        generateQr(getText());
    }

    public void watchYoutubeVideo(String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }
    /**
     * The request is enqueued and runs asynchronously, so the method returns the current token
     * field at once. Nothing in the callback assigns token. The failure path only shows the error
     * message as a toast.
     */
    private String getToken(String current) {
        String header = "Bearer " + getShared.getString("token",null);
        RetrofitClint.getInstance().getApi()
                .getToken(header,current)
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        if(!response.isSuccessful()){
                            int code = Objects.requireNonNull(response.body()).getCode();

                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        return token;
    }

    /**
     * Encodes the text as a 500 by 500 QR matrix, converts it to a bitmap and shows it. The
     * progress bar is hidden only on success. On a WriterException the stack trace is printed and
     * the spinner stays visible.
     */
    private void generateQr(String text) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, 500, 500);

            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);
            qrCode.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    // Device-owner provisioning payload for Cloud DPC, encoded into the QR code
    private String getText() {
        // Builds the JSON by string concatenation, using the DevicePolicyManager extra names as
        // keys. The token is placed inside quotes as-is, so it must not contain characters that
        // need JSON escaping.
        return  "{ \""+
                DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME+"\":" +
                        "\"com.google.android.apps.work.clouddpc/.receivers.CloudDeviceAdminReceiver\", \""+
                DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM+"\":\"I5YvS0O5hXY46mb01BlRjq4oJJGs2kuUcHvVkAPEXlg\", \""+
                DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION+"\":" +
                        "\"https://play.google.com/managed/downloadManagingApp?identifier=setup\", \""+
                DevicePolicyManager.EXTRA_PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED+"\":true, "+
                "\"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE\":"+
                "{\"com.google.android.apps.work.clouddpc.EXTRA_ENROLLMENT_TOKEN\":\""+ token+"\"} }";
    }

    /**
     * Uses the child fragment manager, so the new fragment goes into the container with id parent
     * inside this fragment's own view. addToBackStack lets the back button restore the previous
     * child.
     */
    private void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.parent,fragment).addToBackStack(null).commit();
    }
}
