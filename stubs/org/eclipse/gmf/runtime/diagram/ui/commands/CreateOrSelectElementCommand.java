// Stand-in for outside code that is not served: the diagram runtime's command that lets the user
// pick one of several elements or element types from a popup list.
package org.eclipse.gmf.runtime.diagram.ui.commands;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.AbstractCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the items in a popup list at the cursor. Return (or a double click) picks the selected
 * item, which becomes the result's value; Escape, or a click outside the popup, cancels.
 */
public class CreateOrSelectElementCommand extends AbstractCommand {

	/** Shows an element type by its display name. */
	public static class LabelProvider extends org.eclipse.jface.viewers.LabelProvider {
		public String getText(Object object) {
			if (object instanceof IElementType) {
				return ((IElementType) object).getDisplayName();
			}
			return super.getText(object);
		}
	}

	private final Shell parentShell;
	private final List content;

	public CreateOrSelectElementCommand(Shell parentShell, List content) {
		super(""); //$NON-NLS-1$
		this.parentShell = parentShell;
		this.content = content;
	}

	protected ILabelProvider getLabelProvider() {
		return new LabelProvider();
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor, IAdaptable info) {
		Display display = parentShell != null ? parentShell.getDisplay() : Display.getDefault();
		final Shell popup = parentShell != null ? new Shell(parentShell, SWT.ON_TOP | SWT.TOOL)
			: new Shell(display, SWT.ON_TOP | SWT.TOOL);
		popup.setLayout(new FillLayout());
		final org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(popup, SWT.SINGLE | SWT.V_SCROLL);
		ILabelProvider labelProvider = getLabelProvider();
		for (int i = 0; i < content.size(); i++) {
			list.add(labelProvider.getText(content.get(i)));
		}
		list.select(0);
		final int[] chosen = {-1};
		list.addListener(SWT.DefaultSelection, e -> {
			chosen[0] = list.getSelectionIndex();
			popup.dispose();
		});
		list.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_ESCAPE) {
				popup.dispose();
			}
		});
		Listener outside = e -> {
			if (e.widget != list) {
				popup.dispose();
			}
		};
		display.addFilter(SWT.MouseDown, outside);
		popup.pack();
		popup.setLocation(display.getCursorLocation());
		popup.open();
		while (!popup.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.removeFilter(SWT.MouseDown, outside);
		return chosen[0] < 0 ? CommandResult.newCancelledCommandResult()
			: CommandResult.newOKCommandResult(content.get(chosen[0]));
	}

	protected CommandResult doUndoWithResult(IProgressMonitor progressMonitor, IAdaptable info) {
		return CommandResult.newOKCommandResult();
	}

	protected CommandResult doRedoWithResult(IProgressMonitor progressMonitor, IAdaptable info) {
		return CommandResult.newOKCommandResult();
	}
}
