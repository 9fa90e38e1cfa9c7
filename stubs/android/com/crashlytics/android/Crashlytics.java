// Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: a kit that
// reports nowhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
