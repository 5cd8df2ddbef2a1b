/*
 * Response wrapper that adds to ResponseModel a result object, read from the JSON key result into
 * an AppVersion.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceAppModel  extends ResponseModel {
    @SerializedName("result")
    @Expose
    private AppVersion appVersions;

    public AppVersion getAppVersions() {
        return appVersions;
    }

    public void setAppVersions(AppVersion appVersions) {
        this.appVersions = appVersions;
    }
}
