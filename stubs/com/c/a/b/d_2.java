// Replacement for the image loader: hands on to the served
// com.nostra13.universalimageloader.core.ImageLoader.
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    /** The first configuration stays; later ones are ignored by the served loader. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }

    public void a(String uri, ImageView view, c_2 options, a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, new Listener(listener));
    }

    /** Shows the image in the view with the configuration's default options. */
    public void a(String uri, ImageView view, a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, new Listener(listener));
    }

    private static class Listener implements ImageLoadingListener {
        private final a_2 listener;

        Listener(a_2 listener) {
            this.listener = listener;
        }

        public void onLoadingStarted(String uri, View view) {
            listener.a(uri, view);
        }

        public void onLoadingFailed(String uri, View view, FailReason reason) {
            listener.a(uri, view, new b_2(reason));
        }

        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
            listener.a(uri, view, bitmap);
        }

        public void onLoadingCancelled(String uri, View view) {
            listener.b(uri, view);
        }
    }
}
