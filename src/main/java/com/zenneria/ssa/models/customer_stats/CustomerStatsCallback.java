/*
 * Gson wrapper for a customer-stats reply: the object under the JSON "data" key becomes the
 * CustomerStatsData held here, read through the getter.
 */
package com.zenneria.ssa.models.customer_stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerStatsCallback {

    @SerializedName("data")
    @Expose
    CustomerStatsData customerStatsData;

    public CustomerStatsData getCustomerStatsData() {
        return customerStatsData;
    }

    public void setCustomerStatsData(CustomerStatsData customerStatsData) {
        this.customerStatsData = customerStatsData;
    }
}
