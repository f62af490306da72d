package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * This class enumerates the different types of display options for name/label of a Lifeline
 * 
 * 
 */
public final class UMLLifelineLabelDisplay
		extends AbstractEnumerator {

	/**
	 * Displays both the Represent Name of the Lifeline and the Type Name of the associated Element
	 */
	public static final int REPRESENTS_NAME_AND_TYPE_NAME = 0;

	/**
	 * Displays ONLY the Represent Name of the attached Element.
	 */
	public static final int REPRESENTS_NAME_ONLY = 1;

	/**
	 * Displays ONLY the Type name of the attached Element.
	 */
	public static final int TYPE_NAME_ONLY = 2;

	/**
	 * Represents a name and type name display option
	 */
	public static final UMLLifelineLabelDisplay REPRESENTS_NAME_AND_TYPE_NAME_LITERAL = new UMLLifelineLabelDisplay(REPRESENTS_NAME_AND_TYPE_NAME,
			"Represents Name and Type Name", //$NON-NLS-1$
			"Represents Name and Type Name"); //$NON-NLS-1$

	/**
	 * Represents a name only display option
	 */
	public static final UMLLifelineLabelDisplay REPRESENTS_NAME_ONLY_LITERAL = new UMLLifelineLabelDisplay(REPRESENTS_NAME_ONLY,
			"Represents Name Only", "Represents Name Only"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Represents a type name only display option
	 */
	public static final UMLLifelineLabelDisplay TYPE_NAME_ONLY_LITERAL = new UMLLifelineLabelDisplay(TYPE_NAME_ONLY, "Type Name Only", //$NON-NLS-1$
			"Type Name Only"); //$NON-NLS-1$

	/**
	 * An array of all the '<em><b>UML Lifeline Label Display</b></em>' enumerators.
	 */
	private static final UMLLifelineLabelDisplay[] VALUES_ARRAY = new UMLLifelineLabelDisplay[] {
			REPRESENTS_NAME_AND_TYPE_NAME_LITERAL, REPRESENTS_NAME_ONLY_LITERAL, TYPE_NAME_ONLY_LITERAL, };

	/**
	 * A public read-only list of all the '<em><b>UML Lifeline Label Display</b></em>'
	 * enumerators.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>UML Lifeline Label Display</b></em>' literal with the specified
	 * literal value.
	 */
	public static UMLLifelineLabelDisplay get(String literal) {
		// Matches the fixed English literal. Changing a literal stops previously stored values
		// from resolving, and they come back as null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			UMLLifelineLabelDisplay result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>UML Lifeline Label Display</b></em>' literal with the specified
	 * name.
	 */
	public static UMLLifelineLabelDisplay getByName(String name) {
		// Name and literal are the same text for every constant here, so this gives the same
		// result as get(String).
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			UMLLifelineLabelDisplay result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>UML Lifeline Label Display</b></em>' literal with the specified
	 * integer value.
	 */
	public static UMLLifelineLabelDisplay get(int value) {
		// Values outside 0 to 2 return null.
		switch (value) {
			case REPRESENTS_NAME_AND_TYPE_NAME:
				return REPRESENTS_NAME_AND_TYPE_NAME_LITERAL;
			case REPRESENTS_NAME_ONLY:
				return REPRESENTS_NAME_ONLY_LITERAL;
			case TYPE_NAME_ONLY:
				return TYPE_NAME_ONLY_LITERAL;
		}
		return null;
	}

	/**
	 * Only this class can construct instances.
	 */
	private UMLLifelineLabelDisplay(int value, String name, String literal) {
		// Private constructor, so only the three constants exist and can be compared by identity.
		super(value, name, literal);
	}

} // UMLLifelineLabelDisplay
