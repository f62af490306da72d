// Stand-in for outside code that is not served: a workbench part that shows a diagram.
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.ui.IWorkbenchPart;

/**
 * A part (an editor or a view) showing a notation diagram through the diagram's edit part.
 */
public interface IDiagramWorkbenchPart extends IWorkbenchPart {

	Diagram getDiagram();

	DiagramEditPart getDiagramEditPart();
}
