// Stand-in for outside code that is not served (the diagram runtime): a listener to model changes.
package org.eclipse.gmf.runtime.diagram.core.listener;

import org.eclipse.emf.common.notify.Notification;

public interface NotificationListener {

	void notifyChanged(Notification notification);
}
