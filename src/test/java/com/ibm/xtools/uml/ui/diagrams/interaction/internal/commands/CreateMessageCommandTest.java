/*
 * Exercises CreateMessageCommand against a fresh SampleModel in each test. It checks which message
 * ends, executions, replies, events and connectors one created message adds to the interaction
 * Buy, how the send and receive indexes place them, and when the command refuses to run. The
 * helpers build each command with the source element's owner as its container and run it with null
 * monitor and info. Preferences a test changes are reset after each test, so they do not leak into
 * the next one.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.*;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import example.ExampleHost;

public class CreateMessageCommandTest {
	/**
	 * Rebuilt before each test, so every test starts with an interaction that holds the two
	 * lifelines and no fragments or messages.
	 */
	private SampleModel m;
	private IPreferenceStore prefs;

	@BeforeClass
	public static void host() {
		ExampleHost.start();
	}

	@Before
	public void model() {
		m = new SampleModel();
		prefs = InteractionPlugin.getInstance().getPreferenceStore();
	}

	/**
	 * Resets the two preferences some tests switch off: returns in replyFollowsThePreference...
	 * and executions in asynchronousMessages...; keys are the store's own strings.
	 */
	@After
	public void defaults() {
		prefs.setToDefault("create return messages");
		prefs.setToDefault("create execution specifications");
	}

	/**
	 * The container is ((Element) source).getOwner(), so the source must be a UML element; for a
	 * lifeline or a formal gate that owner is the interaction. An index of -1 appends: on an empty
	 * interaction the ends land at 0 and 1, and after five fragments at 5 and 6.
	 */
	static CreateMessageCommand command(IElementType type, EObject source, EObject target, int send, int receive) {
		CreateMessageCommand c = new CreateMessageCommand(type, send, receive, ((Element) source).getOwner());
		c.setSourceElement(source);
		c.setTargetElement(target);
		return c;
	}

	/**
	 * Asserts that the command can execute and that it ran OK, then returns the new message; tests
	 * that expect a refusal call command and canExecute instead.
	 */
	static Message create(IElementType type, EObject source, EObject target, int send, int receive) throws Exception {
		CreateMessageCommand c = command(type, source, target, send, receive);
		assertTrue(c.canExecute());
		assertTrue(c.execute(null, null).isOK());
		return c.getMessage();
	}

	private List<InteractionFragment> fragments() {
		return m.interaction.getFragments();
	}

	/**
	 * Casts the fragment, so it is only used at positions the test knows hold a message end, not
	 * an execution specification.
	 */
	private MessageOccurrenceSpecification end(int i) {
		return (MessageOccurrenceSpecification) fragments().get(i);
	}

	/**
	 * With the preferences at their defaults, one synchronous call adds five fragments in this
	 * order: the send end on customer (0), the receive end on shop (1), the behaviour execution
	 * (2), the execution's finish on shop (3), which is also the reply's send end, and the reply's
	 * receive end on customer (4).
	 */
	@Test
	public void synchronousCallWithExecutionReplyConnectorAndEvents() throws Exception {
		CreateMessageCommand c = command(UMLElementTypes.MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertTrue(c.execute(null, null).isOK());
		Message call = c.getMessage();
		assertEquals(MessageSort.SYNCH_CALL_LITERAL, call.getMessageSort());
		assertEquals(CreateMessageCommand.DEFAULT_LABEL, call.getName());
		assertEquals(5, fragments().size());
		assertSame(call.getSendEvent(), end(0));
		assertEquals(List.of(m.customerLifeline), end(0).getCovereds());
		assertSame(call.getReceiveEvent(), end(1));
		assertEquals(List.of(m.shopLifeline), end(1).getCovereds());
		BehaviorExecutionSpecification exec = (BehaviorExecutionSpecification) fragments().get(2);
		assertSame(end(1), exec.getStart());
		assertSame(end(3), exec.getFinish());
		assertEquals(List.of(m.shopLifeline), end(3).getCovereds());
		Message reply = end(4).getMessage();
		assertEquals(MessageSort.REPLY_LITERAL, reply.getMessageSort());
		assertSame(end(3), reply.getSendEvent());
		assertEquals(List.of(m.customerLifeline), end(4).getCovereds());
		// The call and its reply share one connector; its end roles are compared as a set, so the
		// order of the two ends does not matter.
		Connector connector = call.getConnector();
		assertNotNull(connector);
		assertSame(connector, reply.getConnector());
		assertEquals(Set.of(m.customer, m.shop), Set.of(connector.getEnds().get(0).getRole(), connector.getEnds().get(1).getRole()));
		assertTrue(end(0).getEvent() instanceof SendOperationEvent);
		assertTrue(end(1).getEvent() instanceof ReceiveOperationEvent);
		assertSame(end(0).getEvent(), c.getCreatedEvents().getSendEvent());
		assertSame(end(1).getEvent(), c.getCreatedEvents().getReceiveEvent());
		// The new events are packaged in the model package, not in the interaction.
		assertSame(m.pkg, end(0).getEvent().getOwner());

		// The next message reuses the events and the connector.
		CreateMessageCommand next = command(UMLElementTypes.MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		// Appended after the five fragments, so its ends are 5 and 6. getCreatedEvents reports
		// null for both because this command made no new events.
		next.execute(null, null);
		assertSame(end(0).getEvent(), end(5).getEvent());
		assertSame(end(1).getEvent(), end(6).getEvent());
		assertNull(next.getCreatedEvents().getSendEvent());
		assertNull(next.getCreatedEvents().getReceiveEvent());
		assertSame(connector, next.getMessage().getConnector());
		assertEquals(1, m.interaction.getOwnedConnectors().size());

		// Undone in reverse order. Afterwards the package is back to its five original elements
		// (Customer, Shop, Service, Alarm, Scenario), so c's two events are gone, while next left
		// the shared events for c's undo to remove.
		next.undo(null, null);
		c.undo(null, null);
		assertTrue(fragments().isEmpty());
		assertTrue(m.interaction.getMessages().isEmpty());
		assertTrue(m.interaction.getOwnedConnectors().isEmpty());
		assertEquals(5, m.pkg.getPackagedElements().size());
	}

	/**
	 * With returns off, a call gives four fragments: ends 0 and 1, execution 2, and the
	 * execution's finish at 3, which carries no message.
	 */
	@Test
	public void replyFollowsThePreferenceAndIndexesPlaceTheFragments() throws Exception {
		prefs.setValue("create return messages", false);
		Message call = create(UMLElementTypes.MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertEquals(4, fragments().size());
		assertTrue(fragments().get(2) instanceof ExecutionSpecification);
		assertNull(end(3).getMessage());
		assertEquals(1, m.interaction.getMessages().size());

		prefs.setValue("create return messages", true);
		// Indexes 3 and 4 insert before the first call's finish: the second call's ends go to 3
		// and 4, its execution to 5 and its reply's ends to 6 and 7, which pushes the old finish
		// to 8. The first call's send end stays at 0.
		Message second = create(UMLElementTypes.MESSAGE, m.customerLifeline, m.shopLifeline, 3, 4);
		assertSame(second.getSendEvent(), end(3));
		assertSame(second.getReceiveEvent(), end(4));
		assertSame(end(4), ((ExecutionSpecification) fragments().get(5)).getStart());
		Message reply = end(6).getMessage();
		assertSame(reply, end(7).getMessage());
		assertSame(end(6), reply.getSendEvent());
		assertSame(call, end(0).getMessage());
	}

	/**
	 * An asynchronous call with executions on adds four fragments and no reply. Its execution
	 * starts at the receive end and finishes on an ExecutionEvent rather than on a message end.
	 */
	@Test
	public void asynchronousMessagesGetExecutionsOnlyWhileThePreferenceIsOn() throws Exception {
		Message call = create(UMLElementTypes.ASYNCH_CALL_MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertEquals(MessageSort.ASYNCH_CALL_LITERAL, call.getMessageSort());
		assertEquals(4, fragments().size());
		ExecutionSpecification exec = (ExecutionSpecification) fragments().get(2);
		assertSame(call.getReceiveEvent(), exec.getStart());
		assertTrue(exec.getFinish().getEvent() instanceof ExecutionEvent);
		assertEquals(1, m.interaction.getMessages().size());

		// With executions off, the signal adds only its two ends: 4 + 2 = 6 fragments, at 4 and 5,
		// carrying signal events.
		prefs.setValue("create execution specifications", false);
		Message signal = create(UMLElementTypes.ASYNCH_SIGNAL_MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertEquals(MessageSort.ASYNCH_SIGNAL_LITERAL, signal.getMessageSort());
		assertEquals(6, fragments().size());
		assertTrue(end(4).getEvent() instanceof SendSignalEvent);
		assertTrue(end(5).getEvent() instanceof ReceiveSignalEvent);
	}

	/**
	 * A create message's receive end gets a CreationEvent, so a later create message whose receive
	 * end would come after shop's existing ends is refused.
	 */
	@Test
	public void createAndDestroyMessagesDependOnThePosition() throws Exception {
		Message creation = create(UMLElementTypes.CREATE_MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertEquals(MessageSort.CREATE_MESSAGE_LITERAL, creation.getMessageSort());
		assertTrue(end(1).getEvent() instanceof CreationEvent);
		// shop is already covered before position 3
		assertFalse(command(UMLElementTypes.CREATE_MESSAGE, m.customerLifeline, m.shopLifeline, 2, 3).canExecute());

		// A destroy message placed at 0 and 1, ahead of shop's later ends, gets no
		// DestructionEvent. Appended at the end, it does. After that stop, neither a further
		// destroy at the end nor DESTROY_MESSAGE in the list of valid sorts is offered for shop.
		Message early = create(UMLElementTypes.DESTROY_MESSAGE, m.customerLifeline, m.shopLifeline, 0, 1);
		assertFalse(((OccurrenceSpecification) early.getReceiveEvent()).getEvent() instanceof DestructionEvent);
		Message destroy = create(UMLElementTypes.DESTROY_MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertEquals(MessageSort.DELETE_MESSAGE_LITERAL, destroy.getMessageSort());
		assertTrue(((OccurrenceSpecification) destroy.getReceiveEvent()).getEvent() instanceof DestructionEvent);
		// nothing after the stop
		assertFalse(command(UMLElementTypes.DESTROY_MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1).canExecute());
		assertFalse(CreateMessageCommand.getValidMessageSortCreationList(m.shopLifeline, m.interaction, -1)
			.contains(UMLElementTypes.DESTROY_MESSAGE));
	}

	/**
	 * The element type passed here makes the command ask for the kind of message in a popup. pick
	 * is queued before create, because the popup runs its own event loop. At the end of the empty
	 * interaction the popup offers 5 kinds, and choosing the asynchronous label yields an
	 * asynchronous call.
	 */
	@Test
	public void genericTypeAsksForTheKindInAPopup() throws Exception {
		Display display = Display.getDefault();
		pick(display, InteractionResourceManager.PopUpMenu_AsynchronousMessage_Label, 5);
		Message chosen = create(UMLElementTypes.SYNCH_SIGNAL_MESSAGE, m.customerLifeline, m.shopLifeline, -1, -1);
		assertEquals(MessageSort.ASYNCH_CALL_LITERAL, chosen.getMessageSort());

		// shop is covered before 3, so no create message is offered there
		pick(display, null, 4);
		// Escape at the popup cancels: the status matches CANCEL, no message is made, and the
		// message count stays at 1.
		CreateMessageCommand cancelled = command(UMLElementTypes.SYNCH_SIGNAL_MESSAGE, m.customerLifeline, m.shopLifeline, 2, 3);
		assertTrue(cancelled.execute(null, null).matches(org.eclipse.core.runtime.IStatus.CANCEL));
		assertNull(cancelled.getMessage());
		assertEquals(1, m.interaction.getMessages().size());
	}

	/** Picks the entry with the label (null: Escape) in the popup once it shows its items. */
	private static void pick(final Display display, final String label, final int items) {
		// Fires once, 300 ms later, on the UI thread inside the popup's loop. It finds a shell
		// whose only child is an SWT List and checks the item count. Escape is sent as a Traverse
		// event with TRAVERSE_ESCAPE, and a choice as a selection followed by DefaultSelection.
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				if (shell.getChildren().length == 1 && shell.getChildren()[0] instanceof org.eclipse.swt.widgets.List) {
					org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) shell.getChildren()[0];
					assertEquals(items, list.getItemCount());
					if (label == null) {
						org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
						e.detail = SWT.TRAVERSE_ESCAPE;
						list.notifyListeners(SWT.Traverse, e);
					} else {
						list.setSelection(list.indexOf(label));
						list.notifyListeners(SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
					}
				}
			}
		});
	}

	@Test
	public void messagesThroughGates() throws Exception {
		Gate[] gate = new Gate[1];
		// The gate is made inside a write transaction because the model lives in the shared
		// editing domain.
		SampleModel.write(() -> gate[0] = m.interaction.createFormalGate("in"));
		// A call to a formal gate uses the gate itself as its receive event. The reply gets a
		// second formal gate as its send end, and its receive end lands at fragment 1 on customer,
		// after the call's send end at 0.
		Message call = create(UMLElementTypes.MESSAGE, m.customerLifeline, gate[0], -1, -1);
		assertSame(gate[0], call.getReceiveEvent());
		assertSame(call, gate[0].getMessage());
		assertEquals(2, m.interaction.getFormalGates().size());
		Message reply = m.interaction.getFormalGates().get(1).getMessage();
		assertEquals(MessageSort.REPLY_LITERAL, reply.getMessageSort());
		assertSame(end(1), reply.getReceiveEvent());
		assertEquals(List.of(m.customerLifeline), end(1).getCovereds());

		// From a gate, the gate is the send event and only the receive end is a fragment on the
		// lifeline; a message from a gate to the same gate is refused.
		Message in = create(UMLElementTypes.ASYNCH_CALL_MESSAGE, gate[0], m.shopLifeline, -1, -1);
		assertSame(gate[0], in.getSendEvent());
		assertEquals(List.of(m.shopLifeline), ((OccurrenceSpecification) in.getReceiveEvent()).getCovereds());
		assertFalse(command(UMLElementTypes.MESSAGE, gate[0], gate[0], -1, -1).canExecute());
	}

	@Test
	public void notExecutableForUnrepresentedLifelinesOrInsideAnInteractionUse() throws Exception {
		Lifeline[] nobody = new Lifeline[1];
		// A lifeline that represents nothing cannot take part in a message.
		SampleModel.write(() -> nobody[0] = m.lifeline("nobody", null));
		assertFalse(command(UMLElementTypes.MESSAGE, m.customerLifeline, nobody[0], -1, -1).canExecute());

		// The setup puts an interaction use covering shop at 0, followed by the receive end of a
		// message sent from its actual gate. Ends at 0 and 2 fall around that gate message and are
		// refused; ends at 2 and 3 come after both and are accepted.
		SampleModel.write(() -> {
			InteractionUse use = (InteractionUse) m.interaction.createFragment("use", UMLPackage.Literals.INTERACTION_USE);
			use.getCovereds().add(m.shopLifeline);
			Gate gate = use.createActualGate("g");
			Message out = m.interaction.createMessage("out");
			MessageOccurrenceSpecification receive = (MessageOccurrenceSpecification) m.interaction
				.createFragment("r", UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
			receive.getCovereds().add(m.customerLifeline);
			out.setSendEvent(gate);
			out.setReceiveEvent(receive);
			receive.setMessage(out);
		});
		// the use is at 0, its last gate fragment at 1
		assertFalse(command(UMLElementTypes.MESSAGE, m.customerLifeline, m.shopLifeline, 0, 2).canExecute());
		assertTrue(command(UMLElementTypes.MESSAGE, m.customerLifeline, m.shopLifeline, 2, 3).canExecute());
	}
}
