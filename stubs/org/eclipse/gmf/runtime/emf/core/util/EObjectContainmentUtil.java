// Stand-in for outside code that is not served: containment helpers of the editing layer.
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Containment helpers.
 */
public class EObjectContainmentUtil {

	/**
	 * The nearest container of the object (the object itself included) that is an instance of
	 * the class; null when there is none.
	 */
	public static EObject findContainerOfSameType(EObject eObject, EClass eClass) {
		for (EObject o = eObject; o != null; o = o.eContainer()) {
			if (eClass.isInstance(o)) {
				return o;
			}
		}
		return null;
	}

	/** Whether the object is an instance of any of the classes. */
	public static boolean isAnySubtypeOfKinds(EObject eObject, EClass[] eClasses) {
		for (int i = 0; i < eClasses.length; i++) {
			if (eClasses[i].isInstance(eObject)) {
				return true;
			}
		}
		return false;
	}
}
