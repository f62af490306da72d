// Stand-in for outside code that is not served (the diagram runtime): a request to arrange views.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.gef.Request;

public class ArrangeRequest extends Request {

	public ArrangeRequest(Object type) {
		super(type);
	}

	/** @param viewAdapters adapters to the views to arrange once they exist */
	public void setViewAdaptersToArrange(List viewAdapters) {
		// nothing here arranges views
	}
}
