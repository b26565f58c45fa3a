// Replacement for the image loader's loading listener; the served ImageLoadingListener calls are
// handed on to it by com.c.a.b.d_2.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b_2;

public interface a_2 {
    /** Loading started. */
    void a(String imageUri, View view);

    /** Loading complete. */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** Loading failed. */
    void a(String imageUri, View view, b_2 failReason);

    /** Loading cancelled. */
    void b(String imageUri, View view);
}
