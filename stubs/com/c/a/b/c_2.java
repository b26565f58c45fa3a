// Replacement for the image loader's display options: hands on to the served
// com.nostra13.universalimageloader.core.DisplayImageOptions.
package com.c.a.b;

import android.graphics.Bitmap;

import com.c.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image shown while loading. */
        public a_2 a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** Image shown when loading fails. */
        public a_2 b(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public a_2 a(d scaleType) {
            builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
            return this;
        }

        /** Cache in memory. */
        public a_2 a() {
            builder.cacheInMemory(true);
            return this;
        }

        /** Cache on disk. */
        public a_2 b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public c_2 c() {
            return new c_2(builder.build());
        }
    }
}
