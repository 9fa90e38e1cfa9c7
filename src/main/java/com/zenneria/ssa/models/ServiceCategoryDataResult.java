/*
 * Holds one service category from a JSON result: an id, a name, a type, an intent, a discount flag
 * and its master tasks. Gson fills all of them. Parcelling carries the five scalar fields in a
 * fixed order but not the master task list.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenneria.ssa.models.stylist.ServiceCategoryDataResultMasterTask;

import java.util.List;

public class ServiceCategoryDataResult implements Parcelable {
    /**
     * A primitive int, so a missing key leaves 0 instead of null. Gson's int adapter also accepts
     * a quoted number such as "7".
     */
    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_type")
    @Expose
    private int categoryType;
    @SerializedName("category_intent")
    @Expose
    private String categoryIntent;
    /**
     * A missing key leaves false. Callers cannot tell absence from an explicit false.
     */
    @SerializedName("discount_available")
    @Expose
    private boolean discountAvailable;
    /**
     * Not parcelled, so the list is null after a parcel round trip even when Gson had filled it.
     */
    @SerializedName("master_tasks")
    @Expose
    private List<ServiceCategoryDataResultMasterTask> masterTasks = null;

    public ServiceCategoryDataResult() {

    }

    /**
     * Reads in the write order int, String, int, String, byte. Reading one of the ints as a string
     * would misalign everything after it.
     */
    protected ServiceCategoryDataResult(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
        categoryType = in.readInt();
        categoryIntent = in.readString();
        // Any non-zero byte counts as true, and writeToParcel only ever writes 1 or 0.
        discountAvailable = in.readByte() != 0;
    }

    public static final Creator<ServiceCategoryDataResult> CREATOR = new Creator<ServiceCategoryDataResult>() {
        @Override
        public ServiceCategoryDataResult createFromParcel(Parcel in) {
            return new ServiceCategoryDataResult(in);
        }

        @Override
        public ServiceCategoryDataResult[] newArray(int size) {
            return new ServiceCategoryDataResult[size];
        }
    };

    /**
     * Returns Integer by autoboxing the int, so the result is never null.
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIntent() {
        return categoryIntent;
    }

    public void setCategoryIntent(String categoryIntent) {
        this.categoryIntent = categoryIntent;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    /**
     * The getter boxes the primitive. The setter below unboxes, so it throws NullPointerException
     * on null.
     */
    public Boolean getDiscountAvailable() {
        return discountAvailable;
    }

    public void setDiscountAvailable(Boolean discountAvailable) {
        this.discountAvailable = discountAvailable;
    }

    public List<ServiceCategoryDataResultMasterTask> getMasterTasks() {
        return masterTasks;
    }

    public void setMasterTasks(List<ServiceCategoryDataResultMasterTask> masterTasks) {
        this.masterTasks = masterTasks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(categoryType);
        dest.writeString(categoryIntent);
        // Booleans travel as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (discountAvailable ? 1 : 0));
    }
}
