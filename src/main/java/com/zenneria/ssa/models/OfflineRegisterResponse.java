package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of /register: {"user": {..., "profiles": [{"id"}]}}. The new salon profile id is
 * user.profiles[0].id.
 */
public class OfflineRegisterResponse {

    @SerializedName("user")
    @Expose
    private UserData user;

    public UserData getUser() {
        return user;
    }
}
