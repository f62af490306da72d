// Stand-in for outside code that is not served: the modeling tool's command that adds a new
// feature (here an operation) to a classifier.
package com.ibm.xtools.uml.core.internal.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Adds a new operation, named after its kind and numbered to be unique in the owner, to a class
 * or an interface. The result's value is the new operation.
 */
public class CreateFeatureCommand extends AbstractTransactionalCommand {
	private final EObject owner;
	private final EClass kind;

	public CreateFeatureCommand(String label, EObject owner, EClass kind) {
		super(MEditingDomain.getInstance(), label, getWorkspaceFiles(owner));
		this.owner = owner;
		this.kind = kind;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
		if (kind != UMLPackage.Literals.OPERATION) {
			return CommandResult.newErrorCommandResult("Cannot create a " + kind.getName()); //$NON-NLS-1$
		}
		String name;
		if (owner instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class clazz = (org.eclipse.uml2.uml.Class) owner;
			for (int i = 1; clazz.getMember(name = kind.getName() + i) != null; i++) {
				// the first free name
			}
			return CommandResult.newOKCommandResult(clazz.createOwnedOperation(name, null, null));
		}
		if (owner instanceof Interface) {
			Interface iface = (Interface) owner;
			for (int i = 1; iface.getMember(name = kind.getName() + i) != null; i++) {
				// the first free name
			}
			return CommandResult.newOKCommandResult(iface.createOwnedOperation(name, null, null));
		}
		return CommandResult.newErrorCommandResult("No operation can be added to " + owner); //$NON-NLS-1$
	}
}
