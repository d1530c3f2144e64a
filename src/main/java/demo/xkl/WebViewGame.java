/*
 * Builds the main game page by making a new WebView the activity's whole content and wrapping it
 * in BaseWebView, to which the remaining methods forward. Load progress from 0 to 100 sets the
 * splash dialog's percentage, and each finished page load calls the activity's onPageLoadComplete.
 */
package demo.xkl;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import demo.MainActivity;

public class WebViewGame {
    private final BaseWebView baseWebView;

    public WebViewGame(final MainActivity activity) {
        WebView webView = new WebView(activity);
        // setContentView replaces whatever the activity showed before, so the game view fills the
        // screen.
        activity.setContentView(webView);
        baseWebView = new BaseWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // mSplashDialog is a static field on MainActivity and must be set before loading
                // starts, or this callback throws a NullPointerException.
                MainActivity.mSplashDialog.setPercent(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects or later
                // navigations, so onPageLoadComplete may run several times.
                activity.onPageLoadComplete();
            }
        });
    }

    public void start(String url, String params) {
        baseWebView.start(url, params);
    }

    public void sendMessageToH5(JSONObject map) {
        baseWebView.sendMessageToWeb(map);
    }

    public void onPause() {
        baseWebView.onPause();
    }

    public void onResume() {
        baseWebView.onResume();
    }

    public void onDestroy() {
        baseWebView.onDestroy();
    }
}
