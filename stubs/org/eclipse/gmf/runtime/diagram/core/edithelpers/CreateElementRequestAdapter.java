// Stand-in for outside code that is not served (the diagram runtime): adapts to the request
// that creates an element and, once created, to the new element.
package org.eclipse.gmf.runtime.diagram.core.edithelpers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateElementRequest;

public class CreateElementRequestAdapter implements IAdaptable {

	private final CreateElementRequest request;

	private EObject newElement;

	public CreateElementRequestAdapter(CreateElementRequest request) {
		this.request = request;
	}

	public void setNewElement(EObject newElement) {
		this.newElement = newElement;
	}

	public Object getAdapter(Class adapter) {
		if (adapter.isInstance(request)) {
			return request;
		}
		return adapter.isInstance(newElement) ? newElement : null;
	}
}
