// Stand-in for outside code that is not served (the diagram runtime): EObject helpers.
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EObjectUtil {

	/** @return the element's URI (its resource's URI and its fragment there) as its ID */
	public static String getID(EObject eObject) {
		return EcoreUtil.getURI(eObject).toString();
	}
}
