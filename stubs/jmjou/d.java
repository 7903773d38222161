package jmjou;

import android.content.Context;

/** Stand-in for the PhonePe intent SDK's internal state (its R8 name): the app's context. */
public final class d {
    public final Context context;

    public d(Context context) {
        this.context = context;
    }
}
