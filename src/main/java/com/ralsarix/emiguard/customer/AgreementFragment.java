/*
 * Shows a loan agreement screen for a customer's phone purchase, filled from AppConstant values
 * and dealer details in the "userDetail" preferences, with a list of monthly EMI rows and two
 * signature areas that open SignSheet bottom sheets. Three buttons act on it: download draws the
 * agreement layout into a one-page PDF in the app's external files directory, WhatsApp sends that
 * file and creates it first if it is missing, and done uploads the customer signature and then the
 * dealer signature before opening ZteDeviceDetailActivity. The PDF and upload paths both require
 * the two static signature ImageViews to hold a drawable. bindView must read the dealer
 * preferences before the text builders run, because those builders dereference the dealer strings.
 */
package com.ralsarix.emiguard.customer;

import static android.content.Context.MODE_PRIVATE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.adapter.AgreementAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.bottomLayout.SignSheet;
import com.ralsarix.emiguard.model.Da;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgreementFragment extends Fragment {
    /**
     * These values are read from AppConstant once, when the fragment object is created, so a later
     * change to those statics does not reach this instance. ID is DETAIL_ID as text and is used in
     * the PDF file name and in the customer signature upload.
     */
    private final String date = AppConstant.BILLING_DATE;
    private final String customerName = AppConstant.CX_NAME;
    private final String customerAddress = AppConstant.CX_ADDRESS;
    private final String ID = String.valueOf(AppConstant.DETAIL_ID);
    private final String emiAmount = AppConstant.EMI_AMOUNT;
    /**
     * totalEmi must parse as an int for the schedule loop in bindView, and emiAmount must parse as
     * a double in text4. Otherwise those calls throw NumberFormatException.
     */
    private final String totalEmi = AppConstant.EMI_NUMBERS;
    private final String downPayment = AppConstant.DOWN_PAYMENT;

    private TextView shopNameTxt;
    /**
     * These are rebound on every bindView. saveSigns, createPfd and shareWhatsapp treat a non-null
     * drawable on each one as proof that the matching party has signed.
     */
    public static ImageView dealerSignImage, customerSignImage;
    /**
     * These strings go to the server unchanged in saveSigns and dealerSignUpload. Nothing in this
     * class assigns them, so they must be set before done is pressed.
     */
    public static String dealerSign, cxSign;
    private static final int PERMISSION_REQUEST_CODE = 101;
    private TextView extraTextView5, extraTextView6, dealerAddressTxt;
    private String dealerName, dealerAddress, shopName;
    /**
     * lin is the layout that LoadBitmap draws at its current on-screen size to produce the PDF
     * page image.
     */
    private LinearLayout lin;
    public static ImageView cxImage;
    ExtendedFloatingActionButton mAddFab;
    FloatingActionButton mAddAlarmFab, mAddPersonFab;


    Boolean isAllFabsVisible;
    private ProgressBar progressBar;
    private int offsetX, offsetY;

    public AgreementFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agreement, container, false);
        progressBar = view.findViewById(R.id.progressBar34);
        bindView(view);
        return view;
    }

    /**
     * Binds every view and fills its text, sets click handlers, and builds the EMI schedule. The
     * preference reads below must stay ahead of the text1 to text4 calls, because those builders
     * call length() on the dealer strings.
     */
    private void bindView(View view) {
        TextView textView1 = view.findViewById(R.id.textView1);
        TextView textView2 = view.findViewById(R.id.textView2);
        TextView textView3 = view.findViewById(R.id.textView3);
        TextView textView4 = view.findViewById(R.id.textView4);
        TextView appNumberTxt = view.findViewById(R.id.textView29);
        TextView nameTxt = view.findViewById(R.id.cxName);
        TextView signNameTxt = view.findViewById(R.id.name);
        TextView dateTxt = view.findViewById(R.id.date);
        TextView textViewAddress = view.findViewById(R.id.address);
        nameTxt.setText(customerName);
        appNumberTxt.setText(String.format("application number - %s", ID));
        signNameTxt.setText(customerName);
        dateTxt.setText(DateUtils.getMonth(date));
        textViewAddress.setText(customerAddress);
        LinearLayout retailerSign = view.findViewById(R.id.retailerSign);
        LinearLayout customerSign = view.findViewById(R.id.customerSign);
        Button downloadButton = view.findViewById(R.id.download);
        Button whatsappButton = view.findViewById(R.id.whatsapp);
        Button doneButton = view.findViewById(R.id.done);
        cxImage = view.findViewById(R.id.imageView20);
        cxImage.setImageBitmap(AppConstant.image);

        LinearLayout signPad2 = view.findViewById(R.id.customerSign);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView dealerNameTxt = view.findViewById(R.id.dealerName);
        dealerSignImage = view.findViewById(R.id.dealerSignImage);
        customerSignImage = view.findViewById(R.id.signature_pad2);
        lin = view.findViewById(R.id.layout);
        // A missing key returns null. dealerNameTxt then shows nothing, but text1, text2 and text3
        // would throw a NullPointerException on that value.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        dealerName = sharedPreferences.getString("name", null);
        dealerAddress = sharedPreferences.getString("address", null);
        shopName = sharedPreferences.getString("shopName", null);
        dealerNameTxt.setText(dealerName);


        // When a customer image name is set, Glide replaces the AppConstant.image bitmap shown
        // above with the file loaded from FILES_URL, center-cropped into the same view.
        if (AppConstant.CX_IMAGE != null) {
            Glide.with(requireContext()).load(RetrofitClint.FILES_URL + "uploads/customer/" + AppConstant.CX_IMAGE).centerCrop().into(cxImage);
        }


        // Tapping the retailer area passes 0 to SignSheet and tapping the customer area passes 1.
        // Each sheet is shown through the child fragment manager, which ties it to this fragment's
        // lifecycle.
        retailerSign.setOnClickListener(v -> {
            SignSheet signSheet = new SignSheet(0);
            signSheet.show(getChildFragmentManager(), null);
        });


        signPad2.setOnClickListener(v -> {
            SignSheet signSheet = new SignSheet(1);
            signSheet.show(getChildFragmentManager(), null);

        });

        // The permission request runs on each view creation while the check fails. Its result is
        // handled in onRequestPermissionsResult.
        if (!checkPermission()) {
            requestPermission();
        }

        Date current = new Date();
        SimpleDateFormat sd2 = new SimpleDateFormat("dd/MM/yyyy");
        sd2.format(current);

        // one row per EMI, each a month after the previous
        ArrayList<Da> data = new ArrayList<>();
        // The calendar starts at now and is moved in place, so row i falls i+1 months after today.
        // With totalEmi "3" there are three rows, at one, two and three months out. A value of "0"
        // gives an empty list. A day clamped at the end of a short month stays clamped in later
        // rows.
        Calendar cal = Calendar.getInstance();
        cal.setTime(current);
        for (int i = 0; i < Integer.parseInt(totalEmi); i++) {
            cal.add(Calendar.MONTH, 1);
            Date emiDate = cal.getTime();
            String d = sd2.format(emiDate);
            data.add(new Da(d, emiAmount));
        }

        // Each builder returns a SpannableString whose bold ranges come from fixed offsets plus
        // the lengths of the inserted values.
        textView1.setText(text1());
        textView2.setText(text2());
        textView3.setText(text3());
        textView4.setText(text4());


        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AgreementAdapter adapter = new AgreementAdapter(requireActivity(), data);
        recyclerView.setAdapter(adapter);

        downloadButton.setOnClickListener(v -> createPfd());
        whatsappButton.setOnClickListener(v -> uploadPfd());
        doneButton.setOnClickListener(v -> saveSigns());
    }

    /**
     * Both signature images must already be set before anything is sent. The customer signature is
     * uploaded first, and the dealer upload starts only when that reply has status 1. A different
     * status, or a reply with no body, hides the progress bar and tells the user.
     */
    private void saveSigns() {
        if (dealerSignImage.getDrawable() != null) {
            if (customerSignImage.getDrawable() != null) {
                progressBar.setVisibility(View.VISIBLE);
                SharedPreferences sh = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
                String token = sh.getString("token", null);
                String auth = "Bearer " + token;
                // The customer upload is keyed by ID, the detail id. The dealer upload in
                // dealerSignUpload is keyed by the dealer "id" stored in preferences instead.
                RetrofitClint.getInstance().getApi().update_cx_sign(auth, ID, cxSign).enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        // The reply can arrive after the fragment has left its activity. Returning
                        // early then avoids touching the progress bar and a null context.
                        if (!isAdded()) return;
                        // A reply with no body, for example on an error HTTP status, counts as 0.
                        int status = response.body() != null ? response.body().getStatus() : 0;
                        if (status == 1) {
                            dealerSignUpload();

                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();


                    }
                });

            } else {
                Toast.makeText(getContext(), "Please Add Customer Sign", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getContext(), "Please Add Dealer Sign", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * This is the second step of saveSigns and runs only after the customer upload returned status
     * 1. Each path hides the progress bar, and status 1 opens the device detail screen.
     */
    private void dealerSignUpload() {
        SharedPreferences sh = requireActivity().getSharedPreferences("userDetail", MODE_PRIVATE);
        String token = sh.getString("token", null);
        String id = sh.getString("id", null);
        String auth = "Bearer " + token;

        RetrofitClint.getInstance().getApi().update_dealer_sign(auth, id, dealerSign).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (!isAdded()) return;
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Updated", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), ZteDeviceDetailActivity.class);
                    // Appending "" turns DEVICE_ID into a String extra, so the receiving activity
                    // has to read "id" as a string.
                    intent.putExtra("id", AppConstant.DEVICE_ID + "");
                    startActivity(intent);


                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Always shares to the customer's stored mobile number, whatever the screen holds.
     */
    private void uploadPfd() {
        shareWhatsapp(AppConstant.CX_MOBILE);
    }


    /**
     * Builds the opening paragraph with the date, dealer name, customer name, customer address and
     * second dealer name in bold. dealerName is inserted twice, so nameDealerOwnerLength always
     * equals nameRetailerLength.
     */
    private Spannable text1() {

        int nameRetailerLength = dealerName.length();
        int nameCustomerLength = customerName.length();
        int addCustomerLength = customerAddress.length();
        int nameDealerOwnerLength = dealerName.length();
        int addRetailerLength = dealerAddress.length();

        String string1 = "This Agreement  is made and entered into on the " + DateUtils.getMonth(date) + " by " + dealerName + " " +
                "and between " + customerName + ", with a mailing address at " + customerAddress + "  and " + dealerName + ", with a mailing address at " + dealerAddress + ".";

        // The fixed prefix before the date is 48 characters long. The date span 48–58 and the
        // dealer start of 62 (48 + 10 + " by ") hold only when DateUtils.getMonth returns exactly
        // 10 characters. With a 5-character dealer name, the customer name starts at 75 + 5 = 80,
        // which is 62 + 5 + " and between " (13).
        Spannable spannable = new SpannableString(string1);
        // date
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 48, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // dealer name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 62, 62 + nameRetailerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // customer name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 75 + nameRetailerLength, 75 + nameRetailerLength + nameCustomerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // customer address
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 103 + nameRetailerLength + nameCustomerLength, 103 + nameRetailerLength + nameCustomerLength + addCustomerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // dealer name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 109 + nameRetailerLength + nameCustomerLength + addCustomerLength, 109 + nameRetailerLength + nameCustomerLength + addCustomerLength + nameDealerOwnerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;

    }

    /**
     * "1. " takes 3 characters and " wishes to purchase a mobile phone from " takes 40. With a
     * 4-character customer name, the shop name span starts at 43 + 4 = 47. shopName must be
     * non-null.
     */
    private Spannable text2() {
        int customerNameLength = customerName.length();
        int shopNameLength = shopName.length();
        String string2 = "1. " + customerName + " wishes to purchase a mobile phone from " + shopName + ".";
        Spannable spannable = new SpannableString(string2);
        // customer name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + customerNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // shop name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 43 + customerNameLength, 43 + customerNameLength + shopNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * "2. " takes 3 characters and " is willing to provide the loan to " takes 35. With a
     * 6-character dealer name, the customer name span starts at 38 + 6 = 44.
     */
    private Spannable text3() {
        int nameRetailerLength = dealerName.length();
        int nameCustomerLength = customerName.length();

        String string2 = "2. " + dealerName + " is willing to provide the loan to " + customerName + " on the terms and conditions set Below in this Agreement.";
        Spannable spannable = new SpannableString(string2);
        // dealer name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + nameRetailerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // customer name
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 38 + nameRetailerLength, 38 + nameRetailerLength + nameCustomerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Bolds the EMI count, the formatted amount, the start date and the count again. Each offset
     * is a fixed text length plus the lengths of the values inserted before it. For example, 109 =
     * 57 + " EMI's in consecutive equal monthly installments of " (52).
     */
    private Spannable text4() {


        int numberOfEmiLength = totalEmi.length();
        // The length is taken from one formatAmount call and the text from a second call with the
        // same inputs. The spans line up only while both calls return the same string.
        int emiLength = DateUtils.formatAmount(requireContext(), Double.valueOf(emiAmount)).length();
        int dateEmiLength = DateUtils.getMonth(date).length();
        String string5 = "The Customer agrees to repay the Loan to the Retailer in " + totalEmi + " EMI's in consecutive equal monthly " +
                "installments of "+DateUtils.formatAmount(requireContext(), Double.valueOf(emiAmount)) + ", beginning on " + DateUtils.getMonth(date) + ", for the term of " + totalEmi + " EMI's agreed upon .";
        // With totalEmi "12" (2 characters) and a 7-character amount, the start date span begins
        // at 124 + 2 + 7 = 133, and the final count at 142 + 2 + 7 plus the date length.
        Spannable spannable5 = new SpannableString(string5);
        // number of EMIs
        spannable5.setSpan(new StyleSpan(Typeface.BOLD), 57, 57 + numberOfEmiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EMI amount
        spannable5.setSpan(new StyleSpan(Typeface.BOLD), 109 + numberOfEmiLength, 109 + numberOfEmiLength + emiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // start date
        spannable5.setSpan(new StyleSpan(Typeface.BOLD), 124 + numberOfEmiLength + emiLength, 124 + numberOfEmiLength + emiLength + dateEmiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // number of EMIs
        spannable5.setSpan(new StyleSpan(Typeface.BOLD), 142 + numberOfEmiLength + emiLength + dateEmiLength, 142 + numberOfEmiLength + emiLength + dateEmiLength + numberOfEmiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable5;
    }


    /**
     * Builds the PDF only when both signatures are present, then shows a toast on success. An
     * IOException is only printed, so the user sees no message in that case.
     */
    private void createPfd() {
        Log.d("size", lin.getWidth() + " " + lin.getHeight());
        if (dealerSignImage.getDrawable() != null) {
            if (customerSignImage.getDrawable() != null) {
                // lin must already be laid out. Bitmap.createBitmap throws
                // IllegalArgumentException when the width or height is 0.
                Bitmap bitmap = LoadBitmap(lin, lin.getWidth(), lin.getHeight());
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float height = displayMetrics.heightPixels;
                float width = displayMetrics.widthPixels;
                int convertHeight = (int) height, convertWidth = (int) width;
                PdfDocument myPdfDocument = new PdfDocument();
                // The page is sized to the display in pixels, not to lin. The captured bitmap is
                // stretched to that size, so a layout taller than the screen is squeezed onto one
                // page.
                PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();
                PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
                Canvas canvas = myPage.getCanvas();
                Paint paint = new Paint();
                canvas.drawPaint(paint);
                bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);
                canvas.drawBitmap(bitmap, 0, 0, null);
                myPdfDocument.finishPage(myPage);
                // The file name ID + "a.pdf" is the same name shareWhatsapp checks for. Building
                // it twice for one ID overwrites the earlier file.
                File file = new File(requireContext().getExternalFilesDir(null).getAbsolutePath() + "/" + ID + "a.pdf");

                try {
                    // The FileOutputStream is handed straight to writeTo and is not closed here.
                    myPdfDocument.writeTo(new FileOutputStream(file));
                    Toast.makeText(requireActivity(), "PDF file download successfully.", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                myPdfDocument.close();
            }else{
                Toast.makeText(getContext(), "Please Add Customer Sign", Toast.LENGTH_SHORT).show();

            }}else{
            Toast.makeText(getContext(), "Please Add Dealer Sign", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * When the PDF already exists, it is sent through a content URI and the intent is limited to
     * the com.whatsapp package. If no app with that package is installed, startActivity throws
     * ActivityNotFoundException.
     */
    private void shareWhatsapp(String phNum) {

        File file = new File(requireContext().getExternalFilesDir(null).getAbsolutePath() + "/" + ID + "a.pdf");
        if (file.exists()) {
            // The authority must match a FileProvider declared as the package name plus
            // ".provider". getUriForFile throws IllegalArgumentException if the file is outside
            // that provider's configured paths.
            Uri fileLink = FileProvider.getUriForFile(requireActivity(),requireActivity().getPackageName() + ".provider", file);

            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setType("application/pdf");
            waIntent.putExtra(Intent.EXTRA_STREAM, fileLink);
            // The "jid" extra joins a fixed prefix, the phone number and a suffix. The phone
            // number is used exactly as stored, with no trimming or checks.
            waIntent.putExtra("jid", "91" + phNum + "@s.whatsapp.net");
            waIntent.setPackage("com.whatsapp");
            requireActivity().startActivity(waIntent);
        } else {
            Toast.makeText(getContext(), "not found", Toast.LENGTH_SHORT).show();

            // build the PDF first, then share it
            if (dealerSignImage.getDrawable() != null) {
                if (customerSignImage.getDrawable() != null) {
                    Bitmap bitmap = LoadBitmap(lin, lin.getWidth(), lin.getHeight());
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    float height = displayMetrics.heightPixels;
                    float width = displayMetrics.widthPixels;
                    int convertHeight = (int) height, convertWidth = (int) width;
                    PdfDocument myPdfDocument = new PdfDocument();
                    PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();
                    PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
                    Canvas canvas = myPage.getCanvas();
                    Paint paint = new Paint();
                    canvas.drawPaint(paint);
                    bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    myPdfDocument.finishPage(myPage);
                    File f1 = new File(requireContext().getExternalFilesDir(null).getAbsolutePath() + "/" + ID + "a.pdf");

                    try {
                        myPdfDocument.writeTo(new FileOutputStream(f1));
                        // The file now exists, so this second call takes the sharing branch and
                        // returns without recursing again. If writeTo throws, the share is skipped
                        // and only the "not found" toast was shown.
                        shareWhatsapp(AppConstant.CX_MOBILE);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    myPdfDocument.close();
                } else {
                    Toast.makeText(getContext(), "Please Add Customer Sign", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(getContext(), "Please Add Dealer Sign", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the given size. Content
     * beyond width or height is clipped.
     */
    private Bitmap LoadBitmap(LinearLayout v, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * From API 33 only READ_MEDIA_IMAGES is checked. Below that, both external storage permissions
     * must be granted.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result1 = ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_MEDIA_IMAGES);
            return result1 == PackageManager.PERMISSION_GRANTED;
        } else {
            int result = ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks for the write permission first and the read permission second.
     * onRequestPermissionsResult relies on that order when it reads index 0 and index 1.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, leaves the screen
            // unchanged with no message.
            if (grantResults.length > 0) {
                boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readExternal = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (storage && readExternal) {
                    Toast.makeText(requireActivity(), "Permission Granted..", Toast.LENGTH_SHORT).show();


                } else {

                    Toast.makeText(requireActivity(), "Permission Denied.", Toast.LENGTH_SHORT).show();
                    // A refusal of either permission closes the whole host activity, not just this
                    // fragment.
                    requireActivity().finish();

                }


            }
        }
    }


}
