// Stand-in for ImagePicker by dhaval2404 (not the real library): where an image comes from. This stand-in only
// offers the gallery (the system picker).
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider { GALLERY }
