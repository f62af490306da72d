// Stand-in for outside code that is not served (the diagram runtime's older semantic requests):
// a GEF request to create an element of a type in a context.
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateElementRequest extends Request {

	private final IElementType elementType;

	public CreateElementRequest(Object requestType, IElementType elementType, EObject contextElement) {
		super(requestType);
		this.elementType = elementType;
	}

	public IElementType getElementType() {
		return elementType;
	}

	/** Adapts a create request for the view that shows the element it creates. */
	public static class ElementDescriptor extends CreateElementRequestAdapter {

		public ElementDescriptor(CreateElementRequest request) {
			super(request);
		}
	}
}
