/*
 * One callback that receives a raw-typed map of computed hashes, so its key and value types are
 * unchecked.
 */
package com.payu.india.Interfaces;

import java.util.HashMap;

/** Takes the hashes computed for a back-end request, which then goes ahead (platforminfo.d, geolocator location.b). */
public interface HashCallback {
    void onHashGenerated(HashMap hashes);
}
