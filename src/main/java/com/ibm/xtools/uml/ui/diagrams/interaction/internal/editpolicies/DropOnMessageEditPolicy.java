/*
 * Decides whether a model element dropped on a message may become that message's signature, and if
 * so wraps a DropOnMessageCommand. Move drops are recast as object drops, so both reach
 * getDropElementCommand, which checks the element against the message resolved by getMessage.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies;

import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands.DropOnMessageCommand;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.InteractionUtil;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DragDropEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Signal;

public class DropOnMessageEditPolicy
		extends DragDropEditPolicy {
	/**
	 * Recasting lets a move or resize follow the same validation path as dropped model elements.
	 */
	protected Command getDropCommand(ChangeBoundsRequest request) {
		return getDropObjectsCommand(castToDropObjectsRequest(request));
	}

	protected Command getDropElementCommand(EObject element,
			DropObjectsRequest request) {
		if (element instanceof NamedElement) {
			final NamedElement namedElement = (NamedElement) element;
	
			final Message message = getMessage();
			// A host with no resolvable message, or a return message, never accepts a drop.
			if (message == null || InteractionUtil.isReturnMessage(message)) {
				return UnexecutableCommand.INSTANCE;
			}
			boolean canDrop = false;
			// An asynchronous signal message accepts any Signal at once; otherwise the allowed
			// signature values are read in a read transaction and the element must be among them.
			if (message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL
					&& element instanceof Signal) {
				canDrop = true;
			} else {
				canDrop = (Boolean) MEditingDomain.getInstance().runAsRead(
						new MRunnable() {
							public Object run() {
								return UMLTypeContainmentUtil
										.getMessageSignatureValues(message)
										.contains(element);
							}
						});
			}
			if (canDrop) {
				DropOnMessageCommand dropOnMessageCommand = new DropOnMessageCommand(
						InteractionResourceManager.DropOnMessageEditPolicy_DropOnMessage,
						null, message, null, namedElement, null);
				return new ICommandProxy(dropOnMessageCommand);
			}
		}
		return UnexecutableCommand.INSTANCE;
	}
	
	/**
	 * Casts the host's semantic element to Message; a non-Message element throws
	 * ClassCastException.
	 */
	protected Message getMessage() {
		return (Message) ViewUtil.resolveSemanticElement((View) getHost().getModel());
	}
}
