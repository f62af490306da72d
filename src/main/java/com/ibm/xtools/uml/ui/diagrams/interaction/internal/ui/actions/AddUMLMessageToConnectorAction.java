/*
 * A diagram action that adds a forward or reverse message to the connector selected in the
 * diagram, with the direction fixed by a constructor flag. That flag drives both init, which picks
 * the label, tooltip, id and icon, and doRun, which passes it on as the message direction. doRun
 * takes the first selected edit part's notation view, and only when that view's semantic element
 * is a UML Connector does it build the create-message command through InteractionUtil and run it.
 * An execution failure is logged rather than rethrown, and calculateEnabled returns true for any
 * selection.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.InteractionUtil;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.common.core.util.Log;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.ui.ElementTypeImageDescriptor;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Connector;

/**
 * <p>
 * An action that creates a forward or reverse message on the selected connector.
 * </p>
 */
public class AddUMLMessageToConnectorAction extends DiagramAction
{

	/**
	 * The ID used for creating reverse messages
	 */
	public static final String ACTION_ADD_UML_REVERSE_MESSAGE = "REVERSE_MESSAGE";//$NON-NLS-1$

	/**
	 * The ID used for creating forward messages
	 */
	public static final String ACTION_ADD_UML_FORWARD_MESSAGE = "FORWARD_MESSAGE";//$NON-NLS-1$

	/**
	 * Indicates if the message to be created is a forward message
	 * (otherwise a reverse message)
	 */
	private boolean myForward = true;

	/**
	 * @param workbenchPage(IWorkbenchPage)
	 * @param bFwd(boolean)
	 */
	public AddUMLMessageToConnectorAction(IWorkbenchPage workbenchPage,
			boolean bFwd)
	{
		super(workbenchPage);
		// init reads this flag, so it has to be set before init runs; the default of true
		// otherwise means a forward message.
		myForward = bFwd;
	}

	@Override
	public void init()
	{
		super.init();
		if (myForward)
		{
			setText(InteractionResourceManager.AddUMLForwardMessageAction_ActionLabelText);
			setToolTipText(InteractionResourceManager.AddUMLForwardMessageAction_ActionToolTipText);
			setId(ACTION_ADD_UML_FORWARD_MESSAGE);
			ElementTypeImageDescriptor eImgDesc = new ElementTypeImageDescriptor(
					UMLElementTypes.FORWARD_MESSAGE);
			setImageDescriptor(eImgDesc);
		}
		else
		{
			setText(InteractionResourceManager.AddUMLReverseMessageAction_ActionLabelText);
			setToolTipText(InteractionResourceManager.AddUMLReverseMessageAction_ActionToolTipText);
			setId(ACTION_ADD_UML_REVERSE_MESSAGE);
			ElementTypeImageDescriptor eImgDesc = new ElementTypeImageDescriptor(
					UMLElementTypes.REVERSE_MESSAGE);
			setImageDescriptor(eImgDesc);
		}
		// The hover icon reuses whichever message-type icon the branch above has just set.
		setHoverImageDescriptor(getImageDescriptor());
	}

	/**
	 * @return Request
	 */
	protected Request createTargetRequest()
	{
		// No GEF request is used; doRun builds its command directly instead.
		return null;
	}

	/**
	 * @return boolean
	 */
	protected boolean calculateEnabled()
	{
		return true;
	}

	/**
	 * @param progressMonitor(IProgressMonitor)
	 */
	protected void doRun(IProgressMonitor progressMonitor)
	{
		List selectedEditParts = getSelectedObjects();
		// An empty selection makes the action a no-op.
		if (selectedEditParts.size() < 1)
		{
			return;
		}

		// Only the first selected part is used and any others are ignored; the cast assumes it is
		// a graphical edit part.
		IGraphicalEditPart gep = (IGraphicalEditPart) selectedEditParts.get(0);
		View theConnView = (View) gep.getModel();
		EObject theConnObj = theConnView.getElement();
		if (theConnObj instanceof Connector)
		{
			Connector theUMLConn = (Connector) theConnObj;
			// The view is cast to Edge, which holds only for a connector drawn as an edge; a null
			// result skips execution.
			ICommand theCreateMsgCMd = InteractionUtil.getCreateMessageCommand(
					(Edge) theConnView, theUMLConn, myForward, null);
			if (theCreateMsgCMd != null)
			{
				// Execute the command
				try
				{
					// The command runs at once on the given monitor, with no adaptable info.
					theCreateMsgCMd.execute(progressMonitor,null);
				}
				catch (ExecutionException e)
				{
					// The error is reported under the interaction plugin and doRun then returns
					// normally.
					Log.error(InteractionPlugin.getInstance(), IStatus.ERROR,
							e.getLocalizedMessage(), e);
				}
			}
		}
	}

	/**
	 * @return boolean
	 */
	protected boolean isSelectionListener()
	{
		// Returning true has the action follow selection changes in the page.
		return true;
	}

}
