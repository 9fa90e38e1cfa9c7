/*
 * Gson wrapper for the service listing response: the object under "data" becomes a ListingService,
 * which holds the services and their paging metadata and is returned by getResult.
 */
package com.zenneria.ssa.models.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.BaseVO;

/**
 * Pojo for ListingServiceCallback
 */
public class ListingServiceCallback extends BaseVO {

    @SerializedName("data")
    @Expose
    private ListingService listingService;

    /**
     * @return ListingService
     */
    public ListingService getResult() {
        return listingService;
    }

    /**
     * @param listService ListingService
     */
    public void setResult(ListingService listService) {
        listingService = listService;
    }
}
