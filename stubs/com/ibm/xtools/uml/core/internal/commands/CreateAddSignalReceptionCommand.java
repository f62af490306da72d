// Stand-in for outside code that is not served: the modeling tool's command that adds a
// reception of a signal to a classifier.
package com.ibm.xtools.uml.core.internal.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Reception;
import org.eclipse.uml2.uml.Signal;

/**
 * Adds to a class or an interface a reception, named like the signal, for the signal. The
 * result's value is the reception.
 */
public class CreateAddSignalReceptionCommand extends AbstractTransactionalCommand {
	private final Classifier owner;
	private final Signal signal;

	public CreateAddSignalReceptionCommand(String label, Classifier owner, Signal signal) {
		super(MEditingDomain.getInstance(), label, getWorkspaceFiles(owner));
		this.owner = owner;
		this.signal = signal;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
		Reception reception;
		if (owner instanceof org.eclipse.uml2.uml.Class) {
			reception = ((org.eclipse.uml2.uml.Class) owner).createOwnedReception(signal.getName(), null, null);
		} else if (owner instanceof Interface) {
			reception = ((Interface) owner).createOwnedReception(signal.getName(), null, null);
		} else {
			return CommandResult.newErrorCommandResult("No reception can be added to " + owner); //$NON-NLS-1$
		}
		reception.setSignal(signal);
		return CommandResult.newOKCommandResult(reception);
	}
}
