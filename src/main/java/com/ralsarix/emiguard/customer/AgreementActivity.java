/*
 * Shows a customer's loan agreement fetched from the server and exports it as a one-page PDF.
 * onCreate starts getData, whose asynchronous reply reaches setData. setData stores the customer
 * fields and calls bindView. bindView reads the dealer's name, address and shop name from the
 * "userDetail" preferences, fills the text views and instalment list, and wires the buttons. text1
 * to text4 build the agreement paragraphs and bold the inserted values by character offset. The
 * buttons draw the view lin into a bitmap, save it as a PDF named from the customer id, and send
 * that file on.
 */
package com.ralsarix.emiguard.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.ZteDeviceDetailActivity;
import com.ralsarix.emiguard.adapter.AgreementAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Cx;
import com.ralsarix.emiguard.model.Da;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;
import com.ralsarix.emiguard.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgreementActivity extends AppCompatActivity {
    /**
     * Creation date as text. bindView parses it with the pattern dd-MM-yyyy, so
     * DateUtils.simpleDate2 must produce that form.
     */
    private String date;
    private String customerName;
    /**
     * Customer id as text. It names the PDF file, so id 57 gives "57a.pdf", and the download,
     * share and direct-send paths all use that same file.
     */
    private String ID;
    /**
     * Number of instalments. bindView reads it with Integer.parseInt, and 0 gives an empty
     * schedule.
     */
    private String totalEmi;
    private String customerAddress;
    /**
     * Amount per instalment as text. Every schedule row shows it, and text4 parses it back with
     * Double.valueOf.
     */
    private String emiAmount;
    public static String cxSign;
    private String shopName;
    private String d;
    private String dealerName;
    private String dealerAddress;
    private NestedScrollView layout;
    private ProgressBar progressBar;
    private TextView shopNameTxt, dealerAddressTxt, textView5, textView6;
    /**
     * The view drawn into the PDF. It is set in bindView and must already be laid out with a
     * nonzero size when a button is pressed.
     */
    private LinearLayout lin;
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Static, so every instance of this screen shares them. bindView assigns them and setData
     * loads images into them.
     */
    public static ImageView cxImage, customerSignImage, dealerSignImage;
    private int offsetX;
    private int offsetY;

    FloatingActionButton mAddAlarmFab, mAddPersonFab;
    ExtendedFloatingActionButton mAddFab;
    // to check whether sub FAB buttons are visible or not.
    Boolean isAllFabsVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        layout = findViewById(R.id.nestedScrollView2);
        progressBar = findViewById(R.id.progressBar32);
        // The request is asynchronous, so onCreate returns before any customer data is bound.
        getData();
    }




    private void getData() {
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        // With no stored token this yields "Bearer null", and the request is still sent.
        String token = "Bearer " + sp.getString("token", null);
        // The customer id comes from a static field on ZteDeviceDetailActivity, so that field must
        // be set before this screen opens.
        RetrofitClint.getInstance().getApi().getCustomer(token, ZteDeviceDetailActivity.ID).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // A screen closed before the reply can load no pictures.
                if (isFinishing() || isDestroyed()) return;
                // The view is filled only when the body exists and its status is 1. On any other
                // reply the layout stays hidden, the progress bar is hidden and the user is told.
                if ((response.body() != null ? response.body().getStatus() : 0) == 1) {
                    setData(response.body().getCx());
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                // On a network or parsing failure the progress bar is hidden, the layout is left
                // as it was, and the error text is shown.
                Log.d("Throwable", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the fields that bindView and the text builders read, binds the views, loads up to
     * three images, then shows the layout.
     */
    private void setData(Cx cx) {
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        this.date = DateUtils.simpleDate2(cx.getCreatedAt().toString());
        this.ID = String.valueOf(cx.getId());
        this.customerName = cx.getCxName();
        this.customerAddress = cx.getCxAddress();
        this.emiAmount = String.valueOf(cx.getEmi());
        this.totalEmi = String.valueOf(cx.getTotelEmi());
        String downPayment = String.valueOf(cx.getDownPayment());
        // bindView must run before the Glide calls below, because it assigns the static image
        // views they load into.
        bindView();

        if (cx.getCxPhoto() != null) {
            // With no photo name the image view keeps whatever its layout gives it.
            Glide.with(this).load(RetrofitClint.FILES_URL + "uploads/customer/" + cx.getCxPhoto()).centerCrop().into(cxImage);

        }
        if (cx.getSign() != null)
            Glide.with(AgreementActivity.this).load(RetrofitClint.FILES_URL + "uploads/customer/" + cx.getSign()).centerCrop().into(customerSignImage);
        // The dealer signature file is named from the stored user id. An id of 7 gives "d7.png",
        // and a missing id gives "dnull.png".
        Glide.with(AgreementActivity.this).load(RetrofitClint.FILES_URL + "uploads/customer/" + "d" + sp.getString("id", null) + ".png").centerCrop().into(dealerSignImage);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fills the header, name, date and address views, reads the dealer details, builds the
     * instalment schedule, sets the four agreement paragraphs and attaches the button actions.
     */
    private void bindView() {
        TextView textView1 = findViewById(R.id.textView1);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);
        TextView textView4 = findViewById(R.id.textView4);
        TextView appNumber = findViewById(R.id.textView29);
        TextView cxName = findViewById(R.id.cxName);
        TextView name = findViewById(R.id.name);
        TextView date = findViewById(R.id.date);
        TextView address = findViewById(R.id.address);
        cxName.setText(customerName);
        appNumber.setText(String.format("application number - %s", ID));
        name.setText(customerName);
        date.setText(this.date);
        address.setText(customerAddress);
        LinearLayout retailerSign = findViewById(R.id.retailerSign);
        LinearLayout customerSign = findViewById(R.id.customerSign);
        Button download = findViewById(R.id.download);
        Button whatsapp = findViewById(R.id.whatsapp);
        Button share = findViewById(R.id.share);
        Button done = findViewById(R.id.done);
        cxImage = findViewById(R.id.imageView20);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView dealerName = findViewById(R.id.dealerName);
        dealerSignImage = findViewById(R.id.dealerSignImage);
        customerSignImage = findViewById(R.id.cx_pad);
        lin = findViewById(R.id.layout);
        SharedPreferences sp = getSharedPreferences("userDetail", MODE_PRIVATE);
        // text1 to text3 call length() on these values, so each of these preference keys must be
        // stored.
        this.dealerName = sp.getString("name", null);
        this.dealerAddress = sp.getString("address", null);
        this.shopName = sp.getString("shopName", null);
        dealerName.setText(this.dealerName);

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        Date dt1 = null;
        try {
            // A parse failure is only printed, which leaves dt1 null.
            dt1 = sdf1.parse(this.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // The formatted value is discarded. This line's effect is that requireNonNull throws if
        // the date did not parse.
        sdf.format(Objects.requireNonNull(dt1));
        ArrayList<Da> emi = new ArrayList<>();
        // The same Calendar advances one month per pass, so the first row is one month after the
        // creation date. Because add clamps the day, a start on the 31st drops to the last day of
        // a shorter month and stays on that day afterwards. The dates are printed as dd/MM/yyyy.
        Calendar c = Calendar.getInstance();
        c.setTime(dt1);
        int emiCount = Integer.parseInt(totalEmi);
        for (int i = 0; i < emiCount; i++) {
            c.add(Calendar.MONTH, 1);
            Date dt2 = c.getTime();
            String d = sdf.format(dt2);
            emi.add(new Da(d, emiAmount));
        }
        // The text builders need dealerName, dealerAddress and shopName, so they run only after
        // those are read above.
        textView1.setText(text1());
        textView2.setText(text2());
        textView3.setText(text3());
        textView4.setText(text4());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AgreementAdapter(this, emi));
        // Download always rewrites the PDF. Share and the direct send reuse an existing file as
        // is, and build one only when none is there.
        download.setOnClickListener(view -> createPfd());
        share.setOnClickListener(view -> share(AppConstant.CX_MOBILE));
        whatsapp.setOnClickListener(view -> uploadPfd());
        done.setOnClickListener(view -> onBackPressed());

    }


    /**
     * Draws lin at its current size, stretches the result to the screen's pixel size, and writes
     * it as a single page of that size. If writing fails the error is only printed, with no
     * message shown.
     */
    private void createPfd() {
        Bitmap bitmap = LoadBitmap(lin, lin.getWidth(), lin.getHeight());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float height = displayMetrics.heightPixels;
        float width = displayMetrics.widthPixels;
        int convertHeight = (int) height, convertWidth = (int) width;
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        // A new Paint fills the page with its default colour, and the stretched bitmap then covers
        // it from edge to edge.
        canvas.drawPaint(paint);
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);
        // This is the same path that share and shareWhatsapp check, so this method also refreshes
        // the file they send.
        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + ID + "a.pdf");
        try {
            pdfDocument.writeTo(new FileOutputStream(file));
            Toast.makeText(this, "PDF file download successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pdfDocument.close();
    }

    /**
     * Bitmap.createBitmap throws for a zero width or height, so the view must have been laid out
     * before this is called.
     */
    private Bitmap LoadBitmap(LinearLayout linearLayout, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        linearLayout.draw(canvas);
        return bitmap;

    }

    /**
     * Sends the PDF straight to one app by setting its package, instead of showing a chooser. If
     * that app is missing, startActivity throws ActivityNotFoundException.
     */
    private void shareWhatsapp(String mobile) {
        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + this.ID + "a.pdf");
        if (file.exists()) {
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The chat id is the mobile number prefixed with 91 and followed by the chat domain.
            intent.putExtra("jid", "91" + mobile + "@s.whatsapp.net");
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } else {
            // The PDF is built here the same way as in createPfd.
            Bitmap bitmap = LoadBitmap(lin, lin.getWidth(), lin.getHeight());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float height = displayMetrics.heightPixels;
            float width = displayMetrics.widthPixels;
            int convertHeight = (int) height, convertWidth = (int) width;
            PdfDocument pdfDocument = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            canvas.drawPaint(paint);
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);
            canvas.drawBitmap(bitmap, 0, 0, null);
            pdfDocument.finishPage(page);
            File file2 = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + ID + "a.pdf");

            try {
                pdfDocument.writeTo(new FileOutputStream(file2));
                // The recursive call finds the file just written and takes the send branch. If
                // writeTo throws, this call is skipped, so the recursion cannot repeat.
                shareWhatsapp(AppConstant.CX_MOBILE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfDocument.close();
        }
    }

    /**
     * Offers the PDF through the system chooser, building the file first when it is absent.
     */
    private void share(String mobile) {
        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + this.ID + "a.pdf");
        if (file.exists()) {
            // The authority must match the FileProvider declared as the package name plus
            // ".provider".
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(intent, "Sahre file"));
        } else {
            Bitmap bitmap = LoadBitmap(lin, lin.getWidth(), lin.getHeight());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float height = displayMetrics.heightPixels;
            float width = displayMetrics.widthPixels;
            int convertHeight = (int) height, convertWidth = (int) width;
            PdfDocument pdfDocument = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHeight, 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            canvas.drawPaint(paint);
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHeight, true);
            canvas.drawBitmap(bitmap, 0, 0, null);
            pdfDocument.finishPage(page);
            File file2 = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + ID + "a.pdf");

            try {
                pdfDocument.writeTo(new FileOutputStream(file2));
                // As in shareWhatsapp, the second call finds the new file and stops recursing. A
                // failed write skips it.
                share(mobile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfDocument.close();
        }

    }

    /**
     * Delegates to shareWhatsapp with the stored customer mobile number.
     */
    private void uploadPfd() {
        shareWhatsapp(AppConstant.CX_MOBILE);
    }


    private Spannable text1() {
        // dn and dna both measure the dealerName field, because no local of that name exists here,
        // and that name appears twice in the sentence.
        int dn = dealerName.length();
        int cn = customerName.length();
        int ca = customerAddress.length();
        int dna = this.dealerName.length();
        int da = this.dealerAddress.length();
        String text = "This Agreement  is made and entered into on the " + DateUtils.getMonth(this.date) + " by " + dealerName + " and between " + customerName + ", with a mailing address at " + customerAddress + "  and " + this.dealerName + ", with a mailing address at " + this.dealerAddress + ".";
        Spannable spannable = new SpannableString(text);
        // The bold ranges are fixed character offsets into the sentence built above, so they must
        // match its literal text exactly. The opening text is 48 characters, so the first span
        // starts at 48 and assumes the date from DateUtils.getMonth is exactly 10 characters long;
        // " by " then puts the dealer name at 62. The later steps are the lengths of " and between
        // " (13), ", with a mailing address at " (28) and "  and " (6). Any change to the wording,
        // or to the date text's length, shifts every later span.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 48, 48 + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 62, 62 + dn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 62 + dn + 13, 62 + dn + 13 + cn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 62 + dn + 13 + cn + 28, 62 + dn + 13 + cn + 28 + ca, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 62 + dn + 13 + cn + 28 + ca + 6, 62 + dn + 13 + cn + 28 + ca + 6 + dna, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private Spannable text2() {
        int cn = customerName.length();
        int sn = shopName.length();
        String text = "1. " + customerName + " wishes to purchase a mobile phone from " + shopName + ".";
        Spannable spannable = new SpannableString(text);
        // The prefix "1. " is 3 characters and the fixed middle is 40. A 4-character customer name
        // therefore puts the shop name's bold span at 47.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + cn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3 + cn + 40, (3 + cn + 40) + sn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private Spannable text3() {
        int dn = dealerName.length();
        int cn = customerName.length();
        String text = "2. " + dealerName + " is willing to provide the loan to " + customerName + " on the terms and conditions set Below in this Agreement.";
        Spannable spannable = new SpannableString(text);
        // The prefix "2. " is 3 characters and " is willing to provide the loan to " is 35. A
        // 6-character dealer name starts the customer name at 44.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + dn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3 + dn + 35, (3 + dn + 35) + cn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private Spannable text4() {
        int tm = totalEmi.length();
        // This span length comes from a separate formatAmount call, so it holds only if that call
        // returns the same text as the one built into the sentence.
        int ea = DateUtils.formatAmount(this, Double.valueOf(emiAmount)).length();
        int m = DateUtils.getMonth(date).length();
        String text = "The Customer agrees to repay the Loan to the Retailer in " + totalEmi + " EMI's in consecutive equal monthly installments of " + DateUtils.formatAmount(getApplicationContext(), Double.valueOf(emiAmount)) + ", beginning on " + DateUtils.getMonth(date) + ", for the term of " + totalEmi + " EMI's agreed upon .";
        Spannable spannable = new SpannableString(text);
        // The fixed pieces are 57 characters before the first count, then 52, 15 and 18 characters
        // between the bold values. The count appears twice, which is why tm is added at both ends.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 57, 57 + tm, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 57 + tm + 52, (57 + tm + 52) + ea, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 57 + tm + 52 + ea + 15, (57 + tm + 52 + ea + 15) + m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 57 + tm + 52 + ea + 15 + m + 18, ((57 + tm + 52 + ea + 15 + m + 18) + tm), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
