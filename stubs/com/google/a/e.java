// Replacement for the JSON parser: hands on to the served com.google.gson.Gson.
package com.google.a;

import com.google.gson.Gson;

public class e {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
