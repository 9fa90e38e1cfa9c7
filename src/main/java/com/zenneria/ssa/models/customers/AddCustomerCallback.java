/*
 * Gson wrapper for the add-customer reply; the JSON "data" object becomes a CustomerListData
 * holding metadata, results and a message.
 */
package com.zenneria.ssa.models.customers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCustomerCallback {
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
