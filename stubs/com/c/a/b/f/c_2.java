// Replacement for the image loader's empty loading listener (like the served
// SimpleImageLoadingListener): override only what is needed.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b_2;

public class c_2 implements a_2 {
    public void a(String imageUri, View view) {
    }

    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    public void a(String imageUri, View view, b_2 failReason) {
    }

    public void b(String imageUri, View view) {
    }
}
