package com.zenneria.ssa.network;

import android.util.Log;

import com.zenneria.ssa.models.ErrorVO;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The one Retrofit callback that every call hands in. A parsed result is posted on EventBus as it
 * is, so every subscriber of its class receives it; a failure is posted as an ErrorVO carrying the
 * HTTP status (0 when no answer came) and the server's message.
 */
public class ZenneriaRequestListener implements ZenneriaNetworkResponseListener {

    private static ZenneriaRequestListener instance;

    private ZenneriaRequestListener() {
    }

    public static synchronized ZenneriaRequestListener getInstance() {
        if (instance == null) {
            instance = new ZenneriaRequestListener();
        }
        return instance;
    }

    @Override
    public void success(Object result, Response response) {
        EventBus.getDefault().post(result);
    }

    @Override
    public void failure(RetrofitError error) {
        Response response = error.getResponse();
        ErrorVO errorVO = null;
        if (response != null && response.getBody() != null) {
            try {
                errorVO = (ErrorVO) error.getBodyAs(ErrorVO.class);
            } catch (RuntimeException e) {
                Log.d("Zenneria", "error body is not JSON: " + e.getMessage());
            }
        }
        if (errorVO == null) {
            errorVO = new ErrorVO();
        }
        if (errorVO.getErrors() == null) {
            errorVO.setErrors(error.getMessage() != null ? error.getMessage() : error.getKind().toString());
        }
        errorVO.setStatusCode(response != null ? response.getStatus() : 0);
        EventBus.getDefault().post(errorVO);
    }
}
