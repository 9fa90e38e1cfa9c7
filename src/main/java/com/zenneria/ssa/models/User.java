package com.zenneria.ssa.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zenneria.ssa.utils.Saveable;

import java.util.List;

/**
 * Process-wide holder of the signed-in user's data. It is kept as one lazily created instance and
 * saved into a Bundle through Parcelable.
 */
public class User implements Saveable, Parcelable {
    public static final String USER_SAVED_INSTANCE = "userSavedInstance";
    private UserDataWrapper userDataWrapper;
    private ProviderRole mSelectedProvider;

    private static User instance;
    private String lastKnownPendingApptCount;

    public String getLastKnownPendingApptCount() {
        return lastKnownPendingApptCount;
    }

    public void setLastKnownPendingApptCount(String lastKnownPendingApptCount) {
        this.lastKnownPendingApptCount = lastKnownPendingApptCount;
    }


    private User() {
    }

    /**
     * If instance is equal null, Create a new instance.
     *
     * @return the single instance @{@link User}.
     */
    public static User getInstance() {
        // Created on first access. restoreInstanceState and setNewInstance can replace it later,
        // so a reference kept from an earlier call can go stale.
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * Get the id, first get the userData object using @{@link #getUserData()}. If userdata is not null, return id;
     * @return the id option.
     */
    public String getId() {
        final UserData userData = getUserData();
        if (userData != null) {
            Log.i("INTENT","userdata not null_____"+userData.toString());
            return userData.getId();
        }
        return null;
    }

    /**
     * Get the email. , first get the userData object using @{@link #getUserData()} and then get the
     * email field.
     */
    public String getEmail() {
        final UserData userData = getUserData();
        return userData != null ? userData.getEmail() : null;
    }

    /**
     * Get the provider roles. , first get the userData object using @{@link #getUserData()} and then get the
     * providerRoles field.
     */
    public List<ProviderRole> getRoles() {
        final UserData userData = getUserData();
        return userData != null ?userData.getProviderRoles(): null;
    }

    public ProviderRole getSelectedProviderRole() {
        // The first call picks the first provider role and caches it. Replacing the wrapper later
        // does not reset this choice; only setSelectedProviderRole does. With no roles it stays
        // null and is retried on the next call.
        if(mSelectedProvider == null) {
            List<ProviderRole> providerRoles = getRoles();
            if(providerRoles != null && providerRoles.size() > 0) {
                mSelectedProvider = providerRoles.get(0);
            }
        }
        return mSelectedProvider;
    }

    public void setSelectedProviderRole(ProviderRole providerRole) {
        mSelectedProvider = providerRole;
    }

    public UserDataWrapper getUserDataWrapper() {
        return userDataWrapper;
    }

    public void setUserDataWrapper(UserDataWrapper userDataWrapper) {
        this.userDataWrapper = userDataWrapper;
    }

    public void setNewInstance() {
        // Replaces the instance only when one exists; when none does, getInstance creates one on
        // demand. Either way the next getInstance returns an empty User.
        if (instance != null) {
            instance = null;
            instance = new User();
        }

    }



    /**
     * Traverses the chain wrapper -> message -> user data to get the {@link UserData} object.
     * @return the user data, or null if any link in the chain is missing
     */
    private UserData getUserData() {
        if (userDataWrapper == null) {
            return  null;
        }
        final UserDataMessage userDataMessage = userDataWrapper.getUserDataMessage();
        if(userDataMessage == null) {
            return null;
        }
        final UserData userData = userDataMessage.getUserData();
        if(userData == null) {
            return null;
        }
        return userData;
    }


    @Override
    public void saveInstanceState(Bundle outState) {
        // Writes the shared instance, not this object, so saving from any User stores the same
        // state.
        outState.putParcelable(USER_SAVED_INSTANCE, User.getInstance());
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // Swaps the shared instance for the unparceled copy; objects obtained earlier from
        // getInstance are not updated.
        instance = savedInstanceState.getParcelable(USER_SAVED_INSTANCE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: wrapper, selected role, then pending count.
        dest.writeParcelable(this.userDataWrapper, 0);
        dest.writeParcelable(this.mSelectedProvider, 0);
        dest.writeString(this.lastKnownPendingApptCount);
    }

    protected User(Parcel in) {
        this.userDataWrapper = in.readParcelable(UserDataWrapper.class.getClassLoader());
        this.mSelectedProvider = in.readParcelable(ProviderRole.class.getClassLoader());
        this.lastKnownPendingApptCount = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
