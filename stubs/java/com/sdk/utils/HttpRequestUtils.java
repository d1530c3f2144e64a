/* Stand-in for the SDK's HTTP utility (no registry serves it): GETs with android-async-http. */
package com.sdk.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class HttpRequestUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void httpRequest(Context context, String url, MyAsyncHttpResponseHandler handler) {
        client.get(context, url, handler);
    }

    public abstract static class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            MyLogUtils.e("HttpRequestUtils", "request failed, status " + statusCode + ": " + error);
        }
    }
}
