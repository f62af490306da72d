// Stand-in for outside code that is not served (the diagram runtime): its request types, next
// to GEF's.
package org.eclipse.gmf.runtime.diagram.ui.requests;

public interface RequestConstants extends org.eclipse.gef.RequestConstants {

	/** elements dragged from the diagram itself and dropped on another edit part */
	String REQ_DROP = "drop"; //$NON-NLS-1$

	/** objects (elements, file paths) dropped from outside the diagram */
	String REQ_DROP_OBJECTS = "drop_objects"; //$NON-NLS-1$

	/** arrange views once they exist */
	String REQ_ARRANGE_DEFERRED = "arrange_deferred"; //$NON-NLS-1$

	String REQ_REFRESH_CONNECTIONS = "refresh_connections"; //$NON-NLS-1$
}
