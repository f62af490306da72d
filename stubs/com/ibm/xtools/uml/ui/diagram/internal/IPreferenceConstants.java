// Stand-in for outside code that is not served: the preference constants of the modeling tool's
// UML diagrams.
package com.ibm.xtools.uml.ui.diagram.internal;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * The UML diagrams' preferences: their hint answers with the store of the UML diagram plug-in's
 * instance preferences.
 */
public class IPreferenceConstants {
	public static final PreferencesHint UML_DIAGRAM_PREFERENCES_HINT = new PreferencesHint("com.ibm.xtools.uml.ui.diagram"); //$NON-NLS-1$

	static {
		PreferencesHint.registerPreferenceStore(UML_DIAGRAM_PREFERENCES_HINT,
			new ScopedPreferenceStore(InstanceScope.INSTANCE, UML_DIAGRAM_PREFERENCES_HINT.getId()));
	}
}
