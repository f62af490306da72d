/*
 * Offers checkable actions that set the EmptyArgumentMessageOption annotation property to one of
 * the four empty-argument display styles. Each static factory binds one UMLEmptyMessageStyle
 * literal to its action id and menu text. The current value is read from the display-options
 * annotation of the first selected Message, under exclusive access to the editing domain. An
 * action shows as checked when its style's literal matches the value the superclass reports for
 * the property.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.ui.diagram.internal.UMLDiagramPlugin;
import com.ibm.xtools.uml.ui.diagram.internal.actions.CheckedAnnotationPropertyAction;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import java.util.List;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.common.core.util.Log;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;

public class EmptyMessageDisplayStyleAction extends CheckedAnnotationPropertyAction {

	public EmptyMessageDisplayStyleAction(IWorkbenchPage workbenchPage, UMLEmptyMessageStyle theStyle){
		super(workbenchPage, "EmptyArgumentMessageOption", InteractionResourceManager.EmptyArgumentMessageDisplay, theStyle); //$NON-NLS-1$
	}

	public static EmptyMessageDisplayStyleAction createParameterValueStyleAction(IWorkbenchPage workbenchPage) {
		// The menu text reuses the string given as this literal's name, so the menu label and the
		// style name stay identical; the other three factories follow the same pattern.
		EmptyMessageDisplayStyleAction emptyArgAction = new EmptyMessageDisplayStyleAction(workbenchPage, UMLEmptyMessageStyle.MESSAGEARGUMENT_SHOW_NAME_LITERAL);
		emptyArgAction.setId(InteractionActionIds.ACTION_PARAMETER_VALUE);
		emptyArgAction.setText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameter);

		return emptyArgAction;
	}
	
	public static EmptyMessageDisplayStyleAction createParameterNameStyleAction(IWorkbenchPage workbenchPage) {
		EmptyMessageDisplayStyleAction emptyArgAction = new EmptyMessageDisplayStyleAction(workbenchPage, UMLEmptyMessageStyle.MESSAGEARGUMENT_SHOW_ARG_NAME_LITERAL);
		emptyArgAction.setId(InteractionActionIds.ACTION_ARGUMENT_NAME);
		emptyArgAction.setText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameterName);

		return emptyArgAction;
	}
	
	public static EmptyMessageDisplayStyleAction createGlobalPreferenceStyleAction( IWorkbenchPage workbenchPage) {
		EmptyMessageDisplayStyleAction emptyArgAction = new EmptyMessageDisplayStyleAction(workbenchPage, UMLEmptyMessageStyle.MESSAGEARGUMENT_USE_GLOBAL_PREFERENCE_NOTSHOW_LITERAL);
		emptyArgAction.setId(InteractionActionIds.ACTION_GLOBAL_REFERENCE);
		emptyArgAction.setText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentUseGlobalPreference);

		return emptyArgAction;	
	}
	
	public static EmptyMessageDisplayStyleAction createNoParameterStyleAction( IWorkbenchPage workbenchPage) {
		EmptyMessageDisplayStyleAction emptyArgAction = new EmptyMessageDisplayStyleAction(workbenchPage, UMLEmptyMessageStyle.MESSAGEARGUMENT_NOTSHOW_LITERAL);
		emptyArgAction.setId(InteractionActionIds.ACTION_NO_ARGUMENT);
		emptyArgAction.setText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentNotDisplay);
		
		return emptyArgAction;	
	}
	

	@Override
	protected Object getPropertyValue(final IGraphicalEditPart editPart, 
			final String thePropertyId) {
		Object outVal = null;
		try {
			// runExclusive returns whatever the runnable passed to setResult. It stays null when
			// the first selection is not a Message, and an InterruptedException also leaves outVal
			// null.
			outVal = editPart.getEditingDomain().runExclusive(
					new RunnableWithResult.Impl() {
						public void run() {
							List theSelections = getSelectedObjects();
							// Only the first selected object is read, so the selection must be
							// non-empty; with several messages selected, the first one decides the
							// value.
							Object firstSelEP  = theSelections.get(0);
							NamedElement n = null;
							if (firstSelEP instanceof GraphicalEditPart){
								n = (NamedElement) ((GraphicalEditPart)firstSelEP).getAdapter(NamedElement.class);
							}
							if (n != null && n instanceof Message) {
								EAnnotation ann = ((Message)n).getEAnnotation("com.ibm.xtools.uml.core.displayoptions"); //$NON-NLS-1$
								// A present annotation yields the detail stored under
								// thePropertyId, which is null when that key was never written.
								if (ann!=null && ann.getDetails()!=null){
									setResult(ann.getDetails().get(thePropertyId));
								}
								else {
									// Without the annotation, a fixed English text is returned
									// instead of null.
									setResult("Use Display Option of the Global Reference"); //$NON-NLS-1$
								}
							}
						}
					});
		} catch (InterruptedException e) {
			Log.error(UMLDiagramPlugin.getInstance(),
					7, "getPropertyValue", e); //$NON-NLS-1$
		}
		return outVal;
	}

	protected boolean calculateChecked() {
		
		// AbstractEnumerator.toString gives the literal, so for the not-show action this compares
		// that literal to the stored value; a null stored value makes equals return false and
		// leaves the action unchecked.
		return getNewPropertyValue().toString().equals(getOperationSetPropertyValue(getPropertyId()));
	}
	
	
}
