/*
 * Declares form-encoded POST requests for Retrofit, all sent to the same relative path;
 * module_action is the one field every method carries, so its value is what separates the requests
 * there. Each call returns its body as a String, which needs a converter able to yield String on
 * the Retrofit instance, and nothing is sent until the returned Call is executed or enqueued.
 */
package com.bravalia.tvs.services;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("json/app_webservice.php")
    Call<String> userLogin(
            @Field(value = "module_action") String module_action,
            @Field(value = "mobile") String mobile,
            @Field(value = "password") String password,
            @Field(value = "version_name") String version_name
    );

    @FormUrlEncoded
    @POST("json/app_webservice.php")
    Call<String> updateAppVersion(
            @Field(value = "module_action") String module_action,
            @Field(value = "app_version") String app_version,
            @Field(value = "apk_download_url") String apk_download_url,
            @Field(value = "wetransfer_url") String wetransfer_url
    );

    @FormUrlEncoded
    @POST("json/app_webservice.php")
    Call<String> timeLogs(
            @Field(value = "module_action") String module_action,
            @Field(value = "seconds") String seconds,
            @Field(value = "user_id") String user_id
    );

    @FormUrlEncoded
    @POST("json/app_webservice.php")
    Call<String> getAllVideos(
            @Field(value = "module_action") String module_action,
            @Field(value = "user_id") String user_id
    );

    @FormUrlEncoded
    @POST("json/app_webservice.php")
    Call<String> forceAppUpdate(
            @Field(value = "module_action") String module_action
    );
}
