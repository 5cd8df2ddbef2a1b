/*
 * A service reply whose "result" object Gson reads into a UserDTO; the user is null when the reply
 * has no result.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravalia.tvs.model.UserDTO;

public class UserModel extends ResponseModel {
    @SerializedName("result")
    @Expose
    private UserDTO userDTO;

    public UserDTO getUserDTO() {
        return userDTO;
    }
}
