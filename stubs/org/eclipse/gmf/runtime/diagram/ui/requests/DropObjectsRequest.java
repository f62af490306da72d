// Stand-in for outside code that is not served (the diagram runtime): a request to drop objects
// at a location.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.DropRequest;

public class DropObjectsRequest extends Request implements DropRequest {

	private List objects;

	private Point location;

	public DropObjectsRequest() {
		super(RequestConstants.REQ_DROP_OBJECTS);
	}

	public List getObjects() {
		return objects;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	/** @param result what the drop made (the views of the dropped objects) */
	public void setResult(Object result) {
		// nothing here reads the result
	}
}
