/*
 * Gson target for the result object of a time-log response: a status, a total in seconds, an
 * existence flag and a security code, all kept as strings. Because it is Serializable, it can be
 * passed in an Intent or a Bundle.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeLog implements Serializable {
    @SerializedName("status")
    @Expose
    String status ="";

    /**
     * The seconds arrive and stay as text, so callers must parse them. The value is "" when the
     * key is missing, since every field starts as "".
     */
    @SerializedName("total_seconds")
    @Expose
    String totalSeconds ="";

    @SerializedName("is_exist")
    @Expose
    String isExist="";


    @SerializedName("security_code")
    @Expose
    String security_code="";

    public String getSecurity_code() {
        return security_code;
    }

    public void setSecurity_code(String security_code) {
        this.security_code = security_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(String totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }


}
