package com.zenneria.ssa.models.appointments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One calendar grid: header[0] holds the title, header[1..n] the columns.
 */
public class Result {

    @SerializedName("header")
    @Expose
    private List<Header> header;

    @SerializedName("body")
    @Expose
    private List<Body> body;

    public List<Header> getHeader() {
        return header;
    }

    public List<Body> getBody() {
        return body;
    }
}
