// Stand-in for outside code that is not served: an adaptable that holds a model element.
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * Adapts to the model element it holds, for any type the element is an instance of.
 */
public class EObjectAdapter
		implements IAdaptable {

	private final EObject element;

	public EObjectAdapter(EObject element) {
		this.element = element;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(element) ? adapter.cast(element) : null;
	}
}
