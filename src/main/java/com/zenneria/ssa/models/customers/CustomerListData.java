/*
 * Gson model of one page of a customer list: paging metadata from "metadata", the customers from
 * "results", and a server message.
 */
package com.zenneria.ssa.models.customers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerListData {

    @SerializedName("metadata")
    @Expose
    private CustomerListMetadata customerListMetadata;

    /**
     * Defaults to an empty list, so a reply missing "results" gives zero customers instead of
     * null.
     */
    @SerializedName("results")
    @Expose
    private List<CustomerData> customerListResults = new ArrayList<>();

    @Expose
    private String message;

    public CustomerListMetadata getCustomerListMetadata() {
        return customerListMetadata;
    }

    public void setCustomerListMetadata(CustomerListMetadata customerListMetadata) {
        this.customerListMetadata = customerListMetadata;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CustomerData> getCustomerListResults() {
        return customerListResults;
    }

    public void setCustomerListResults(List<CustomerData> customerListResults) {
        this.customerListResults = customerListResults;
    }
}
