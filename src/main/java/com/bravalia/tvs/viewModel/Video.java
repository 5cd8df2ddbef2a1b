/*
 * One entry of the video list, with its title and URL read by Gson from "title" and "video"; each
 * stays empty when absent.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {
    @SerializedName("title")
    @Expose
    String title = "";

    /**
     * The video's URL.
     */
    @SerializedName("video")
    @Expose
    String video = "";

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }
}
