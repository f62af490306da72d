// Stand-in for outside code that is not served (the modeling tool's core helpers).
package com.ibm.xtools.rmp.core.internal.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.AbstractCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

public class RMPCoreUtil {

	/** @return a command that can never execute */
	public static ICommand getUnexecutableCommand() {
		return new AbstractCommand("Unexecutable") { //$NON-NLS-1$
			public boolean canExecute() {
				return false;
			}

			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
				return CommandResult.newErrorCommandResult(getLabel());
			}

			protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) {
				return CommandResult.newErrorCommandResult(getLabel());
			}

			protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) {
				return CommandResult.newErrorCommandResult(getLabel());
			}
		};
	}
}
