// Stand-in for ImagePicker by dhaval2404 (not the real library): the builder calls the app makes.
// start(requestCode) launches the system image picker (ACTION_GET_CONTENT, image/*) through the fragment's
// startActivityForResult, so the fragment's own onActivityResult gets the picked image's Uri as on a device.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImagePicker {

    /** Where an image comes from. This stand-in only offers the gallery (the system picker). */
    public enum ImageProvider { GALLERY }

    /** Called when a provider-choice dialog is dismissed. This stand-in shows no such dialog. */
    public interface DismissListener {
        void onDismiss();
    }

    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static final class Builder {
        private final Fragment fragment;
        private String[] mimeTypes = new String[0];
        /** Kept only: the system picker cannot crop. */
        private boolean cropSquare;
        /** Told which provider is used before the picker opens. */
        private Function1<ImageProvider, Unit> interceptor;
        private DismissListener dismissListener;

        Builder(Fragment fragment) {
            if (fragment == null) throw new IllegalArgumentException("fragment is null");
            this.fragment = fragment;
        }

        public Builder cropSquare() {
            this.cropSquare = true;
            return this;
        }

        public Builder setImageProviderInterceptor(Function1<ImageProvider, Unit> interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setDismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes == null ? new String[0] : mimeTypes.clone();
            return this;
        }

        /** Opens the system image picker; the result arrives in the fragment's onActivityResult(requestCode, ...). */
        @SuppressWarnings("deprecation")
        public void start(int requestCode) {
            if (interceptor != null) {
                // The library calls this with the source picked in its chooser dialog; this stub
                // always passes GALLERY.
                interceptor.invoke(ImageProvider.GALLERY);
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
