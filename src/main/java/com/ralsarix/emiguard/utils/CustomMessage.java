/*
 * Inflates customtoast, fills its text view with the message and the icon, and hands that view to
 * a new Toast on every call; nothing is kept between calls.
 */
package com.ralsarix.emiguard.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarix.emiguard.R;

/**
 * The customtoast message with an icon beside its text, centred vertically, for the short duration.
 */
public class CustomMessage {
    public static void customToast(String message, View parent, Context context, LayoutInflater inflater, int icon) {
        View layout = inflater.inflate(R.layout.customtoast, parent.findViewById(R.id.custom_toast_layout));
        TextView text = layout.findViewById(R.id.custom_toast_message);
        text.setText(message);
        // The icon is a drawable resource id drawn at the text's start; the zeros leave the other
        // three sides empty, and an icon of 0 shows none.
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
