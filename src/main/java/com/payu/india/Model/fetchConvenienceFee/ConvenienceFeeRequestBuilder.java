package com.payu.india.Model.fetchConvenienceFee;

import java.util.ArrayList;

public final class ConvenienceFeeRequestBuilder {
    public String payuId;
    public String merchantKey;
    public double amount;
    public String source;
    public String timeStamp;
    public String requestId;
    public TaggedValue commonAttributes;
    /**
     * Each item must be a VariableDynamics because toJson casts every element.
     */
    public ArrayList variableAttributes;
}
