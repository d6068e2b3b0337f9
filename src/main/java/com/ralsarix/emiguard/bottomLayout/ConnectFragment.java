/*
 * A bottom sheet that offers three ways to reach a customer's mobile number: the phone dialer, an
 * SMS with a fixed payment reminder, and a WhatsApp send link carrying the same reminder. The
 * number travels in the arguments and is read back in onCreateView, so a recreated sheet uses the
 * same number.
 */
package com.ralsarix.emiguard.bottomLayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralsarix.emiguard.R;

public class ConnectFragment extends BottomSheetDialogFragment{

    private final String text ="Please pay your EMI";

    private String cx_mobile;

    /** Used when the framework recreates the sheet; the number comes back from the arguments. */
    public ConnectFragment() {
    }

    public ConnectFragment(String cx_mobile) {
        this.cx_mobile=cx_mobile;
        Bundle bundle = new Bundle();
        bundle.putString("cx_mobile", cx_mobile);
        setArguments(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the no-arg constructor was used and
        // no arguments were set.
        cx_mobile = requireArguments().getString("cx_mobile");
        View v=inflater.inflate(R.layout.fragment_connect,container,false);
        bindView(v);

        return v;
    }

    private void bindView(View v) {
        LinearLayout call = v.findViewById(R.id.call);
        LinearLayout msg = v.findViewById(R.id.msg);
        LinearLayout whatsapp = v.findViewById(R.id.whatsapp);

        call.setOnClickListener(l-> call());
        msg.setOnClickListener(l-> sms());
        whatsapp.setOnClickListener(l-> whatsapp());


    }

    private void call() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Uri number = Uri.parse("tel:" + cx_mobile);
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(dialIntent);
    }

    private void sms() {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + cx_mobile));
        // The "sms_body" extra fills the message text in the SMS app that opens.
        smsIntent.putExtra("sms_body",text);
        startActivity(smsIntent);
    }


    public void whatsapp() {
        // The catch keeps a failed startActivity, such as ActivityNotFoundException when nothing
        // can open the link, from ending the app; the stack trace is printed and nothing else
        // happens.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + cx_mobile + "&text=" + text));
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
