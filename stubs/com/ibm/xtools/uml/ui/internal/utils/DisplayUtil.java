// Stand-in for outside code that is not served: the modeling tool's display helpers.
package com.ibm.xtools.uml.ui.internal.utils;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Display helpers.
 */
public class DisplayUtil {

	/**
	 * The active shell of the display, else its first open shell; null when no shell is open.
	 */
	public static Shell getDefaultShell() {
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		Shell shell = display.getActiveShell();
		if (shell == null && display.getShells().length > 0) {
			shell = display.getShells()[0];
		}
		return shell;
	}
}
