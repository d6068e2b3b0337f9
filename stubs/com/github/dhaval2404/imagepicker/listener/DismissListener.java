// Stand-in for ImagePicker by dhaval2404 (not the real library): called when a provider-choice dialog is
// dismissed. This stand-in shows no such dialog.
package com.github.dhaval2404.imagepicker.listener;

public interface DismissListener {
    void onDismiss();
}
