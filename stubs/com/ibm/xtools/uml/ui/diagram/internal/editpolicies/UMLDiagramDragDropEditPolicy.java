// Stand-in for outside code that is not served (the modeling tool's diagrams): drops on a UML
// diagram; dropped files get views that show them.
package com.ibm.xtools.uml.ui.diagram.internal.editpolicies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DragDropEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;

public class UMLDiagramDragDropEditPolicy extends DragDropEditPolicy {

	/** @return the host's command that makes a view of each dropped file path */
	protected Command getDropFileCommand(DropObjectsRequest request) {
		List descriptors = new ArrayList();
		for (Iterator i = request.getObjects().iterator(); i.hasNext();) {
			final Object path = i.next();
			if (path instanceof String) {
				descriptors.add(new CreateViewRequest.ViewDescriptor(new IAdaptable() {
					public Object getAdapter(Class adapter) {
						return adapter == String.class ? path : null;
					}
				}, ((IGraphicalEditPart) getHost()).getDiagramPreferencesHint()));
			}
		}
		CreateViewRequest createRequest = new CreateViewRequest(descriptors);
		createRequest.setLocation(request.getLocation());
		return getHost().getCommand(createRequest);
	}
}
