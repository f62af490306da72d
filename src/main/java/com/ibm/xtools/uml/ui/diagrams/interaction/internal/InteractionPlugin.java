package com.ibm.xtools.uml.ui.diagrams.interaction.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This is the plugin class for the UML Interaction Diagram runtime plugin.
 */
public class InteractionPlugin
    extends AbstractUIPlugin {

    /**
     * The singleton instance of this plugin, if available.
     */
    private static InteractionPlugin plugin;

    /**
     * Default constructor; registers the first created instance as the singleton.
     */
    public InteractionPlugin() {

        // Only the first instance is registered. Later instances never replace it.
        if (plugin == null) {

            plugin = this;

        }
    }

    /**
     * Gets the singleton instance of this plugin.
     */
    public static InteractionPlugin getInstance() {
        // Returns null until a constructor has run.
        return plugin;
    }

    /**
     * Returns the plug-in Id for the Interaction Diagram UML Editor plug-in
     */
    public static String getPluginId() {
        // Fails with a NullPointerException if no plugin instance exists yet.
        return getInstance().getBundle().getSymbolicName();
    }
}
