// Stand-in for outside code that is not served: texts of the diagram runtime's user interface.
package org.eclipse.gmf.runtime.diagram.ui.l10n;

/**
 * English texts of the diagram user interface.
 */
public class DiagramUIMessages {
	public static String PromptingDeleteFromModelAction_DeleteFromModelDialog_Title = "Delete from Model"; //$NON-NLS-1$
	public static String MessageDialogWithToggle_DoNotPromptAgainToggle_label = "Do not prompt again"; //$NON-NLS-1$
}
