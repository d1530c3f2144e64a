/*
 * Shows an H5 mini game in a full-window dialog. The constructor loads the layout, wraps its
 * WebView in BaseWebView and exposes a MiniGameBridge for the game id to page scripts. Loading,
 * messaging and lifecycle calls are passed to that wrapper, while hiding and starting the game act
 * on the WebView directly.
 */
package demo.xkl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.kr.qzjsn1.R;

import demo.bridge.MiniGameBridge;

public class WebViewMiniGame extends Dialog {
    private static final String TAG = "WebViewMiniGame";
    private Context mContext;
    private View mLayout;
    private WebView webView;

    private BaseWebView baseWebView;//基础H5对话窗

    public WebViewMiniGame(Context context, String gameId) {
        super(context, R.style.Splash);
        this.mContext = context;
        setContentView(R.layout.mini_game_dialog);
        this.webView = findViewById(R.id.gameWebView);
        mLayout = findViewById(com.q1.sdk.R.id.layout);
        baseWebView = new BaseWebView(webView);
        // Page scripts reach the bridge as the global object mgWeb.
        baseWebView.addJavascriptInterface(new MiniGameBridge(gameId), "mgWeb");
    }

    public void start(String url, String params) {
        baseWebView.start(url,params);
    }

    public void sendMessageToH5(JSONObject result) {
        baseWebView.sendMessageToWeb(result);
    }

    public void onDestroy() {
        baseWebView.onDestroy();
    }

    public void onPause() {
        baseWebView.onPause();
    }

    public void onResume() {
        baseWebView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void pauseWeb(){
        baseWebView.onPause();
    }

    public void hideWebview() {
        this.webView.setVisibility(View.INVISIBLE);
    }

    public void startGame(int minigameType){
        // For minigameType 2 this runs "javascript:startGame(2)", so it only has an effect after
        // start has loaded a page that defines a global startGame function.
        this.webView.loadUrl("javascript:startGame("+minigameType+")");
    }
}
