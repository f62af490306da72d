// Stand-in for outside code that is not served: the diagram runtime's command that changes the
// model inside a write transaction of an editing domain (undo and redo come from EMF Workspace).
package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

/**
 * Runs doExecuteWithResult in a write transaction on the given domain and keeps its result; the
 * recorded changes give undo and redo.
 */
public abstract class AbstractTransactionalCommand extends AbstractEMFOperation implements ICommand {
	private CommandResult commandResult;

	public AbstractTransactionalCommand(TransactionalEditingDomain domain, String label, List affectedFiles) {
		super(domain, label == null ? "" : label); //$NON-NLS-1$
	}

	/**
	 * The workspace files holding the element. No workspace runs here, so an element never lies
	 * in a workspace file and the list is empty.
	 */
	public static List getWorkspaceFiles(EObject eObject) {
		return Collections.EMPTY_LIST;
	}

	public CommandResult getCommandResult() {
		return commandResult;
	}

	protected abstract CommandResult doExecuteWithResult(IProgressMonitor progressMonitor, IAdaptable info)
			throws ExecutionException;

	protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		commandResult = doExecuteWithResult(monitor, info);
		return commandResult == null ? Status.OK_STATUS : commandResult.getStatus();
	}
}
