/*
 * Shows a QR code that an Android device can scan during setup to install and provision an admin
 * app, and a button that opens a tutorial video. onCreateView reads the user id, affiliation id,
 * package checksum and kit flag from the "userDetail" preferences into fields. getText builds a
 * JSON provisioning payload from those fields, and generateQr renders it into the image view. The
 * fields must be filled before getText runs, which is why generateQr is the last call before the
 * view is returned.
 */
package com.ralsarix.emiguard.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ralsarix.emiguard.databinding.FragmentGalleryBinding;

public class NewZteEnrollDeviceFragment extends Fragment {

    private FragmentGalleryBinding binding;
    ImageView qrCode;
    String googleId;
    String id;
    String checksum;
    String url;
    /**
     * Read as an int with default 0. getText writes it into the admin extras as a quoted string.
     */
    private int isKit;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryBinding.inflate(inflater, container, false);

        SharedPreferences preferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        qrCode = binding.imageView3;

        googleId = preferences.getString("googleId", null);
        checksum = preferences.getString("checksumZte", null);
        // The API base address is fixed here rather than read from preferences. It reaches the
        // provisioned device inside the admin extras bundle.
        url = "https://api-host.example/api/";
        id = preferences.getString("id", null);
        isKit = preferences.getInt("isKit", 0);
        ConstraintLayout root = binding.getRoot();

        binding.floatingActionButton.setOnClickListener(view -> watchYoutubeVideo("SryH1pziCS8"));
        // Runs on every view creation, so the QR always reflects the preference values current at
        // that moment.
        generateQr(getText());

        return root;
    }

    /**
     * Tries the native video app's URI scheme first. If no activity handles it, the
     * ActivityNotFoundException is caught and the same video id is opened as a web address
     * instead.
     */
    public void watchYoutubeVideo(String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    private void generateQr(String text) {
        MultiFormatWriter mfw = new MultiFormatWriter();
        try {
            // Encodes a 500 by 500 pixel matrix, which BarcodeEncoder turns into a black-and-white
            // bitmap. On WriterException the trace is printed and the image view keeps whatever it
            // showed before.
            BitMatrix bitMatrix = mfw.encode(text, BarcodeFormat.QR_CODE, 500, 500);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held after the view is gone.
        binding = null;
    }

    // Device-owner provisioning payload encoded into the enrollment QR code
    private String getText() {
        // Values are concatenated without escaping. A missing preference is written as the text
        // null. All four admin extras are JSON strings, so an isKit of 1 becomes "1".
        return "{" +
                "\"android.app.extra.PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME\":\"com.ralsarix.eld" +
                "/com.ralsarix.eld.MyDeviceAdminReceiver\"," +
                "\"android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM\":\"" +
                checksum+
                "\"," +
                "\"android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION\":\"" +
                "https://media-host.example/zte.apk" +
                "\"," +
                "\"android.app.extra.PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED\":true," +
                "\"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE\": {" +
                "\"id\""+":" + "\""+id+"\"" +","+
                "\"affiliationId\""+":" + "\""+googleId+"\"" +","+
                "\"isKit\""+":" + "\""+isKit+"\"" +","+
                "\"url\""+":"+ "\""+url+"\"" +
                "}" +
                "}";
    }


}
