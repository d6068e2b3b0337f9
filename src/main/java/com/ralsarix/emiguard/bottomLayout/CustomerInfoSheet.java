/*
 * Shows a customer and device summary in a bottom sheet that cannot be cancelled, filled from
 * static values in AppConstant rather than from a network call. onCreateView reads type back from
 * the arguments and inflates the layout into the static v. bindView then looks up the views and
 * calls setData, which wires the buttons and writes the text. type chooses which device detail
 * screen opens and which list root the edit button passes on. Edit and EMI taps go to static
 * methods of ZteCutomerFragment, using root views held statically by other fragments.
 */
package com.ralsarix.emiguard.bottomLayout;

import static com.ralsarix.emiguard.utils.AppConstant.BILLING_DATE;
import static com.ralsarix.emiguard.utils.AppConstant.CX_ADDRESS;
import static com.ralsarix.emiguard.utils.AppConstant.CX_MOBILE;
import static com.ralsarix.emiguard.utils.AppConstant.CX_NAME;
import static com.ralsarix.emiguard.utils.AppConstant.DATE;
import static com.ralsarix.emiguard.utils.AppConstant.DEVICE_ID;
import static com.ralsarix.emiguard.utils.AppConstant.DEVICE_NAME;
import static com.ralsarix.emiguard.utils.AppConstant.DOC_IMAGE;
import static com.ralsarix.emiguard.utils.AppConstant.DOC_NUMBER;
import static com.ralsarix.emiguard.utils.AppConstant.DOWN_PAYMENT;
import static com.ralsarix.emiguard.utils.AppConstant.EMI_AMOUNT;
import static com.ralsarix.emiguard.utils.AppConstant.EMI_NUMBERS;
import static com.ralsarix.emiguard.utils.AppConstant.IMEI;
import static com.ralsarix.emiguard.utils.AppConstant.PRICE;
import static com.ralsarix.emiguard.utils.DateUtils.formatAmount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.ralsarix.emiguard.ApexDeviceDetailActivity;
import com.ralsarix.emiguard.DeviceDetailActivity;
import com.ralsarix.emiguard.FullscreenActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.customer.AllCutomerFragment;
import com.ralsarix.emiguard.customer.ApexCutomerFragment;
import com.ralsarix.emiguard.customer.ZteCutomerFragment;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.utils.DateUtils;

import pl.droidsonroids.gif.GifImageView;

public class CustomerInfoSheet extends BottomSheetDialogFragment {
    private TextView name,mobile,address,dueEmi,deviceName,imei,price,downPayment,date,doc_no,emiAmount;
    private String strImei,strMobile,strAddress, strEmiAmount,strPrice,strDownPayment,strDueEmi,strDate,strDocNumber,strDeviceName;
    private Button edit,deviceView,viewDoc,viewEmi;
    /**
     * Root of the most recently inflated sheet. bindView looks up most text views through this
     * field rather than its parameter, so it must be assigned before bindView runs.
     */
    public static  View v;
    private GifImageView profile;
    /**
     * Selects the device screen: 0 opens ZteDeviceDetailActivity, 1 opens DeviceDetailActivity,
     * and any other value opens ApexDeviceDetailActivity.
     */
    private int type;

    /** Used when the framework recreates the sheet; the type comes back from the arguments. */
    public CustomerInfoSheet() {
    }

    /**
     * Stores type in the arguments as well as the field, because onCreateView reads it from the
     * arguments. That way a sheet rebuilt through the empty constructor keeps the same type.
     */
    public CustomerInfoSheet(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        type = requireArguments().getInt("type");
        // Assigned before bindView, which reads its text views through this static field.
        v = inflater.inflate(R.layout.fragment_customer_info_sheet, container, false);
        bindView(v);
        // Back presses and taps outside do not close the sheet; only the back view wired on the
        // next line calls dismiss.
        setCancelable(false);
        v.findViewById(R.id.back).setOnClickListener((view -> dismiss()));
        return v;
    }

