/*
 * Runs one HTTP request off the main thread and passes the UTF-8 reply body, with the tag, to the
 * listener on the main thread. The PayUNetworkAsyncTaskData given to execute fully describes the
 * request, and any I/O failure is logged and delivered as null.
 */
package com.payu.socketverification.core;

import android.os.AsyncTask;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.interfaces.PayUAsyncTaskResponse;
import com.payu.socketverification.socketclient.client.SocketResponseHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One call to the UPI back end; the answer goes to the listener with the tag. */
public final class PayUNetworkAsyncTask extends AsyncTask<PayUNetworkAsyncTaskData, Void, String> {
    private final PayUAsyncTaskResponse listener;
    private final String tag;

    public PayUNetworkAsyncTask(PayUAsyncTaskResponse listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    protected String doInBackground(PayUNetworkAsyncTaskData... data) {
        try {
            // Only the first element of the varargs is read, so callers pass a single data object.
            HttpURLConnection connection = (HttpURLConnection) new URL(data[0].getUrl()).openConnection();
            connection.setRequestMethod(data[0].getHttpMethod());
            connection.setRequestProperty("Content-Type", data[0].getContentType());
            // A null post body leaves output off, so nothing is written and the request goes out
            // without a body.
            if (data[0].getPostData() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data[0].getPostData().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws from getInputStream for an error status such as 404, so
            // such replies end in the catch and reach the listener as null.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            SocketResponseHolder.log(tag + " " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        listener.onPayUAsyncTaskResponse(tag, response);
    }
}
