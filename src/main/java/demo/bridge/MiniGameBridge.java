package demo.bridge;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

import demo.MainActivity;

/**
 * The mini game page's window.mgWeb: its messages go on to the main game page with the gameId.
 */
public class MiniGameBridge {
    private final String gameId;

    public MiniGameBridge(String gameId) {
        this.gameId = gameId;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // Parsed into a map so gameId can be added before it is forwarded to the main page.
        final JSONObject json = JSONObject.parseObject(message);
        // Put after parsing, so it replaces any gameId the mini page sent: {"b":2} from game g7
        // reaches the main page as {"gameId":"g7","b":2}.
        json.put("gameId", gameId);
        // Page script calls in on a background thread; the WebView is used on the UI thread.
        MainActivity.THIS.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.THIS.sendMessageToH5(json);
            }
        });
    }
}
