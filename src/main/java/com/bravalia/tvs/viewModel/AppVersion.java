/*
 * Holds an app version string and two download URLs that Gson reads from the JSON keys
 * app_version, wetransfer_url and apk_download_url. Because it is Serializable, it can be put into
 * an Intent or a Bundle.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersion implements Serializable {
    /**
     * Each field starts as "", so a key missing from the JSON leaves "" rather than null.
     */
    @SerializedName("app_version")
    @Expose
    String appVersion = "";

    @SerializedName("wetransfer_url")
    @Expose
    String wetransfer_url = "";


    @SerializedName("apk_download_url")
    @Expose
    String apk_download_url = "";

    public String getWetransfer_url() {
        return wetransfer_url;
    }

    public void setWetransfer_url(String wetransfer_url) {
        this.wetransfer_url = wetransfer_url;
    }

    public String getApk_download_url() {
        return apk_download_url;
    }

    public void setApk_download_url(String apk_download_url) {
        this.apk_download_url = apk_download_url;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
