// Replacement for the HTTP response handler: the served
// com.loopj.android.http.AsyncHttpResponseHandler, whose callbacks arrive on the looper of the
// thread that created it and are handed on to the methods below.
package com.b.a.a;

import a.a.a.a.e_2;
import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class c_2 extends AsyncHttpResponseHandler {
    /** The request started. */
    public void a() {
    }

    /** The request finished, after success or failure. */
    public void b() {
    }

    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody);

    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error);

    @Override
    public void onStart() {
        a();
    }

    @Override
    public void onFinish() {
        b();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, convert(headers), responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a(statusCode, convert(headers), responseBody, error);
    }

    private static e_2[] convert(Header[] headers) {
        if (headers == null) {
            return null;
        }
        e_2[] result = new e_2[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = new e_2(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }
}
