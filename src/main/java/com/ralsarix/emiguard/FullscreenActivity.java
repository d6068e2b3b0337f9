/*
 * Opens an image full screen with the system bars hidden. The file name comes from AppConstant,
 * chosen by the key extra, and Glide loads it from the customer uploads path on the files server,
 * showing the load drawable while loading and on error. The close button finishes the activity.
 */
package com.ralsarix.emiguard;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.utils.AppConstant;

/**
 * Shows the current customer's photo (int extra "key" 0, the default: AppConstant.CX_IMAGE) or
 * document (key 1: AppConstant.DOC_IMAGE) full screen, from the customer uploads on the server.
 */
public class FullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Swiping from an edge brings the bars back for a moment; they hide again by themselves.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());

        ImageView image = findViewById(R.id.fullImage);
        findViewById(R.id.close).setOnClickListener(v -> finish());

        // Any key other than 1, and no key at all, selects the photo.
        String name = getIntent().getIntExtra("key", 0) == 1 ? AppConstant.DOC_IMAGE : AppConstant.CX_IMAGE;
        Glide.with(this)
                .load(RetrofitClint.FILES_URL + "uploads/customer/" + name)
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(image);
    }
}
