/*
 * Body of a service listing response. Gson maps "metadata" to the paging details, "results" to the
 * ServiceField entries and "message" by its field name. Callers read the page of services together
 * with the ServicePagination to decide whether another page exists.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Pojo for ListingService
 */
public class ListingService {

    @SerializedName("metadata")
    @Expose
    private ServicePagination servicePagination;

    @Expose
    private String message;
    /**
     * Starts empty, so a response without "results" still yields an empty list for iteration.
     */
    @SerializedName("results")
    @Expose
    private List<ServiceField> ServiceLists = new ArrayList<>();

    /**
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message String
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return List<ServiceField>
     */
    public List<ServiceField> getServiceLists() {
        return ServiceLists;
    }

    /**
     * @param serviceLists List<ServiceField>
     */
    public void setServiceLists(List<ServiceField> serviceLists) {
        this.ServiceLists = serviceLists;
    }

    /**
     * @return ServicePagination
     */
    public ServicePagination getServicePagination() {
        return servicePagination;
    }

    /**
     * @param servicePagination ServicePagination
     */
    public void setServicePagination(ServicePagination servicePagination) {
        this.servicePagination = servicePagination;
    }
}
