// Stand-in for outside code that is not served: the diagram runtime's tracing.
package org.eclipse.gmf.runtime.common.core.util;

import org.eclipse.core.runtime.Plugin;

/**
 * Writes trace lines to standard output while the plug-in is in debug mode.
 */
public class Trace {

	/** Traces an exception about to be thrown from the method of the class. */
	public static void throwing(Plugin plugin, String option, Class clazz, String methodName, Throwable throwable) {
		if (plugin != null && plugin.isDebugging()) {
			System.out.println("[" + option + "] THROWING " + clazz.getName() + "." + methodName //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ ": " + throwable); //$NON-NLS-1$
		}
	}
}
