// Stand-in for outside code that is not served: the plug-in class of the modeling tool's UML
// diagrams.
package com.ibm.xtools.uml.ui.diagram.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the UML diagrams; the host makes and starts its one instance.
 */
public class UMLDiagramPlugin extends AbstractUIPlugin {
	private static UMLDiagramPlugin instance;

	public UMLDiagramPlugin() {
		instance = this;
	}

	public static UMLDiagramPlugin getInstance() {
		return instance;
	}
}
