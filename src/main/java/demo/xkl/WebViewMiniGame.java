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

    private BaseWebView basWebView;//基础H5对话窗

    public WebViewMiniGame(Context paramContext, String gameId) {
        super(paramContext, R.style.Splash);
        this.mContext = paramContext;
        // Content must be set before findViewById, or the lookups return null.
        setContentView(R.layout.mini_game_dialog);
        this.webView = (WebView)findViewById(R.id.gameWebView);
        mLayout = findViewById(com.q1.sdk.R.id.layout);
        basWebView = new BaseWebView(webView);
        // Registers the bridge before any page loads, so page script can reach it as window.mgWeb;
        // it is bound to the gameId given at construction.
        basWebView.addJavascriptInterface(new MiniGameBridge(gameId), "mgWeb");
    }

    public void start(String url, String params) {
        basWebView.start(url,params);
    }

    public void sendMessageToH5(JSONObject result) {
        basWebView.sendMessageToWeb(result);
    }

    public void onDestroy() {
        basWebView.onDestroy();
    }

    public void onPause() {
        basWebView.onPause();
    }

    public void onResume() {
        basWebView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void pauseWeb(){
        basWebView.onPause();
    }

    public void hideWebview() {
        // INVISIBLE keeps the layout space and the loaded page, unlike GONE.
        this.webView.setVisibility(View.INVISIBLE);
    }

    public void startGame(int minigameType){
        // Runs the page's global startGame function with the type as a bare number literal, e.g.
        // type 2 runs "startGame(2)"; the page must already define it.
        this.webView.loadUrl("javascript:startGame("+minigameType+")");
    }
}
