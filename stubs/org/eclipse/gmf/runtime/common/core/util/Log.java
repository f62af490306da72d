// Stand-in for outside code that is not served: the diagram runtime's logging helper.
package org.eclipse.gmf.runtime.common.core.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Writes entries to a plug-in's log (the platform's log does the work).
 */
public final class Log {

	private Log() {
	}

	public static void error(Plugin plugin, int code, String message, Throwable throwable) {
		plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), code, message, throwable));
	}
}
