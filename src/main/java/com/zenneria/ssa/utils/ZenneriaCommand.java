package com.zenneria.ssa.utils;

/**
 * Basic interface that provides hierarchy for Commands.
 */
public interface ZenneriaCommand {

    /**
     * Runs the command. Implementations decide what it does.
     */
    void execute();
}
