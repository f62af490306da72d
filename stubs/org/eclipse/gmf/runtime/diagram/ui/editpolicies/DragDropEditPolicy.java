// Stand-in for outside code that is not served (the diagram runtime): answers drops on its host
// with a command for each dropped element.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants;

public class DragDropEditPolicy extends GraphicalEditPolicy {

	public boolean understandsRequest(Request request) {
		return RequestConstants.REQ_DROP.equals(request.getType())
				|| RequestConstants.REQ_DROP_OBJECTS.equals(request.getType());
	}

	public Command getCommand(Request request) {
		if (RequestConstants.REQ_DROP.equals(request.getType())) {
			return getDropCommand((ChangeBoundsRequest) request);
		}
		if (RequestConstants.REQ_DROP_OBJECTS.equals(request.getType())) {
			return getDropObjectsCommand((DropObjectsRequest) request);
		}
		return null;
	}

	public EditPart getTargetEditPart(Request request) {
		return understandsRequest(request) ? getHost() : null;
	}

	/** Drops the semantic elements of the dragged edit parts. */
	protected Command getDropCommand(ChangeBoundsRequest request) {
		return getDropObjectsCommand(castToDropObjectsRequest(request));
	}

	protected DropObjectsRequest castToDropObjectsRequest(ChangeBoundsRequest request) {
		List objects = new ArrayList();
		for (Iterator i = request.getEditParts().iterator(); i.hasNext();) {
			Object part = i.next();
			if (part instanceof IGraphicalEditPart) {
				objects.add(((IGraphicalEditPart) part).resolveSemanticElement());
			}
		}
		DropObjectsRequest dropRequest = new DropObjectsRequest();
		dropRequest.setObjects(objects);
		dropRequest.setLocation(request.getLocation());
		return dropRequest;
	}

	/** @return the commands of the dropped elements together; null when none was dropped */
	protected Command getDropObjectsCommand(DropObjectsRequest request) {
		// Unlike the diagram runtime, which makes a view for each dropped element and then
		// arranges the new views, this stub only joins the commands from getDropElementCommand.
		// GEF's CompoundCommand skips the null that method gives here, so the result stays null
		// unless a subclass overrides it.
		CompoundCommand command = new CompoundCommand();
		for (Iterator i = request.getObjects().iterator(); i.hasNext();) {
			Object object = i.next();
			if (object instanceof EObject) {
				command.add(getDropElementCommand((EObject) object, request));
			}
		}
		return command.isEmpty() ? null : command.unwrap();
	}

	protected Command getDropElementCommand(EObject element, DropObjectsRequest request) {
		return null;
	}
}
