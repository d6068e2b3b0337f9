/*
 * Collects a customer's document number and two document photos, then sends them to the server's
 * device-detail update together with the customer, price and EMI values held in AppConstant. When
 * the view is created, the fields are prefilled from AppConstant and any earlier uploaded images
 * are loaded from the file server. Picked images arrive in onActivityResult, which compresses them
 * and keeps them as base64 strings in doc_1_base and doc_2_base. The next button runs validate,
 * which calls uploadDetail. A successful reply writes the server's saved record back into
 * AppConstant, then either opens the agreement screen or returns to the previous screen.
 */
package com.ralsarix.emiguard.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.model.UpdatedDetail;
import com.ralsarix.emiguard.utils.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDocumentFragment extends Fragment {

    private TextInputEditText docNumber;
    private TextInputLayout docLayout;
    /**
     * Previews for the two document slots, showing either a freshly picked bitmap or a previously
     * uploaded image loaded by setData.
     */
    ImageView document1;
    ImageView document2;
    private ConstraintLayout parent;
    private MaterialCheckBox agreement;
    private MaterialCheckBox skip;
    private ProgressBar progressBar;
    public static int DEVICE_ID;
    /**
     * Request codes handed to the image picker; onActivityResult compares against them to tell
     * which of the two document slots a result belongs to.
     */
    private final int DOC_1 = 101;
    private final int DOC_2 = 102;
    /**
     * Base64 strings of the picked images, sent as the two document fields by uploadDetail; each
     * stays null until onActivityResult fills it for a pick made in this fragment instance.
     */
    public String doc_1_base;
    public String doc_2_base;
    /**
     * Placeholder views in the upload areas, hidden once a picked image for that slot is
     * displayed.
     */
    LinearLayout layout1;
    LinearLayout layout2;

    public CustomerDocumentFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer_document, container, false);
        // bindView must run first because cancelError attaches its watcher to the docNumber view
        // that bindView looks up; bindView also prefills the text through setData before the
        // watcher exists, so the prefill does not trigger it.
        bindView(view);
        cancelError();
        return view;
    }

    private void bindView(View view) {
        ConstraintLayout upload1 = view.findViewById(R.id.upload1);
        ConstraintLayout upload2 = view.findViewById(R.id.upload2);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        docNumber = view.findViewById(R.id.name);
        docLayout = view.findViewById(R.id.nameLayout);
        parent = view.findViewById(R.id.parent);
        agreement = view.findViewById(R.id.agreement);

        // Each upload area starts the picker with its own request code, so a result for DOC_1 only
        // updates the first slot and DOC_2 only the second.
        upload1.setOnClickListener(v -> pickProfileImage(DOC_1));
        upload2.setOnClickListener(v -> pickProfileImage(DOC_2));


        document1 = view.findViewById(R.id.document1);
        document2 = view.findViewById(R.id.document2);

        skip = view.findViewById(R.id.checkBox2);
        progressBar = view.findViewById(R.id.progressBar9);
        Button next = view.findViewById(R.id.next3);
        Button back = view.findViewById(R.id.back);
        back.setOnClickListener(v -> Navigation.findNavController(requireView()).navigate(R.id.action_customerDocumentFragment_to_billingFragment2));
        next.setOnClickListener(v -> validate());

        // setData writes into the views found above, so it has to come after every findViewById
        // call.
        setData();

    }

    /**
     * A non-null SIGN ticks the agreement box, and each stored image name is loaded through Glide
     * from FILES_URL plus uploads/customer/; for example, a CX_IMAGE of a.jpg loads FILES_URL +
     * uploads/customer/a.jpg into document1, while DOC_IMAGE goes into document2.
     */
    private void setData() {
        docNumber.setText(AppConstant.DOC_NUMBER);
        if (AppConstant.SIGN != null) {
            agreement.setChecked(true);
        }
        if (AppConstant.CX_IMAGE != null) {
            Glide.with(requireContext()).load(RetrofitClint.FILES_URL + "uploads/customer/" + AppConstant.CX_IMAGE).centerCrop().into(document1);
        }

        if (AppConstant.DOC_IMAGE != null) {
            Glide.with(requireContext()).load(RetrofitClint.FILES_URL + "uploads/customer/" + AppConstant.DOC_IMAGE).centerCrop().into(document2);
        }

    }

    /**
     * Clears the document number error on each edit, including one that empties the field, so an
     * error set by validate disappears as soon as the user types.
     */
    private void cancelError() {

        docNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    docLayout.setErrorEnabled(false);
                    docLayout.setError(null);
                }
            }
        });


    }

    /**
     * Ticking skip bypasses the document number check and uploads at once; otherwise an empty
     * number shows an error on docLayout and nothing is sent.
     */
    private void validate() {

        if (skip.isChecked()) {
            uploadDetail();
        } else {
            if (Objects.requireNonNull(docNumber.getText()).toString().isEmpty()) {
                docLayout.setError("Please enter document number!");
                docLayout.setErrorEnabled(true);
            }
            else {
                uploadDetail();
            }
        }
    }

    private void showMessage() {
        Snackbar snackbar = Snackbar.make(parent, R.string.selectDocument, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Shows the progress bar, then builds one updateDeviceDetail call from the saved token, the
     * number typed here, the two image strings and the values held in AppConstant, with AUTO_LOCK
     * passed directly. The call runs asynchronously and its callbacks hide the progress bar again.
     */
    private void uploadDetail() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        // The token read from the userDetail preferences is sent with a Bearer prefix as the first
        // argument of the call.
        String bearer_token = "Bearer " + token;
        String deviceId = String.valueOf(AppConstant.DEVICE_ID);
        String cxName = AppConstant.CX_NAME;
        String cxMobile = AppConstant.CX_MOBILE;
        String cxAddress = AppConstant.CX_ADDRESS;
        String docNo = Objects.requireNonNull(docNumber.getText()).toString();
        String doc1 = doc_1_base;
        String doc2 = doc_2_base;
        String price = AppConstant.PRICE;
        String downPayment = AppConstant.DOWN_PAYMENT;
        String emi = AppConstant.EMI_AMOUNT;
        String totalEmi = AppConstant.EMI_NUMBERS;
        int dueDate = AppConstant.TYPE;
        int emiType = AppConstant.TERMS;
        String date = AppConstant.DATE;


        RetrofitClint.getInstance().getApi().updateDeviceDetail(bearer_token, deviceId, cxName, cxMobile, cxAddress, price,
                downPayment, AppConstant.AUTO_LOCK, emi, date, totalEmi, dueDate, emiType, docNo, doc1, doc2).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(@NonNull Call<Status> call, @NonNull Response<Status> response) {
                // The reply can arrive after the user has left; isAdded guards the requireView,
                // requireActivity and view calls below, since requireActivity throws once the
                // fragment is detached.
                if (!isAdded()) return;
                // A missing body counts as status 0, so only a body carrying status 1 is treated
                // as success.
                int status = response.body() != null ? response.body().getStatus() : 0;
                // A refusal or onFailure hides the progress bar and tells the user.
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    // updateData runs before leaving so that setData shows the server's saved
                    // values when this screen is built again.
                    updateData(response.body().getUpdatedDetail());
                    // The agreement checkbox picks the next step: checked opens the agreement
                    // screen, unchecked shows a confirmation and pops back.
                    if (agreement.isChecked()) {
                        Navigation.findNavController(requireView()).navigate(R.id.action_customerDocumentFragment_to_agreementFragment);
                    } else {
                        Toast.makeText(getContext(), R.string.customerUpdated, Toast.LENGTH_SHORT).show();
                        Bundle arg = new Bundle();
                        arg.putString("id", "" + AppConstant.DEVICE_ID);
                        requireActivity().onBackPressed();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Status> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // Network or parsing failures show the throwable's own message.
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Overwrites the shared AppConstant customer, price, EMI, document and image fields with the
     * record the server returned, including the new detail id and the billing date, whose value is
     * cast to String. Later reads of AppConstant, such as setData, see these values.
     */
    private void updateData(UpdatedDetail updatedDetail) {


        AppConstant.DETAIL_ID = updatedDetail.getId();
        AppConstant.BILLING_DATE = (String) updatedDetail.getBillDate();
        AppConstant.CX_NAME = updatedDetail.getCxName();
        AppConstant.CX_MOBILE = updatedDetail.getCxMobile();
        AppConstant.CX_ADDRESS = updatedDetail.getCxAddress();
        AppConstant.PRICE = updatedDetail.getPrice();
        AppConstant.DOWN_PAYMENT = updatedDetail.getDownPayment();
        AppConstant.EMI_AMOUNT = updatedDetail.getEmi();
        AppConstant.EMI_NUMBERS = updatedDetail.getTotelEmi();
        AppConstant.DOC_IMAGE = updatedDetail.getCxAdhaarPhoto();
        AppConstant.CX_IMAGE = updatedDetail.getCxPhoto();
        AppConstant.DOC_NUMBER = updatedDetail.getCxAdhaar();

    }


    /**
     * Starts the ImagePicker library with a square crop and a gallery limited to PNG and JPEG
     * types. start(document) uses the given request code, so the result comes back through
     * onActivityResult as DOC_1 or DOC_2. The interceptor and the dismiss listener only log.
     */
    public void pickProfileImage(int document) {
        String[] mimeTypes = {"image/png", "image/jpg", "image/jpeg"};
        ImagePicker.with(this)
                .cropSquare()
                .setImageProviderInterceptor(imageProvider -> {
                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.toString());
                    return null;
                })
                .setDismissListener(() -> {
                    Log.d("ImagePicker", "Dialog Dismiss");
                })
                .galleryMimeTypes(mimeTypes)
                .start(document);
    }

    /**
     * Opens a system chooser for any image through ACTION_PICK; the result is delivered to
     * onActivityResult under startFor.
     */
    public void picker(int startFor) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), startFor);
    }

    /**
     * Handles both slots with the same steps and ignores cancelled results and other request
     * codes. For a content Uri the display name is read from the provider; otherwise the last path
     * segment is used, so a path /x/y/scan.jpg gives scan.jpg. The image is then decoded, shown in
     * its slot and encoded into the slot's base64 string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOC_1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri filePath = data.getData();
                String result = null;
                if (filePath.getScheme().equals("content")) {
                    Cursor cursor = requireActivity().getContentResolver().query(filePath, null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } finally {
                        Objects.requireNonNull(cursor).close();
                    }
                }
                if (result == null) {
                    result = filePath.getPath();
                    int cut = result.lastIndexOf('/');
                    if (cut != -1) {
                        result = result.substring(cut + 1);
                    }
                }
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), filePath);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // JPEG quality 10 on the 0 to 100 scale gives a small byte array and so a
                    // short string for uploadDetail, while the preview still shows the full
                    // decoded bitmap, which compress leaves unchanged.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64.DEFAULT inserts line breaks into long output, so the stored string
                    // spans several lines.
                    doc_1_base = "data:image/png;base64," + android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
                    layout1.setVisibility(View.GONE);
                    document1.setImageBitmap(bitmap);

                    // Only the first document's bitmap is also kept in the shared
                    // AppConstant.image; the second slot has no such copy.
                    AppConstant.image = bitmap;


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Same steps for the second slot, writing doc_2_base, layout2 and document2.
        if (requestCode == DOC_2 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri filePath = data.getData();
                String result = null;
                if (filePath.getScheme().equals("content")) {
                    Cursor cursor = requireActivity().getContentResolver().query(filePath, null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } finally {
                        Objects.requireNonNull(cursor).close();
                    }
                }
                if (result == null) {
                    result = filePath.getPath();
                    int cut = result.lastIndexOf('/');
                    if (cut != -1) {
                        result = result.substring(cut + 1);
                    }
                }
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), filePath);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    byte[] imageBytes = baos.toByteArray();
                    doc_2_base = "data:image/png;base64," + android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
                    layout2.setVisibility(View.GONE);
                    document2.setImageBitmap(bitmap);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
