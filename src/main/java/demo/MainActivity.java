/*
 * Hosts an HTML5 game in a WebView behind a platform SDK, and passes every Activity lifecycle
 * event, activity result, permission result and back-key press to the static SDK instance. Startup
 * runs in a fixed chain. onCreate sets up helpers and the SDK. initGame runs after the privacy
 * agreement is accepted; it shows the splash, reads a local JSON config and requests a remote
 * config. On success that request calls initEngine and then startGame, which builds the game URL
 * and starts the WebView. The static THIS and mSplashDialog let other code reach the current
 * activity and its splash, and onPageLoadComplete closes the splash once the page has loaded.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.kr.qzjsn1.R;
import com.sdk.base.IPlatformSDKInterface;
import com.sdk.base.models.H5ConfigResponseObject;
import com.sdk.utils.ExceptionCatchUtils;
import com.sdk.utils.FileUtils;
import com.sdk.utils.HttpRequestUtils;
import com.sdk.utils.MyLogUtils;
import com.sdk.utils.ResourceUtils;
import com.sdk.utils.UploadLogUtils;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.smarx.notchlib.utils.ScreenUtil;

import cz.msebera.android.httpclient.Header;

import demo.utils.ProgressUploadUtils;
import demo.utils.SaveDataUtils;
import demo.utils.report.LoadReportType;
import demo.xkl.MyApplication;
import demo.xkl.WebViewGame;

public class MainActivity extends Activity {

    private String platformType;
    private int apkVersion;
    private JSONObject androidCfgjson;
    private String updateGroup;
    private H5ConfigResponseObject h5ConfigResponseObject;
    /**
     * Copied from MyApplication in the constructor, so the application must have created the SDK
     * before this activity is built; every lifecycle method here dereferences it.
     */
    public static IPlatformSDKInterface platSdk;
    /**
     * Assigned in the constructor, and never cleared afterwards; addDebugLog and
     * onPageLoadComplete reach the activity through it.
     */
    public static MainActivity THIS;
    TextView debugTextView;
    public static final int AR_CHECK_UPDATE = 1;
    private static final String TAG = "MainActivity";
    public static SplashDialog mSplashDialog;
    public WebViewGame gameWebview;
    /**
     * Set by startGame so the game URL is loaded at most once, even if the config callback reaches
     * initEngine again.
     */
    public boolean isLoad = false;
    StringBuffer debugString = new StringBuffer();
    /**
     * Stays "-2" until initGame replaces it with platSdk.getPid(); it is then stored into the
     * remote config object and appended to the game URL.
     */
    private String pid = "-2";

    //region DEBUG
    private final boolean DEBUG = false;

    /**
     * Runs before any lifecycle callback, so THIS and platSdk are already set when onCreate calls
     * into the SDK.
     */
    public MainActivity() {
        THIS = this;
        platSdk = MyApplication.platSdk;
        ExceptionCatchUtils.catchException();
    }
