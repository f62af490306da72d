/*
 * Builds debug option keys as slash paths under the plug-in's bundle symbolic name. The keys are
 * computed when the class loads, so the plug-in instance must already be constructed.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal;

/**
 * Interaction specific debug options.
 */
public final class InteractionDebugOptions {

    /**
     * Private, so the class holds only constants.
     */
    private InteractionDebugOptions() {
    }

    // Debug
    public static final String DEBUG = InteractionPlugin.getPluginId()
        + "/debug"; //$NON-NLS-1$

    // Exceptions
    public static final String EXCEPTIONS_CATCHING = DEBUG
        + "/exceptions/catching"; //$NON-NLS-1$

    public static final String EXCEPTIONS_THROWING = DEBUG
        + "/exceptions/throwing"; //$NON-NLS-1$

    // Methods
    public static final String METHODS_ENTERING = DEBUG
        + "/methods/entering"; //$NON-NLS-1$

    /**
     * For a bundle named "p", this is "p/debug/methods/exiting".
     */
    public static final String METHODS_EXITING = DEBUG
        + "/methods/exiting"; //$NON-NLS-1$

}
