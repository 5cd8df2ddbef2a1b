/*
 * A service reply whose "result" array Gson reads as the video list; the list stays empty when the
 * reply has no result key.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoModel extends ResponseModel {
    @SerializedName("result")
    @Expose
    private List<Video> videos = new ArrayList<>();

    public List<Video> getVideos() {
        return videos;
    }
}
