// Stand-in for outside code that is not served: the diagram runtime's base of actions on the
// active diagram of a workbench page.
package org.eclipse.gmf.runtime.diagram.ui.actions;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Policy;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * A JFace action that works on the selection and the active diagram part of its page. After
 * init() a selection listener refreshes its enabled state on every selection change.
 */
public abstract class DiagramAction extends Action implements ISelectionListener {
	private final IWorkbenchPage workbenchPage;

	public DiagramAction(IWorkbenchPage workbenchPage) {
		this.workbenchPage = workbenchPage;
	}

	public void init() {
		if (isSelectionListener()) {
			workbenchPage.addSelectionListener(this);
		}
		refresh();
	}

	/** The request the action sends to the selected edit parts. */
	protected abstract Request createTargetRequest();

	protected abstract boolean calculateEnabled();

	protected abstract void doRun(IProgressMonitor progressMonitor);

	protected boolean isSelectionListener() {
		return false;
	}

	public void refresh() {
		setEnabled(calculateEnabled());
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		refresh();
	}

	public void run() {
		doRun(new NullProgressMonitor());
	}

	/** The objects selected in the page (edit parts in a diagram). */
	protected List getSelectedObjects() {
		ISelection selection = workbenchPage.getSelection();
		return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).toList()
				: Collections.EMPTY_LIST;
	}

	/** The page's active part if it shows a diagram, otherwise null. */
	protected IDiagramWorkbenchPart getDiagramWorkbenchPart() {
		IWorkbenchPart part = workbenchPage.getActivePart();
		return part instanceof IDiagramWorkbenchPart ? (IDiagramWorkbenchPart) part : null;
	}

	/** Reports a failure of the action to JFace's log. */
	protected void handle(Exception exception) {
		Policy.logException(exception);
	}
}
