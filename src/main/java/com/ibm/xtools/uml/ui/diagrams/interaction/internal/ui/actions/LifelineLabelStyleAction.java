package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.ui.diagram.internal.actions.CheckedAnnotationPropertyAction;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Life line label style action which allows user to set the desired display option
 * 
 * 
 */
public class LifelineLabelStyleAction
		extends CheckedAnnotationPropertyAction {

	/**
	 * Protected constructor; instances are normally created by the static
	 * factory methods under the class
	 */
	protected LifelineLabelStyleAction(IWorkbenchPage workbenchPage, UMLLifelineLabelDisplay theStyle) {
		// "LifelineLabelStyle" is the property key under which the chosen UMLLifelineLabelDisplay
		// is stored and read back.
		super(workbenchPage, "LifelineLabelStyle", InteractionResourceManager.LifelineLabelStyle_PropertyName, theStyle); //$NON-NLS-1$
	}

	/**
	 * Factory Method. Creates an action which sets the style to "represents and type"
	 */
	public static LifelineLabelStyleAction createRepresentsNameAndTypeNameStyleAction(IWorkbenchPage workbenchPage) {
		// Each factory sets id, text and tooltip after construction. Without setId the action has
		// no id to be found by.
		LifelineLabelStyleAction lifeLineStyle = new LifelineLabelStyleAction(workbenchPage,
				UMLLifelineLabelDisplay.REPRESENTS_NAME_AND_TYPE_NAME_LITERAL);
		lifeLineStyle.setId(InteractionActionIds.ACTION_STYLE_LIFELINE_REPRESENTS_NAME_AND_TYPE_NAME);
		lifeLineStyle.setText(InteractionResourceManager.LifelineDisplayStyleAction_ShowRepresentsNameAndTypeName_Title);
		lifeLineStyle.setToolTipText(InteractionResourceManager.LifelineDisplayStyleAction_ShowRepresentsNameAndTypeName_Tooltip);

		return lifeLineStyle;
	}

	/**
	 * Factory Method. Creates an action which sets the style to "represents name only"
	 */
	public static LifelineLabelStyleAction createRepresentsNameOnlyStyleAction(IWorkbenchPage workbenchPage) {
		LifelineLabelStyleAction lifeLineStyle = new LifelineLabelStyleAction(workbenchPage,
				UMLLifelineLabelDisplay.REPRESENTS_NAME_ONLY_LITERAL);
		lifeLineStyle.setId(InteractionActionIds.ACTION_STYLE_LIFELINE_REPRESENTS_NAME_ONLY);
		lifeLineStyle.setText(InteractionResourceManager.LifelineDisplayStyleAction_ShowRepresentsNameOnly_Title);
		lifeLineStyle.setToolTipText(InteractionResourceManager.LifelineDisplayStyleAction_ShowRepresentsNameOnly_Tooltip);

		return lifeLineStyle;
	}

	/**
	 * Factory Method. Creates an action which sets the style to "type name only"
	 */
	public static LifelineLabelStyleAction createTypeNameOnlyStyleAction(IWorkbenchPage workbenchPage) {
		LifelineLabelStyleAction lifeLineStyle = new LifelineLabelStyleAction(workbenchPage, UMLLifelineLabelDisplay.TYPE_NAME_ONLY_LITERAL);
		lifeLineStyle.setId(InteractionActionIds.ACTION_STYLE_LIFELINE_TYPE_NAME_ONLY);
		lifeLineStyle.setText(InteractionResourceManager.LifelineDisplayStyleAction_ShowTypeNameOnly_Title);
		lifeLineStyle.setToolTipText(InteractionResourceManager.LifelineDisplayStyleAction_ShowTypeNameOnly_Tooltip);

		return lifeLineStyle;
	}

	/**
	 * Turns the stored string back into an enumerator so it can be compared with this action's
	 * style.
	 */
	@Override
	protected Object getPropertyValue(final IGraphicalEditPart editPart, final String thePropertyId) {
		// The inherited value must be a String or null. Any other type fails the cast.
		String outVal = (String) super.getPropertyValue(editPart, thePropertyId);
		// A missing value, or a string that matches no literal, yields null.
		return UMLLifelineLabelDisplay.get(outVal);
	}

}
