// Stand-in for outside code that is not served: the modeling tool's UML element types.
package com.ibm.xtools.uml.type;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The element types of UML elements the interaction diagrams create. Message kinds share the
 * Message metaclass and are told apart by identity.
 */
public final class UMLElementTypes {

	public static final IElementType MESSAGE = new Type("Synchronous Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType ASYNCH_CALL_MESSAGE = new Type("Asynchronous Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType ASYNCH_SIGNAL_MESSAGE = new Type("Asynchronous Signal Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType SYNCH_SIGNAL_MESSAGE = new Type("Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType CREATE_MESSAGE = new Type("Create Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType DESTROY_MESSAGE = new Type("Destroy Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType RETURN_MESSAGE = new Type("Return Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType FORWARD_MESSAGE = new Type("Forward Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType REVERSE_MESSAGE = new Type("Reverse Message", UMLPackage.Literals.MESSAGE); //$NON-NLS-1$
	public static final IElementType LIFELINE = new Type("Lifeline", UMLPackage.Literals.LIFELINE); //$NON-NLS-1$
	public static final IElementType SIGNAL = new Type("Signal", UMLPackage.Literals.SIGNAL); //$NON-NLS-1$

	private UMLElementTypes() {
	}

	private static final class Type implements IElementType {
		private final String displayName;
		private final EClass eClass;

		Type(String displayName, EClass eClass) {
			this.displayName = displayName;
			this.eClass = eClass;
		}

		public String getDisplayName() {
			return displayName;
		}

		public EClass getEClass() {
			return eClass;
		}
	}
}
