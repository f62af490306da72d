/*
 * Binds an operation or signal to an existing sequence-diagram message inside one transaction, and
 * creates that operation or signal first when none is supplied. With no signature, execution
 * builds a list of possible owners for the receiver's type, asks the user for a name and owner
 * (unless a name was given), creates an operation or a signal plus reception, and names it. It
 * then attaches send and receive events for the signature to the message ends. An event is taken
 * from a UMLEventUtil lookup, else from the shared CreatedEvents holder, else created new in the
 * nearest package. Finally the reply message tied to the call is renamed and given matching
 * events.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import com.ibm.xtools.uml.core.internal.commands.CreateAddSignalReceptionCommand;
import com.ibm.xtools.uml.core.internal.commands.CreateFeatureCommand;
import com.ibm.xtools.uml.core.internal.util.InteractionUtil;
import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.msl.internal.util.UMLEventUtil;
import com.ibm.xtools.uml.msl.internal.util.UMLOccurrenceSpecificationUtil;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.InputAndComboDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.CreationEvent;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.ReceiveSignalEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.SendSignalEvent;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Command to drop a signal or operation item on a message
 */
public class DropOnMessageCommand
		extends AbstractTransactionalCommand {

	/**
	 * The sequence message
	 */
	private Message message = null;

	/**
	 * The contextual(ish) message name
	 */
	private String messageName = null;
	
	/**
	 * The contextual type of the receiver of the message
	 */
	private EObject targetLifelineType = null;

	/**
	 * The operation or signature to create
	 */
	private NamedElement signature = null;

	/**
	 * A set of already created send/receive events
	 */
	private CreateMessageCommand.CreatedEvents createdEvents = null;

	/**
	 * @param label
	 * @param targetLifelineType
	 * @param message
	 * @param messageName
	 * @param signature
	 * @param createdEvents
	 */
	public DropOnMessageCommand(String label,
			EObject targetLifelineType,
			Message message,
			String messageName,
			NamedElement signature,
			CreateMessageCommand.CreatedEvents createdEvents) {
		// The affected workspace files are derived from the message itself, so the transaction
		// covers the resource that holds it.
		super(MEditingDomain.getInstance(), label,
			getWorkspaceFiles(message));
		// A null message fails here with an assertion error before any field is set.
		Assert.isNotNull(message);
		this.message = message;
		// May be null; execution and canExecute then resolve it from the receiving lifeline and
		// store it back into this field.
		this.targetLifelineType = targetLifelineType;
		// A non-null name skips the dialog entirely, and the owner then defaults to
		// targetLifelineType.
		this.messageName = messageName;
		// Null means a new operation or signal is created during execution; a non-null signature
		// skips creation and only binds events.
		this.signature = signature;
		// May be null; when present, the event helpers either adopt its pending events or remove
		// them from their package, then clear the slot they used.
		this.createdEvents = createdEvents;
	}

	/**
	 * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor,
	 *      org.eclipse.core.runtime.IAdaptable)
	 */
	protected CommandResult doExecuteWithResult(
		IProgressMonitor progressMonitor,
		IAdaptable info) throws ExecutionException {

		// Get synchronous return message gate
		Gate synchorousGatePair = null;
		// Looked up before the model is changed and used only in the final branch, where the reply
		// enters through the paired gate.
		if (message.getReceiveEvent() instanceof Gate) {
			synchorousGatePair = InteractionUtil
				.findSynchronousGatePair((Gate) message.getReceiveEvent());
		}

		if (null == signature) {

			// If no target owner type was given, take it from the
			// type represented by the receiving lifeline
			if (null == targetLifelineType) {
				// Assumes the receive end is an occurrence specification that covers at least one
				// lifeline, and that the lifeline represents a Property; only the first covered
				// lifeline is used.
				Lifeline lifeline = (Lifeline) ((OccurrenceSpecification) message
					.getReceiveEvent()).getCovereds().get(0);

				Property property = (Property) lifeline.getRepresents();
				targetLifelineType = property.getType();
			}
		
			/* make a short list of actual possible operation owners to choose from */
			boolean isCall = UMLTypeContainmentUtil.isCallMessage(message);
			// The owner set is copied into a list and sorted so that the combo entries and
			// ownerList share one order; the combo index chosen later indexes ownerList directly.
			Set possibleOppOwners = UMLTypeContainmentUtil
					.getPossibleOppOwners(targetLifelineType);

			List ownerList = new ArrayList(possibleOppOwners);
			// The sort is by name with null treated as "", so nameless owners come first.
			Collections.sort(ownerList, NamedElementComparator.INSTANCE);

			ListIterator listIterator = ownerList.listIterator();
			String[] comboItems = new String[ownerList.size()];
			
			// Use sets to find the names that occur more than once
			Set<String> checkDuplicates = new HashSet<String>();
			Set<String> duplicates = new HashSet<String>();
			// First pass: a name whose add fails has been seen before, so it goes into duplicates.
			// Null names are skipped, so several nameless owners are never flagged.
			while (listIterator.hasNext()) {

				Classifier clazz = (Classifier) listIterator.next();
				if (null != clazz.getName()) {
					String clazzName = clazz.getName();

					if (checkDuplicates.add(clazzName) == false) {
						duplicates.add(clazzName);
					}
				}
			}

			listIterator = ownerList.listIterator();
			int i = -1;
			// Second pass: duplicated names get their metaclass name appended. For example, the
			// sorted owners A (Class), A (Interface) and B become "A(Class)", "A(Interface)" and
			// "B".
			while (listIterator.hasNext()) {

				Classifier clazz = (Classifier) listIterator.next();
				++i;
				if (duplicates.contains(clazz.getName())) {
					comboItems[i] = new StringBuilder(clazz.getName())
						.append("(").append(clazz.eClass().getName()).append(")")
						.toString();
				} else {
					// The combo takes no null, so a nameless owner is offered as "".
					comboItems[i] = clazz.getName() == null ? "" : clazz.getName();
				}
			}

			String signatureName = null;
			String enterSignatureName = null;
			String enterOwnerName = null;

			// Labels are chosen only for call messages and asynchronous signals; for any other
			// sort they stay null, and no signature is created later.
			if (isCall) {
				signatureName = InteractionResourceManager.OperationName;
				enterSignatureName = InteractionResourceManager.EnterOperationName;
				enterOwnerName = InteractionResourceManager.OperationOwner;
			} else if (message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL) {
				signatureName = InteractionResourceManager.SignalName;
				enterSignatureName = InteractionResourceManager.EnterSignalName;
				enterOwnerName = InteractionResourceManager.SignalOwner;
			}

			// This is the owner used when no dialog is shown, because messageName was supplied.
			EObject operationContainerType = targetLifelineType;
			if (null == messageName) {
				Shell shell = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell();
				// The initial combo selection is the index of the receiver's type in ownerList,
				// which is -1 when that type is not among the possible owners.
				InputAndComboDialog inputDialog = new InputAndComboDialog(
					shell, enterSignatureName, signatureName, null,
					enterOwnerName, comboItems, ownerList
						.indexOf(targetLifelineType));

				/* close an open list popup before showing the dialog */
				Control focusControl = shell.getDisplay().getFocusControl();
				if (focusControl instanceof org.eclipse.swt.widgets.List) {
					Composite parent = focusControl.getParent();
					if (parent instanceof Composite
							&& parent.getParent() instanceof Shell) {
						parent.getParent().dispose();

					}
				}

				// Cancelling returns before any model element is created, so the transaction
				// leaves nothing behind.
				int returnCode = inputDialog.open();
				if (returnCode == Window.CANCEL) {
					return CommandResult.newCancelledCommandResult();
				}
				messageName = inputDialog.getTextValue();
				int typeIndex = inputDialog.getComboSelection();

				// A null name or a negative selection also cancels, again before anything is
				// created.
				if ((null == messageName) || typeIndex < 0
						|| typeIndex > ownerList.size()) {
					return CommandResult.newCancelledCommandResult();
				}
				// Because comboItems was built from ownerList in the same order, the selected
				// index maps straight to its owner element.
				operationContainerType = (EObject) ownerList.get(typeIndex);

			}

			if (isCall) {
				// The operation is created in the chosen owner by running a nested command now,
				// inside this transaction; its failure result is returned unchanged.
				CreateFeatureCommand createOperationCommand = new CreateFeatureCommand(
					getLabel(), operationContainerType,
					UMLPackage.Literals.OPERATION);
				createOperationCommand.execute(progressMonitor, null);
				if (!createOperationCommand.getCommandResult().getStatus()
					.isOK()) {
					return createOperationCommand.getCommandResult();
				}
				signature = (NamedElement) createOperationCommand
					.getCommandResult().getReturnValue();
			} else {
				// The signal is packaged in the owner's nearest package, then a reception for it
				// is added to the owner; a failed reception command returns its own result.
				if (message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL) {
					signature = ((Classifier) operationContainerType)
						.getNearestPackage().createPackagedElement(null,
							UMLPackage.Literals.SIGNAL);
					CreateAddSignalReceptionCommand createReceptionCommand = new CreateAddSignalReceptionCommand(
						getLabel(), (Classifier) operationContainerType,
						(Signal) signature);
					createReceptionCommand.execute(progressMonitor, null);
					if (!createReceptionCommand.getCommandResult().getStatus()
						.isOK()) {
						return createReceptionCommand.getCommandResult();
					}
				}
			}
			// Reached with no signature when the message is neither a call nor an asynchronous
			// signal, so the command reports cancellation.
			if (null == signature) {
				return CommandResult.newCancelledCommandResult();
			}
			// An empty name from the dialog leaves the new element with the name it was created
			// with.
			if (messageName != null && !"".equals(messageName)) {
				signature.setName(messageName);
			}
		}

		Event sendEvent = null;
		Event recvEvent = null;

		// Operation case: when the send end is a gate or absent, only the receive side is bound,
		// and only if it is a message occurrence. Otherwise the paired lookup gives index 0 for
		// send and index 1 for receive.
		if (signature instanceof Operation) {
			if (message.getSendEvent() instanceof Gate
					|| null == message.getSendEvent()) {

				if (message.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
					recvEvent = UMLEventUtil.getReceiveOperationEvent(
						(Operation) signature, message.getNearestPackage());
					recvEvent = setReceiveOperationEvent(message,
						message.getNearestPackage(), recvEvent);
				}
			} else if (message.getSendEvent() instanceof MessageOccurrenceSpecification) {

				// Both events come from one call so that the send and receive ends are bound to a
				// matching pair for this operation.
				Event[] events = UMLEventUtil.getSendAndReceiveOperationEvents(
					(Operation) signature, message.getNearestPackage());

				sendEvent = setSendOperationEvent(message,
					message.getNearestPackage(), events[0]);
				if (message.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
					recvEvent = setReceiveOperationEvent(message,
						message.getNearestPackage(), events[1]);
				}
			}
		} else if (signature instanceof Signal) {
			// Signal case mirrors the operation case, except that with a gate or missing send end
			// the receive side is bound without checking its type first.
			if (message.getSendEvent() instanceof Gate
					|| null == message.getSendEvent()) {

				recvEvent = UMLEventUtil.getReceiveSignalEvent(
					(Signal) signature, message.getNearestPackage());

				recvEvent = setReceiveSignalEvent(message,
					message.getNearestPackage(), recvEvent);
			} else if (message.getSendEvent() instanceof MessageOccurrenceSpecification) {
				Event[] events = UMLEventUtil.getSendAndReceiveSignalEvents(
					(Signal) signature, message.getNearestPackage());

				sendEvent = setSendSignalEvent(message,
					message.getNearestPackage(), events[0]);
				if (message.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
					recvEvent = setReceiveSignalEvent(message,
						message.getNearestPackage(), events[1]);
				}
			}
		}


		/* set the call message name to operation */
		message.setName(signature.getName());

		/* do stuff to the return message if the message is a call */
		if (message.getReceiveEvent() instanceof OccurrenceSpecification) {
			// A receive occurrence may start an execution; that execution's finish occurrence is
			// where the reply originates.
			ExecutionSpecification executionOccurrence = UMLOccurrenceSpecificationUtil
					.getStartedExecutionSpecification((OccurrenceSpecification) message
							.getReceiveEvent());

			if (null != executionOccurrence) {

				OccurrenceSpecification eventOccurrence = executionOccurrence
						.getFinish();
				Message returnMessage = UMLOccurrenceSpecificationUtil
						.getMessage(eventOccurrence);

				// The reply shares the call's Event objects: its send end gets sendEvent and its
				// receive end gets recvEvent.
				if (null != returnMessage) {
					returnMessage.setName(message.getName());

					// When the call had no send event, for example because its send end is a gate,
					// one is looked up for the reply's package. The helper picks the
					// return-message slot of createdEvents when the reply's sort is REPLY.
					if (null == sendEvent) {
						org.eclipse.uml2.uml.Package pkg = returnMessage
								.getSendEvent().getNearestPackage();
						if (signature instanceof Operation) {
							Event[] events = UMLEventUtil
									.getSendAndReceiveOperationEvents(
											(Operation) signature, pkg);
							sendEvent = setSendOperationEvent(returnMessage,
									returnMessage.getSendEvent()
											.getNearestPackage(),
									events[0]);
						} else if (signature instanceof Signal) {
							Event[] events = UMLEventUtil
									.getSendAndReceiveSignalEvents(
											(Signal) signature, pkg);
							sendEvent = setSendSignalEvent(returnMessage,
									returnMessage.getSendEvent()
											.getNearestPackage(),
									events[0]);
						}
					}
					((MessageOccurrenceSpecification) returnMessage
							.getSendEvent()).setEvent(sendEvent);

					// A reply that ends at a gate keeps its receive end untouched.
					if (returnMessage.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
						((MessageOccurrenceSpecification) returnMessage
								.getReceiveEvent()).setEvent(recvEvent);
					}

				} else if ((eventOccurrence instanceof MessageOccurrenceSpecification)) {

					// Finish occurrence with no message: the same adopt-or-discard rule as the
					// helpers is applied, but always with the return-message slot and whatever the
					// message sort.
					if (null == sendEvent) {
						org.eclipse.uml2.uml.Package pkg = eventOccurrence
								.getNearestPackage();
						if (signature instanceof Operation) {
							sendEvent = UMLEventUtil.getSendOperationEvent(
									(Operation) signature, pkg);
							// If the lookup found nothing, the pending reply send event is
							// adopted; otherwise the pending one is removed from its package so it
							// does not stay behind unused.
							if (null != createdEvents) {
								if (null == sendEvent) {
									sendEvent = createdEvents
											.getReturnMessageSendEvent();
								} else {
									if (null != createdEvents
											.getReturnMessageSendEvent()) {
										org.eclipse.uml2.uml.Package container = (org.eclipse.uml2.uml.Package) createdEvents
												.getReturnMessageSendEvent()
												.eContainer();
										if (null != container) {
											container
													.getPackagedElements()
													.remove(
															createdEvents
																	.getReturnMessageSendEvent());
										}
									}
								}
								// The slot is cleared in both cases, so the same pending event is
								// never adopted twice.
								createdEvents
										.setReturnMessageSendEvent(null);
							}

							// Still null after the lookup and the holder, so a new send event is
							// created in the finish occurrence's package.
							if (null == sendEvent) {
								sendEvent = (Event) pkg.createPackagedElement(
										null,
										UMLPackage.Literals.SEND_OPERATION_EVENT);
							}

							if (null != sendEvent) {
								((SendOperationEvent) sendEvent)
										.setOperation((Operation) signature);
							}

						} else if (signature instanceof Signal) {
							sendEvent = UMLEventUtil.getSendSignalEvent(
									(Signal) signature, pkg);

							// Same adopt-or-discard steps as the operation branch above, applied
							// to signal send events.
							if (null != createdEvents) {
								if (null == sendEvent) {
									sendEvent = createdEvents
											.getReturnMessageSendEvent();
								} else {
									if (null != createdEvents
											.getReturnMessageSendEvent()) {
										org.eclipse.uml2.uml.Package container = (org.eclipse.uml2.uml.Package) createdEvents
												.getReturnMessageSendEvent()
												.eContainer();
										if (null != container) {
											container
													.getPackagedElements()
													.remove(
															createdEvents
																	.getReturnMessageSendEvent());
										}
									}
								}
								// Cleared unconditionally for the same reason as in the operation
								// branch.
								createdEvents
										.setReturnMessageSendEvent(null);
							}

							if (null == sendEvent) {
								sendEvent = (Event) pkg.createPackagedElement(
										null,
										UMLPackage.Literals.SEND_SIGNAL_EVENT);
							}

							if (null != sendEvent) {
								((SendSignalEvent) sendEvent)
										.setSignal((Signal) signature);
							}
						}
					}

					((MessageOccurrenceSpecification) eventOccurrence)
							.setEvent(sendEvent);
				}
			}
		} else if (message.getReceiveEvent() instanceof Gate
				&& null != synchorousGatePair
				&& synchorousGatePair.getMessage() != null) {
			// Here the call enters through a gate, and the paired gate's message is treated as the
			// reply coming back in.
			Message returnMessage = synchorousGatePair.getMessage();

			if (returnMessage.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
				// If no receive event was bound earlier, a pair is looked up in the reply's
				// receive package and index 1 is bound to the reply's receive end through the
				// helper.
				if (null == recvEvent) {
					org.eclipse.uml2.uml.Package pkg = returnMessage
							.getReceiveEvent().getNearestPackage();
					if (signature instanceof Operation) {
						Event[] events = UMLEventUtil
								.getSendAndReceiveOperationEvents(
										(Operation) signature, pkg);
						recvEvent = setReceiveOperationEvent(returnMessage,
								returnMessage.getReceiveEvent()
										.getNearestPackage(),
								events[1]);
					} else if (signature instanceof Signal) {
						Event[] events = UMLEventUtil
								.getSendAndReceiveSignalEvents(
										(Signal) signature, pkg);
						recvEvent = setReceiveSignalEvent(returnMessage,
								returnMessage.getReceiveEvent()
										.getNearestPackage(),
								events[1]);
					}
				}

				((MessageOccurrenceSpecification) returnMessage
						.getReceiveEvent()).setEvent(recvEvent);
				// The reply is renamed only in this inner branch, that is, when its receive end is
				// a message occurrence.
				returnMessage.setName(signature.getName());
			}
		}
		// Every path that reaches here, including those that bound no event, reports success.
		return CommandResult.newOKCommandResult();
	}

	/**
	 * A call message without a signature can only be executed when at least
	 * one possible operation owner has a name.
	 * 
	 * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#canExecute()
	 */
	@Override
	public boolean canExecute() {

		// Evaluating this stores the resolved lifeline type in the field as a side effect, so a
		// later execution skips its own lookup.
		if (null == signature) {

			if (null == targetLifelineType) {
				Lifeline lifeline = (Lifeline) ((OccurrenceSpecification) message
					.getReceiveEvent()).getCovereds().get(0);

				Property property = (Property) lifeline.getRepresents();
				targetLifelineType = property.getType();
			}

			// Non-call messages need no named owner and fall through to the superclass check.
			boolean isCall = UMLTypeContainmentUtil.isCallMessage(message);

			if (isCall) {
				/* make a short list of actual possible operation owners to choose from */
				Set possibleOppOwners = UMLTypeContainmentUtil
					.getPossibleOppOwners(targetLifelineType);

				List ownerList = new ArrayList(possibleOppOwners);
				Collections.sort(ownerList, NamedElementComparator.INSTANCE);

				ListIterator listIterator = ownerList.listIterator();
				String[] comboItems = new String[ownerList.size()];

				int i = -1;

				boolean itemsSet = false;

				// itemsSet turns true as soon as any owner has a non-null name; an empty owner set
				// leaves it false.
				while (listIterator.hasNext()) {

					Classifier clazz = (Classifier) listIterator.next();
					++i;
					if (null != clazz.getName()) {
						comboItems[i] = clazz.getName();
						itemsSet = true;
					}
				}

				// For example, owners named null and null give false, while null and "A" give the
				// superclass answer.
				if (!itemsSet) {
					return false;
				}
			}

		}

		return super.canExecute();
	}

	/**
	 * Shared pattern of the four helpers: REPLY messages use the return-message slot of
	 * createdEvents and other sorts use the plain slot. A given event wins and the pending one is
	 * removed from its package; otherwise the pending one is adopted and its slot cleared.
	 */
	private Event setSendSignalEvent(
			Message message,
			org.eclipse.uml2.uml.Package pkg,
			Event sendEvent) {

		// Without a holder, only the given event or a newly created one is used.
		if (null != createdEvents) {

			Event createdEvent = null;

			if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
				createdEvent = createdEvents.getReturnMessageSendEvent();
			} else {
				createdEvent = createdEvents.getSendEvent();
			}

			if (null == sendEvent) {

				sendEvent = createdEvent;

				if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
					createdEvents.setReturnMessageSendEvent(null);
				} else {
					createdEvents.setSendEvent(null);
				}

			} else {

				if (null != createdEvent) {
					org.eclipse.uml2.uml.Package container = (org.eclipse.uml2.uml.Package) createdEvent
							.eContainer();
					if (null != container) {
						container.getPackagedElements().remove(createdEvent);
					}
				}
			}
		}

		// Neither a lookup result nor a pending event was available, so a fresh event is created
		// in pkg.
		if (null == sendEvent) {
			sendEvent = (Event) pkg
					.createPackagedElement(null,
							UMLPackage.Literals.SEND_SIGNAL_EVENT);
		}

		// The event is always rebound to the current signature, even a reused one, and then set on
		// the message's send occurrence.
		if (null != sendEvent) {
			((SendSignalEvent) sendEvent).setSignal((Signal) signature);
		}

		((MessageOccurrenceSpecification) message.getSendEvent())
				.setEvent(sendEvent);

		return sendEvent;
	}

	/**
	 * Receive-side counterpart of setSendSignalEvent, using the receive slots of createdEvents and
	 * binding to the receive occurrence.
	 */
	private Event setReceiveSignalEvent(
			Message message,
			org.eclipse.uml2.uml.Package pkg,
			Event recvEvent) {

		// leave the event alone when it is a Creation event or Destruction event

		if (message.getReceiveEvent() instanceof OccurrenceSpecification
				&& (((OccurrenceSpecification) message.getReceiveEvent())
						.getEvent() instanceof CreationEvent || ((OccurrenceSpecification) message
						.getReceiveEvent()).getEvent() instanceof DestructionEvent)) {
			// The given event is returned without touching the occurrence or createdEvents, so the
			// creation or destruction event stays in place.
			return recvEvent;
		}

		// A given event wins over the pending one, which is then removed from its containing
		// package.
		if (null != createdEvents) {
			Event createdEvent = null;
			if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
				createdEvent = createdEvents.getReturnMessageReceiveEvent();
			} else {
				createdEvent = createdEvents.getReceiveEvent();

			}
			if (null == recvEvent) {

				recvEvent = createdEvent;
				if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
					createdEvents.setReturnMessageReceiveEvent(null);
				} else {
					createdEvents.setReceiveEvent(null);
				}
			} else {

				if (null != createdEvent) {
					org.eclipse.uml2.uml.Package container = (org.eclipse.uml2.uml.Package) createdEvent
							.eContainer();
					if (null != container) {
						container.getPackagedElements().remove(createdEvent);
					}
				}
			}
		}

		// Created in pkg only when neither the caller nor the holder supplied an event.
		if (null == recvEvent) {
			recvEvent = (Event) pkg
					.createPackagedElement(null,
							UMLPackage.Literals.RECEIVE_SIGNAL_EVENT);
		}

		if (null != recvEvent) {
			((ReceiveSignalEvent) recvEvent).setSignal((Signal) signature);
		}

		((MessageOccurrenceSpecification) message.getReceiveEvent())
				.setEvent(recvEvent);

		return recvEvent;
	}

	/**
	 * Operation variant of setSendSignalEvent: same slot choice and adopt-or-discard rule, but it
	 * creates and binds a SendOperationEvent.
	 */
	private Event setSendOperationEvent(
			Message message,
			org.eclipse.uml2.uml.Package pkg,
			Event sendEvent) {

		if (null != createdEvents) {
			Event createdEvent = null;

			if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
				createdEvent = createdEvents.getReturnMessageSendEvent();
			} else {
				createdEvent = createdEvents.getSendEvent();
			}
			// Adopting clears the slot, so a second call for the same sort finds nothing pending
			// and either keeps its given event or creates one.
			if (null == sendEvent) {
				sendEvent = createdEvent;

				if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
					createdEvents.setReturnMessageSendEvent(null);
				} else {
					createdEvents.setSendEvent(null);
				}
			} else {

				if (null != createdEvent) {
					org.eclipse.uml2.uml.Package container = (org.eclipse.uml2.uml.Package) createdEvent
							.eContainer();
					if (null != container) {
						container.getPackagedElements().remove(createdEvent);
					}
				}
			}
		}

		if (null == sendEvent) {
			sendEvent = (Event) pkg
					.createPackagedElement(null,
							UMLPackage.Literals.SEND_OPERATION_EVENT);
		}

		if (null != sendEvent) {
			((SendOperationEvent) sendEvent).setOperation((Operation) signature);
		}

		((MessageOccurrenceSpecification) message.getSendEvent())
				.setEvent(sendEvent);

		return sendEvent;
	}

	/**
	 * Operation variant of setReceiveSignalEvent, with the same early return for creation and
	 * destruction events.
	 */
	private Event setReceiveOperationEvent(
			Message message,
			org.eclipse.uml2.uml.Package pkg,
			Event recvEvent) {

		// leave the event alone when it is a Creation event or Destruction event

		if (message.getReceiveEvent() instanceof OccurrenceSpecification
				&& (((OccurrenceSpecification) message.getReceiveEvent())
						.getEvent() instanceof CreationEvent || ((OccurrenceSpecification) message
						.getReceiveEvent()).getEvent() instanceof DestructionEvent)) {
			return recvEvent;
		}

		// The REPLY sort picks the return-message receive slot; any other sort picks the plain
		// receive slot.
		if (null != createdEvents) {
			Event createdEvent = null;

			if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
				createdEvent = createdEvents.getReturnMessageReceiveEvent();
			} else {
				createdEvent = createdEvents.getReceiveEvent();
			}
			if (null == recvEvent) {

				recvEvent = createdEvent;

				if (MessageSort.REPLY_LITERAL.equals(message.getMessageSort())) {
					createdEvents.setReturnMessageReceiveEvent(null);
				} else {
					createdEvents.setReceiveEvent(null);
				}
			} else {

				if (null != createdEvent) {
					org.eclipse.uml2.uml.Package container = (org.eclipse.uml2.uml.Package) createdEvent
							.eContainer();
					if (null != container) {
						container.getPackagedElements().remove(createdEvent);
					}
				}
			}
		}

		// New events go into the package passed in, which callers take from the message's nearest
		// package.
		if (null == recvEvent) {
			recvEvent = (Event) pkg
					.createPackagedElement(null,
							UMLPackage.Literals.RECEIVE_OPERATION_EVENT);
		}

		if (null != recvEvent) {
			((ReceiveOperationEvent) recvEvent).setOperation((Operation) signature);
		}

		((MessageOccurrenceSpecification) message.getReceiveEvent())
				.setEvent(recvEvent);

		return recvEvent;
	}

	/**
	 * A comparator of named elements by name
	 */
	private static class NamedElementComparator
			implements Comparator {
		/** the instance */
		public final static NamedElementComparator INSTANCE = new NamedElementComparator();

		/**
		 * Compares o1 to o2
		 */
		@Override
		public int compare(Object o1, Object o2) {
			// Comparison is case-sensitive by code point, so "Zeta" sorts before "alpha"; two
			// nameless elements compare equal.
			if (o1 instanceof NamedElement && o2 instanceof NamedElement) {
				String name1 = ((NamedElement) o1).getName();
				String name2 = ((NamedElement) o2).getName();
				// A missing name sorts as "".
				return (name1 == null ? "" : name1).compareTo(name2 == null ? "" : name2);
			}
			// Any element that is not a NamedElement aborts the sort, so the owner set is expected
			// to hold named elements only.
			throw new ClassCastException();
		}

	}

}
