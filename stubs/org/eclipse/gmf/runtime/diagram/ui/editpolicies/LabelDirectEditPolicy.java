// Stand-in for outside code that is not served (the diagram runtime): direct edit of a text
// compartment: the edited text becomes the element's name. GEF's DirectEditPolicy does the rest.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.TextCompartmentEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;

public class LabelDirectEditPolicy extends DirectEditPolicy {

	/** @return a command that sets the element's name to the editor's text, or null */
	protected Command getDirectEditCommand(DirectEditRequest request) {
		final EObject element = ((TextCompartmentEditPart) getHost()).resolveSemanticElement();
		final EStructuralFeature name = element == null ? null : element.eClass().getEStructuralFeature("name"); //$NON-NLS-1$
		if (name == null) {
			return null;
		}
		final Object text = request.getCellEditor().getValue();
		return new ICommandProxy(new AbstractTransactionalCommand(MEditingDomain.getInstance(),
				"Rename", null) { //$NON-NLS-1$
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
				element.eSet(name, text);
				return CommandResult.newOKCommandResult(element);
			}
		});
	}

	/** Shows the text being edited in the label. */
	protected void showCurrentEditValue(DirectEditRequest request) {
		((TextCompartmentEditPart) getHost()).setLabelText((String) request.getCellEditor().getValue());
	}

	/** Shows the element's own text again once the edit ends. */
	protected void revertOldEditValue(DirectEditRequest request) {
		((TextCompartmentEditPart) getHost()).refresh();
	}
}
