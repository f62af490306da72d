// Stand-in for outside code that is not served (the diagram runtime): a hint naming the
// preference store that diagram views take their defaults from.
package org.eclipse.gmf.runtime.diagram.core.preferences;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;

public class PreferencesHint {

	/** The hint of a diagram that registered no store of its own. */
	public static final PreferencesHint USE_DEFAULTS = new PreferencesHint(""); //$NON-NLS-1$

	private static final Map<String, IPreferenceStore> stores = new HashMap<String, IPreferenceStore>();

	private final String id;

	public PreferencesHint(String id) {
		this.id = id;
	}

	/** Registers the store that answers for the given hint. */
	public static void registerPreferenceStore(PreferencesHint hint, IPreferenceStore store) {
		stores.put(hint.id, store);
	}

	/** @return the store registered for this hint, or null */
	public IPreferenceStore getPreferenceStore() {
		return stores.get(id);
	}

	public String getId() {
		return id;
	}
}
