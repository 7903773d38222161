package com.payu.india.Model;

import java.util.HashMap;

/** The hash store: the hashes of each back-end request, kept under the request's key. */
public final class i extends HashMap<String, HashMap> {
    private static final i STORE = new i();

    public static i k() {
        return STORE;
    }

    public void u(String key, HashMap hashes) {
        put(key, hashes);
    }
}
