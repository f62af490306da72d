// Stand-in for outside code that is not served: a kind of model element that tools create.
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EClass;

/**
 * An element type: a name to show, and the metaclass of the elements it makes.
 */
public interface IElementType {

	String getDisplayName();

	EClass getEClass();
}
