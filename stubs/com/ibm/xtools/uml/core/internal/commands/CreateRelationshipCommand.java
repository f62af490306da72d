// Stand-in for outside code that is not served: the modeling tool's base command that creates a
// relationship between a source and a target element of the shared model.
package com.ibm.xtools.uml.core.internal.commands;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;

/**
 * Creates an element of the given kind between a source and a target, in a write transaction of
 * the shared editing domain. Subclasses say which kinds they create.
 */
public abstract class CreateRelationshipCommand extends AbstractTransactionalCommand {
	private final EClass elementKind;
	private EObject sourceElement;
	private EObject targetElement;

	public CreateRelationshipCommand(String label, EClass elementKind) {
		super(MEditingDomain.getInstance(), label, null);
		this.elementKind = elementKind;
	}

	public EObject getSourceElement() {
		return sourceElement;
	}

	public void setSourceElement(EObject sourceElement) {
		this.sourceElement = sourceElement;
	}

	public EObject getTargetElement() {
		return targetElement;
	}

	public void setTargetElement(EObject targetElement) {
		this.targetElement = targetElement;
	}

	protected abstract boolean isSupportedElementKind(EClass anElementKind);

	/** Executable only for a kind the subclass supports. */
	public boolean canExecute() {
		return isSupportedElementKind(elementKind) && super.canExecute();
	}
}