    /**
     * The first five lookups use the parameter and the rest use the static v. Both are the same
     * view when called from onCreateView. setData runs at the end, so the data is written as soon
     * as every view is found.
     */
    public void bindView(View view){
       deviceView = view.findViewById(R.id.deviceView);
       edit = view.findViewById(R.id.edit);
       viewDoc= view.findViewById(R.id.viewDoc);
       viewEmi = view.findViewById(R.id.viewEmi);
       profile=view.findViewById(R.id.profile);
       name=v.findViewById(R.id.name);
       mobile=v.findViewById(R.id.mobile);
       address=v.findViewById(R.id.address);
       deviceName=v.findViewById(R.id.deviceName);
       imei=v.findViewById(R.id.imei);
       price=v.findViewById(R.id.price);
       downPayment=v.findViewById(R.id.downPayment);
       dueEmi=v.findViewById(R.id.dueEmi);
       date=v.findViewById(R.id.date);
       doc_no=v.findViewById(R.id.docNumber);
       emiAmount=v.findViewById(R.id.emiType);

       setData();



    }
    /**
     * Reads the AppConstant values at call time, so they must be set before the sheet is shown.
     * Changes made after that are not reflected until the sheet is created again.
     */
    public void setData(){



        // The image URL is FILES_URL, then "uploads/customer/", then the file name. The profile
        // drawable is both the placeholder and the error image. Without an image, a tap shows a
        // toast instead of opening FullscreenActivity.
        if (AppConstant.CX_IMAGE!=null){
            profile.setOnClickListener(view -> startActivity(new Intent(getContext(), FullscreenActivity.class)));
            Glide.with(requireContext())
                    .load(RetrofitClint.FILES_URL + "uploads/customer/"+AppConstant.CX_IMAGE)
                    .centerCrop()
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(profile);
        }else {
            profile.setOnClickListener(view -> Toast.makeText(getContext(), "Not Uploaded!", Toast.LENGTH_SHORT).show());
        }

        viewDoc.setOnClickListener(view -> {
            // DOC_IMAGE is checked when tapped, not when bound, so a value set after the sheet
            // opens is still picked up.
            if (AppConstant.DOC_IMAGE == null) {
                Toast.makeText(getContext(), R.string.notUploaded, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getContext(), FullscreenActivity.class);
                // Extra key 1 is what distinguishes this fullscreen view from the profile tap,
                // which opens FullscreenActivity with no extras.
                intent.putExtra("key", 1);
                startActivity(intent);
            }
        });

        deviceView.setOnClickListener(view -> {
            // Each branch passes DEVICE_ID in its string form under the key "id"; only the target
            // activity differs.
            if (type==0){
                Intent intent= new Intent(getContext(), ZteDeviceDetailActivity.class);
                intent.putExtra("id", ""+DEVICE_ID);
                startActivity(intent);
            }else if(type == 1){
                Intent intent= new Intent(getContext(), DeviceDetailActivity.class);
                intent.putExtra("id", ""+DEVICE_ID);
                startActivity(intent);
            }else {
                Intent intent= new Intent(getContext(), ApexDeviceDetailActivity.class);
                intent.putExtra("id", ""+DEVICE_ID);
                startActivity(intent);
            }

        });

        edit.setOnClickListener(view -> {
            // Only type 2 edits through ApexCutomerFragment.rootView. The EMI button below always uses
            // AllCutomerFragment.rootView, whatever the type.
            if (type == 2) {
                ZteCutomerFragment.edit(ApexCutomerFragment.rootView);
            } else {
                ZteCutomerFragment.edit(AllCutomerFragment.rootView);
            }
        });
        viewEmi.setOnClickListener(view -> ZteCutomerFragment.emiDetail(AllCutomerFragment.rootView));

        name.setText(CX_NAME);
        mobile.setText(CX_MOBILE);
        address.setText(CX_ADDRESS);
        deviceName.setText(DEVICE_NAME);
        imei.setText(IMEI);
        // PRICE alone decides the branch. When it is set, down payment and EMI amount are also
        // parsed with Double.valueOf before formatAmount, so they are expected to be numeric too.
        // When it is not set, all four fields show noAdded.
        if (PRICE != null){
            price.setText(formatAmount(requireContext(),Double.valueOf(PRICE)));
            downPayment.setText(formatAmount(requireContext(),Double.valueOf(DOWN_PAYMENT)));
            emiAmount.setText(formatAmount(requireContext(),Double.valueOf(EMI_AMOUNT)));
            dueEmi.setText(EMI_NUMBERS);
        }else {
            price.setText(R.string.noAdded);
            downPayment.setText(R.string.noAdded);
            emiAmount.setText(R.string.noAdded);
            dueEmi.setText(R.string.noAdded);
        }
        // BILLING_DATE is preferred. Only the fallback to DATE is wrapped in try, and any
        // exception there becomes a toast, leaving the date view as the layout left it.
        if (BILLING_DATE != null){
            date.setText(DateUtils.dayTime(BILLING_DATE));
        }else {
            try {
                date.setText(DateUtils.dayTime(DATE));
            } catch (Exception e) {
                Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        doc_no.setText(DOC_NUMBER);
    }
    /**
     * Builds a zoomable PhotoView inside a Material dialog. Picasso loads the document image
     * asynchronously, so the dialog can appear showing the load drawable first; the same drawable
     * is used on error.
     */
    void documentDialog(){
        PhotoView photoView = new PhotoView(requireContext());
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setView(photoView);
        Picasso.get()
                .load(RetrofitClint.FILES_URL + "uploads/customer/"+DOC_IMAGE)
                .error(R.drawable.load)
                .placeholder(R.drawable.load)
                .into(photoView);
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }
}
