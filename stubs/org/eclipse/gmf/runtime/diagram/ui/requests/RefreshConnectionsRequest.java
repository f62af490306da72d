// Stand-in for outside code that is not served (the diagram runtime): a request to show the
// connections of new views.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.gef.Request;

public class RefreshConnectionsRequest extends Request {

	public RefreshConnectionsRequest(List viewAdapters) {
		super(RequestConstants.REQ_REFRESH_CONNECTIONS);
	}
}
