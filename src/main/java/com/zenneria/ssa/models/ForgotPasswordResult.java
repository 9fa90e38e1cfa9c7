package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" of /login/resetpassword. is_mobile means an OTP was sent and user_id is needed to
 * set the new password; is_email means a reset link was mailed.
 */
public class ForgotPasswordResult {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("is_mobile")
    @Expose
    private boolean isMobile;

    @SerializedName("is_email")
    @Expose
    private boolean isEmail;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean getIsMobile() {
        return isMobile;
    }

    public boolean getIsEmail() {
        return isEmail;
    }

    public String getUserId() {
        return userId;
    }
}
