// Stand-in for outside code that is not served: the UML visibility marks.
package com.ibm.xtools.uml.core.internal.util;

import org.eclipse.uml2.uml.VisibilityKind;

/**
 * Prints a visibility as its UML mark.
 */
public class VisibilityUtil {

	/**
	 * @return "+" public, "-" private, "#" protected, "~" package, "" for none
	 */
	public static String getVisibilityString(VisibilityKind visibility) {
		if (visibility == null)
			return ""; //$NON-NLS-1$
		switch (visibility.getValue()) {
			case VisibilityKind.PUBLIC :
				return "+"; //$NON-NLS-1$
			case VisibilityKind.PRIVATE :
				return "-"; //$NON-NLS-1$
			case VisibilityKind.PROTECTED :
				return "#"; //$NON-NLS-1$
			default :
				return "~"; //$NON-NLS-1$
		}
	}
}
