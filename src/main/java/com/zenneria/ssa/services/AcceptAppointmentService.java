/*
 * Accepts an appointment in the background, using the salon_id and appointment_code map entries of
 * a holder passed in the start intent's "data_holder" extra. The request goes through
 * ServiceDelegate against the stored endpoint. The service then stays alive until an EventBus
 * reply arrives; either a successful update callback or an ErrorVO stops it.
 */
package com.zenneria.ssa.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.utils.PrefUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class AcceptAppointmentService extends Service {

    public static final String TAG = AcceptAppointmentService.class.getSimpleName();
    GCMDataHolder holder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        holder = null;
        if (intent != null) {
            holder = intent.getParcelableExtra("data_holder");
        }
        // A null intent, as on a sticky restart, leaves holder null, so nothing is sent and the
        // service is not stopped here.
        if (holder != null) {
            HashMap<String, String> dataMap = holder.getDataMap();
            String salonId = dataMap.get("salon_id");
            String code = dataMap.get("appointment_code");

            if (salonId != null && code != null) {
                ServiceDelegate.getInstance(PrefUtils.getEndpoint(getApplicationContext()))
                        .acceptAppointment(salonId, code, "salons-spas");
            } else {
                stopSelf();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must happen before any request so that the reply events reach onEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A callback without update data does not stop the service, so it keeps waiting for another
     * reply.
     */
    public void onEvent(AppointmentUpdateCallback appointmentUpdateCallback) {
        if (appointmentUpdateCallback != null
                && appointmentUpdateCallback.getAppointmentUpdateData() != null) {
            stopSelf();
        }
    }

    public void onEvent(ErrorVO errorVO) {
        stopSelf();
    }

}
