// Stand-in for outside code that is not served: the modeling tool's element search pane.
package com.ibm.xtools.rmp.ui.internal.dialogs;

import org.eclipse.gmf.runtime.common.ui.services.elementselection.AbstractElementSelectionInput;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionComposite;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.ElementSelectionService;

/**
 * The element search pane, searching with the given service.
 */
public abstract class RMPElementSelectionComposite
		extends ElementSelectionComposite {

	public RMPElementSelectionComposite(String title, AbstractElementSelectionInput input,
			ElementSelectionService selectionService) {
		super(title, input, selectionService);
	}
}
