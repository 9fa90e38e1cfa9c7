/*
 * Int codes 1 to 4 for the four search targets: customers, services, stylists and appointments.
 */
package com.zenneria.ssa.ui.utils;

public interface SearchIntentItf {

    int INTENT_CUSTOMER = 1;
    int INTENT_SERVICES = 2;
    int INTENT_STYLISTS = 3;
    int INTENT_APPOINTMENTS = 4;
}
