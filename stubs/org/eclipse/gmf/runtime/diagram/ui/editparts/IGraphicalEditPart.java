// Stand-in for outside code that is not served (the diagram runtime): a GEF graphical edit part
// whose model is a notation view.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

public interface IGraphicalEditPart extends org.eclipse.gef.GraphicalEditPart {

	/** @return the notation view this edit part shows */
	View getNotationView();

	/** @return the semantic element of the view */
	EObject resolveSemanticElement();

	/** @return the editing domain the view belongs to */
	TransactionalEditingDomain getEditingDomain();

	/** @return the hint of the diagram's preference store */
	PreferencesHint getDiagramPreferencesHint();
}
