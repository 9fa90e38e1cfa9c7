/*
 * Holds one master task inside a category-details result: its id and name, three boolean flags,
 * free-form tags, and its services. Gson fills every field from JSON. The Parcelable path carries
 * only the id, the name and the three flags, written as two strings followed by three bytes. Tags
 * and services are not parcelled and come back null after a round trip.
 */
package com.zenneria.ssa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceCategoryDetailsDataResultMasterTask implements Parcelable {
    @SerializedName("master_task_id")
    @Expose
    private String masterTaskId;
    @SerializedName("master_task_name")
    @Expose
    private String masterTaskName;
    /**
     * The three flags are primitive booleans, so a missing JSON key reads as false rather than
     * null.
     */
    @SerializedName("master_task_discounted")
    @Expose
    private boolean masterTaskDiscounted;
    @SerializedName("show_task_discounted")
    @Expose
    private boolean showTaskDiscounted;
    @SerializedName("view_more_services")
    @Expose
    private boolean viewMoreServices;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON itself: a map for an
     * object, a list for an array, a Double for a number, or a String or Boolean. Callers must
     * check the type before casting.
     */
    @SerializedName("tags")
    @Expose
    private Object tags;
    /**
     * Gson fills this from the services array. If the key is absent the list stays null rather
     * than empty.
     */
    @SerializedName("services")
    @Expose
    private List<ServiceCategoryDetailsDataResultMasterTaskService> services = null;

    /**
     * Used by Gson, and leaves every field at its default until keys are bound.
     */
    public ServiceCategoryDetailsDataResultMasterTask() {

    }

    /**
     * Consumes two strings then three bytes, in the order writeToParcel produced them. Any
     * non-zero byte becomes true.
     */
    protected ServiceCategoryDetailsDataResultMasterTask(Parcel in) {
        masterTaskId = in.readString();
        masterTaskName = in.readString();
        masterTaskDiscounted = in.readByte() != 0;
        showTaskDiscounted = in.readByte() != 0;
        viewMoreServices = in.readByte() != 0;
    }

    /**
     * Writes id, name, then one byte per flag, with 1 for true and 0 for false. Tags and services
     * are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masterTaskId);
        dest.writeString(masterTaskName);
        dest.writeByte((byte) (masterTaskDiscounted ? 1 : 0));
        dest.writeByte((byte) (showTaskDiscounted ? 1 : 0));
        dest.writeByte((byte) (viewMoreServices ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceCategoryDetailsDataResultMasterTask> CREATOR = new Creator<ServiceCategoryDetailsDataResultMasterTask>() {
        @Override
        public ServiceCategoryDetailsDataResultMasterTask createFromParcel(Parcel in) {
            return new ServiceCategoryDetailsDataResultMasterTask(in);
        }

        @Override
        public ServiceCategoryDetailsDataResultMasterTask[] newArray(int size) {
            return new ServiceCategoryDetailsDataResultMasterTask[size];
        }
    };

    public String getMasterTaskId() {
        return masterTaskId;
    }

    public void setMasterTaskId(String masterTaskId) {
        this.masterTaskId = masterTaskId;
    }

    public String getMasterTaskName() {
        return masterTaskName;
    }

    public void setMasterTaskName(String masterTaskName) {
        this.masterTaskName = masterTaskName;
    }

    public Boolean getMasterTaskDiscounted() {
        return masterTaskDiscounted;
    }

    /**
     * The Boolean parameter is unboxed into a primitive field, so null throws
     * NullPointerException. The same holds for the other two flag setters.
     */
    public void setMasterTaskDiscounted(Boolean masterTaskDiscounted) {
        this.masterTaskDiscounted = masterTaskDiscounted;
    }

    public Boolean getShowTaskDiscounted() {
        return showTaskDiscounted;
    }

    public void setShowTaskDiscounted(Boolean showTaskDiscounted) {
        this.showTaskDiscounted = showTaskDiscounted;
    }

    public Boolean getViewMoreServices() {
        return viewMoreServices;
    }

    public void setViewMoreServices(Boolean viewMoreServices) {
        this.viewMoreServices = viewMoreServices;
    }

    public List<ServiceCategoryDetailsDataResultMasterTaskService> getServices() {
        return services;
    }

    public void setServices(List<ServiceCategoryDetailsDataResultMasterTaskService> services) {
        this.services = services;
    }

    /**
     * Returns whatever structure Gson built, or null, without copying or converting it.
     */
    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }
}
