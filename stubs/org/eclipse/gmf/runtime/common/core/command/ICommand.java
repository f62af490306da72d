// Stand-in for outside code that is not served: the command interface of the diagram runtime.
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.commands.operations.IUndoableOperation;

/**
 * An undoable operation that keeps the result of its last execution, undo or redo.
 */
public interface ICommand extends IUndoableOperation {

	CommandResult getCommandResult();
}
