// Replacement for the image loader's configuration: hands on to the served
// com.nostra13.universalimageloader.core.ImageLoaderConfiguration.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static e_2 a(Context context) {
        return new e_2(ImageLoaderConfiguration.createDefault(context));
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 a(c_2 options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public a_2 a(com.c.a.a.b.a.c_2 memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public e_2 a() {
            return new e_2(builder.build());
        }
    }
}
