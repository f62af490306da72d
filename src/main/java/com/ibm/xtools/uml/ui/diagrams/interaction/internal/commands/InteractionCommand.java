package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import com.ibm.xtools.uml.core.internal.l10n.UMLCoreResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionDebugOptions;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.AbstractCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.util.Trace;

/**
 * Command that does nothing when executed (it returns null) and cannot be undone or redone. It is
 * used through getInstance to build error results that name an EClass.
 */
public class InteractionCommand
		extends AbstractCommand {
	private static InteractionCommand interactionCommand;

	private InteractionCommand(String label) {
		super(label);
	}

	@Override
	protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor, IAdaptable info)
			throws ExecutionException {
		return null;
	}

	/**
	 * Creates the shared instance, with an empty label, on the first call. Later calls return that
	 * same object.
	 */
	public static InteractionCommand getInstance() {
		if (interactionCommand == null) {
			interactionCommand = new InteractionCommand("");
		}
		return interactionCommand;
	}

	public CommandResult newErrorCommandResult(EClass eClass) {
		// The message is the localized error text followed by the EClass's string form. A null
		// eClass appends "null".
		return CommandResult.newErrorCommandResult(UMLCoreResourceManager.InteractionCommand__ERROR__CommandFailedErrorMessage + eClass); //$NON-NLS-1$
	}

	@Override
	protected CommandResult doUndoWithResult(IProgressMonitor progressMonitor, IAdaptable info)
			throws ExecutionException {
		// Undo always fails, matching canUndo returning false. The exception is traced before it
		// is thrown.
		ExecutionException e = new ExecutionException("undo not supported"); //$NON-NLS-1$
		Trace.throwing(InteractionPlugin.getInstance(), InteractionDebugOptions.EXCEPTIONS_THROWING, getClass(), "doUndoWithResult", //$NON-NLS-1$
				e);
		throw e;
	}

	@Override
	protected CommandResult doRedoWithResult(IProgressMonitor progressMonitor, IAdaptable info)
			throws ExecutionException {
		// Redo always fails for the same reason as undo.
		ExecutionException e = new ExecutionException("redo not supported"); //$NON-NLS-1$
		Trace.throwing(InteractionPlugin.getInstance(), InteractionDebugOptions.EXCEPTIONS_THROWING, getClass(), "doRedoWithResult", //$NON-NLS-1$
				e);
		throw e;
	}

	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public boolean canRedo() {
		return false;
	}
}
