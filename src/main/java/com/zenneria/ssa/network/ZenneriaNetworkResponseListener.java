/*
 * Names Retrofit's raw Callback type for this app, adding no methods.
 */
package com.zenneria.ssa.network;

import retrofit.Callback;

public interface ZenneriaNetworkResponseListener extends Callback {

}
