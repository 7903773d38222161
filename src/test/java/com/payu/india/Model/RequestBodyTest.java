/*
 * Pins the exact JSON that request builders and models produce, so key names, key order and which
 * keys are left out are all fixed by string comparison. Each test fills a builder's public fields,
 * builds the request and compares its toJson or toJsonString output; the last test checks how
 * ServiceUrl rewrites the platform list inside a URL's query.
 */
package com.payu.india.Model;

import static org.junit.Assert.assertEquals;

import com.payu.base.models.VariableDynamics;
import com.payu.india.Model.binBaseDetails.BinBaseDetailsBuilder;
import com.payu.india.Model.binBaseDetails.BinBaseDetailsRequest;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeRequest;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeRequestBuilder;
import com.payu.india.Model.fetchConvenienceFee.TaggedValue;
import com.payu.india.Model.validateOffer.ValidateOfferRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBodyTest {

    @Test
    public void apiFlagsSendOnlyTheFlagsThatAreSet() {
        ApiFlags flags = new ApiFlags();
        // A fresh ApiFlags already sends getTaxSpecification as true, and flags that are not set
        // are absent rather than false.
        assertEquals("{\"getTaxSpecification\":true}", flags.toJson().toString());
        flags.downStatus = true;
        flags.sdkDetails = true;
        // The copy constructor carries the set flags over, and the JSON uses its own key names,
        // such as checkDownStatus for downStatus, in a fixed order.
        assertEquals("{\"getTaxSpecification\":true,\"checkDownStatus\":true,\"getSdkDetails\":true}",
                new ApiFlags(flags).toJson().toString());
    }

    @Test
    public void transactionRequestRenamesOfferKeysAndDropsUnsetValues() {
        TransactionRequestBuilder builder = new TransactionRequestBuilder();
        builder.txnAmount = 1000;
        builder.offerKeys = new JSONArray(Collections.singletonList("OFF1"));
        builder.autoApplyOffer = true;
        builder.bankCodes = Arrays.asList("HDFB", "ICIB");
        builder.emiCodes = Arrays.asList("EMI3", "EMI6");
        // The sku_details entries are rewritten under the request's own key names, sku_id to
        // skuId, amount_per_sku to skuAmount, offer_key to offerKeys and offer_auto_apply to
        // autoApply, and they open the output.
        builder.offerJson = "{\"sku_details\":[{\"sku_id\":\"s1\",\"amount_per_sku\":\"10\","
                + "\"offer_key\":[\"k\"],\"offer_auto_apply\":true}]}";
        builder.txnId = "txn1";
        builder.bin = "512345";
        // txnAmount, additionalCharges and disableOverrideNceConfig appear in both cases,
        // disableOverrideNceConfig as true although neither builder sets it.
        assertEquals("{\"skus\":[{\"skuId\":\"s1\",\"skuAmount\":\"10\",\"offerKeys\":[\"k\"],\"autoApply\":true}],"
                + "\"txnAmount\":1000,\"additionalCharges\":0,\"offerKeys\":[\"OFF1\"],\"autoApplyOffer\":true,"
                + "\"bankCodes\":[\"HDFB\",\"ICIB\"],\"emiCodes\":[\"EMI3\",\"EMI6\"],\"disableOverrideNceConfig\":true,\"txnId\":\"txn1\",\"bin\":\"512345\"}",
                new TransactionRequest(builder).toJsonString());

        // offer text that is not JSON gives an empty base; an empty offerKeys array is left out
        TransactionRequestBuilder plain = new TransactionRequestBuilder();
        plain.offerJson = "not json";
        plain.offerKeys = new JSONArray();
        // An empty emiCodes list is still sent as [], unlike the empty offerKeys array; bankCodes,
        // txnId and bin are never set and are absent.
        plain.emiCodes = new ArrayList<>();
        assertEquals("{\"txnAmount\":0,\"additionalCharges\":0,\"autoApplyOffer\":false,\"emiCodes\":[],"
                + "\"disableOverrideNceConfig\":true}", new TransactionRequest(plain).toJsonString());
    }

    @Test
    public void binDetailsRequestUpperCasesTheSourceAndNestsTheOfferValidation() {
        BinBaseDetailsBuilder builder = new BinBaseDetailsBuilder("5123456789012346");
        builder.amount = "100.00";
        builder.txnId = "txn1";
        builder.merchantKey = "key1";
        builder.isPricingCFEnable = true;
        // The lower-case source is expected back upper-cased as SDK.
        builder.source = "sdk";
        // An empty ValidateOfferRequest is nested as an empty JSON object, not as a string.
        builder.validateOfferRequest = new ValidateOfferRequest();
        assertEquals("{\"cardNumber\":\"5123456789012346\",\"amount\":\"100.00\",\"txnId\":\"txn1\","
                + "\"merchantKey\":\"key1\",\"validateOfferRequest\":{},\"isPricingCFEnable\":true,"
                + "\"source\":\"SDK\",\"isSITxn\":false}", new BinBaseDetailsRequest(builder).toJson());
        // an unset source is left out like the other unset strings
        assertEquals("{\"cardNumber\":\"4111\",\"isPricingCFEnable\":false,\"isSITxn\":false}",
                new BinBaseDetailsRequest(new BinBaseDetailsBuilder("4111")).toJson());
    }

    @Test
    public void convenienceFeeRequestSendsModeAndCombinations() {
        ConvenienceFeeRequestBuilder builder = new ConvenienceFeeRequestBuilder();
        builder.payuId = "pid";
        builder.merchantKey = "key1";
        builder.amount = 100;
        builder.source = "sdk";
        builder.timeStamp = "2024-01-01";
        builder.requestId = "r1";
        // Expected in the output as an object with mode CC and action capture.
        builder.commonAttributes = new TaggedValue("CC", 1);
        builder.variableAttributes = new ArrayList<>(Arrays.asList(
                new VariableDynamics("CC|VISA", "CC"), new VariableDynamics("DC|MAST", "DC")));
        // Unlike BinBaseDetailsRequest, this request keeps source in lower case.
        assertEquals("{\"payuId\":\"pid\",\"merchantKey\":\"key1\",\"amount\":100,\"source\":\"sdk\","
                + "\"timeStamp\":\"2024-01-01\",\"requestId\":\"r1\","
                + "\"commonDynamicAttributes\":{\"mode\":\"CC\",\"action\":\"capture\"},"
                + "\"variableDynamicAttributes\":[{\"combinationKey\":\"CC|VISA\",\"ibiboCode\":\"CC\"},"
                + "{\"combinationKey\":\"DC|MAST\",\"ibiboCode\":\"DC\"}]}", new ConvenienceFeeRequest(builder).toJson());
    }

    @Test
    public void serviceUrlAddsTheCoreSdkToThePlatformListOnce() throws Exception {
        ServiceUrl serviceUrl = new ServiceUrl();
        // The sdk_platform value is URL-encoded JSON, and the expected URL is encoded the same
        // way, so the comparison works on the raw URL text.
        serviceUrl.setUrl("https://h/x?a=1&sdk_platform=" + URLEncoder.encode("[{\"name\":\"otp_assist\"}]", "UTF-8") + "&b=2");
        // The coresdk entry for android is appended after the existing entry, and parameters a and
        // b stay in place.
        String expected = "https://h/x?a=1&sdk_platform=" + URLEncoder.encode(
                "[{\"name\":\"otp_assist\"},{\"platform\":\"android\",\"name\":\"coresdk\"}]", "UTF-8") + "&b=2";
        assertEquals(expected, serviceUrl.url);
        // Setting the already rewritten URL again must not add a second coresdk entry.
        serviceUrl.setUrl(serviceUrl.url);
        assertEquals(expected, serviceUrl.url);
    }
}
