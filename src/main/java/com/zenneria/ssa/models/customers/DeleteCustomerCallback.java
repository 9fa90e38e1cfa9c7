/*
 * Gson wrapper for the delete-customer reply; the JSON "data" object is parsed into a
 * CustomerListData.
 */
package com.zenneria.ssa.models.customers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteCustomerCallback {
    @Expose
    @SerializedName("data")
    private CustomerListData customerListData;

    public CustomerListData getCustomerListData() {
        return customerListData;
    }

    public void setCustomerListData(CustomerListData customerListData) {
        this.customerListData = customerListData;
    }
}
