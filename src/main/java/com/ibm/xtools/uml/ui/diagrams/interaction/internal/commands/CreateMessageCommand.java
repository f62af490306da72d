/*
 * Creates a UML message between two message ends, each a lifeline or a gate, inside an interaction
 * or interaction operand, and inserts the new occurrence specifications into that container's
 * fragment list at caller-given positions. Execution runs doExecuteWithResult, then
 * createMessage(monitor, info), which may show a popup to choose the message kind and maps the
 * element type to a MessageSort. It then calls createMessage(sort, indices, monitor), which builds
 * the message, its ends through createMessageEnd, the events those ends reference, optional
 * execution specifications and a return message, and a connector. canExecute and the static
 * canExecuteMessage check endpoints and fragment positions beforehand. Operation and signal events
 * that had to be newly created in a package are recorded in a CreatedEvents instance that callers
 * can read after execution.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import com.ibm.xtools.uml.core.internal.commands.CreateRelationshipCommand;
import com.ibm.xtools.uml.core.internal.l10n.UMLCoreResourceManager;
import com.ibm.xtools.uml.core.internal.util.InteractionUtil;
import com.ibm.xtools.uml.msl.internal.util.UMLEventUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.internal.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateOrSelectElementCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.util.EObjectContainmentUtil;
import org.eclipse.gmf.runtime.emf.core.util.ProxyUtil;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExecutionEvent;
import org.eclipse.uml2.uml.ExecutionOccurrenceSpecification;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateMessageCommand extends CreateRelationshipCommand
{

	/**
	 * Popup entry whose only behaviour is its display text; when one arrives as the info argument
	 * of createMessage and no popup is shown, execution is handed to
	 * handleSelectElementCommandUnknownResult, which by default cancels the command.
	 */
	protected static class CustomPopupMenuItem implements IAdaptable
	{
		private String menuItemText;

		public CustomPopupMenuItem(String menuItemText)
		{
			this.menuItemText = menuItemText;
		}

		/**
		 * Always returns null, so the item adapts to nothing and is recognised only by its class.
		 */
		public Object getAdapter(Class adapter)
		{
			return null;
		}

		/**
		 * A null text falls back to Object.toString, so the entry still shows a label.
		 */
		public String toString()
		{
			if(menuItemText != null)
			{
				return menuItemText;
			}
			return super.toString();
		}
	}

	/**
	 * This class keeps track of the newly created events
	 */
	public static class CreatedEvents
	{
		public static String ID	= "CreatedEvents";

		/**
		 * Each field stays null unless this command had to create that event as a new packaged
		 * element; an event found by UMLEventUtil and reused is not recorded, nor are created
		 * destruction, creation or execution events.
		 */
		private Event sendEvent = null;
		private Event receiveEvent = null;
		/**
		 * The return-message send event is set only while building a synchronous loop to a
		 * lifeline, and the return receive event only while building the return path from a target
		 * gate.
		 */
		private Event returnMessageSendEvent = null;
		private Event returnMessageReceiveEvent = null;
		public Event getSendEvent()
		{
			return sendEvent;
		}
		public void setSendEvent(Event sendEvent)
		{
			this.sendEvent = sendEvent;
		}
		public Event getReceiveEvent()
		{
			return receiveEvent;
		}
		public void setReceiveEvent(Event receiveEvent)
		{
			this.receiveEvent = receiveEvent;
		}
		public Event getReturnMessageSendEvent()
		{
			return returnMessageSendEvent;
		}
		public void setReturnMessageSendEvent(Event returnMessageSendEvent)
		{
			this.returnMessageSendEvent = returnMessageSendEvent;
		}
		public Event getReturnMessageReceiveEvent()
		{
			return returnMessageReceiveEvent;
		}
		public void setReturnMessageReceiveEvent(Event returnMessageReceiveEvent)
		{
			this.returnMessageReceiveEvent = returnMessageReceiveEvent;
		}
	}

	/**
	 * Used both as the command label for two constructors and as the name of every message this
	 * command creates, including return messages.
	 */
	public static String DEFAULT_LABEL = UMLCoreResourceManager.CreateMessageCommand_defaultCallMessageLabel;

	/**
	 * Selects the message sort and the event branch in createMessageEnd; a popup choice in
	 * createMessage can replace it during execution.
	 */
	private IElementType typeInfo = null;
	/**
	 * Positions in the fragment list where the send and receive occurrences are inserted; -1 means
	 * append at the end, which is what the connector constructor leaves in place.
	 */
	private int sendEventIndex = -1;
	private int receiveEventIndex = -1;
	/**
	 * The Interaction or InteractionOperand whose fragments receive the new occurrences;
	 * getContainer returns it and several methods cast it to those types.
	 */
	private EObject parentElement;
	/**
	 * When non-null it takes precedence over lookup; when null and either end is not a lifeline,
	 * the message's connector is set to null instead.
	 */
	private Connector myConnectorToAssign = null;	// If not null, then it is assigned from the constructor
	/**
	 * When false, call and signal occurrences, and send ends of create and destroy messages, get
	 * no event from this command; creation, destruction and execution events are still assigned.
	 */
	private boolean createSendAndReceiveOperationEvents = true;
	/**
	 * When false, assignMessageToConnector returns early, but a connector given to the constructor
	 * is still assigned.
	 */
	private boolean createConnector = true;

	/**
	 * Stays null until createMessage(sort, ...) runs.
	 */
	private Message message;
	private CreatedEvents createdEvents = new CreatedEvents();

	public CreateMessageCommand(String aLabel, IElementType typeInfo, int sendIndex, int receiveIndex, EObject container)
	{
		super(aLabel, UMLPackage.Literals.MESSAGE);
		setTypeInfo(typeInfo);
		this.sendEventIndex = sendIndex;
		this.receiveEventIndex = receiveIndex;
		this.parentElement = container;
	}

	public CreateMessageCommand(IElementType typeInfo, int sendIndex, int receiveIndex, EObject container)
	{
		super(DEFAULT_LABEL, UMLPackage.Literals.MESSAGE);
		setTypeInfo(typeInfo);
		this.sendEventIndex = sendIndex;
		this.receiveEventIndex = receiveIndex;
		this.parentElement = container;
	}

	/**
	 * Both indices stay -1 here, so every occurrence this command creates is appended to the end
	 * of the fragment list.
	 */
	public CreateMessageCommand(Connector theConn, IElementType typeInfo, EObject container)
	{
		super(DEFAULT_LABEL, UMLPackage.Literals.MESSAGE);
		setTypeInfo(typeInfo);
		myConnectorToAssign = theConn;
		this.parentElement = container;
	}

	public CreatedEvents getCreatedEvents()
	{
		return createdEvents;
	}
	
	protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor, IAdaptable info)
		throws ExecutionException
	{
		// All work is in createMessage so it can also be invoked directly.
		return createMessage(progressMonitor, info);
	}

	public CommandResult createMessage(IProgressMonitor progressMonitor, IAdaptable info)
		throws ExecutionException
	{
		// For the generic message type, let the user pick the message sort from a menu
		Object messageType = MessageSort.SYNCH_CALL_LITERAL;
		// A type picked from the menu replaces typeInfo and also steers createMessageEnd, for
		// example choosing DESTROY_MESSAGE makes the receive end carry a destruction event. A
		// non-OK status from the popup cancels the whole command before anything is created.
		if(getTypeInfo() == UMLElementTypes.SYNCH_SIGNAL_MESSAGE)
		{
			List createList = getValidMessageSortCreationList();
			CreateOrSelectElementCommand createOrSelectElementCommand = getCreateOrSelectElementCommand(
				DisplayUtil.getDefaultShell(), createList);
			// The null info means the popup command gets no context; its result holds the chosen
			// entry from createList.
			createOrSelectElementCommand.execute(progressMonitor, null);
			if(!createOrSelectElementCommand.getCommandResult().getStatus().isOK())
				return CommandResult.newCancelledCommandResult();
			Object value = createOrSelectElementCommand.getCommandResult().getReturnValue();
			if(value instanceof IElementType)
				setTypeInfo((IElementType) value);
			else
				return handleSelectElementCommandUnknownResult(value);
		}
		else if(info instanceof CustomPopupMenuItem)
		{
			// Reached only when typeInfo is not the popup type, so a custom item never shows a
			// menu.
			return handleSelectElementCommandUnknownResult(info);
		}

		// Map special message types to their message sort
		if(getTypeInfo() == UMLElementTypes.DESTROY_MESSAGE)
			messageType = MessageSort.DELETE_MESSAGE_LITERAL;
		else if(getTypeInfo() == UMLElementTypes.CREATE_MESSAGE)
			messageType = MessageSort.CREATE_MESSAGE_LITERAL;
		else if(getTypeInfo() == UMLElementTypes.RETURN_MESSAGE)
		{
			// Any type not matched in this chain keeps SYNCH_CALL_LITERAL, for example
			// UMLElementTypes.MESSAGE picked from the menu yields a synchronous call.
			messageType = MessageSort.REPLY_LITERAL;
		}
		else if(getTypeInfo() == UMLElementTypes.ASYNCH_SIGNAL_MESSAGE)
			messageType = MessageSort.ASYNCH_SIGNAL_LITERAL;
		else if(getTypeInfo() == UMLElementTypes.ASYNCH_SIGNAL_MESSAGE)
			messageType = MessageSort.ASYNCH_SIGNAL_LITERAL;
		else if(getTypeInfo() == UMLElementTypes.ASYNCH_CALL_MESSAGE)
			messageType = MessageSort.ASYNCH_CALL_LITERAL;

		// Passes the fields, so the indices given to the constructor decide where the ends are
		// inserted.
		return createMessage(messageType, sendEventIndex, receiveEventIndex, progressMonitor);
	}

   // Override this function if we know how to handle a custom result from the select/create command
   protected CommandResult handleSelectElementCommandUnknownResult(Object result)
   {
	   // Subclasses override this to act on a result they recognise; the default cancels, so no
	   // message or occurrence is created.
	   return CommandResult.newCancelledCommandResult();
   }

   public static CreateOrSelectElementCommand getCreateOrSelectElementCommand(
	   final Shell shell, List createList)
   {
	   // The anonymous subclass only replaces the label provider so the five message kinds show
	   // localized menu labels; other entries use the inherited label text. Entries appear in
	   // createList order.
	   CreateOrSelectElementCommand createOrSelectElementCommand = new CreateOrSelectElementCommand(shell, createList) {

		   protected ILabelProvider getLabelProvider() {
			   return new CreateOrSelectElementCommand.LabelProvider()
			   {
				   public String getText(Object object)
				   {
					   if(object == UMLElementTypes.MESSAGE)
							return InteractionResourceManager.PopUpMenu_SynchronousMessage_Label;
					   if(object == UMLElementTypes.ASYNCH_CALL_MESSAGE)
							return InteractionResourceManager.PopUpMenu_AsynchronousMessage_Label;
					   if(object == UMLElementTypes.ASYNCH_SIGNAL_MESSAGE)
							return InteractionResourceManager.PopUpMenu_AsynchronousSignalMessage_Label;
					   if(object == UMLElementTypes.CREATE_MESSAGE)
							return InteractionResourceManager.PopUpMenu_CreateMessage_Label;
					   if(object == UMLElementTypes.DESTROY_MESSAGE)
							return InteractionResourceManager.PopUpMenu_DestroyMessage_Label;
					   return super.getText(object);
				   }	   
			   };
		   }      
	   };
	   return createOrSelectElementCommand;
   }

	// Populate menu with the list of valid items for the context
	protected List getValidMessageSortCreationList()
	{
		// Uses the command's target, container and receive index so the menu matches the position
		// where the message would land.
		return getValidMessageSortCreationList(getTargetElement(), this.getContainer(), receiveEventIndex);
	}

   /**
    * Synchronous, asynchronous call and asynchronous signal are always offered. For a lifeline
    * target, create and destroy are offered only when their position checks pass, using
    * receiveIndex - 1, for example receiveIndex 5 checks with 4; any other target gets both
    * unconditionally. fragmentContainer is cast to InteractionFragment in the lifeline case, so it
    * must be an interaction or operand there.
    */
   public static List getValidMessageSortCreationList(EObject target, EObject fragmentContainer, int receiveIndex)
   {
	   List createList = new ArrayList();
	   createList.add(UMLElementTypes.MESSAGE);
	   createList.add(UMLElementTypes.ASYNCH_CALL_MESSAGE);
	   createList.add(UMLElementTypes.ASYNCH_SIGNAL_MESSAGE);
	   if(target instanceof Lifeline)
	   {
		   if(canCreateCreationMessage((InteractionFragment) fragmentContainer, target, receiveIndex - 1))
			   createList.add(UMLElementTypes.CREATE_MESSAGE);
		   if(canCreateDeleteMessage((InteractionFragment) fragmentContainer, target, receiveIndex - 1))
			   createList.add(UMLElementTypes.DESTROY_MESSAGE);
	   }
	   else
	   {
		   createList.add(UMLElementTypes.CREATE_MESSAGE);
		   createList.add(UMLElementTypes.DESTROY_MESSAGE);
	   }
	   return createList;
   }

	/**
	 * @return Returns the typeInfo.
	 */
	private IElementType getTypeInfo()
	{
		return typeInfo;
	}

	/**
	 * @param info
	 *            The typeInfo to set.
	 */
	private void setTypeInfo(IElementType info)
	{
		this.typeInfo = info;
	}

	/**
	 * Creates one MessageOccurrenceSpecification, inserts it into the fragment list, makes it
	 * cover the lifeline and sets its enclosing interaction or operand, then attaches events by
	 * typeInfo and links it to msg. msg may be null: the synchronous loop creates the return send
	 * end first and links the return message afterwards. Returns an OK result carrying the
	 * occurrence, or an error result if the editing domain could not create it.
	 */
	private CommandResult createMessageEnd(Message msg, Lifeline lifeline, int index, boolean send, IProgressMonitor progressMonitor)
	{
		OccurrenceSpecification eventOccurrence = null;
		EClass messageEndClass = null;

      messageEndClass = UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION;

		// Create the message occurrence specification
		eventOccurrence = (OccurrenceSpecification) MEditingDomain.getInstance().create(messageEndClass);
		if(null == eventOccurrence)
			return InteractionCommand.getInstance().newErrorCommandResult(UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);

		// Assign this occurrance to the current fragmennt collection
		// (either interaction or interactionOperand)
		if(index == -1)
			getFragmentCollection().add(eventOccurrence);
		else
			getFragmentCollection().add(index, eventOccurrence);

		// Assign this occurrance to the lifeline
		eventOccurrence.getCovereds().add(lifeline);

		// Assign the enclosing interaction or interaction operand
		if(getContainer() instanceof Interaction)
			eventOccurrence.setEnclosingInteraction((Interaction) getContainer());
		else if(getContainer() instanceof InteractionOperand)
			eventOccurrence.setEnclosingOperand((InteractionOperand) getContainer());

      // Destroy message: the send end gets a send operation event, reused from the lifeline's
      // package or created and recorded. The receive end gets a destruction event only if it is
      // the last fragment covering the lifeline, checked at index + 1 (an appended end, index -1,
      // passes 0); otherwise it gets a receive operation event. getContainer is cast to
      // InteractionFragment for that check.
      if(getTypeInfo() == UMLElementTypes.DESTROY_MESSAGE)
		{
      	Event evt;
			org.eclipse.uml2.uml.Package pkg = lifeline.getNearestPackage();
			if(send)
			{
				if(createSendAndReceiveOperationEvents)
				{
					Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
					evt = events[0];
					if(evt == null)
					{
						evt = (Event) lifeline.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.SEND_OPERATION_EVENT);
						createdEvents.setSendEvent(evt);
					}
					eventOccurrence.setEvent(evt);
				}
			}
			else
			{
				if(InteractionUtil.isLastCoveredFragmentInContainer((InteractionFragment) getContainer(), lifeline, (index + 1)))
				{
					// The destruction event is reused if UMLEventUtil finds one, otherwise created
					// in the package; either way it is not recorded in createdEvents.
					Object visibleDestructionEvent = UMLEventUtil.getVisibleDestructionEvent(pkg);
					if(visibleDestructionEvent == null)
						visibleDestructionEvent = (Event) lifeline.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.DESTRUCTION_EVENT);
					eventOccurrence.setEvent((Event) visibleDestructionEvent);
				}
				else
				{
					if(createSendAndReceiveOperationEvents)
					{
						Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
						evt = events[1];
						if(evt == null)
						{
							evt = (Event) lifeline.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.RECEIVE_OPERATION_EVENT);
							createdEvents.setReceiveEvent(evt);
						}
						eventOccurrence.setEvent(evt);
					}
				}
			}
			((MessageOccurrenceSpecification) eventOccurrence).setMessage(msg);
         
         // With a null msg the occurrence stays unattached to any message end slot; the caller
         // must link it.
         if(send && msg != null)
				msg.setSendEvent((MessageOccurrenceSpecification) eventOccurrence);
 			else if(msg != null)
				msg.setReceiveEvent((MessageOccurrenceSpecification) eventOccurrence);
      }
      else if(getTypeInfo() == UMLElementTypes.CREATE_MESSAGE)
      {
       	// Create message: the send side matches the destroy case, but the receive end always gets
       	// a creation event, reused or created, even when createSendAndReceiveOperationEvents is
       	// false.
       	Event evt;
			org.eclipse.uml2.uml.Package pkg = lifeline.getNearestPackage();
			if(send)
			{
				if(createSendAndReceiveOperationEvents)
				{
					Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
					evt = events[0];
					if(evt == null)
					{
						evt = (Event) lifeline.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.SEND_OPERATION_EVENT);
						createdEvents.setSendEvent(evt);
					}
					eventOccurrence.setEvent(evt);
				}
			}
			else
			{
				Object visibleCreationEvent = UMLEventUtil.getVisibleCreationEvent(pkg);
				if(visibleCreationEvent == null)
					visibleCreationEvent = (Event) lifeline.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.CREATION_EVENT);
				eventOccurrence.setEvent((Event) visibleCreationEvent);
			}
			((MessageOccurrenceSpecification) eventOccurrence).setMessage(msg);
         
         if(send && msg != null)
				msg.setSendEvent((MessageOccurrenceSpecification) eventOccurrence);
 			else if(msg != null)
				msg.setReceiveEvent((MessageOccurrenceSpecification) eventOccurrence);
      }
		else if(send)
		{
			((MessageOccurrenceSpecification) eventOccurrence).setMessage(msg);
			// Other kinds are only linked here; createMessage attaches their events according to
			// the message sort.
			if(msg != null)
				msg.setSendEvent((MessageOccurrenceSpecification) eventOccurrence);
		}
		else
		{
			((MessageOccurrenceSpecification) eventOccurrence).setMessage(msg);
			if(msg != null)
				msg.setReceiveEvent((MessageOccurrenceSpecification) eventOccurrence);
		}
		return CommandResult.newOKCommandResult(eventOccurrence);
	}

	private List getFragmentCollection()
	{
		// Operands are reached through getContainer, which returns the same field, so any
		// container that is not an Interaction must be an InteractionOperand for the cast to hold.
		if(parentElement instanceof Interaction)
			return ((Interaction) parentElement).getFragments();
		else
			return ((InteractionOperand) this.getContainer()).getFragments();
	}

	private Interaction getInteraction()
	{
		// Messages always belong to the nearest enclosing Interaction of the source, or of the
		// target when there is no source, even when the occurrences go into an operand.
		EObject object = this.getSourceElement();
		if(object == null)
			object = this.getTargetElement();
		return (Interaction) EObjectContainmentUtil.findContainerOfSameType(object, UMLPackage.Literals.INTERACTION);
	}

	private void createConnectorEnd(Connector connector, Lifeline theLL)
	{
		// Create the end connection based on the type contained in the lifeline
		final ConnectableElement connEl = (ConnectableElement) ProxyUtil.resolve(MEditingDomain.getInstance(), theLL.getRepresents());
		if(connEl != null)
		{
			ConnectorEnd sourceConnectorEnd = connector.createEnd();
			sourceConnectorEnd.setRole(connEl);
		}
	}
	
	/**
	 * Reuses a connector that InteractionUtil matches for the two lifelines, otherwise creates one
	 * owned by the message's interaction with ends created in src then tgt order. The return
	 * message passes target and source swapped, so a connector created for it gets its target-side
	 * end first.
	 */
	protected void assignMessageToConnector(IProgressMonitor progressMonitor, Message theMessage, Lifeline src, Lifeline tgt)
	{
		// Don't assign a connector if we don't create one
		if (!createConnector) return;
		
		Interaction theInteraction = theMessage.getInteraction();
		Connector theConnector = InteractionUtil.findMatchingConnectorFromInteraction(theInteraction, src, tgt);
		if(theConnector == null)
		{
			// Default to a connector owned by the interaction
			theConnector = theInteraction.createOwnedConnector(null);
			// Create the end connection based on the type contained in the lifeline
			createConnectorEnd(theConnector, src);
			createConnectorEnd(theConnector, tgt);
		}
		theMessage.setConnector(theConnector);
	}

	/**
	 * Returns true when index falls after an InteractionUse covering the lifeline and no later
	 * than that use's last gate fragment. For example, a use at position 3 whose last gate
	 * fragment is at 6 rejects indices 4, 5 and 6, while 3 and 7 pass.
	 */
	private static boolean isWithinHiddenLifeline(Lifeline lifeline, int index, List fragments)
	{
		for(Iterator iterator = lifeline.getCoveredBys().iterator(); iterator.hasNext();)
		{
			InteractionFragment ifragment = (InteractionFragment) iterator.next();
			if(ifragment instanceof InteractionUse)
			{
				int lastGateIndex = InteractionUtil.getLastGateFragmentIndex((InteractionUse) ifragment, fragments);
				int iuIndex = fragments.indexOf(ifragment);
				if(index > iuIndex && index <= lastGateIndex)
					return true;
			}
		}
		return false;
	}

	/**
	 * Gate-to-gate requests fail this first test, since at least one end must be a lifeline.
	 */
	public static boolean canExecuteMessage(EObject parentElement, EObject sourceElement, EObject targetElement, int sendIndex, int receiveIndex, IElementType typeInfo)
	{
		if(!((sourceElement instanceof Lifeline) || (targetElement instanceof Lifeline)))
			return false;
		
		// Avoid Interaction Uses covering a lifeline drawing a message to any of Interaction Uses Gates
		if(sourceElement instanceof Gate && targetElement instanceof Lifeline && sourceElement.eContainer()instanceof InteractionUse)
		{
			InteractionUse iu = (InteractionUse) sourceElement.eContainer();
			if(iu.getCovereds().contains(targetElement))
				return false;
		}
		if(targetElement instanceof Gate && sourceElement instanceof Lifeline && targetElement.eContainer()instanceof InteractionUse)
		{
			InteractionUse iu = (InteractionUse) targetElement.eContainer();
			if(iu.getCovereds().contains(sourceElement))
				return false;
		}
		// fragments stays null when the parent is neither an interaction nor an operand.
		List fragments = null;
		if(parentElement instanceof Interaction)
			fragments = ((Interaction) parentElement).getFragments();
		else if(parentElement instanceof InteractionOperand)
			fragments = ((InteractionOperand) parentElement).getFragments();
		// The receive end is checked at receiveIndex - 1 but the send end at sendIndex, so send 4
		// with receive 5 tests position 4 for both lifelines.
		if((targetElement instanceof Lifeline) && isWithinHiddenLifeline((Lifeline) targetElement, receiveIndex - 1, fragments))
			return false;
		if((sourceElement instanceof Lifeline) && isWithinHiddenLifeline((Lifeline) sourceElement, sendIndex, fragments))
			return false;
		if(sourceElement instanceof Lifeline)
		{
			Lifeline sLifeline = (Lifeline) sourceElement;
			if(sLifeline == null)
				return false;
			// A lifeline that represents nothing cannot take part, which also guarantees
			// createConnectorEnd has a role to resolve.
			if(sLifeline.getRepresents() == null)
				return false;
		}
		if(targetElement instanceof Lifeline)
		{
			Lifeline tLifeline = (Lifeline) targetElement;
			if(tLifeline == null)
				return false;
			if(tLifeline.getRepresents() == null)
				return false;

			// Do not allow create message on an existing lifeline
			if(typeInfo == UMLElementTypes.CREATE_MESSAGE)
			{
				// parentElement is cast to InteractionFragment here, so create and destroy checks
				// need an interaction or operand container.
				if(!canCreateCreationMessage((InteractionFragment) parentElement, tLifeline, receiveIndex - 1))
					return false;
			}
			if(typeInfo == UMLElementTypes.DESTROY_MESSAGE)
			{
				if(!canCreateDeleteMessage((InteractionFragment) parentElement, tLifeline, receiveIndex - 1))
					return false;
			}
		}
		return true;
	}

	public boolean canExecute()
	{
		// Model-level checks run first so the inherited checks are reached only for a valid
		// message layout.
		if(!canExecuteMessage(this.getContainer(), getSourceElement(), getTargetElement(), sendEventIndex, receiveEventIndex, getTypeInfo()))
			return false;
		else
			return super.canExecute();
	}

	/**
	 * The parameters shadow the index fields, so this method inserts at whatever indices it is
	 * given. A String messageType becomes a keyword on a synchronous call message. Source and
	 * target ends are handled in turn: lifelines get occurrence specifications, gates become the
	 * ends directly. A synchronous call to a lifeline then builds the execution and return loop,
	 * an asynchronous one may get an execution specification, and finally the connector is
	 * assigned.
	 */
	protected CommandResult createMessage(Object messageType, int sendEventIndex, int receiveEventIndex, IProgressMonitor progressMonitor)
	{
		// Create the message
		message = getInteraction().createMessage(null);
		if(message == null)
			return CommandResult.newErrorCommandResult("");
		message.setName(DEFAULT_LABEL);
		if(messageType instanceof String)
		{
			message.addKeyword((String) messageType);
			message.setMessageSort(MessageSort.SYNCH_CALL_LITERAL);
		}
		else if(messageType instanceof MessageSort)
		{
			message.setMessageSort((MessageSort) messageType);
		}

		if((getSourceElement() instanceof Lifeline))
		{
			CommandResult sendEventOccurrenceResult = createMessageEnd(message, (Lifeline) getSourceElement(), sendEventIndex, true, progressMonitor);
			if(!sendEventOccurrenceResult.getStatus().isOK())
				return sendEventOccurrenceResult;
			MessageOccurrenceSpecification sendEventOccurrence = (MessageOccurrenceSpecification) sendEventOccurrenceResult.getReturnValue();
			Event evt;
			// Events are chosen here only for call and signal sorts; reply messages get no event,
			// and create and delete messages already got theirs in createMessageEnd.
			if(messageType == MessageSort.SYNCH_CALL_LITERAL || messageType == MessageSort.ASYNCH_CALL_LITERAL)
			{
				if(createSendAndReceiveOperationEvents)
				{
				org.eclipse.uml2.uml.Package pkg = sendEventOccurrence.getNearestPackage();
					Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
					evt = events[0];
					if(evt == null)
					{
						evt = (Event) sendEventOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.SEND_OPERATION_EVENT);
						createdEvents.setSendEvent(evt);
					}
					sendEventOccurrence.setEvent(evt);
				}
			}
			else if(messageType == MessageSort.ASYNCH_SIGNAL_LITERAL)
			{
				if(createSendAndReceiveOperationEvents)
				{
				org.eclipse.uml2.uml.Package pkg = sendEventOccurrence.getNearestPackage();
					Event[] events = UMLEventUtil.getSendAndReceiveSignalEvents(null, pkg);
					evt = events[0];
					if(evt == null)
					{
						evt = (Event) sendEventOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.SEND_SIGNAL_EVENT);
						createdEvents.setSendEvent(evt);
					}
					sendEventOccurrence.setEvent(evt);
				}
			}
		}
		else if(getSourceElement() instanceof Gate)
		{
			((Gate) getSourceElement()).setMessage(message);
			if(message != null)
				message.setSendEvent((MessageEnd) getSourceElement());
		}

		if(getTargetElement() instanceof Gate)
		{
			((Gate) getTargetElement()).setMessage(message);
			if(message != null)
		        message.setReceiveEvent((MessageEnd)getTargetElement());

		    // Only synchronous calls to a gate get a return path, and only when the return-message
		    // preference is on.
		    if(messageType == MessageSort.SYNCH_CALL_LITERAL)
		    {
		    	CommandResult returnMessageCommandResult = createRestOfSynchronousMessageLoopFromGate(receiveEventIndex, progressMonitor);
				if(!returnMessageCommandResult.getStatus().isOK())
					return returnMessageCommandResult;
		    }
		}
		else if(getTargetElement() instanceof Lifeline)
		{
			CommandResult receiveEventOccurrenceResult = createMessageEnd(message, (Lifeline) getTargetElement(), receiveEventIndex, false, progressMonitor);
			if(!receiveEventOccurrenceResult.getStatus().isOK())
				return receiveEventOccurrenceResult;
			MessageOccurrenceSpecification receiveEventOccurrence = (MessageOccurrenceSpecification) receiveEventOccurrenceResult.getReturnValue();
			Event evt;
			if(messageType == MessageSort.SYNCH_CALL_LITERAL || messageType == MessageSort.ASYNCH_CALL_LITERAL)
			{
				if(createSendAndReceiveOperationEvents)
				{
				org.eclipse.uml2.uml.Package pkg = receiveEventOccurrence.getNearestPackage();
					Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
					evt = events[1];
					if(evt == null)
					{
						evt = (Event) receiveEventOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.RECEIVE_OPERATION_EVENT);
						createdEvents.setReceiveEvent(evt);
					}
		            receiveEventOccurrence.setEvent(evt);
				}
			}
			else if(messageType == MessageSort.ASYNCH_SIGNAL_LITERAL)
			{
				if(createSendAndReceiveOperationEvents)
				{
				org.eclipse.uml2.uml.Package pkg = receiveEventOccurrence.getNearestPackage();
					Event[] events = UMLEventUtil.getSendAndReceiveSignalEvents(null, pkg);
					evt = events[1];
					if(evt == null)
					{
						evt = (Event) receiveEventOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.RECEIVE_SIGNAL_EVENT);
						createdEvents.setReceiveEvent(evt);
					}
					receiveEventOccurrence.setEvent(evt);
				}
			}
			
			if(messageType == MessageSort.SYNCH_CALL_LITERAL)
			{ 
				IPreferenceStore preferenceStore = InteractionPlugin.getInstance().getPreferenceStore();
				boolean createReturnMessage = preferenceStore.getBoolean(IPreferenceConstants.PREF_CREATE_RETURN_MESSAGES);

				// A return message also needs a source element to receive it.
				createReturnMessage &= (getSourceElement() != null);
				// The execution specification goes right after the receive occurrence, for example
				// receive at 5 puts it at 6; -1 stays -1 so everything is appended in order.
				int theNewIndex = (receiveEventIndex == - 1)? -1: receiveEventIndex + 1;
		    	CommandResult returnMessageCommandResult = createRestOfSynchronousMessageLoop(theNewIndex, createReturnMessage, progressMonitor);
				if(!returnMessageCommandResult.getStatus().isOK())
					return returnMessageCommandResult;
			}
			else if((messageType == MessageSort.ASYNCH_SIGNAL_LITERAL || messageType == MessageSort.ASYNCH_CALL_LITERAL) && isCreatingExecutionSpecifications())
			{
				// Create execution specification for asynchronous messages
				int theNewIndex = (receiveEventIndex == - 1)? -1: receiveEventIndex + 1;
				ExecutionSpecification executionOccurrence = (ExecutionSpecification) MEditingDomain.getInstance().
		    		create(UMLPackage.Literals.BEHAVIOR_EXECUTION_SPECIFICATION);
				executionOccurrence.getCovereds().add((Lifeline) getTargetElement());
				if(theNewIndex == - 1)
					getFragmentCollection().add(executionOccurrence);
				else
					getFragmentCollection().add(theNewIndex, executionOccurrence);
				executionOccurrence.setStart(receiveEventOccurrence);

				// Create the endExecution Specification occurrance
				theNewIndex = (theNewIndex == - 1)? -1: theNewIndex + 1;
				ExecutionOccurrenceSpecification endEventOccurrence = (ExecutionOccurrenceSpecification) MEditingDomain.getInstance().
		    		create(UMLPackage.Literals.EXECUTION_OCCURRENCE_SPECIFICATION);

				// The execution event is reused or created regardless of
				// createSendAndReceiveOperationEvents and is not recorded in createdEvents.
				evt = UMLEventUtil.getVisibleExecutionEvent(executionOccurrence.getNearestPackage());
				if(evt == null)
					evt = (ExecutionEvent)executionOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.EXECUTION_EVENT);
				endEventOccurrence.setEvent(evt);
				endEventOccurrence.setExecution(executionOccurrence);
				if(theNewIndex == - 1)
					getFragmentCollection().add(endEventOccurrence);
				else
					getFragmentCollection().add(theNewIndex, endEventOccurrence);

				// Assign this occurrance to the lifeline
				endEventOccurrence.getCovereds().add((Lifeline) getTargetElement());

				// Assign the enclosing interaction or interaction operand
				if(getContainer() instanceof Interaction)
					endEventOccurrence.setEnclosingInteraction((Interaction) getContainer());
				else if(getContainer() instanceof InteractionOperand)
					endEventOccurrence.setEnclosingOperand((InteractionOperand) getContainer());

				executionOccurrence.setFinish(endEventOccurrence);
			}
		}

		// Lookup or creation of a connector happens only between two lifelines with no connector
		// given to the constructor.
		if((myConnectorToAssign == null) && (getSourceElement() instanceof Lifeline) && (getTargetElement() instanceof Lifeline))
		{
			assignMessageToConnector(progressMonitor, message, (Lifeline) getSourceElement(), (Lifeline) getTargetElement());
		}
		else
		{
			message.setConnector(myConnectorToAssign);
		}

		return CommandResult.newOKCommandResult(message);
	}

	/**
	 * Builds only the return message for a synchronous call whose target is a gate, with no
	 * execution specification and no connector. The return send end is a new gate added next to
	 * the target gate, as a formal gate of an Interaction or an actual gate of an InteractionUse.
	 * Returns the return message, or an empty OK result when the preference is off.
	 */
	private CommandResult createRestOfSynchronousMessageLoopFromGate(int receiveEventIndex, IProgressMonitor progressMonitor)
	{

		IPreferenceStore preferenceStore = InteractionPlugin.getInstance().getPreferenceStore();
		boolean createReturnMessage = preferenceStore.getBoolean(IPreferenceConstants.PREF_CREATE_RETURN_MESSAGES);
		if(createReturnMessage)
		{
			// Now create the return message
			Message returnMessage = getInteraction().createMessage(null);
			if(returnMessage == null)
				return CommandResult.newErrorCommandResult("");
			returnMessage.setName(DEFAULT_LABEL);
			returnMessage.setMessageSort(MessageSort.REPLY_LITERAL);

			if(getTargetElement().eContainer()instanceof Interaction)
			{
				Gate gate = (Gate) MEditingDomain.getInstance().create(UMLPackage.Literals.GATE);
				List fragments = ((Interaction) getTargetElement().eContainer()).getFormalGates();
				fragments.add(gate);
				gate.setMessage(returnMessage);
				returnMessage.setSendEvent(gate);
			}
			else if(getTargetElement().eContainer()instanceof InteractionUse)
			{
				Gate gate = (Gate) MEditingDomain.getInstance().create(UMLPackage.Literals.GATE);
				List fragments = ((InteractionUse) getTargetElement().eContainer()).getActualGates();
				fragments.add(gate);
				gate.setMessage(returnMessage);
				returnMessage.setSendEvent(gate);
			}
			
			if((getSourceElement() instanceof Lifeline))
			{
				// The forward message inserted no occurrence for its gate target, so the return
				// receive occurrence is inserted at receiveEventIndex on the source lifeline.
				CommandResult receiveEventOccurrenceResult = createMessageEnd(returnMessage, (Lifeline) getSourceElement(), receiveEventIndex, false, progressMonitor);
				if(!receiveEventOccurrenceResult.getStatus().isOK())
					return receiveEventOccurrenceResult;
				MessageOccurrenceSpecification receiveEventOccurrence = (MessageOccurrenceSpecification) receiveEventOccurrenceResult.getReturnValue();
				if(createSendAndReceiveOperationEvents)
				{
					Event evt;
					org.eclipse.uml2.uml.Package pkg = receiveEventOccurrence.getNearestPackage();
					Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
					evt = events[1];
					if(evt == null)
					{
						evt = (Event) receiveEventOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.RECEIVE_OPERATION_EVENT);
						// Recorded as the return message's receive event, not as the forward
						// receive event.
						createdEvents.setReturnMessageReceiveEvent(evt);
					}
					receiveEventOccurrence.setEvent(evt);
				}
			}
			else if(getSourceElement() instanceof Gate)
			{
				// A gate source gets a matching new gate in its own owner as the return receive
				// end.
				if(getSourceElement().eContainer() instanceof Interaction)
				{
					Gate gate = (Gate) MEditingDomain.getInstance().create(UMLPackage.Literals.GATE);
					List fragments = ((Interaction) getSourceElement().eContainer()).getFormalGates();
					fragments.add(gate);
					gate.setMessage(returnMessage);
					returnMessage.setReceiveEvent(gate);
				}
				else if(getSourceElement().eContainer() instanceof InteractionUse)
				{
					Gate gate = (Gate) MEditingDomain.getInstance().create(UMLPackage.Literals.GATE);
					List fragments = ((InteractionUse) getSourceElement().eContainer()).getActualGates();
					fragments.add(gate);
					gate.setMessage(returnMessage);
					returnMessage.setReceiveEvent(gate);
				}
			}
			return CommandResult.newOKCommandResult(returnMessage);
		}
		return CommandResult.newOKCommandResult();
	}
	
	/**
	 * Builds the execution specification started by the receive occurrence, its finishing return
	 * send occurrence, and optionally a return message. With receive at 5 the caller passes 6:
	 * iRecIndex is 5, the specification goes to 6, the return send to 7 and the return receive to
	 * 8. With -1, iRecIndex is the last fragment, the receive just appended, and the rest are
	 * appended in order.
	 */
	protected CommandResult createRestOfSynchronousMessageLoop(int executionOccurrenceIndex, boolean createReturnMessage, IProgressMonitor progressMonitor)
	{
		// Create the response for the message
		int iRecIndex = 0;
		if(executionOccurrenceIndex == -1)
			iRecIndex = (getFragmentCollection().size() - 1);
		else
			iRecIndex = executionOccurrenceIndex - 1;

		// The fragment at iRecIndex must be a MessageOccurrenceSpecification whose message is set,
		// or the cast or the following getMessage call fails.
		MessageOccurrenceSpecification receiveEventOccurrence = (MessageOccurrenceSpecification)getFragmentCollection().get(iRecIndex);
		Assert.isTrue(receiveEventOccurrence != null);
		MessageEnd start = receiveEventOccurrence.getMessage().getSendEvent();
		Event sendEvent = null;
		// A gate send end is not a MessageOccurrenceSpecification, so sendEvent stays null for
		// messages from a gate.
		if(start instanceof MessageOccurrenceSpecification)
			sendEvent = ((MessageOccurrenceSpecification)start).getEvent();
		Event receiveEvent = receiveEventOccurrence.getEvent();

		ExecutionSpecification executionOccurrence = (ExecutionSpecification) MEditingDomain.getInstance().
    		create(UMLPackage.Literals.BEHAVIOR_EXECUTION_SPECIFICATION);
		if(null == executionOccurrence)
			return InteractionCommand.getInstance().newErrorCommandResult(UMLPackage.Literals.BEHAVIOR_EXECUTION_SPECIFICATION);

		// Assign this occurrance to the current fragmennt collection
		// (either interaction or interactionOperand)
		if(executionOccurrenceIndex == -1)
			getFragmentCollection().add(executionOccurrence);
		else
			getFragmentCollection().add(executionOccurrenceIndex, executionOccurrence);

		// Start the execution specification at the receive event and cover the same lifelines
		executionOccurrence.setStart(receiveEventOccurrence);
		// Covering the same lifelines as the receive occurrence places the execution on the target
		// lifeline.
		executionOccurrence.getCovereds().addAll(receiveEventOccurrence.getCovereds());

		// Now create the end
		int startReturnMessageEventIndex = -1;
		int endReturnMessageEventIndex = -1;
		if(executionOccurrenceIndex != -1)
		{
			startReturnMessageEventIndex = executionOccurrenceIndex + 1;
			endReturnMessageEventIndex = startReturnMessageEventIndex + 1;
		}
		// The message is passed as null because the return message does not exist yet; it is
		// linked below once created.
		CommandResult returnMessageSendEventOccurrenceCommandResult = createMessageEnd(null, 
			(Lifeline) getTargetElement(), startReturnMessageEventIndex, true, progressMonitor);
		if(!returnMessageSendEventOccurrenceCommandResult.getStatus().isOK())
			return returnMessageSendEventOccurrenceCommandResult;
		MessageOccurrenceSpecification returnMessageSendEventOccurrence = (MessageOccurrenceSpecification)
			returnMessageSendEventOccurrenceCommandResult.getReturnValue();
		// The return send reuses the forward send event; only when there is none is an operation
		// send event looked up or created, and a created one is recorded as the return message
		// send event.
		if(sendEvent != null)
			returnMessageSendEventOccurrence.setEvent(sendEvent);
		else if(createSendAndReceiveOperationEvents)
		{
			Event evt;
			org.eclipse.uml2.uml.Package pkg = returnMessageSendEventOccurrence.getNearestPackage();
			Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(null, pkg);
			evt = events[0];
			if(evt == null)
			{
				evt = (Event) returnMessageSendEventOccurrence.getNearestPackage().createPackagedElement(null, UMLPackage.Literals.SEND_OPERATION_EVENT);
				createdEvents.setReturnMessageSendEvent(evt);
			}
			returnMessageSendEventOccurrence.setEvent(evt);
		}

		// The execution ends at the return send occurrence whether or not a return message is
		// created.
		executionOccurrence.setFinish(returnMessageSendEventOccurrence);

		// If requested, create the return message
		if(createReturnMessage)
		{
			// Create the return message
			Message returnMessage = getInteraction().createMessage(null);
			if(returnMessage == null)
				return CommandResult.newErrorCommandResult("");

			returnMessage.setName(DEFAULT_LABEL);
			returnMessage.setMessageSort(MessageSort.REPLY_LITERAL);

			// Now assign the return occurance to the return message
			returnMessage.setSendEvent(returnMessageSendEventOccurrence);
			// Both directions of the link are set, since createMessageEnd got a null message for
			// this end.
			returnMessageSendEventOccurrence.setMessage(returnMessage);
		
		if (getSourceElement() instanceof Lifeline) {
			CommandResult returnMessageReceiveEventOccurrenceCommandResult = createMessageEnd(returnMessage,
					(Lifeline) getSourceElement(), endReturnMessageEventIndex, false, progressMonitor);
			if (!returnMessageReceiveEventOccurrenceCommandResult.getStatus().isOK()) {
				return returnMessageReceiveEventOccurrenceCommandResult;
			}
			MessageOccurrenceSpecification returnMessageReceiveEventOccurrence = (MessageOccurrenceSpecification) returnMessageReceiveEventOccurrenceCommandResult
					.getReturnValue();
			// Reusing the forward receive event gives the return receive occurrence the same
			// event; if it is null the occurrence keeps whatever createMessageEnd assigned.
			if (receiveEvent != null) {
				returnMessageReceiveEventOccurrence.setEvent(receiveEvent);
			}

			// Target and source are swapped because the return message travels back.
			assignMessageToConnector(progressMonitor, returnMessage,
					(Lifeline) getTargetElement(), (Lifeline) getSourceElement());
		} else if (getSourceElement() instanceof Gate) {
			// A gate source gets a new gate in its owner as the return receive end, as in the
			// gate-target path.
			if (getSourceElement().eContainer() instanceof Interaction) {
				Gate gate = (Gate) MEditingDomain.getInstance().create(
						UMLPackage.Literals.GATE);
				List fragments = ((Interaction) getSourceElement()
						.eContainer()).getFormalGates();
				fragments.add(gate);
				gate.setMessage(returnMessage);
				returnMessage.setReceiveEvent(gate);
			} else if (getSourceElement().eContainer() instanceof InteractionUse) {
				Gate gate = (Gate) MEditingDomain.getInstance().create(
						UMLPackage.Literals.GATE);
				List fragments = ((InteractionUse) getSourceElement()
						.eContainer()).getActualGates();
				fragments.add(gate);
				gate.setMessage(returnMessage);
				returnMessage.setReceiveEvent(gate);
			}
		}
		return CommandResult.newOKCommandResult(returnMessage);
		}
		return CommandResult.newOKCommandResult();
	}

	/**
	 * Returns false if the lifeline is covered by any fragment of the container at a position
	 * below index. For example, with index 4 a covered fragment at 2 blocks creation, while
	 * covered fragments only at 4 or later allow it. Non-lifelines always pass, and a container
	 * that is neither an interaction nor an operand yields an empty list, so it passes too.
	 */
	public static boolean canCreateCreationMessage(InteractionFragment container, EObject object, int index)
	{
		if(!(object instanceof Lifeline))
			return true;
		Lifeline lifeline = (Lifeline) object;
		List fragments;
		if(container instanceof Interaction)
			fragments = ((Interaction) container).getFragments();
		else if(container instanceof InteractionOperand)
			fragments = ((InteractionOperand) container).getFragments();
		else
			fragments = Collections.EMPTY_LIST;
		for(Iterator iter = lifeline.getCoveredBys().iterator(); iter.hasNext();)
		{
			InteractionFragment next = (InteractionFragment) iter.next();
			if(fragments.indexOf(next) >= 0 && fragments.indexOf(next) < index)
				return false;
		}
		return true;
	}

	public static boolean canCreateDeleteMessage(InteractionFragment container, EObject object, int index)
	{
		if(!(object instanceof Lifeline))
			return true;
		Lifeline lifeline = (Lifeline) object;
		// Position rules for destroy messages are left to InteractionUtil.isBeforeStop;
		// non-lifelines always pass.
		return InteractionUtil.isBeforeStop(container, lifeline, index);
	}

	protected boolean isSupportedElementKind(EClass anElementKind)
	{
		// Only Message is accepted as the kind this command creates.
		if(anElementKind == UMLPackage.Literals.MESSAGE)
			return true;

		return false;
	}

	private EObject getContainer()
	{
		return parentElement;
	}

	/**
	 * Read during execution, so it must be set before the command runs.
	 */
	public void setCreateSendAndReceiveOperationEvents(boolean createSendAndReceiveOperationEvents)
	{
		this.createSendAndReceiveOperationEvents = createSendAndReceiveOperationEvents;
	}

	/**
	 * Read during execution, so it must be set before the command runs.
	 */
	public void setCreateConnector(boolean createConnector)
	{
		this.createConnector = createConnector;
	}

	/**
	 * Returns the created message.  Should only be called after this command has
	 * been executed to return a non-null value.
	 * @return message
	 */
	public Message getMessage()
	{
		return message;
	}

	private boolean isCreatingExecutionSpecifications()
	{
		// The preference is read on every call, so a change applies to the next message created.
		return InteractionPlugin.getInstance().getPreferenceStore().getBoolean(IPreferenceConstants.PREF_CREATE_EXECUTION_SPECIFICATIONS);
	}
}
