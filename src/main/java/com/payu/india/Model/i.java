package com.payu.india.Model;

import java.util.HashMap;

/** The hash store: the hashes of each back-end request, kept under the request's key. */
public final class i extends HashMap<String, HashMap> {
    private static final i STORE = new i();

    public static i getInstance() {
        return STORE;
    }

    public void store(String key, HashMap hashes) {
        put(key, hashes);
    }
}
