/* Stand-in for the SDK's config model (no registry serves it): the downloaded H5 config. */
package com.sdk.base.models;

import com.alibaba.fastjson.JSONObject;

public class H5ConfigResponseObject {
    private int version;
    private String __SER_URL__;
    private String __PLATFORM_ID__;
    private String dataStr;
    private JSONObject jsonObj;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String get__SER_URL__() {
        return __SER_URL__;
    }

    public void set__SER_URL__(String serUrl) {
        this.__SER_URL__ = serUrl;
    }

    public void set__PLATFORM_ID__(String platformId) {
        this.__PLATFORM_ID__ = platformId;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }

    public String getString(String key) {
        return jsonObj.getString(key);
    }
}
