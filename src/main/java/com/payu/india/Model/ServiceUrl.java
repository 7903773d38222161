/*
 * Holds a service URL with request and response type codes. setUrl passes the sdk_platform value
 * through PayuUtils before storing the URL, and the three fields go to an Android Parcel.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Payu.PayuUtils;

public final class ServiceUrl implements Parcelable {
    public String url;
    public int requestType;
    public int responseType;

    /**
     * Sets the url; a non-coresdk sdk_platform parameter in it is rewritten first.
     *
     * @param url service url
     */
    public final void setUrl(String url) {
        // value unused; the read makes PayuUtils initialise
        int initState = PayuUtils.stateFlag;
        // A URL containing coresdk anywhere is stored unchanged, and url must be non-null.
        // Otherwise the first &-separated segment that holds sdk_platform without coresdk becomes
        // sdk_platform= plus updatePlatformValue of its value. For example, in
        // a?x=1&sdk_platform=android the segment sdk_platform=android is rebuilt from
        // updatePlatformValue(android).
        if (!url.contains("coresdk")) {
            String[] splits = url.split("&");
            for (String splitedString : splits) {
                if (splitedString.contains("sdk_platform") && !splitedString.contains("coresdk")) {
                    String platform = PayuUtils.updatePlatformValue(splitedString.split("=")[1]);
                    url = url.replace(splitedString, "sdk_platform".concat("=").concat(platform));
                    break;
                }
            }
        }
        this.url = url;
    }

    public static final Creator<ServiceUrl> CREATOR = new ParcelCreator(8);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(requestType);
        dest.writeInt(responseType);
    }
}
