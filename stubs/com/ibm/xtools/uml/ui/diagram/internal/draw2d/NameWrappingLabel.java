// Stand-in for outside code that is not served (the modeling tool's diagrams): the label that
// shows an element's name.
package com.ibm.xtools.uml.ui.diagram.internal.draw2d;

import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;

public class NameWrappingLabel extends WrappingLabel {

	public NameWrappingLabel(String text) {
		super(text);
	}
}
