/*
 * Switches from the open interaction diagram to a sibling diagram of a chosen kind, sequence or
 * communication. The kind given at construction decides both the label and id set in init and the
 * diagram searched for in doRun. doRun first scans, under a read operation, the annotation that
 * contains the current diagram, and opens a diagram of that kind if one is there. Otherwise
 * createAndNavigateToDiagram runs afterwards to build one in the annotation's owner and open it.
 * The action is always enabled and uses no GEF request.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.ui.diagram.internal.commands.CreateUMLDiagramCommand;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.internal.utils.OpenDiagramUtil;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.common.core.util.Log;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.ui.IWorkbenchPage;

public class NavigateToOtherInteractionDiagramAction extends DiagramAction {
	public static final String ACTION_NAVIGATE_SEQUENCE_DIAGRAM = "NavigateToSequenceDiagramAction"; //$NON-NLS-1$
	public static final String ACTION_NAVIGATE_COMMUNICATION_DIAGRAM = "NavigateToCommunicationDiagramAction"; //$NON-NLS-1$
	
	/**
	 * The SEQUENCE_LITERAL default is always replaced by the constructor argument.
	 */
	private UMLDiagramKind myNavigateToKind = UMLDiagramKind.SEQUENCE_LITERAL;
	public NavigateToOtherInteractionDiagramAction(IWorkbenchPage workbenchPage, UMLDiagramKind toNavigate) {
		super(workbenchPage);
		myNavigateToKind = toNavigate;
	}
	
	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction#init()
	 */
	public void init() {
		super.init();
		// Any kind other than SEQUENCE_LITERAL gets the communication label and id.
		if (myNavigateToKind == UMLDiagramKind.SEQUENCE_LITERAL){
			setText(InteractionResourceManager.NavigateToSequenceDiagramAction_ActionLabelText);
			setToolTipText(InteractionResourceManager.NavigateToSequenceDiagramAction_ActionLabelText);
			setId(ACTION_NAVIGATE_SEQUENCE_DIAGRAM);
		}
		else {
			setText(InteractionResourceManager.NavigateToCommunicationDiagramAction_ActionLabelText);
			setToolTipText(InteractionResourceManager.NavigateToCommunicationDiagramAction_ActionLabelText);
			setId(ACTION_NAVIGATE_COMMUNICATION_DIAGRAM);
		}
	}
	
	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction#createTargetRequest()
	 */
	protected Request createTargetRequest() {
		return null;
	}
	
	
	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction#calculateEnabled()
	 */
	protected boolean calculateEnabled() {
		return true;
	}
	
	/**
	 * Opens the sibling diagram of the requested kind, creating it if none exists.
	 */
	protected void doRun(final IProgressMonitor progressMonitor) {
		try {
			// The search for sibling diagrams runs inside a read operation on the editing domain.
			// A missing diagram is created after it, because creating writes.
			Object create = MEditingDomain.getInstance().runAsRead(new MRunnable() {

				public Object run() {			
					IDiagramWorkbenchPart editor = (IDiagramWorkbenchPart) getDiagramWorkbenchPart();
					Diagram theCurrentDiagram = editor.getDiagram();
					EObject theContainer = theCurrentDiagram.eContainer();
					// A current diagram not held by an EAnnotation yields null, so nothing is
					// opened or created.
					if (theContainer instanceof EAnnotation){
						EAnnotation theAnnotation = (EAnnotation) theContainer;
						List theColl = theAnnotation.getContents();
						int icnt = theColl.size();
						Diagram theDiagram = null;
						// Contents are checked in list order, and the first diagram whose type
						// maps to the wanted kind is opened; when the wanted kind equals the
						// current diagram's kind, that can be the current diagram itself.
						for (int x=0; x<icnt; x++){
							EObject theTest = (EObject) theColl.get(x);
							if (theTest instanceof Diagram){
								theDiagram = (Diagram) theTest;
								UMLDiagramKind theKind = UMLDiagramKind.get(theDiagram.getType());
								if (myNavigateToKind == theKind){
									OpenDiagramUtil.open(theDiagram);
									return null;
								}
							}
						}
							//Have to create a new diagram in the parent and open it
						return Boolean.TRUE;
					}
					return null;
				}

				
			
			});
			// Only the Boolean.TRUE result, meaning no match was found inside an annotation,
			// reaches creation.
			if (create != null) {
				createAndNavigateToDiagram();
			}
		} catch (Exception e) {
			// Any exception from the search or from the creation goes to the inherited handle
			// method.
			handle(e);
		}		
	}
	
	private void createAndNavigateToDiagram() {
		IDiagramWorkbenchPart editor = (IDiagramWorkbenchPart) getDiagramWorkbenchPart();
		Diagram theCurrentDiagram = editor.getDiagram();
		EObject theContainer = theCurrentDiagram.eContainer();
		if (theContainer instanceof EAnnotation){
			// The new diagram's owner is the annotation's container, not the annotation itself.
			EObject theInterCont = theContainer.eContainer();
			ICommand command =
				new CreateUMLDiagramCommand(InteractionResourceManager.CreateInteractionDiagram_Label, theInterCont, myNavigateToKind, editor.getDiagramEditPart()
					.getDiagramPreferencesHint());
			try {
				// The command runs with a NullProgressMonitor, so no progress is reported, and
				// with a null info adaptable.
				command.execute(new NullProgressMonitor(), null);
				CommandResult result = command.getCommandResult();			
				Diagram diagramView = (Diagram) result.getReturnValue();
				// A null return value means the command produced no diagram, so nothing is opened.
				if (diagramView != null) {				
					OpenDiagramUtil.open(diagramView.getDiagram());
				}
			} catch (ExecutionException e) {
				// Failures are only logged; this method shows the user no dialog.
				Log.error(InteractionPlugin.getInstance(), IStatus.ERROR, e.getLocalizedMessage(), e);
			}			
		}
	}

	/**
	 * Returning true makes the action listen to selection changes.
	 */
	protected boolean isSelectionListener() {
		return true;
	}
}
