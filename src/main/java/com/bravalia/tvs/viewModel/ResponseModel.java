/*
 * Status and message shared by the service's replies, read by Gson through their serialized names;
 * status stays 0 and message empty when a reply omits them.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseModel implements Serializable {
    @SerializedName("status")
    @Expose
    int status;

    @SerializedName("message")
    @Expose
    String message = "";

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
