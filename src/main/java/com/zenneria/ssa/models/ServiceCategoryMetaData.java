/*
 * Holds the metadata Gson builds from a service-category JSON response: available genders,
 * selected category results, discount, location provider details, selected price and package
 * discount ids, and a title. Each field is bound to its JSON key by @SerializedName and marked
 * @Expose, so it is kept when Gson filters by exposure. As a Parcelable it carries only the title.
 * writeToParcel writes that one string and the protected constructor reads it back, so a copy
 * rebuilt through CREATOR has every list and nested object null.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceCategoryMetaData implements Parcelable
{


    /**
     * Starts null and stays null when the JSON has no available_genders key, so callers of
     * getAvailableGenders must handle null.
     */
    @SerializedName("available_genders")
    @Expose
    private List<ServiceCategoryMetaDataAvailableGender> availableGenders = null;
    @SerializedName("selected_category_result")
    @Expose
    private List<Object> selectedCategoryResult = null;
    @SerializedName("discount")
    @Expose
    private ServiceCategoryMetaDataDiscount discount;
    @SerializedName("location_provider_details")
    @Expose
    private ServiceCategoryMetaDataLocationProviderDetails locationProviderDetails;
    @SerializedName("selected_location_provider_task_price_ids")
    @Expose
    private List<Object> selectedLocationProviderTaskPriceIds = null;
    @SerializedName("selected_package_discount_ids")
    @Expose
    private List<Object> selectedPackageDiscountIds = null;
    @SerializedName("title")
    @Expose
    private String title;


    public List<Object> getSelectedCategoryResult() {
        return selectedCategoryResult;
    }

    public void setSelectedCategoryResult(List<Object> selectedCategoryResult) {
        this.selectedCategoryResult = selectedCategoryResult;
    }

    public ServiceCategoryMetaDataDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(ServiceCategoryMetaDataDiscount discount) {
        this.discount = discount;
    }

    public ServiceCategoryMetaDataLocationProviderDetails getLocationProviderDetails() {
        return locationProviderDetails;
    }

    public void setLocationProviderDetails(ServiceCategoryMetaDataLocationProviderDetails locationProviderDetails) {
        this.locationProviderDetails = locationProviderDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Object> getSelectedLocationProviderTaskPriceIds() {
        return selectedLocationProviderTaskPriceIds;
    }

    public void setSelectedLocationProviderTaskPriceIds(List<Object> selectedLocationProviderTaskPriceIds) {
        this.selectedLocationProviderTaskPriceIds = selectedLocationProviderTaskPriceIds;
    }

    public List<Object> getSelectedPackageDiscountIds() {
        return selectedPackageDiscountIds;
    }

    public void setSelectedPackageDiscountIds(List<Object> selectedPackageDiscountIds) {
        this.selectedPackageDiscountIds = selectedPackageDiscountIds;
    }

    public List<ServiceCategoryMetaDataAvailableGender> getAvailableGenders() {
        return availableGenders;
    }

    public void setAvailableGenders(List<ServiceCategoryMetaDataAvailableGender> availableGenders) {
        this.availableGenders = availableGenders;
    }

    public ServiceCategoryMetaData() {
    }

    /**
     * Reads only the title, matching the single string writeToParcel writes; any field added to
     * one side must be added to the other in the same position.
     */
    protected ServiceCategoryMetaData(Parcel in) {
        title = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the protected Parcel constructor and newArray returns an array of nulls.
     */
    public static final Creator<ServiceCategoryMetaData> CREATOR = new Creator<ServiceCategoryMetaData>() {
        @Override
        public ServiceCategoryMetaData createFromParcel(Parcel in) {
            return new ServiceCategoryMetaData(in);
        }

        @Override
        public ServiceCategoryMetaData[] newArray(int size) {
            return new ServiceCategoryMetaData[size];
        }
    };
}
