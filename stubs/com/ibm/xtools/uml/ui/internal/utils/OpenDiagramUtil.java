// Stand-in for outside code that is not served: opens a diagram in the modeling tool's editor.
package com.ibm.xtools.uml.ui.internal.utils;

import org.eclipse.gmf.runtime.notation.Diagram;

import example.WorkbenchPageStandIn;

/**
 * Opens diagrams in the host's active workbench page (no workbench runs here: the page is the
 * example host's stand-in).
 */
public final class OpenDiagramUtil {

	private OpenDiagramUtil() {
	}

	/** Shows the diagram in the active page's diagram part. */
	public static void open(Diagram diagram) {
		WorkbenchPageStandIn.openDiagram(diagram);
	}
}
