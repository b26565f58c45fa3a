// Replacement for the HTTP client: hands on to the served com.loopj.android.http.AsyncHttpClient.
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {
    /** Connect and response timeout in milliseconds. */
    public void a(int timeout) {
        setTimeout(timeout);
    }

    /** GET with the params in the query. */
    public void a(String url, p params, c_2 handler) {
        get(url, params, handler);
    }

    /** POST with the params as a form body. */
    public void b(String url, p params, c_2 handler) {
        post(url, params, handler);
    }
}
