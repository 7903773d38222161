package paymentbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment back end of OTP assist (the card payment, the bank's OTP check and the
 * status service), a small HTTP server on 127.0.0.1 whose answers follow from the requests. Point
 * PayUOtpAssistConfig.paymentUrl at url().
 * <ul>
 * <li>POST / (merchant post data): the card number "ccnum" decides. Its test cards: 4111111111111111
 * takes the OTP in the app; 5555555555554444 only on the issuer's page; 5105105105105100 only on
 * the bank page of an ACS template; 4242424242424242 needs no OTP (paid at once); any other card is
 * not enrolled (failed). Each enrolled card gets a reference id (paymentInfo.md), a fresh 6-digit
 * OTP "sent by SMS" (otp(referenceId)), 3 tries and 2 resends.</li>
 * <li>POST /submitOtp (referenceId, otp) and /acs (the bank page's form: md, otp): a right OTP pays;
 * a wrong one uses a try, and the last try fails the payment. /acs answers a page whose script
 * reports the result to the app's "PayU" object: onPayuSuccess/onPayuFailure(reference id, json).</li>
 * <li>POST /resendOtp (referenceId): a new OTP while resends are left (attemptsLeft -1 when none).</li>
 * <li>POST /upi/{action} ({"payuId": ..}): {"payuId", "status"} of that UPI payment, as
 * transaction(payuId, status) told it (the payer's answer in the UPI app), else "pending". The
 * socket-server stand-in answers from the same record (upiStatus).</li>
 * <li>POST /{referenceId}/paytxn and /payuAuth?mihpayid=..&status=6: the payment is cancelled.</li>
 * <li>POST /checkSecureTxnStatus (key, hash, date, data = {"txnId":[..]}): the status of the txnid
 * ("success", "failure" or "pending"), or 401 unless hash = SHA-512 hex of data|date|salt.</li>
 * <li>POST /issuer: the issuer's page, a form that posts the OTP to /acs.</li>
 * <li>POST /gpay (txnid, amount): the Google Pay result page. A txnid and an amount above 0 pay,
 * anything else fails; the page sets the cookie gpayid=(reference id) and its script reports the
 * result to the app's "PayU" object: onPayuSuccess/onPayuFailure(json), then onSuccess/onFailure(id).</li>
 * <li>POST /paytxn with the cookie gpayid (a back press on that page; PayUGPayState paytxnUrl = url() + "paytxn"):
 * a pending payment is cancelled.</li>
 * </ul>
 * JSON answers use the names that com.payu.checkoutpro.utils.DrawableUtils reads.
 * <p>The checkout's calls (PayUbizApiLayer, form posts with key, txnid, amount):
 * <ul>
 * <li>POST /config: the merchant's checkout settings (quick pay, its sheet, offers and personalised offers off until
 * setting(name, on) turns them on).</li>
 * <li>POST /paymentOptions: the quick options (the payer's saved options: tokens tok_hdfc, tok_upi,
 * tok_wallet; the closed-loop wallet card urn-meal once balance() told its balance), the other options (EMI only
 * from an amount of 2000) and the recommended tiles.</li>
 * <li>POST /fetchOffer (JSON: key, amount, txnId): the offers of its table for that amount: NB10, 10% off net banking;
 * UPI50, 50 off UPI from an amount of 500.</li>
 * <li>POST /validateOffer (a JSON ValidateOfferRequest): the offer's discount and the amount left for an offer of the
 * table on its category and amount; another category, a smaller amount or an unknown key is not valid.</li>
 * <li>POST /_payment (pg, bankcode, vpa ...): success for a known bank code (a UPI one needs a VPA with
 * "@", a TEZOMNI one a mobile number; LAZYPAY a 10-digit phone; CLW a walletUrn; SODEXO a valid card) or a saved
 * card's token with a CVV, and an amount above 0, else failure (with the offer_key it came with). A UPI ID's collect request is pending (mihpayid is
 * its payuId) until the payer answers, transaction(payuId, status).</li>
 * <li>POST /deleteSavedOption (deviceId, token): deletes a known saved option.</li>
 * <li>POST /wallet (deviceId, deviceDetails, the wallet's params): links the wallet to the device.</li>
 * <li>POST /quickOptionBalance (type CLOSED_LOOP_WALLET or SODEXO): the balance of the payer's card of that type,
 * as balance(type, balance) told it (none until then).</li>
 * <li>POST of any other JSON request (the request tasks of com.payu.india.Tasks): that JSON back.</li>
 * </ul>
 */
public final class PaymentBackend {
    private static final String OTP_IN_APP = "4111111111111111";
    private static final String ISSUER_PAGE = "5555555555554444";
    private static final String ACS_TEMPLATE = "5105105105105100";
    private static final String NO_OTP = "4242424242424242";

    /** Each request as "POST /path?query body", with " Cookie: ..." when one came. */
    public final List<String> requests = new ArrayList<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final Map<String, JSONObject> savedOptions = new java.util.LinkedHashMap<>();
    private int checkoutPayments;
    private final SecureRandom random = new SecureRandom();
    private final String salt;
    private final HttpServer server;
    private final Map<String, String> upi = new HashMap<>();
    private final Map<String, String> balances = new HashMap<>();
    private final Map<String, Boolean> settings = new HashMap<>();
    private static final JSONArray OFFERS = new JSONArray()
            .put(offer("NB10", "10% off on net banking", "NET_BANKING", 10, 0, 0))
            .put(offer("UPI50", "₹50 off on UPI", "UPI", 0, 50, 500));

    private static final class Payment {
        final String txnid;
        String otp;
        int tries = 3;
        int resends = 2;
        String status = "pending";

        Payment(String txnid) {
            this.txnid = txnid;
        }
    }

    public PaymentBackend(String salt) throws IOException {
        this.salt = salt;
        try {
            savedOptions.put("tok_hdfc", mode("HDFC Bank", "NB", "Saved net banking", option("HDFC Bank", "NB", "HDFB").put("token", "tok_hdfc")));
            savedOptions.put("tok_upi", mode("payer@okaxis", "UPI", "Saved UPI ID", option("UPI", "UPI", "UPI").put("token", "tok_upi").put("vpa", "payer@okaxis")));
            savedOptions.put("tok_wallet", mode("PhonePe", "WALLET", "Saved wallet", option("PhonePe", "CASH", "PHONEPE").put("token", "tok_wallet")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP sent for referenceId, as the payer's phone shows it. */
    public synchronized String otp(String referenceId) {
        return payments.get(referenceId).otp;
    }

    public synchronized String status(String referenceId) {
        return payments.get(referenceId).status;
    }

    /** The payer's answer to a UPI collect in the UPI app ("success", "failure", "cancelled"). */
    public synchronized void transaction(String payuId, String status) {
        upi.put(payuId, status);
    }

    public synchronized String upiStatus(String payuId) {
        return upi.containsKey(payuId) ? upi.get(payuId) : "pending";
    }

    public synchronized void balance(String type, String balance) {
        balances.put(type, balance);
    }

    /** The merchant's checkout setting of that name (isQuickPayEnabled, isOfferEnabled ...), as its dashboard sets it. */
    public synchronized void setting(String name, boolean on) {
        settings.put(name, on);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body
                + (cookie == null ? "" : " Cookie: " + cookie));
        Map<String, String> form = parse(body);
        Payment payment = payments.get(form.containsKey("referenceId") ? form.get("referenceId") : form.get("md"));
        try {
            if (path.equals("/")) {
                send(exchange, 200, "application/json", initiate(form).toString());
            } else if (path.equals("/submitOtp")) {
                send(exchange, 200, "application/json", new JSONObject().put("dataBlock", new JSONObject()
                        .put("statusInfo", new JSONObject().put("status", check(payment, form.get("otp")))
                                .put("retriesLeft", payment == null ? 0 : payment.tries))
                        .put("refId", form.get("referenceId"))).toString());
            } else if (path.startsWith("/upi/")) {
                String payuId = new JSONObject(body).getString("payuId");
                send(exchange, 200, "application/json", new JSONObject().put("payuId", payuId)
                        .put("status", upiStatus(payuId)).toString());
            } else if (path.equals("/resendOtp")) {
                int left = -1;
                if (payment != null && payment.resends > 0) {
                    left = --payment.resends;
                    payment.otp = newOtp();
                }
                send(exchange, 200, "application/json", new JSONObject().put("dataBlock", new JSONObject()
                        .put("resendInfo", new JSONObject().put("attemptsLeft", left))).toString());
            } else if (path.equals("/acs")) {
                check(payment, form.get("otp"));
                send(exchange, 200, "text/html", bankAnswer(form.get("md"), payment));
            } else if (path.equals("/issuer")) {
                send(exchange, 200, "text/html", bankPage(form.get("MD")));
            } else if (path.endsWith("/paytxn") || path.equals("/payuAuth")) {
                Payment cancelled = payments.get(path.equals("/payuAuth")
                        ? parse(query).get("mihpayid") : path.equals("/paytxn") ? parse(String.valueOf(cookie).replace("; ", "&")).get("gpayid")
                        : path.substring(1, path.length() - "/paytxn".length()));
                if (cancelled != null && cancelled.status.equals("pending")) {
                    cancelled.status = "cancelled";
                }
                send(exchange, 200, "application/json", new JSONObject().put("status", cancelled == null ? "unknown" : cancelled.status).toString());
            } else if (path.equals("/gpay")) {
                send(exchange, 200, "text/html", gpayPage(exchange, form));
            } else if (path.equals("/checkSecureTxnStatus")) {
                String data = String.valueOf(form.get("data"));
                if (!sha512(data + "|" + form.get("date") + "|" + salt).equals(form.get("hash"))) {
                    send(exchange, 401, "application/json", "{\"status\":\"hash mismatch\"}");
                    return;
                }
                String txnid = new JSONObject(data).getJSONArray("txnId").getString(0);
                String status = "failure";
                for (Payment each : payments.values()) {
                    if (each.txnid.equals(txnid)) {
                        status = each.status.equals("cancelled") ? "failure" : each.status;
                    }
                }
                send(exchange, 200, "application/json", new JSONObject().put("status", status).put("txnid", txnid).toString());
            } else if (path.equals("/config")) {
                send(exchange, 200, "application/json", new JSONObject().put("merchantName", form.get("key"))
                        .put("primaryColor", "#0B5FFF").put("baseTextColor", "#282828").put("isProtectedScreen", false)
                        .put("enableREOptions", true).put("isQuickPayEnabled", settings.getOrDefault("isQuickPayEnabled", false))
                        .put("isQuickPayBottomSheetEnabled", settings.getOrDefault("isQuickPayBottomSheetEnabled", false))
                        .put("isOfferEnabled", settings.getOrDefault("isOfferEnabled", false))
                        .put("isUserPersonalizedOffersAvailable", settings.getOrDefault("isUserPersonalizedOffersAvailable", false)).toString());
            } else if (path.equals("/paymentOptions")) {
                send(exchange, 200, "application/json", paymentOptions(form).toString());
            } else if (path.equals("/fetchOffer")) {
                JSONArray offers = new JSONArray();
                for (int i = 0; i < OFFERS.length(); i++) {
                    if (amount(new JSONObject(body).optString("amount")) >= OFFERS.getJSONObject(i).getDouble("minAmount")) {
                        offers.put(OFFERS.getJSONObject(i));
                    }
                }
                send(exchange, 200, "application/json", new JSONObject().put("offers", offers).toString());
            } else if (path.equals("/validateOffer")) {
                send(exchange, 200, "application/json", validateOffer(new JSONObject(body)).toString());
            } else if (path.equals("/_payment")) {
                send(exchange, 200, "application/json", pay(form).toString());
            } else if (path.equals("/deleteSavedOption")) {
                boolean deleted = savedOptions.remove(String.valueOf(form.get("token"))) != null;
                send(exchange, 200, "application/json", new JSONObject().put("status", deleted ? "deleted" : "failed")
                        .put("message", deleted ? "Deleted" : "Unknown saved option").toString());
            } else if (path.equals("/binBaseDetails")) {
                send(exchange, 200, "application/json", binDetails(new JSONObject(body).getString("cardNumber")).toString());
            } else if (path.equals("/calculateEmi")) {
                send(exchange, 200, "application/json", calculateEmi(new JSONObject(body)).toString());
            } else if (path.equals("/wallet")) {
                send(exchange, 200, "application/json", new JSONObject().put("status", "linked")
                        .put("deviceId", form.get("deviceId")).put("deviceDetails", form.get("deviceDetails")).toString());
            } else if (path.equals("/quickOptionBalance")) {
                send(exchange, 200, "application/json", new JSONObject().put("type", form.get("type"))
                        .put("balance", balances.get(form.get("type"))).toString());
            } else if (body.startsWith("{")) {
                send(exchange, 200, "application/json", new JSONObject(body).toString());
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", "Bad request");
        }
    }

    private JSONObject initiate(Map<String, String> form) throws JSONException {
        String card = String.valueOf(form.get("ccnum"));
        if (card.equals(NO_OTP)) {
            return new JSONObject().put("paymentInfo", new JSONObject().put("termUrl", "success"))
                    .put("responseDetails", new JSONObject().put("status", "success").put("message", "Paid"));
        }
        if (!card.equals(OTP_IN_APP) && !card.equals(ISSUER_PAGE) && !card.equals(ACS_TEMPLATE)) {
            return new JSONObject().put("paymentInfo", new JSONObject().put("paReq", "NotEnrolled"))
                    .put("responseDetails", new JSONObject().put("status", "failure").put("message", "Card not enrolled"));
        }
        String reference = "ref" + (payments.size() + 1);
        Payment payment = new Payment(String.valueOf(form.get("txnid")));
        payment.otp = newOtp();
        payments.put(reference, payment);
        JSONObject acs = new JSONObject().put("acsTemplate",
                Base64.getEncoder().encodeToString(bankPage(reference).getBytes(StandardCharsets.UTF_8)));
        if (card.equals(OTP_IN_APP)) {
            acs.put("submitOtpUrl", url() + "submitOtp").put("resendOtpUrl", url() + "resendOtp");
        } else if (card.equals(ISSUER_PAGE)) {
            acs.put("issuerUrl", url() + "issuer").put("issuerInfo", new JSONObject()
                    .put("md", reference).put("paReq", "PAREQ-" + reference).put("termUrl", url() + "term"));
        }
        return new JSONObject()
                .put("paymentInfo", new JSONObject().put("paReq", "Enrolled").put("md", reference).put("termUrl", url() + "term"))
                .put("responseDetails", new JSONObject().put("nativeOtp", card.equals(OTP_IN_APP))
                        .put("status", "Enrolled").put("message", "OTP sent to the registered mobile number"))
                .put("acsInfo", acs);
    }

    private static JSONObject option(String bankName, String pg, String bankCode) throws JSONException {
        return new JSONObject().put("bankName", bankName).put("pg", pg).put("bankCode", bankCode);
    }

    private static JSONObject mode(String name, String type, String subText, JSONObject... options) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject each : options) {
            list.put(each);
        }
        return new JSONObject().put("name", name).put("type", type).put("subText", subText).put("options", list);
    }

    private static double amount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private JSONObject paymentOptions(Map<String, String> form) throws JSONException {
        JSONArray other = new JSONArray().put(mode("Cards", "CARD", "Credit and debit cards"))
                .put(mode("Net Banking", "NB", null, option("HDFC Bank", "NB", "HDFB"), option("ICICI Bank", "NB", "ICIB"),
                        option("State Bank of India", "NB", "SBIB"), option("Yes Bank", "NB", "YESB")))
                .put(mode("Wallets", "WALLET", null, option("PhonePe", "CASH", "PHONEPE")))
                .put(mode("UPI", "UPI", "Pay by any UPI app", option("UPI", "UPI", "UPI")));
        if (amount(form.get("amount")) >= 2000) {
            other.put(mode("EMI", "EMI", "Pay in instalments", option("HDFC Bank", "EMI", "EMI03").put("months", 3),
                    option("HDFC Bank", "EMI", "EMI06").put("months", 6)));
        }
        JSONArray recommended = new JSONArray().put(mode("UPI", "UPI", null, option("UPI", "UPI", "UPI")))
                .put(mode("HDFC Bank", "NB", null, option("HDFC Bank", "NB", "HDFB")))
                .put(mode("Cards", "CARD", null));
        JSONArray quick = new JSONArray(savedOptions.values());
        if (balances.containsKey("CLOSED_LOOP_WALLET")) {
            quick.put(mode("Meal card", "CLOSED_LOOP_WALLET", "Saved meal card", option("Meal card", "CLW", "CLW").put("walletUrn", "urn-meal")));
        }
        return new JSONObject().put("quickOptions", quick).put("otherOptions", other).put("recommendedOptions", recommended);
    }

    private static JSONObject offer(String key, String title, String category, int percent, int flat, int minAmount) {
        try {
            return new JSONObject().put("offerKey", key).put("title", title).put("description", title).put("category", category)
                    .put("percent", percent).put("flat", flat).put("minAmount", minAmount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject validateOffer(JSONObject request) throws JSONException {
        String key = request.optString("offerKey");
        JSONObject answer = new JSONObject().put("offerKey", key);
        double amount = amount(request.optString("amount"));
        for (int i = 0; i < OFFERS.length(); i++) {
            JSONObject offer = OFFERS.getJSONObject(i);
            if (!offer.getString("offerKey").equals(key)) {
                continue;
            }
            if (!request.optString("category").equals(offer.getString("category")) || amount < offer.getDouble("minAmount")) {
                return answer.put("isValid", false).put("failureReason", "Offer not applicable on this option");
            }
            double discount = Math.round(amount * offer.getInt("percent") + offer.getInt("flat") * 100) / 100.0;
            return answer.put("isValid", true).put("title", offer.getString("title")).put("discount", discount)
                    .put("discountedAmount", amount - discount);
        }
        return answer.put("isValid", false).put("failureReason", "Unknown offer");
    }

    /** Each plan's monthly amount at 12% a year (1% a month), rounded to paise. */
    private static JSONObject calculateEmi(JSONObject request) throws JSONException {
        double amount = request.getDouble("amount");
        JSONArray plans = request.getJSONArray("plans");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < plans.length(); i++) {
            int months = plans.getJSONObject(i).getInt("months");
            double growth = Math.pow(1.01, months);
            answer.put(new JSONObject().put("bankCode", plans.getJSONObject(i).optString("bankCode")).put("months", months)
                    .put("emiAmount", Math.round(amount * 0.01 * growth / (growth - 1) * 100) / 100.0));
        }
        return new JSONObject().put("plans", answer);
    }

    /** The card number's check digit (Luhn). */
    /** What the card's first digits tell: the network (Visa, Mastercard, RuPay take standing instructions), else not supported. */
    private static JSONObject binDetails(String number) throws JSONException {
        String scheme = number.startsWith("4") ? "VISA" : number.matches("5[1-5].*") ? "MAST"
                : number.matches("3[47].*") ? "AMEX" : number.matches("(60|65|81|82).*") ? "RUPAY" : null;
        JSONObject info = new JSONObject().put("cardType", "CC").put("isSiSupported", scheme != null && !scheme.equals("AMEX"));
        if (scheme == null) {
            info.put("message", "This card is not supported for this payment");
        } else {
            info.put("cardScheme", scheme);
        }
        return new JSONObject().put("cardBinInfo", info);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    private JSONObject pay(Map<String, String> form) throws JSONException {
        String bankCode = String.valueOf(form.get("bankcode"));
        boolean known = bankCode.equals("HDFB") || bankCode.equals("ICIB") || bankCode.equals("SBIB")
                || bankCode.equals("YESB") || bankCode.equals("PHONEPE") || bankCode.equals("UPI") && String.valueOf(form.get("vpa")).contains("@")
                || (bankCode.equals("CC") || bankCode.startsWith("EMI") || bankCode.equals("SODEXO")) && luhn(String.valueOf(form.get("ccnum")))
                || bankCode.equals("LAZYPAY") && String.valueOf(form.get("phone")).matches("\\d{10}")
                || bankCode.equals("CLW") && form.get("walletUrn") != null
                || form.get("store_card_token") != null && String.valueOf(form.get("ccvv")).matches("\\d{3,4}");
        // UPI on the payer's mobile number (bank code TEZOMNI): a collect request to that number
        known = known || bankCode.equals("TEZOMNI") && String.valueOf(form.get("phone")).matches("[6-9]\\d{9}");
        boolean paid = known && amount(form.get("amount")) > 0;
        String payuId = "pay" + ++checkoutPayments;
        boolean collect = paid && bankCode.equals("UPI");
        if (collect) {
            upi.put(payuId, "pending");
        }
        return new JSONObject().put("status", collect ? "pending" : paid ? "success" : "failure").put("mihpayid", payuId)
                .put("txnid", form.get("txnid")).put("amount", form.get("amount")).put("mode", form.get("pg"))
                .put("offer_key", form.get("offer_key"))
                .put("bankcode", bankCode).put("error_Message", paid ? "No Error" : known ? "Invalid amount" : "Unknown bank code");
    }

    /** "success", or "failed" with one try less (the last one fails the payment). */
    private static String check(Payment payment, String otp) {
        if (payment == null || !payment.status.equals("pending")) {
            return "failed";
        }
        if (payment.otp.equals(otp)) {
            payment.status = "success";
            return "success";
        }
        if (--payment.tries == 0) {
            payment.status = "failure";
        }
        return "failed";
    }

    private String gpayPage(HttpExchange exchange, Map<String, String> form) throws JSONException {
        String reference = "ref" + (payments.size() + 1);
        exchange.getResponseHeaders().add("Set-Cookie", "gpayid=" + reference + "; Path=/");
        Payment payment = new Payment(String.valueOf(form.get("txnid")));
        String amount = String.valueOf(form.get("amount"));
        payment.status = form.get("txnid") != null && amount.matches("\\d+(\\.\\d+)?") && Double.parseDouble(amount) > 0
                ? "success" : "failure";
        payments.put(reference, payment);
        String result = new JSONObject().put("mihpayid", reference).put("txnid", form.get("txnid"))
                .put("amount", amount).put("status", payment.status).toString();
        String outcome = payment.status.equals("success") ? "Success" : "Failure";
        return "<script>PayU.onPayu" + outcome + "(" + JSONObject.quote(result) + ");PayU.on" + outcome + "("
                + JSONObject.quote(reference) + ");</script>";
    }

    private String bankPage(String reference) {
        return "<form action=\"" + url() + "acs\" method=\"post\"><input type=\"hidden\" name=\"md\" value=\""
                + reference + "\"><input name=\"otp\"><button>Pay</button></form>";
    }

    /** A wrong OTP with tries left shows the form again; else the script tells the app's "PayU" object the result. */
    private String bankAnswer(String reference, Payment payment) throws JSONException {
        if (payment == null || payment.status.equals("pending")) {
            return "<p>Wrong OTP</p>" + bankPage(reference);
        }
        String result = new JSONObject().put("mihpayid", reference).put("txnid", payment.txnid)
                .put("status", payment.status).toString();
        return "<script>PayU.onPayu" + (payment.status.equals("success") ? "Success" : "Failure") + "("
                + JSONObject.quote(reference) + "," + JSONObject.quote(result) + ");</script>";
    }

    private String newOtp() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                map.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
