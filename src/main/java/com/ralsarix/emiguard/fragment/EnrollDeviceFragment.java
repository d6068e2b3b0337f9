/*
 * Builds an Android device-owner provisioning payload from values stored in userDetail and shows
 * it as a 500 by 500 QR code when the view is created. The payload names the device admin
 * component, its package checksum and download location. It also passes an extras bundle with the
 * stored id, affiliation id, isKit flag and server URL to the provisioned device. onCreateView
 * fills these fields before calling generateQr(getText()), since getText reads them directly.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.databinding.FragmentGalleryBinding;

public class EnrollDeviceFragment extends Fragment {

    private FragmentGalleryBinding binding;
    ImageView qrCode;

    String googleId;
    String checksum;
    String url;
    String id;
    private int isKit;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        qrCode = binding.imageView3;
        // A missing preference is read as null and written into the payload as the quoted text
        // null.
        googleId = pref.getString("googleId", null);
        checksum = pref.getString("checksum", null);
        url = "https://backend.example/api/";
        id = pref.getString("id", null);
        // Defaults to 0 when unset; getText writes it as a quoted string, so 1 appears as "1".
        isKit = pref.getInt("isKit", 0);
        View root = binding.getRoot();

        ExtendedFloatingActionButton extendedFloatingActionButton = binding.floatingActionButton;

        generateQr(getText());

        return root;
    }

    /**
     * Tries the app URI scheme first and falls back to the web watch page only when no activity
     * can handle the app intent.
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

    /**
     * The payload text is encoded into a 500 by 500 pixel matrix, then drawn into a bitmap for the
     * image view. If encoding throws, the stack trace is printed and the image stays empty.
     */
    private void generateQr(final String txt) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(txt, BarcodeFormat.QR_CODE, 500, 500);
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
        binding = null;
    }

    // Device owner provisioning payload shown as a QR code
    private String getText() {
        // LEAVE_ALL_SYSTEM_APPS_ENABLED is written as a JSON boolean, while every value in the
        // extras bundle is a quoted string.
        return "{" +
                "\"android.app.extra.PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME\":\"com.ralsarix.eld/com.ralsarix.eld.MyDeviceAdminReceiver\"," +
                "\"android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM\":\"" + checksum + "\"," +
                "\"android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION\":\"https://downloads.example/provisioning2.0.apk\"," +
                "\"android.app.extra.PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED\":true," +
                "\"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE\": {" +
                "\"id\":\"" + id + "\"," +
                "\"affiliationId\":\"" + googleId + "\"," +
                "\"isKit\":\"" + isKit + "\"," +
                "\"url\":\"" + url + "\"}}";
    }


    /**
     * Swaps the given fragment into the R.id.parent container through the child fragment manager
     * and adds it to the back stack, so Back returns to the previous child.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mTransaction.replace(R.id.parent, fragment).addToBackStack(null).commit();
    }

}
