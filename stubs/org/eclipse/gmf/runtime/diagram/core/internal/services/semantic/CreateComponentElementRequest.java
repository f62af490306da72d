// Stand-in for outside code that is not served (the diagram runtime's older semantic requests):
// a request to create an element owned by its context.
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateComponentElementRequest extends CreateElementRequest {

	public static final String REQ_CREATE_COMPONENT_ELEMENT = "create_component_element"; //$NON-NLS-1$

	public CreateComponentElementRequest(IElementType elementType) {
		this(REQ_CREATE_COMPONENT_ELEMENT, elementType, null);
	}

	public CreateComponentElementRequest(Object requestType, IElementType elementType) {
		this(requestType, elementType, null);
	}

	public CreateComponentElementRequest(IElementType elementType, EObject contextElement) {
		this(REQ_CREATE_COMPONENT_ELEMENT, elementType, contextElement);
	}

	public CreateComponentElementRequest(Object requestType, IElementType elementType, EObject contextElement) {
		super(requestType, elementType, contextElement);
	}
}
