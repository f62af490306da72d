package com.ibm.xtools.uml.core.internal;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in for the UML core plug-in of the modeling tool, which is outside code and not served.
 * It gives the core plug-in's preference store: the instance-scope preferences of its id.
 */
public class UmlCorePlugin {

	private static final UmlCorePlugin plugin = new UmlCorePlugin();

	private IPreferenceStore preferenceStore;

	/** The single instance of the UML core plug-in. */
	public static UmlCorePlugin getDefault() {
		return plugin;
	}

	/** The core plug-in's preference store, made on first use. */
	public synchronized IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, "com.ibm.xtools.uml.core"); //$NON-NLS-1$
		}
		return preferenceStore;
	}
}
