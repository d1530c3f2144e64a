/* Stand-in for the SDK's file utility (no registry serves it): reads a JSON asset. */
package com.sdk.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    public static JSONObject getJson(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read asset " + name, e);
        }
    }
}
