package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * Display options for Messages with a null or empty Argument list
 *  
 */
public class UMLEmptyMessageStyle  extends AbstractEnumerator {

		/** User wants to see the Message Name displayed as the Message Assigned
		 *  Name  **/
		public static final int MESSAGEARGUMENT_SHOW_NAME = 0;
		
		/** User wants to see the Message name displayed as the Parameter's name attached to DM
		 * Message **/
		public static final int MESSAGEARGUMENT_SHOW_ARG_NAME = 1;
		
		/** User does not want to see the empty Message Name */
		public static final int MESSAGEARGUMENT_NOTSHOW = 2;
		
		/** User wants to use the global preference */
		public static final int MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE = 3;

		
		/**
		 * The '<em><b>UML Empty Message Style</b></em>' literal list.
		 */
		public static final UMLEmptyMessageStyle MESSAGEARGUMENT_SHOW_NAME_LITERAL = new UMLEmptyMessageStyle(MESSAGEARGUMENT_SHOW_NAME, InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameter, InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameter);
		
		/**
		 * Each literal uses the same resource text for name and literal, so get(String) and
		 * getByName match the same text.
		 */
		public static final UMLEmptyMessageStyle MESSAGEARGUMENT_SHOW_ARG_NAME_LITERAL = new UMLEmptyMessageStyle(MESSAGEARGUMENT_SHOW_ARG_NAME, InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameterName,  InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameterName);
		
		public static final UMLEmptyMessageStyle MESSAGEARGUMENT_NOTSHOW_LITERAL = new UMLEmptyMessageStyle(MESSAGEARGUMENT_NOTSHOW, InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentNotDisplay,  InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentNotDisplay);
		
		/**
		 * Value 3 is the global-preference choice; get(3) returns this literal.
		 */
		public static final UMLEmptyMessageStyle MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE_NOTSHOW_LITERAL = new UMLEmptyMessageStyle(MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE, InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentUseGlobalPreference,  InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentUseGlobalPreference);
	/**
	 * An array of all the '<em><b>UML Empty Message Style</b></em>' enumerators.
	 */
	private static final UMLEmptyMessageStyle[] VALUES_ARRAY =
		new UMLEmptyMessageStyle[] {
			MESSAGEARGUMENT_SHOW_NAME_LITERAL,
			MESSAGEARGUMENT_SHOW_ARG_NAME_LITERAL,
			MESSAGEARGUMENT_NOTSHOW_LITERAL,
			MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE_NOTSHOW_LITERAL
			
			
		};

	/**
	 * A public read-only list of all the '<em><b>UML Empty Message Style</b></em>' enumerators.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>UML Empty Message Style</b></em>' literal with the specified literal value.
	 */
	public static UMLEmptyMessageStyle get(String literal) {
		// Matches on toString(), which for an EMF AbstractEnumerator is the literal. Unknown text
		// returns null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			UMLEmptyMessageStyle result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>UML Empty Message Style</b></em>' literal with the specified name.
	 */
	public static UMLEmptyMessageStyle getByName(String name) {
		// Matches on the name. For this enumeration it equals the literal, so the result is the
		// same as get(String).
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			UMLEmptyMessageStyle result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>UML Empty Message Style</b></em>' literal with the specified integer value.
	 */
	public static UMLEmptyMessageStyle get(int value) {
		// Values outside 0 to 3 fall through and return null.
		switch (value) {		
			case MESSAGEARGUMENT_SHOW_NAME :
				return MESSAGEARGUMENT_SHOW_NAME_LITERAL;
			case MESSAGEARGUMENT_SHOW_ARG_NAME :
				return MESSAGEARGUMENT_SHOW_ARG_NAME_LITERAL;
			case MESSAGEARGUMENT_NOTSHOW :
				return MESSAGEARGUMENT_NOTSHOW_LITERAL;
			case MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE :
				return MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE_NOTSHOW_LITERAL;		}
		return null;
	}

	/**
	 * Only this class can construct instances.
	 */
	private UMLEmptyMessageStyle(int value, String name, String literal) {
		// Private, so the four constants above are the only instances and can be compared with ==.
		super(value, name, literal);
	}

}
