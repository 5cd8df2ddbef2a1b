/*
 * Stores login state, user and service records, a daily watch-time counter, prices, wallet and
 * lock status in Android SharedPreferences. It uses two files: a session file, which logOut wipes,
 * and a global file holding the video model, the remember-me flag and the remembered user name,
 * which all survive logout. Objects are saved as JSON strings through Gson and read back into new
 * instances, and a missing entry reads back as null. Every setter writes through one editor per
 * file and commits synchronously, so a getter called right after sees the new value.
 */
package com.bravalia.tvs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bravalia.tvs.model.User;
import com.bravalia.tvs.model.UserDTO;
import com.bravalia.tvs.model.UserServiceDTO;
import com.bravalia.tvs.model.VastageDTO;
import com.bravalia.tvs.viewModel.VideoModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class SessionManager {
    public static final String WALLET_AMOUNT="wallet_amt";
    public static final String LOCK_TIME_STATUS="lock_time_status";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLogin";
    private static final String KEY_TOTAL_VISIBLE_TIME ="totalVisibleTime" ;
    private static final String USER_TYPE = "user_type";

    /**
     * Uses the same key string as REM_USER_PASS, but in this class the two never meet: this key is
     * only written and read as an int in the session file, and the other only in the global file.
     */
    public static final String MILK_PRICE ="rem_user_password" ;

    private static final String VIDEO_URL = "video_url";
    private static final String TRACK_TIME = "track_time";
    private static final String TRACK_TIME_DATE = "track_time_date";
    private static final String IS_REMEMBER_ME ="isRemember_me" ;


    private static final String USER_DETAIL = "user_detail";
    private static final String VASTAGE_DETAIL = "vastage_detail";
    private static final String VIDEO_DETAIL = "video_model_detail";
    private static final String USER_SERVICE = "user_service";
    private static final String USER_MILK_DETAIL = "milk_detail";
    public static final String REM_USER_NAME = "rem_user_name";
    public static final String REM_USER_PASS = "rem_user_password";

    /**
     * 0 is the value of Context.MODE_PRIVATE, so both files are private to this app.
     */
    int PRIVATE_MODE = 0;

    // Shared Preferences reference
    SharedPreferences pref;
    SharedPreferences pref_globel;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    /**
     * Each editor is created once and reused by every call; every method here commits before
     * returning, so no edit stays pending between calls.
     */
    SharedPreferences.Editor editor_globel;

    // Context
    Context _context;

    // Shared pref file name
    private static final String PREFER_NAME = "UNIQUE_ADVERTIZERS";
    /**
     * Separate file for values kept across logout, because logOut clears only the PREFER_NAME
     * file.
     */
    private static final String PREFER_NAME_GLOBEL = "UNIQUE_ADVERTIZERS_GLOBLE";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        pref_globel = _context.getSharedPreferences(PREFER_NAME_GLOBEL, PRIVATE_MODE);

        editor = pref.edit();
        editor_globel = pref_globel.edit();
    }

    public void login() {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.commit();
    }

    public boolean isLogin() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void userType(String user_type) {
        editor.putString(USER_TYPE, user_type);
        editor.commit();
    }

    public String isUserType() {
        return pref.getString(USER_TYPE, "");
    }

    public void trackTime(long sec) {
        // The counter is per calendar day. If the stored date differs from today, including the
        // empty default before the first call, the counter is zeroed and committed first, so
        // getTrackTime below reads 0. For example, with 300 stored yesterday, trackTime(20) today
        // gives 20, and a second trackTime(20) gives 40.
        if (!getTrackTimeDate().equalsIgnoreCase(getCurrentDateTime())) {
            resetTrackTime();
        }
        editor.putString(TRACK_TIME_DATE, getCurrentDateTime());
        editor.putLong(TRACK_TIME, (getTrackTime() + sec));
        editor.commit();
    }

    /**
     * Gives the date only, in the device's default time zone, so the day boundary in trackTime
     * follows the local calendar date.
     */
    public static String getCurrentDateTime() {

        SimpleDateFormat sdf_end = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        return sdf_end.format(calendar.getTime());
    }

    public void resetTrackTime() {
        editor.putLong(TRACK_TIME, 0);
        editor.commit();
    }

    public long getTrackTime() {
        return pref.getLong(TRACK_TIME, 0);
    }

    public String getTrackTimeDate() {
        return pref.getString(TRACK_TIME_DATE, "");
    }

    public void setUserDetail(User userDTO) {
        Gson gson = new Gson();
        String vUserDTO = gson.toJson(userDTO);
        editor.putString(USER_DETAIL, vUserDTO);
        editor.commit();
    }

    public User getUserDetail() {
        Gson gson = new Gson();
        // With no stored entry, the default "" reaches Gson, which returns null for empty input.
        // Callers therefore get null before setUserDetail is ever called or after logOut; the
        // other object getters behave the same way.
        String vjson = pref.getString(USER_DETAIL, "");
        User userDTO = gson.fromJson(vjson, User.class);
        return userDTO;
    }

    public void setVastageDetail(VastageDTO userDTO) {
        Gson gson = new Gson();
        String vUserDTO = gson.toJson(userDTO);
        editor.putString(VASTAGE_DETAIL, vUserDTO);
        editor.commit();
    }

    public VastageDTO getVastageDetail() {
        Gson gson = new Gson();
        String vjson = pref.getString(VASTAGE_DETAIL, "");
        VastageDTO userDTO = gson.fromJson(vjson, VastageDTO.class);
        return userDTO;
    }

    public void setMilkDetail(UserDTO userDTO) {
        Gson gson = new Gson();
        String vUserDTO = gson.toJson(userDTO);
        editor.putString(USER_MILK_DETAIL, vUserDTO);
        editor.commit();
    }

    public UserDTO getMilkDetail() {
        Gson gson = new Gson();
        String vjson = pref.getString(USER_MILK_DETAIL, "");
        UserDTO userDTO = gson.fromJson(vjson, UserDTO.class);
        return userDTO;
    }

    public void setVideoModel(VideoModel videoModel) {
        Gson gson = new Gson();
        String vUserDTO = gson.toJson(videoModel);
        // Written to the global file, so unlike the other stored objects it survives logOut.
        editor_globel.putString(VIDEO_DETAIL, vUserDTO);
        editor_globel.commit();
    }

    public VideoModel getVideoModel() {
        Gson gson = new Gson();
        String vjson = pref_globel.getString(VIDEO_DETAIL, "");
        VideoModel videoModel = gson.fromJson(vjson, VideoModel.class);
        return videoModel;
    }


    public void setUserService(UserServiceDTO userDTO) {
        Gson gson = new Gson();
        String vUserDTO = gson.toJson(userDTO);
        editor.putString(USER_SERVICE, vUserDTO);
        editor.commit();
    }

    public UserServiceDTO getUserService() {
        Gson gson = new Gson();
        String vjson = pref.getString(USER_SERVICE, "");
        UserServiceDTO userDTO = gson.fromJson(vjson, UserServiceDTO.class);
        return userDTO;
    }

    /**
     * Clear session details
     */
    public void logOut() {
        // Clears only the session file; the remember-me flag, the remembered user name and the
        // video model in the global file remain.
        editor.clear();
        editor.commit();
    }

    public void setVideoUrl(String vVideoUrl) {
        editor.putString(VIDEO_URL, vVideoUrl);
        editor.commit();
    }

    public String getVideoUrl() {
        return pref.getString(VIDEO_URL, "");
    }

    public void rememberMe(boolean isRememberMe)
    {
        editor_globel.putBoolean(IS_REMEMBER_ME,isRememberMe);
        editor_globel.commit();
    }
    public boolean isRememberMe() {
        return pref_globel.getBoolean(IS_REMEMBER_ME, false);
    }
    /**
     * Remembers the user name only: the password is never stored, and one stored before is removed.
     */
    public void setUserNamePwd(String vUserName,String vPassword)
    {
        editor_globel.putString(REM_USER_NAME,vUserName);
        editor_globel.remove(REM_USER_PASS);
        editor_globel.commit();
    }
    public HashMap<String, String> getUserNamePwd() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Each entry defaults to "" when absent. Because setUserNamePwd removes the password key,
        // its entry reads "" unless something else has written it.
        user.put(REM_USER_NAME, pref_globel.getString(REM_USER_NAME, ""));
        user.put(REM_USER_PASS, pref_globel.getString(REM_USER_PASS, ""));
        return user;
    }
    
    public void milkPrice(int vMilkPrice)
    {
        editor.putInt(MILK_PRICE,vMilkPrice);
        editor.commit();
    }
    public int getMilkPrice() {
        // 45 is returned until milkPrice is first called, and again after logOut.
        return pref.getInt(MILK_PRICE, 45);
    }
    public void wallet(String vMilkPrice)
    {
        editor.putString(WALLET_AMOUNT,vMilkPrice);
        editor.commit();
    }
    public String getWallet() {
        // The amount is kept as a string; "00" is returned before any wallet call and after
        // logOut.
        return pref.getString(WALLET_AMOUNT, "00");
    }
    /**
     * Set the Lock Screen
     */
    public void setScreenLock(String vLockTime) {
        editor.putString(LOCK_TIME_STATUS, vLockTime);
        editor.commit();
    }

    /**
     * Get the Status Lock Screen or non Lock
     */
    public String getScreenLock() {
        return pref.getString(LOCK_TIME_STATUS, "");
    }

    /**
     * Set total Time Tracking
     */
    public void setTotalTrackedTime(Long vTotalTrackedTime) {
        // The argument is unboxed for putLong, so passing null throws NullPointerException.
        editor.putLong(KEY_TOTAL_VISIBLE_TIME, vTotalTrackedTime);
        editor.commit();
    }

    /**
     * Get total Time Tracking
     */
    public Long getTotalTrackedTime() {
        return pref.getLong(KEY_TOTAL_VISIBLE_TIME, 0L);
    }
}
