// Stand-in for outside code that is not served: texts of the modeling tool's UML core.
package com.ibm.xtools.uml.core.internal.l10n;

/**
 * English texts of the UML core.
 */
public class UMLCoreResourceManager {
	public static String InteractionCommand__ERROR__CommandFailedErrorMessage = "Command failed for "; //$NON-NLS-1$
	public static String CreateLifelineCommand_defaultPropertyLabel = "part"; //$NON-NLS-1$
	public static String CreateMessageCommand_defaultCallMessageLabel = "message"; //$NON-NLS-1$
}
