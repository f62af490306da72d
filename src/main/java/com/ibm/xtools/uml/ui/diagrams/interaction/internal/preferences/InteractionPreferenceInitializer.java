/*
 * Supplies default values for the interaction diagram preferences. Most defaults go into the
 * interaction plugin's Preferences under IPreferenceConstants keys, as booleans, ints or strings.
 * The last two, about deleting children in sequences, go instead into the UML core plugin's
 * IPreferenceStore under literal string keys, so code that reads them must use that store and
 * those exact spellings.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.preferences;

import com.ibm.xtools.uml.core.internal.UmlCorePlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions.UMLLifelineLabelDisplay;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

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
		// priority. The keys are the IPreferenceConstants names that the readers use too.
		Preferences prefs = InteractionPlugin.getInstance()
				.getPluginPreferences();

		prefs.setDefault(IPreferenceConstants.PREF_CREATE_RETURN_MESSAGES, true);
		prefs.setDefault(IPreferenceConstants.PREF_SHOW_OPERATION_SIGNATURES, true);
		prefs.setDefault(IPreferenceConstants.PREF_ALWAYS_SHOW_SIGNATURES, false);
		prefs.setDefault(IPreferenceConstants.PREF_USE_PARAMETER_NAMES, true);
		prefs.setDefault(IPreferenceConstants.PREF_LONG_MESSAGE_NAME_LEFT_ALIGN, false);
		prefs.setDefault(IPreferenceConstants.PREF_DISPLAY_QUALIFIED_OPERATION_SIGNATURE, false);
		prefs.setDefault(IPreferenceConstants.PREF_SHOW_RETURN_MESSAGE_SIGNATURE, true);
		prefs.setDefault(IPreferenceConstants.PREF_DEFAULT_MESSAGE_WIDTH, false);
		prefs.setDefault(IPreferenceConstants.PREF_REORDER_TOOLTIP, true);
		// Numbering defaults to the complete option; the level count set next is a separate value
		// for the up-to-level choice and starts at 0.
		prefs.setDefault(IPreferenceConstants.PREF_MESSAGE_NUMBERING, IPreferenceConstants.COMPLETE_MSG_NUM_OPTION);

		prefs.setDefault(IPreferenceConstants.PREF_MSG_NUMBERS_UPTO_LEVEL_NUM, 0);
		// The argument-value default comes from a shared constant rather than a literal here, so
		// changing that constant changes this default too.
		prefs.setDefault(IPreferenceConstants.PREF_MSG_ARG_VALUE, IPreferenceConstants.SHOWMSGARGUMENT_DEFAULT_VALUE);
		prefs.setDefault(IPreferenceConstants.PREF_SHOW_EXECUTION_SPECIFICATIONS, true);
		prefs.setDefault(IPreferenceConstants.PREF_CREATE_EXECUTION_SPECIFICATIONS, true);

		// The enum value is stored as its string literal, since Preferences holds only primitive
		// and string values; readers have to map that literal back to a UMLLifelineLabelDisplay
		// value.
		prefs.setDefault(IPreferenceConstants.PREF_LIFELINE_LABEL_DISPLAY,
			UMLLifelineLabelDisplay.REPRESENTS_NAME_AND_TYPE_NAME_LITERAL.getLiteral());

		prefs.setDefault(IPreferenceConstants.PREF_ALLOW_LIFELINE_HEAD_TEXT_WRAP, false);
		// Operation selection defaults to the name-and-type option, one of the operation display
		// constants in IPreferenceConstants.
		prefs.setDefault(IPreferenceConstants.PREF_OPERATION_SELECTION, IPreferenceConstants.PREF_OPERATION_SHOW_NAME_TYPE);
		prefs.setDefault(IPreferenceConstants.PREF_SHOW_MSG_NAMES_NOT_SIGNATURES, true);
		prefs.setDefault(IPreferenceConstants.PREF_SYNC_MSG_SIGNATURE_NAMES, false);
		prefs.setDefault(IPreferenceConstants.PREF_CREATE_DEFAULT_MSG_EVENTS, false);
		prefs.setDefault(IPreferenceConstants.PREF_DIAGRAM_BASED_MSG_NUMBERING, true);

		// These keys are plain strings rather than IPreferenceConstants entries, so a typo here
		// would silently create an unrelated key.
		IPreferenceStore pStore = UmlCorePlugin.getDefault().getPreferenceStore();
		pStore.setDefault("Sequence.promptforChildDeletion", //$NON-NLS-1$
				true);
		pStore.setDefault("Sequence.shouldDeleteChildren", //$NON-NLS-1$
				false);
	}
}
