// Stand-in for outside code that is not served (the modeling tool's diagrams): the compartment
// that shows and edits an element's name; it follows the diagram's preferences while active.
package com.ibm.xtools.uml.ui.diagram.internal.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.TextCompartmentEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.uml2.uml.NamedElement;

public abstract class NameCompartmentEditPart extends TextCompartmentEditPart {

	private final IPropertyChangeListener diagramPreferenceListener = new IPropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			refreshVisuals();
		}
	};

	public NameCompartmentEditPart(View view) {
		super(view);
	}

	public String getEditText() {
		EObject element = resolveSemanticElement();
		String name = element instanceof NamedElement ? ((NamedElement) element).getName() : null;
		return name == null ? "" : name; //$NON-NLS-1$
	}

	public void activate() {
		super.activate();
		addPreferenceStoreListeners();
	}

	public void deactivate() {
		removePreferenceStoreListeners();
		super.deactivate();
	}

	/** Listens to the diagram's preference store. */
	protected void addPreferenceStoreListeners() {
		IPreferenceStore store = getDiagramPreferencesHint().getPreferenceStore();
		if (store != null) {
			store.addPropertyChangeListener(diagramPreferenceListener);
		}
	}

	protected void removePreferenceStoreListeners() {
		IPreferenceStore store = getDiagramPreferencesHint().getPreferenceStore();
		if (store != null) {
			store.removePropertyChangeListener(diagramPreferenceListener);
		}
	}
}
