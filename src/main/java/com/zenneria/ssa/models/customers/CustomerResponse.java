/*
 * Gson wrapper for a customer list reply; the JSON "data" object is parsed into CustomerListData.
 */
package com.zenneria.ssa.models.customers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerResponse {
    @SerializedName("data")
    @Expose
    private CustomerListData customerListData;

    public CustomerListData getCustomerListData() {
        return customerListData;
    }

    public void setCustomerListData(CustomerListData customerListData) {
        this.customerListData = customerListData;
    }
}
