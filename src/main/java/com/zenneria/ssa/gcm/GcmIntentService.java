package com.zenneria.ssa.gcm;

import com.zenneria.ssa.utils.AppUtils;

public class GcmIntentService {

    private static final String TAG = AppUtils.makeLogTag(GcmIntentService.class);
    /**
     * Extras key for a data holder; the writer and the reader must use this exact string.
     */
    public final static String DATA_HOLDER = "data_holder";

    public GcmIntentService() {
    }
}
