// Stand-in for outside code that is not served: texts of the modeling tool's UML diagrams.
package com.ibm.xtools.uml.ui.diagram.internal.l10n;

/**
 * English texts of the UML diagrams.
 */
public class UMLDiagramResourceManager {
	public static String PromptingDeleteFromModelAction_DeleteFromModelDialog_Message = "Delete the selected elements from the model?"; //$NON-NLS-1$
}
