/*
 * Creates the platform SDK when the application starts and keeps it in the static platSdk, which
 * is null until then.
 */
package demo.xkl;

import android.app.Application;

import com.sdk.base.IPlatformSDKInterface;
import com.sdk.base.PlatformSDK;

public class MyApplication extends Application {

    public static IPlatformSDKInterface platSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        platSdk = new PlatformSDK();
    }
}
