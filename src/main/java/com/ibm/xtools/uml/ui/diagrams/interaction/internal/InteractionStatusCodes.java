package com.ibm.xtools.uml.ui.diagrams.interaction.internal;

/**
 * Common status codes for the Interaction plugin.
 */
public final class InteractionStatusCodes {

    /**
     * Holds only constants and cannot be instantiated.
     */
    private InteractionStatusCodes() {
    }

    /**
     * Indicates success.
     */
    public static final int OK = 0;

    /**
     * Indicates a failure while executing a command.
     */
    public static final int COMMAND_FAILURE = 4;
}
