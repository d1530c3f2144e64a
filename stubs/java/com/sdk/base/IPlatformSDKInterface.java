/* Stand-in for the platform SDK's interface (no registry serves it): the calls the game shell makes. */
package com.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.sdk.base.models.H5ConfigResponseObject;

public interface IPlatformSDKInterface {
    void onCreate(Activity activity);

    String getPid();

    void setGameConfig(H5ConfigResponseObject config);

    boolean hasExitHandle();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
