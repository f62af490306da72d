// Stand-in for outside code that is not served (the diagram runtime): view helpers.
package org.eclipse.gmf.runtime.diagram.core.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.notation.View;

public class ViewUtil {

	/**
	 * @return the semantic element of the view (a view without one of its own answers its
	 *         container's), resolved if it is a proxy; null for a null view
	 */
	public static EObject resolveSemanticElement(View view) {
		if (view == null) {
			return null;
		}
		EObject element = view.getElement();
		if (element != null && element.eIsProxy()) {
			element = EcoreUtil.resolve(element, view);
		}
		return element;
	}
}
