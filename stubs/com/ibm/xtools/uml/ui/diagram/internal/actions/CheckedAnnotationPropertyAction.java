// Stand-in for outside code that is not served: the modeling tool's checked action that sets a
// display option of the selected elements.
package com.ibm.xtools.uml.ui.diagram.internal.actions;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Running the action stores its value (as text) under its property id in the display-options
 * annotation of each selected edit part's semantic element, one undoable change per element. It
 * shows checked when the first selected element holds its value.
 */
public class CheckedAnnotationPropertyAction extends DiagramAction {
	private static final String DISPLAY_OPTIONS = "com.ibm.xtools.uml.core.displayoptions"; //$NON-NLS-1$

	private final String propertyId;
	private final String propertyName;
	private final Object newPropertyValue;

	public CheckedAnnotationPropertyAction(IWorkbenchPage workbenchPage, String propertyId, String propertyName,
			Object newPropertyValue) {
		super(workbenchPage);
		this.propertyId = propertyId;
		this.propertyName = propertyName;
		this.newPropertyValue = newPropertyValue;
	}

	protected String getPropertyId() {
		return propertyId;
	}

	protected Object getNewPropertyValue() {
		return newPropertyValue;
	}

	/** No request: the value is written straight into the annotation. */
	protected Request createTargetRequest() {
		return null;
	}

	protected boolean calculateEnabled() {
		return getPrimaryEditPart() != null;
	}

	protected boolean calculateChecked() {
		return newPropertyValue.equals(getOperationSetPropertyValue(propertyId));
	}

	/** The checked state follows the selection. */
	protected boolean isSelectionListener() {
		return true;
	}

	public void refresh() {
		super.refresh();
		setChecked(calculateChecked());
	}

	/** The value stored under the property id for the edit part's element, or null. */
	protected Object getPropertyValue(IGraphicalEditPart editPart, String thePropertyId) {
		EAnnotation annotation = ((EModelElement) editPart.resolveSemanticElement()).getEAnnotation(DISPLAY_OPTIONS);
		return annotation == null ? null : annotation.getDetails().get(thePropertyId);
	}

	/** The property's value for the first selected edit part, or null if none is selected. */
	protected Object getOperationSetPropertyValue(String thePropertyId) {
		IGraphicalEditPart editPart = getPrimaryEditPart();
		return editPart == null ? null : getPropertyValue(editPart, thePropertyId);
	}

	protected void doRun(IProgressMonitor progressMonitor) {
		for (Iterator i = getSelectedObjects().iterator(); i.hasNext();) {
			Object selected = i.next();
			if (selected instanceof IGraphicalEditPart) {
				final EModelElement element = (EModelElement) ((IGraphicalEditPart) selected).resolveSemanticElement();
				TransactionalEditingDomain domain = ((IGraphicalEditPart) selected).getEditingDomain();
				domain.getCommandStack().execute(new RecordingCommand(domain, propertyName) {
					protected void doExecute() {
						EAnnotation annotation = element.getEAnnotation(DISPLAY_OPTIONS);
						if (annotation == null) {
							annotation = EcoreFactory.eINSTANCE.createEAnnotation();
							annotation.setSource(DISPLAY_OPTIONS);
							element.getEAnnotations().add(annotation);
						}
						annotation.getDetails().put(propertyId, newPropertyValue.toString());
					}
				});
			}
		}
		refresh();
	}

	private IGraphicalEditPart getPrimaryEditPart() {
		Object first = getSelectedObjects().isEmpty() ? null : getSelectedObjects().get(0);
		return first instanceof IGraphicalEditPart ? (IGraphicalEditPart) first : null;
	}
}
