package com.zenneria.ssa.utils;

import android.os.Bundle;

/**
 * Implemented by components that save and restore their state through a Bundle.
 */
public interface Saveable {

    /**
     * Stores the state into the given Bundle.
     * @param outState
     */
    public void saveInstanceState(Bundle outState);

    /**
     * Restores the state from the given Bundle.
     * @param saveInstance
     */
    public void restoreInstanceState(Bundle saveInstance) ;
}
