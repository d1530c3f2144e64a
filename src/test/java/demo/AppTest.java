package demo;

import static demo.AppStart.await;
import static demo.AppStart.gameView;
import static demo.AppStart.launch;
import static demo.AppStart.loaded;
import static demo.AppStart.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kr.qzjsn1.R;
import com.smarx.notchlib.utils.ScreenUtil;

import demo.bridge.MiniGameBridge;
import demo.xkl.WebViewMiniGame;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * AppStart's fields are static and shared by every test, so each test restores the normal
     * answers.
     */
    @After
    public void serveConfig() {
        AppStart.configStatus = 200;
        AppStart.configBody = null;
    }

    @Test
    public void startShowsSplashWithLogoOverGameView() throws Exception {
        MainActivity activity = launch();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        ViewGroup layout = MainActivity.mSplashDialog.findViewById(R.id.layout);
        // The logo is the last child of the splash layout.
        ImageView logo = (ImageView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(R.drawable.healthy, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(gameView(activity).isAttachedToWindow());
    }

    @Test
    public void configLoadsGameUrlOnceAndMovesErrorLog() throws Exception {
        MainActivity activity = launch();
        assertTrue(await(() -> loaded(activity) != null));
        // The query joins the config fields with pid 1001 from PlatformSDK.
        assertEquals("http://127.0.0.1:18765/game/index.html?platformType=android&lang=en&debug=0"
                + "&channelId=demo&apkVersion=3&pid=1001&updateGroup=release&resVersion=12", loaded(activity));
        assertTrue(await(() -> posts.contains("/api/clientlog.php loadStep onConfigLoad 3")));
        // After another URL is loaded, calling initEngine again must not load the game URL a
        // second time.
        gameView(activity).loadUrl("about:blank");
        activity.initEngine();
        assertEquals("about:blank", loaded(activity));
    }

    @Test
    public void configErrorsLoadNothing() throws Exception {
        // With a 203 answer the app loads nothing and shows no toast.
        AppStart.configStatus = 203;
        int requests = AppStart.configRequests;
        MainActivity activity = launch();
        // Waits for the config request, then the full three seconds, so a late load would still be
        // caught.
        await(() -> AppStart.configRequests > requests);
        await(() -> false);
        assertNull(loaded(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        AppStart.configStatus = 500;
        MainActivity failed = launch();
        // A 500 answer gives the mainConfigLoadError toast and no load.
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(failed.getString(R.string.mainConfigLoadError), ShadowToast.getTextOfLatestToast());
        assertNull(loaded(failed));

        AppStart.configStatus = 200;
        AppStart.configBody = "not json".getBytes(StandardCharsets.UTF_8);
        MainActivity broken = launch();
        // A body that is not JSON toasts too; the count of 2 includes the toast from the 500 case.
        assertTrue(await(() -> ShadowToast.shownToastCount() == 2));
        assertNull(loaded(broken));
    }

    @Test
    public void splashFollowsProgressAndKeepsItsMinimumTime() throws Exception {
        MainActivity activity = launch();
        SplashDialog splash = MainActivity.mSplashDialog;
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        WebChromeClient chrome = gameView(activity).getWebChromeClient();
        splash.setTips(new String[] {"tip"});
        // Negative progress shows as 0%.
        chrome.onProgressChanged(gameView(activity), -5);
        assertEquals("Loading... (0%)", ((TextView) splash.findViewById(R.id.tipsView)).getText().toString());
        chrome.onProgressChanged(gameView(activity), 40);
        assertEquals(40, bar.getProgress());
        // Back on the splash does not dismiss it; it is still showing a second later.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Progress past 100 ends the loading, but the splash keeps its minimum time: still shown
        // after 1 s, gone after 2 s.
        chrome.onProgressChanged(gameView(activity), 120);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(splash.isShowing());

        MainActivity second = launch();
        // A finished page also closes the splash within 2 s.
        shadowOf(gameView(second)).getWebViewClient().onPageFinished(gameView(second), "");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void notchShortensWindowFromTheBottom() throws Exception {
        MainActivity plain = launch();
        assertTrue(await(() -> loaded(plain) != null));
        // Without a cutout the window keeps its full height.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, plain.getWindow().getAttributes().height);

        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(0, 0, 100, 80), null, null));
        MainActivity notched = launch();
        assertTrue(await(() -> loaded(notched) != null));
        WindowManager.LayoutParams attributes = notched.getWindow().getAttributes();
        assertEquals(ScreenUtil.getScreenSize(notched)[1] - 80, attributes.height);
        assertEquals(Gravity.BOTTOM, attributes.gravity);
    }

    @Test
    public void lifecycleReachesGameViewAndBackCloses() throws Exception {
        MainActivity activity = launch();
        // setup() resumes the activity, and that resume reaches the WebView.
        assertTrue(shadowOf(gameView(activity)).wasOnResumeCalled());
        activity.onPause();
        assertTrue(shadowOf(gameView(activity)).wasOnPauseCalled());
        // PlatformSDK's hasExitHandle is false, so back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity destroyed = launch();
        SplashDialog splash = MainActivity.mSplashDialog;
        destroyed.onDestroy();
        assertFalse(splash.isShowing());
        // Destroy must both dismiss the splash and drop its pending message 0.
        assertFalse(splash.mSplashHandler.hasMessages(0));
    }

    @Test
    public void messagesReachGamePage() throws Exception {
        MainActivity activity = launch();
        assertTrue(await(() -> loaded(activity) != null));
        activity.sendMessageToH5(JSONObject.parseObject("{\"a\":1}"));
        // The whole JSON object is written into a javascript: URL for onNativeMessage.
        assertEquals("javascript:onNativeMessage({\"a\":1})", loaded(activity));

        WebView miniView = new WebViewMiniGame(activity, "g7").findViewById(R.id.gameWebView);
        ((MiniGameBridge) shadowOf(miniView).getJavascriptInterface("mgWeb")).postMessage("{\"b\":2}");
        // The bridge hands the message to the UI thread, so the looper must run before the main
        // view shows it.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("javascript:onNativeMessage({\"gameId\":\"g7\",\"b\":2})", loaded(activity));
    }

    @Test
    public void miniGameLoadsStartsAndHides() throws Exception {
        WebViewMiniGame miniGame = new WebViewMiniGame(launch(), "g7");
        WebView view = miniGame.findViewById(R.id.gameWebView);
        miniGame.start("http://127.0.0.1:18765/mini/index.html", "");
        assertEquals("http://127.0.0.1:18765/mini/index.html", shadowOf(view).getLastLoadedUrl());
        miniGame.startGame(2);
        // startGame calls the mini page's startGame with the number.
        assertEquals("javascript:startGame(2)", shadowOf(view).getLastLoadedUrl());
        miniGame.hideWebview();
        // hideWebview leaves the view invisible, not gone.
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void uncaughtExceptionIsPosted() throws Exception {
        launch();
        // The thread dies with an uncaught exception; the handler installed at launch posts the
        // stack trace to the log address.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        thread.start();
        thread.join();
        assertTrue(await(() -> posts.stream().anyMatch(p -> p.contains("IllegalStateException: crash for the log"))));
    }
}
