// Stand-in for outside code that is not served: the request to destroy a model element.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;

/**
 * Names the element to destroy and whether the user is still to confirm it.
 */
public class DestroyElementRequest {
	private final EObject elementToDestroy;
	private boolean confirm;

	public DestroyElementRequest(EObject elementToDestroy, boolean confirm) {
		this.elementToDestroy = elementToDestroy;
		this.confirm = confirm;
	}

	public EObject getElementToDestroy() {
		return elementToDestroy;
	}

	public boolean isConfirmationRequired() {
		return confirm;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}
}
