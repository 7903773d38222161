/*
 * Each setter stores or, for null, removes one param under its post-data name. toPostData then
 * walks the params in the order they were first set. Every value is kept as text, so numbers and
 * the SI JSON are stringified on entry.
 */
package com.payu.paymentparamhelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params of one payment under their post-data names; a null value leaves the param out.
 * {@link #toPostData()} joins the set ones into the form body of the payment request.
 */
public class PaymentParams {
    /**
     * LinkedHashMap keeps the first-set order. Setting a param again keeps its place, but clearing
     * it with null and setting it later moves it to the end.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private void put(String name, Object value) {
        if (value == null) {
            params.remove(name);
        } else {
            params.put(name, String.valueOf(value));
        }
    }

    public void setKey(String key) { put("key", key); }
    public void setTxnId(String txnId) { put("txnid", txnId); }
    public void setAmount(String amount) { put("amount", amount); }
    public void setProductInfo(String productInfo) { put("productinfo", productInfo); }
    public void setFirstName(String firstName) { put("firstname", firstName); }
    public void setEmail(String email) { put("email", email); }
    public void setPhone(String phone) { put("phone", phone); }
    public void setPg(String pg) { put("pg", pg); }
    public void setBankCode(String bankCode) { put("bankcode", bankCode); }
    public String getBankCode() { return params.get("bankcode"); }
    public void setHash(String hash) { put("hash", hash); }
    public void setVpa(String vpa) { put("vpa", vpa); }
    public void setPgAppVersion(String version) { put("pg_app_version", version); }
    public void setSplitPaymentDetails(String details) { put("splitRequest", details); }
    /**
     * siParams must not be null. si is put as "1" before toJson runs, and no setter here clears it
     * again.
     */
    public void setSiParams(com.payu.paymentparamhelper.siparams.SIParams siParams) {
        put("si", 1);
        put("si_details", siParams.toJson());
    }
    public void setCardNumber(String number) { put("ccnum", number); }
    public void setExpiryMonth(String month) { put("ccexpmon", month); }
    public void setExpiryYear(String year) { put("ccexpyr", year); }
    public void setCvv(String cvv) { put("ccvv", cvv); }
    public void setCardName(String name) { put("ccname", name); }
    public void setCardToken(String token) { put("store_card_token", token); }
    public void setLookupId(String lookupId) { put("lookupId", lookupId); }
    public void setCardBin(String bin) { put("cardBin", bin); }
    public void setNetworkToken(String token) { put("network_token", token); }
    /**
     * An int is stored as its text, so 1 becomes "1".
     */
    public void setSaveSodexoCard(int save) { put("save_sodexo_card", save); }
    public void setSodexoSourceId(String id) { put("sodexoSourceId", id); }
    public void setWalletUrn(String urn) { put("walletUrn", urn); }
    public void setLoadAmount(String amount) { put("loadAmount", amount); }
    public void setOfferKey(String offerKey) { put("offer_key", offerKey); }

    /** The set params as an application/x-www-form-urlencoded body. */
    public String toPostData() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first param gets no leading "&". Only values are UTF-8 encoded, with spaces
            // becoming "+". For example, txnid "t 1" and amount "10.00" give
            // txnid=t+1&amount=10.00, and with nothing set the body is empty.
            body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        return body.toString();
    }
}
