/* Stand-in for the SDK's log uploader (no registry serves it): POSTs text to the error-log address. */
package com.sdk.utils;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

public class UploadLogUtils {
    private static final String TAG = "UploadLogUtils";
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static String errLogUrl;

    public static void setErrLogUrl(String url) {
        errLogUrl = url;
    }

    public static void upload(String text) {
        if (TextUtils.isEmpty(errLogUrl)) {
            MyLogUtils.i(TAG, "no error-log address: " + text);
            return;
        }
        client.post(null, errLogUrl, new StringEntity(text, "UTF-8"), "text/plain; charset=UTF-8",
                // Answered on the pool thread: a crashing thread may have no looper.
                new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        MyLogUtils.e(TAG, "upload failed, status " + statusCode + ": " + error);
                    }
                });
    }
}
