/*
 * A top-level envelope that Gson fills from JSON. metadata maps to MasterTaskMetadata, data maps
 * to MasterTaskData, and session_name and session_id are plain strings. Nothing here validates or
 * combines these values.
 */
package com.zenneria.ssa.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterTaskServiceResponse {

    @SerializedName("metadata")
    @Expose
    private MasterTaskMetadata metadata;

    @SerializedName("data")
    @Expose
    private MasterTaskData data;

    /**
     * Both session values are stored exactly as the JSON gives them, and each stays null when its
     * key is missing.
     */
    @SerializedName("session_name")
    @Expose
    private String sessionName;


    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public MasterTaskMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(MasterTaskMetadata metadata) {
        this.metadata = metadata;
    }

    public MasterTaskData getData() {
        return data;
    }

    public void setData(MasterTaskData data) {
        this.data = data;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
