// Stand-in for outside code that is not served: the kinds of UML diagrams; a diagram's type is
// the literal of its kind.
package com.ibm.xtools.umlnotation;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * The diagram kinds the interaction diagrams navigate between.
 */
public final class UMLDiagramKind extends AbstractEnumerator {

	public static final UMLDiagramKind SEQUENCE_LITERAL = new UMLDiagramKind(0, "Sequence"); //$NON-NLS-1$

	public static final UMLDiagramKind COMMUNICATION_LITERAL = new UMLDiagramKind(1, "Communication"); //$NON-NLS-1$

	private static final UMLDiagramKind[] VALUES_ARRAY = { SEQUENCE_LITERAL, COMMUNICATION_LITERAL };

	private UMLDiagramKind(int value, String name) {
		super(value, name, name);
	}

	/** The kind with the literal, or null if there is none. */
	public static UMLDiagramKind get(String literal) {
		for (UMLDiagramKind kind : VALUES_ARRAY) {
			if (kind.getLiteral().equals(literal)) {
				return kind;
			}
		}
		return null;
	}
}
