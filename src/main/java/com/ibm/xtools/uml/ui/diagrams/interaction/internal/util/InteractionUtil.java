package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.msl.internal.util.UMLOccurrenceSpecificationUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands.CreateMessageCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.emf.core.util.ProxyUtil;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.TypedElement;

/**
 * Util class to process editpart interaction related UML elements
 *  
 */
public class InteractionUtil {
	public static String RETURN = "return";//$NON-NLS-1$
	public static String CREATE = "create";//$NON-NLS-1$
	public static String DESTROY = "destroy";//$NON-NLS-1$

	public static int NOT_A_MSG_KIND = -1;

	public static int DESTROY_KIND = 1;

	public static int RETURN_KIND = 2;

	public static int CREATE_KIND = 3;

	public static int DEFAULT_KIND = 4;

	/**
	 * 
	 * @param theMessage
	 * @return true if the message is of return type, false otherwise
	 */
	public static boolean isReturnMessage(Message theMessage) {
		if (theMessage.getMessageSort() == MessageSort.REPLY_LITERAL) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param theKeywordList
	 * @return the kind of the message with the given keyword
	 */
	public static int getKind(List theKeywordList) {
		String keyword;
		// The first recognised keyword in list order wins, so ["create", "return"] gives
		// CREATE_KIND. Every element must be a non-null String. An empty list, or one with no
		// match, gives NOT_A_MSG_KIND.
		for (Iterator it = theKeywordList.iterator(); it.hasNext();) {
			keyword = (String) it.next();
			if (keyword.compareTo(RETURN) == 0) {
				return RETURN_KIND;
			} else if (keyword.compareTo(CREATE) == 0) {
				return CREATE_KIND;
			} else if (keyword.compareTo(DESTROY) == 0) {
				return DESTROY_KIND;
			}
		}
		return NOT_A_MSG_KIND;
	}

	/**
	 * 
	 * @return the receiving message end of this msg
	 */
	public static EObject getReceiveMessageEnd(Message message) {
		Assert.isNotNull(message);
		// The receive event is resolved through the editing domain in case it is a proxy.
		return ProxyUtil.resolve(MEditingDomain.getInstance(), message.getReceiveEvent());
	}

	/**
	 * Checks against-dropping a given operation onto a given message connection
	 * @param message - message to drop onto
	 * @param operation - operation to be verified against
	 * @return true if the operation is one of the message's signature values
	 */
	static public Boolean canDropOperation(final Message message,
			final Operation operation) {

		// The signature lookup runs inside a read action on the shared editing domain.
		return (Boolean) MEditingDomain.getInstance().runAsRead(
				new MRunnable() {  
					public Object run() {
						return Boolean.valueOf(
								UMLTypeContainmentUtil.getMessageSignatureValues(message)
										.contains(operation));
					}
				});
	}

	/**
	 * Given a message, returns the send message
	 * @param message
	 * @return the forward message
	 */
	public static Message getSendMessage(Message message) {

		// For a reply sent from an occurrence specification, the matching call is the message at
		// the start of the execution that occurrence finishes. Returns null when no such execution
		// exists. Any other message is returned as is.
		if (isReturnMessage(message)
				&& message.getSendEvent() instanceof OccurrenceSpecification) {
			// synch call or operation
			ExecutionSpecification executionOccurrence = UMLOccurrenceSpecificationUtil
					.getFinishedExecutionSpecification((OccurrenceSpecification) message.getSendEvent());
			return executionOccurrence == null ? null : UMLOccurrenceSpecificationUtil
					.getMessage(executionOccurrence.getStart());
		}
		return message;
	}

	/**
	 * prepares the "create message" command
	 * 
	 * @param theConnView
	 * @param theUMLConn
	 * @param bFwd
	 * @param theReq
	 * @return command
	 */

	public static ICommand getCreateMessageCommand(Edge theConnView,
			Connector theUMLConn, boolean bFwd,
			final CreateViewAndElementRequest theReq) {

		EObject theContainer = theUMLConn.eContainer();
		EObject llObj1 = theConnView.getSource().getElement();
		EObject llObj2 = theConnView.getTarget().getElement();

		// Both ends of the edge must be lifelines; otherwise there is no command.
		if (!(llObj1 instanceof Lifeline && llObj2 instanceof Lifeline))
			return null;

		Lifeline ll1 = (Lifeline) llObj1;
		Lifeline ll2 = (Lifeline) llObj2;

		CreateMessageCommand command = new CreateMessageCommand(theUMLConn,
				UMLElementTypes.MESSAGE, theContainer) {

			protected CommandResult createMessage(Object messageType,
					int sendEventIndex, int receiveEventIndex,
					IProgressMonitor progressMonitor) {

				// On success the new message is handed to the request's adapter so the view being
				// created can find its element.
				CommandResult result = super.createMessage(messageType,
						sendEventIndex, receiveEventIndex, progressMonitor);

				if (result.getStatus().isOK() && theReq != null) {
					Message message = (Message) result.getReturnValue();
					theReq.getViewAndElementDescriptor()
							.getCreateElementRequestAdapter().setNewElement(
									message);
				}
				return result;
			}
		};
		command.setCreateSendAndReceiveOperationEvents(
				InteractionPlugin.getInstance().getPreferenceStore().getBoolean(IPreferenceConstants.PREF_CREATE_DEFAULT_MSG_EVENTS));
		@SuppressWarnings("unchecked")
		Map option = theReq == null ? new HashMap() : theReq.getExtendedData();
		if (option == null) {
			option = new HashMap();
			theReq.setExtendedData(option);
		}

		// Publishes the command's created-events object under its ID before the command runs.
		option.put(CreateMessageCommand.CreatedEvents.ID, command.getCreatedEvents());

		// bFwd true sends from the edge's source lifeline to its target; false reverses the
		// direction.
		if (bFwd) {
			command.setSourceElement(ll1);
			command.setTargetElement(ll2);
		} else {
			command.setSourceElement(ll2);
			command.setTargetElement(ll1);
		}
		return command;
	}
	
	/**
	 * checks if the given lifeline has been given a classifier (eg, class, interface)
	 * @param lifeline
	 * @return
	 */
	public static boolean isGivenLifelineSpecified(Lifeline lifeline) {
		if (lifeline != null) {
			EObject represents = lifeline.getRepresents();
			// True only when the lifeline represents a typed element whose type is a Class or an
			// Interface. A null type fails both instanceof tests.
			if (represents instanceof TypedElement &&
					(((TypedElement) represents).getType() != null &&
							((TypedElement) represents).getType() instanceof org.eclipse.uml2.uml.Class ||
							((TypedElement) represents).getType() instanceof Interface)) {
					return true;
			}
		}
		return false;
	}
}
