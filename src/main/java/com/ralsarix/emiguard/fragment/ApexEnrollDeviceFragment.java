/*
 * Shows the enrolment screen, whose tabs switch between a download image and a QR code. On view
 * creation it reads the stored name, shop name, mobile and id from the userDetail preferences. It
 * packs them with HomeFragment.APEX_KEY and a server URL into JSON, Base64-encodes that and
 * renders it as a 500 by 500 QR bitmap. The window is marked secure before the screen is built. It
 * also keeps the fields that getText turns into Android provisioning extras.
 */
package com.ralsarix.emiguard.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.databinding.FragmentGalleryBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class ApexEnrollDeviceFragment extends Fragment {

    private FragmentGalleryBinding binding;
    TabLayout tabLayout;
    ImageView qrCode;
    String checksum,id,googleId,url;
    ImageView downloadCode;
    private int isKit;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // FLAG_SECURE is set on the hosting activity's window, so it covers the whole activity,
        // not only this fragment; nothing here clears it.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        View view=inflater.inflate(R.layout.fragment_apex_enroll, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View v) {

        SharedPreferences pref= requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        qrCode=v.findViewById(R.id.imageView3);
        downloadCode=v.findViewById(R.id.image);
        tabLayout=v.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the download image and tab 1 the QR code; other positions change
                // nothing, and before any tab is selected the layout decides what shows.
                if(tab.getPosition()==0){
                    downloadCode.setVisibility(View.VISIBLE);
                    qrCode.setVisibility(View.GONE);
                }
                else if(tab.getPosition()==1){

                    downloadCode.setVisibility(View.GONE);
                    qrCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

         // These fields are read only by getText, so they must be set before it is called.
         googleId=pref.getString("googleId",null);
         checksum=pref.getString("checksum",null);
        url="https://www.enroll-server.example/api/";
         id=pref.getString("id",null);
         isKit=pref.getInt("isKit",0);

        // The id preference is read a second time for the QR payload; APEX_KEY becomes text by
        // concatenation, so 3 becomes "3".
        encodeString(pref.getString("name",null),pref.getString("shopName",null),
                pref.getString("mobile",null),pref.getString("id",null), HomeFragment.APEX_KEY+"",
                "https://www.lock-server.example/api/");
        }

    private void encodeString(String name,String shopName, String mobile, String id,String key, String url) {
        try {
            // Create the object
            JSONObject json = new JSONObject();

            // Add value to the object in key value pair format
            json.put("id", id);
            json.put("name", name);
            json.put("shopName", shopName);
            json.put("number", mobile);
            json.put("key", key);
            json.put("url", url);

            // Encode the object as Base64 for the QR code
            byte[] data =json.toString().getBytes();
            // Base64.DEFAULT wraps long output with newlines, and all of it, newlines included,
            // goes into the QR code.
            String encoded = Base64.encodeToString(data, Base64.DEFAULT);

            Log.d("Encoded String", encoded);

            generateQr(encoded);

        }
        catch (
                JSONException ex) {
            // On a JSON error the trace is printed and no QR image is set.
            ex.printStackTrace();
        }


    }

    /**
     * Tries the video app's URI scheme first; the web page opens only if no activity handles that
     * intent.
     */
    public void watchYoutubeVideo(String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    private void generateQr(String id) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // The parameter holds the encoded payload, not an id; it is drawn as a 500 by 500 QR
            // matrix, and if encoding fails the ImageView keeps its previous image.
            BitMatrix bitMatrix = multiFormatWriter.encode(id, BarcodeFormat.QR_CODE,500,500);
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

    private String getText() {
        // Builds a JSON object of Android device-owner provisioning extras: the admin receiver
        // component, package checksum, download location, keeping system apps enabled, and an
        // admin extras bundle that carries id, googleId as affiliationId, isKit as a string, and
        // url.
        return "{\"android.app.extra.PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME\":\"com.ralsarix.eld/com.ralsarix.eld.MyDeviceAdminReceiver\",\"android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM\":\""+checksum+"\",\"android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION\":\"https://www.enroll-server.example/agent2.0.apk\",\"android.app.extra.PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED\":true,\"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE\": {\"id\":\""+id+"\",\"affiliationId\":\""+googleId+"\",\"isKit\":\""+isKit+"\",\"url\":\""+url+"\"}}";
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replaces the contents of R.id.parent in the child fragment manager and pushes the change
        // on the back stack, so Back returns to the previous child.
        fragmentTransaction.replace(R.id.parent, fragment).addToBackStack(null).commit();
    }

}
