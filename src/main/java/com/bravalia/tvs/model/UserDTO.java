package com.bravalia.tvs.model;

/**
 * The signed-in user as the service sends it under "result".
 */
public class UserDTO {
    private String user_id = "", name = "", mobile = "", security_code = "";

    public String getUserId() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSecurity_code() {
        return security_code;
    }
}
