/*
 * Bottom sheet that collects a signature on a SignaturePad and passes it to AgreementFragment's
 * static members. Type 0 sets the dealer's signature and any other value sets the customer's; each
 * sets an image view preview and a Base64 data-URI string. The type goes into the fragment
 * arguments, so a sheet rebuilt through the empty constructor reads it back in onCreateView. The
 * sheet cannot be cancelled, so it closes only through its back or add buttons.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.customer.AgreementFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

public class SignSheet extends BottomSheetDialogFragment {

    /**
     * Selects whose signature is being captured: 0 is the dealer, any other value is the customer.
     */
    int type;

    private SignaturePad pad;

    /** Used when the framework recreates the sheet; the type comes back from the arguments. */
    public SignSheet() {
    }

    public SignSheet(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the sheet was built with the empty constructor and given no
        // arguments.
        type = requireArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_sign_sheet, container, false);
        // Back presses and taps outside the sheet don't close it; only the back and addSign
        // buttons call dismiss.
        setCancelable(false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        Button back, reset, addSign;

        back = view.findViewById(R.id.back);
        reset = view.findViewById(R.id.reset);
        addSign = view.findViewById(R.id.addSign);
        pad = view.findViewById(R.id.signature_pad2);

        reset.setOnClickListener(v -> pad.clear());
        back.setOnClickListener(v -> dismiss());

        // The bitmap is fetched twice, once for the preview and once for encoding. It is
        // compressed as JPEG at quality 10, encoded with Base64.DEFAULT (which breaks lines every
        // 76 characters), and then prefixed with the data-URI header.
        addSign.setOnClickListener(v -> {
            if (type == 0) {
                AgreementFragment.dealerSignImage.setImageBitmap(pad.getSignatureBitmap());

                Bitmap bitmap = pad.getSignatureBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
                byte[] imageBytes = stream.toByteArray();
                String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                AgreementFragment.dealerSign = "data:image/png;base64," + encodedImage;
            } else {
                AgreementFragment.customerSignImage.setImageBitmap(pad.getSignatureBitmap());

                Bitmap bitmap = pad.getSignatureBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
                byte[] imageBytes = stream.toByteArray();
                String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                AgreementFragment.cxSign = "data:image/png;base64," + encodedImage;
            }
            dismiss();
        });
    }


    /**
     * Writes the signature as a full-quality JPEG named "sign.jpg" under DCIM. On API 29 and
     * above, MediaStore's RELATIVE_PATH and IS_PENDING are used; below that, an absolute file path
     * goes in DATA. Any exception is only logged.
     */
    private void savedSign() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "sign.jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
            } else {
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File file = new File(directory, "sign.jpg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            }
            Uri uri = requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            try (OutputStream imageOutStream = requireActivity().getContentResolver().openOutputStream(uri)) {
                pad.getSignatureBitmap().compress(Bitmap.CompressFormat.JPEG, 100, imageOutStream);
            }
        } catch (Exception e) {
            Log.d("onBtnSavePng", e.toString());
        }
    }
}
