/*
 * Plain stand-in for the platform SDK, a sign-in platform that is not rebuilt here: the privacy
 * agreement is accepted at once, the other calls are logged.
 */
package com.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.sdk.base.models.H5ConfigResponseObject;
import com.sdk.utils.MyLogUtils;

import demo.MainActivity;

public class PlatformSDK implements IPlatformSDKInterface {
    private static final String TAG = "PlatformSDK";
    private static final String PID = "1001";
    private H5ConfigResponseObject gameConfig;

    @Override
    public void onCreate(Activity activity) {
        ((MainActivity) activity).initGame();
    }

    @Override
    public String getPid() {
        return PID;
    }

    @Override
    public void setGameConfig(H5ConfigResponseObject config) {
        gameConfig = config;
    }

    @Override
    public boolean hasExitHandle() {
        return false;
    }

    @Override
    public void onBackPressed() {
        MyLogUtils.i(TAG, "onBackPressed");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLogUtils.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MyLogUtils.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        MyLogUtils.i(TAG, "onNewIntent " + intent);
    }

    @Override
    public void onStart() {
        MyLogUtils.i(TAG, "onStart");
    }

    @Override
    public void onRestart() {
        MyLogUtils.i(TAG, "onRestart");
    }

    @Override
    public void onResume() {
        MyLogUtils.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        MyLogUtils.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        MyLogUtils.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        MyLogUtils.i(TAG, "onDestroy");
    }
}
