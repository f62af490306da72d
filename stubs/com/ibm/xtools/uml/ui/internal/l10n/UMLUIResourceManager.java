// Stand-in for outside code that is not served: the modeling tool's user interface texts.
package com.ibm.xtools.uml.ui.internal.l10n;

/**
 * English texts of the element selection dialogs.
 */
public class UMLUIResourceManager {

	public static String SelectElementDialog_search = "Search"; //$NON-NLS-1$

	public static String SelectElementDialog_browse = "Browse"; //$NON-NLS-1$

	public static String UMLSelectExistingElementDialog_compositetitle = "Type a name (* = any string, ? = any character):"; //$NON-NLS-1$
}
