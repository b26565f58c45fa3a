// Replacement for the HTTP request params: the served com.loopj.android.http.RequestParams
// (toString gives "key=value&...").
package com.b.a.a;

import com.loopj.android.http.RequestParams;

public class p extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }
}
