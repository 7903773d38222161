/*
 * Holds seven on/off switches that choose which extra detail sections a request asks for, and
 * turns them into a JSON object of request flags. Callers set the public fields or copy another
 * instance, then call toJson.
 */
package com.payu.india.Model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiFlags {
    public boolean additionalCharges;
    public boolean downStatus;
    public boolean extendedDetails;
    public boolean customerEligibility;
    public boolean merchantDetails;
    public boolean extraFields;
    public boolean sdkDetails;


    /**
     * Create a new instance using the existing (source) instance.
     */
    public ApiFlags(ApiFlags source) {
        // Copies all seven flags field by field, so source must be non-null.
        this.additionalCharges = source.additionalCharges;
        this.downStatus = source.downStatus;
        this.extendedDetails = source.extendedDetails;
        this.customerEligibility = source.customerEligibility;
        this.merchantDetails = source.merchantDetails;
        this.extraFields = source.extraFields;
        this.sdkDetails = source.sdkDetails;

    }

    /**
     * Only flags set to true become keys, each with the value true, while getTaxSpecification is
     * always added. For example, with only additionalCharges and sdkDetails set the result is
     * {getAdditionalCharges:true, getTaxSpecification:true, getSdkDetails:true}. With no flag set,
     * only getTaxSpecification appears.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (additionalCharges)
                jsonObject.put("getAdditionalCharges", additionalCharges);
            jsonObject.put("getTaxSpecification", true);
            if (downStatus)
                jsonObject.put("checkDownStatus", downStatus);
            if (extendedDetails)
                jsonObject.put("getExtendedPaymentDetails", extendedDetails);
            if(customerEligibility)
                jsonObject.put("checkCustomerEligibility", customerEligibility);
            if(merchantDetails)
                jsonObject.put("getMerchantDetails", merchantDetails);
            if(extraFields)
                jsonObject.put("getPaymentDetailsWithExtraFields", extraFields);
            if (sdkDetails)
                jsonObject.put("getSdkDetails", true);


        } catch (JSONException e) {
            androidx.privacysandbox.ads.adservices.java.internal.a.logError(e, new StringBuilder("JSONException "), ApiFlags.class.getSimpleName());
        }
        // If a put throws, the keys added before it are still returned.
        return jsonObject;

    }

    public ApiFlags() {

    }


}
