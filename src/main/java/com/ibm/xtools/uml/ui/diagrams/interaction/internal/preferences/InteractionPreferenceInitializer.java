package com.ibm.xtools.uml.ui.diagrams.interaction.internal.preferences;

import com.ibm.xtools.uml.core.internal.UmlCorePlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions.UMLLifelineLabelDisplay;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Registers default values for interaction diagram preferences in two places: this plugin's
 * preferences and the UML core plugin's preference store.
 */
public class InteractionPreferenceInitializer
		extends AbstractPreferenceInitializer {

	/**
	 * Default constructor for the initializer.
	 */
	public InteractionPreferenceInitializer() {
		super();
	}

	@Override
	public void initializeDefaultPreferences() {

		// setDefault only fills the default layer, so values a user has already saved still take
		// priority. The keys are plain strings and must match the strings the readers use exactly.
		Preferences prefs = InteractionPlugin.getInstance()
				.getPluginPreferences();

		prefs.setDefault("create return messages", true); //$NON-NLS-1$
		prefs.setDefault("show operation signatures", true); //$NON-NLS-1$
		prefs.setDefault("default show signatures", false); //$NON-NLS-1$
		prefs.setDefault("use parameter names", true); //$NON-NLS-1$
		prefs.setDefault("left-alignment for long message name", false); //$NON-NLS-1$
		prefs.setDefault("display qualified operation signature", false); //$NON-NLS-1$
		prefs.setDefault("show return message signature", true); //$NON-NLS-1$
		prefs.setDefault("default message width", false); //$NON-NLS-1$
		prefs.setDefault("show reorder tooltip during message move operation", true); //$NON-NLS-1$
		prefs.setDefault("msg numbering", 1); //$NON-NLS-1$

		prefs.setDefault("level num", 0); //$NON-NLS-1$
		prefs.setDefault("msg argument value", "undef"); //$NON-NLS-1$ //$NON-NLS-2$
		prefs.setDefault("show execution specifications", true); //$NON-NLS-1$
		prefs.setDefault("create execution specifications", true); //$NON-NLS-1$

		// The default is stored as the enum's literal text, so readers must compare against
		// getLiteral() values, not ordinals.
		prefs.setDefault("lifeline label display", //$NON-NLS-1$
			UMLLifelineLabelDisplay.REPRESENTS_NAME_AND_TYPE_NAME_LITERAL.getLiteral());

		prefs.setDefault("allow head text wrap", false); //$NON-NLS-1$
		prefs.setDefault("operation selection", 1); //$NON-NLS-1$
		prefs.setDefault("show message names not signatures", true); //$NON-NLS-1$
		prefs.setDefault("sync the message names and signatures names", false); //$NON-NLS-1$
		prefs.setDefault("create message default events", false); //$NON-NLS-1$
		prefs.setDefault("diagram based message numbering", true); //$NON-NLS-1$

		// The two sequence deletion keys live in the UML core store, not this plugin's, so they
		// must be read from there.
		IPreferenceStore pStore = UmlCorePlugin.getDefault().getPreferenceStore();
		pStore.setDefault("Sequence.promptforChildDeletion", //$NON-NLS-1$
				true);
		pStore.setDefault("Sequence.shouldDeleteChildren", //$NON-NLS-1$
				false);
	}
}
