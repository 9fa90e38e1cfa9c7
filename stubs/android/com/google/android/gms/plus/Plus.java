// Stand-in for Google Play services Plus (com.google.android.gms.plus, play-services-plus 8.4.0),
// which no registry serves. Plus.API is a real Api of play-services-base 8.4.0 whose client never
// connects (it reports API_UNAVAILABLE); no account is ever signed in.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Plus.API",
            new Api.zza<PlusClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlusClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    // Unlike the library's client, this one ignores the context, settings,
                    // callbacks and listener, and reports its one failed connection only through
                    // the callback that GoogleApiClient passes to zza.
                    return new PlusClient();
                }
            }, new Api.zzc<PlusClient>());

    public static final Scope SCOPE_PLUS_LOGIN = new Scope(Scopes.PLUS_LOGIN);

    public static final Account AccountApi = new Account();

    public static final People PeopleApi = new People();

    private Plus() {
    }

    public static final class Account {

        public String getAccountName(GoogleApiClient client) {
            return null;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }

    public static final class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    /**
     * This interface is empty here, unlike the library's Person, which declares profile getters
     * such as getDisplayName.
     */
    public interface Person {
    }

    // The client GoogleApiClient builds for Plus.API (Api.zzb in 8.4.0's obfuscated names).
    private static final class PlusClient implements Api.zzb {

        @Override
        public void zza(GoogleApiClient.zza connectionCallback) {
            connectionCallback.zza(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
