/*
 * Wraps one WebView: JavaScript and DOM storage are turned on at construction, and the class then
 * registers page-script interfaces, loads a URL, pushes JSON into the page and forwards pause,
 * resume and destroy to the view.
 */
package demo.xkl;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

public class BaseWebView {
    private final WebView webView;

    public BaseWebView(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void start(String url, String params) {
        webView.loadUrl(url);
    }

    /**
     * The JSON text is written straight into a javascript: URL as the call's argument, so the
     * page's onNativeMessage receives an object literal, not a string.
     */
    public void sendMessageToWeb(JSONObject message) {
        // 调用页面的 onNativeMessage 函数
        webView.loadUrl("javascript:onNativeMessage(" + message.toJSONString() + ")");
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
