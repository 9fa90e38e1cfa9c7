// Stand-in for Fabric (io.fabric.sdk.android.Kit), which no registry serves.
package io.fabric.sdk.android;

public abstract class Kit {
}