//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.init(MainActivity.this,true);
        SaveDataUtils.setup(this);
        System.out.println("######   MainActivity --> onCreate ");
        // Only the SDK is started here; the game itself waits until initGame is called.
        platSdk.onCreate(this);
        // demo
        ProgressUploadUtils.upload(LoadReportType.oncreate, LoadReportType.oncreate_value);
    }

    // 用户同意隐私协议后调用
    public void initGame() {
        // demo
        ProgressUploadUtils.upload(LoadReportType.onAgreePriCallback, LoadReportType.onAgreePriCallback_value);
        // Full-screen is requested before the splash dialog is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //初始化 SplashDialog
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // 创建游戏的webview对象
        gameWebview = new WebViewGame(this);

        pid = platSdk.getPid();
        // The launching Intent can pick another local config file through the "configFile" extra;
        // a missing or empty extra falls back to gameConfig.json.
        String configFile = getIntent().getStringExtra("configFile");
        if (TextUtils.isEmpty(configFile)) {
            configFile = "gameConfig.json";
        }
        androidCfgjson = FileUtils.getJson(this, configFile);

        // logLevel is optional, but apkVersion is unboxed into an int field, so the local config
        // needs that key.
        if (androidCfgjson.containsKey("logLevel")) {
            MyLogUtils.setLogLevel(androidCfgjson.getInteger("logLevel"));
        }
        platformType = androidCfgjson.getString("platformType");
        apkVersion = androidCfgjson.getInteger("apkVersion");
        updateGroup = androidCfgjson.getString("updateGroup");
        // This is the initial error-log address; a successful remote config can replace it with
        // the server's address.
        UploadLogUtils.setErrLogUrl(androidCfgjson.getString("errLogUrl"));

        // 加载配置文件
        loadH5Config();
    }

    /**
     * Lets code without an activity reference send debug messages; they are dropped while no
     * activity has been constructed.
     */
    public static void addDebugLog(String ...messages) {
        if (THIS != null) {
            THIS.debugLog(messages);
        }
    }

    public void debugLog(final String ...messages) {
    }

    /**
     * 检测是否为刘海屏
     */
    public void checkNotch() {
        // The callback gets the notch info. On a notched screen it shrinks the window by the
        // height of the first notch rect and anchors it to the bottom, so content starts below the
        // notch. For example, a screen height of 2340 and a notch 80 high give a window 2260 high.
        // Any exception, such as from an empty rect list, is logged and leaves the window
        // unchanged.
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    try {
                        for (Rect rect : notchScreenInfo.notchRects) {
                            Log.i(TAG, "notch screen Rect =  " + rect.toShortString());
                        }
                        int[] screenSize = ScreenUtil.getScreenSize(MainActivity.this);
                        int screenHeight = screenSize[1];

                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.height = screenHeight - notchScreenInfo.notchRects.get(0).height();
                        attributes.gravity = Gravity.BOTTOM;
                        getWindow().setAttributes(attributes);
                    } catch (Exception e) {
                        MyLogUtils.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Reached only from the remote config success path, after h5ConfigResponseObject has been
     * assigned.
     */
    public void initEngine() {
        // demo
        ProgressUploadUtils.upload(LoadReportType.onConfigLoad, LoadReportType.onConfigLoad_value);

        startGame();
    }

    /**
     * 开始加载游戏
     */
    private void startGame() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        platSdk.setGameConfig(h5ConfigResponseObject);
        // webGameUrl must have no query string of its own, because the first parameter below is
        // joined with '?'.
        String webGameUrl = h5ConfigResponseObject.getString("webGameUrl");
        StringBuilder sb = new StringBuilder(webGameUrl);

        String baseUrl = webGameUrl.replace("https://", "").replace("http://", "");
        baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
        // The resulting URL has the form
        // url?platformType=P&<gameUrlParams>&channelId=C&apkVersion=V&pid=I&updateGroup=G&resVersion=R.
        // Values are appended without encoding, and a null value appears as the text "null".
        addGameUrlParams(sb, "platformType", platformType, true);

        String gameUrlParams = androidCfgjson.getString("gameUrlParams");
        String channelId = androidCfgjson.getString("channelId");

        // gameUrlParams is ready-made query text from the local config, inserted as is after
        // platformType; it is skipped when empty or missing.
        if (!TextUtils.isEmpty(gameUrlParams)) {
            sb.append('&');
            sb.append(gameUrlParams);
        }

        addGameUrlParams(sb, "channelId", channelId);
        addGameUrlParams(sb, "apkVersion", Integer.toString(apkVersion));
        addGameUrlParams(sb, "pid", pid);
        addGameUrlParams(sb, "updateGroup", updateGroup);

        addGameUrlParams(sb, "resVersion", h5ConfigResponseObject.getVersion() + "");

        String finalUrl = sb.toString();

        // The notch check runs once per load, just before the WebView receives the URL.
        checkNotch();
        gameWebview.start(finalUrl, "111");
    }

    /**
     * The first parameter opens the query with '?' and every later one is joined with '&'; callers
     * must add exactly one parameter with first set to true.
     */
    private void addGameUrlParams(StringBuilder sb, String key, String value, boolean first) {
        if (first) {
            sb.append('?');
        } else {
            sb.append('&');
        }
        sb.append(key);
        sb.append('=');
        sb.append(value);
    }
    private void addGameUrlParams(StringBuilder sb, String key, String value) {
        addGameUrlParams(sb, key, value, false);
    }

    /**
     * 获取游戏配置
     */
    private void loadH5Config() {
        // The path is built from versionUrl and updateGroup; for example, versionUrl "base" and
        // updateGroup "g1" give "base/g1/config.json".
        String versionUrl = androidCfgjson.getString("versionUrl") + "/" + updateGroup + "/config.json";
        HttpRequestUtils.httpRequest(this, versionUrl, new HttpRequestUtils.MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is parsed. Any other status reaching onSuccess is logged without
                // a toast, so the game never starts.
                if (statusCode == 200) {
                    try {
                        // The body is parsed twice, into a generic JSONObject and into the typed
                        // object, and both the raw text and the generic form are stored on the
                        // typed object.
                        String text = new String(responseBody, "UTF-8");
                        JSONObject jsonObject = JSONObject.parseObject(text);
                        H5ConfigResponseObject object = JSONObject.parseObject(text, H5ConfigResponseObject.class);
                        object.set__PLATFORM_ID__(pid);
                        object.setDataStr(text);
                        object.setJsonObj(jsonObject);
                        // A non-empty server URL overrides the local errLogUrl. No separator is
                        // inserted, so it must end with a slash for "api/clientlog.php" to form a
                        // path.
                        if (!TextUtils.isEmpty(object.get__SER_URL__())) {
                            UploadLogUtils.setErrLogUrl(object.get__SER_URL__() + "api/clientlog.php");
                        }
                        // Assigned before initEngine because startGame reads this field.
                        h5ConfigResponseObject = object;
                        initEngine();
                    } catch (Exception e) {
                        // A malformed body shows the load-error toast and the game is not started.
                        MyLogUtils.e(TAG, " loadH5ConfigException:" + Log.getStackTraceString(e));
                        showToast(getString(R.string.mainConfigLoadError));
                    }
                } else {
                    MyLogUtils.e(TAG, "加载配置文件失败" + statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Network failures also end in the same toast, and nothing retries the request.
                showToast(getString(R.string.mainConfigLoadError));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        platSdk.onPause();
        // gameWebview is null until initGame runs, so pause and resume can arrive before consent
        // without failing.
        if (gameWebview != null){
            gameWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        platSdk.onResume();
        if (gameWebview != null){
            gameWebview.onResume();
        }
    }

    private void showToast(String msg) {
        MyLogUtils.i("showToast", msg);
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platSdk.onDestroy();
        if (gameWebview != null) {
            gameWebview.onDestroy();
        }
        if (mSplashDialog != null) {
            // Pending update and delayed hide messages are cleared before dismissing, so none run
            // against a dialog whose activity is gone.
            mSplashDialog.mSplashHandler.removeCallbacksAndMessages(null);
            mSplashDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        platSdk.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        platSdk.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platSdk.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platSdk.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The SDK takes over the back key when it reports its own exit handling; otherwise the
        // default behaviour applies.
        if (platSdk.hasExitHandle()) {
            platSdk.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    // 动态权限申请之请求
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * dismissSplash still honours the splash's minimum display time. This method expects initGame
     * to have created mSplashDialog.
     */
    public void onPageLoadComplete() {
        // 网页加载完成
        mSplashDialog.dismissSplash();

        MainActivity.THIS.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Messages sent before initGame creates the WebView are silently dropped.
     */
    public void sendMessageToH5(final JSONObject map){
        if (this.gameWebview != null){
            gameWebview.sendMessageToH5(map);
        }
    }
}
