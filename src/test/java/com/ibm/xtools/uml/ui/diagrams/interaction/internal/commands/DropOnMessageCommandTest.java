/*
 * Checks DropOnMessageCommand, which gives a message made by CreateMessageCommand a signature:
 * either an existing operation or signal, or a new one made for a name. Each test creates a call
 * from customer to shop and hands the drop command that message together with the events its
 * creation made. It then counts the Event elements in the package to see which events were
 * adopted, replaced or kept.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import static org.junit.Assert.*;

import org.eclipse.uml2.uml.*;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;

import example.ExampleHost;

public class DropOnMessageCommandTest {
	private SampleModel m;

	@BeforeClass
	public static void host() {
		ExampleHost.start();
	}

	@Before
	public void model() {
		m = new SampleModel();
	}

	private CreateMessageCommand call(org.eclipse.gmf.runtime.emf.type.core.IElementType type) throws Exception {
		CreateMessageCommand c = CreateMessageCommandTest.command(type, m.customerLifeline, m.shopLifeline, -1, -1);
		assertTrue(c.execute(null, null).isOK());
		return c;
	}

	/**
	 * A null name with a signature binds an existing element; a name with a null signature makes a
	 * new one. The created events are passed so the drop can adopt them or let them give way.
	 */
	private static DropOnMessageCommand drop(CreateMessageCommand c, String name, NamedElement signature) {
		return new DropOnMessageCommand("drop", null, c.getMessage(), name, signature, c.getCreatedEvents());
	}

	/**
	 * Counts the Event elements packaged in the model; after one call it is 2, the call's send and
	 * receive events.
	 */
	private int events() {
		int n = 0;
		for (PackageableElement e : m.pkg.getPackagedElements()) {
			n += e instanceof Event ? 1 : 0;
		}
		return n;
	}

	@Test
	public void existingOperationBecomesTheSignatureOfCallAndReply() throws Exception {
		CreateMessageCommand c = call(UMLElementTypes.MESSAGE);
		Message msg = c.getMessage();
		DropOnMessageCommand d = drop(c, null, m.sell);
		assertTrue(d.canExecute());
		assertTrue(d.execute(null, null).isOK());
		SendOperationEvent send = (SendOperationEvent) ((MessageOccurrenceSpecification) msg.getSendEvent()).getEvent();
		ReceiveOperationEvent receive = (ReceiveOperationEvent) ((MessageOccurrenceSpecification) msg.getReceiveEvent()).getEvent();
		assertSame(m.sell, send.getOperation());
		assertSame(m.sell, receive.getOperation());
		assertEquals("sell", msg.getName());
		Message reply = com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.InteractionUtilTest.replyOf(msg);
		assertEquals("sell", reply.getName());
		assertSame(send, ((MessageOccurrenceSpecification) reply.getSendEvent()).getEvent());
		assertSame(receive, ((MessageOccurrenceSpecification) reply.getReceiveEvent()).getEvent());
		// the events made with the message were adopted
		assertNull(c.getCreatedEvents().getSendEvent());
		// Two events remain: the call's own pair, now bound to sell and shared by the reply.
		assertEquals(2, events());

		// a later message's own events give way to the existing ones
		CreateMessageCommand next = call(UMLElementTypes.MESSAGE);
		// The second call brings its own pair (2 + 2 = 4). Dropping sell on it replaces them with
		// the bound pair, so the count goes back to 2.
		assertEquals(4, events());
		drop(next, null, m.sell).execute(null, null);
		assertEquals(2, events());
		assertSame(send, ((MessageOccurrenceSpecification) next.getMessage().getSendEvent()).getEvent());

		// Undo restores the default label and clears the operation of the adopted send event.
		d.undo(null, null);
		assertEquals(CreateMessageCommand.DEFAULT_LABEL, msg.getName());
		assertNull(((SendOperationEvent) ((MessageOccurrenceSpecification) msg.getSendEvent()).getEvent()).getOperation());
	}

	/**
	 * A create message keeps the CreationEvent on its receive end while taking the operation's
	 * name. For a signal message, Alarm is bound to both the send and the receive signal events.
	 */
	@Test
	public void creationEventIsKeptAndSignalsBindSignalEvents() throws Exception {
		CreateMessageCommand c = call(UMLElementTypes.CREATE_MESSAGE);
		drop(c, null, m.sell).execute(null, null);
		assertTrue(((MessageOccurrenceSpecification) c.getMessage().getReceiveEvent()).getEvent() instanceof CreationEvent);
		assertEquals("sell", c.getMessage().getName());

		CreateMessageCommand s = call(UMLElementTypes.ASYNCH_SIGNAL_MESSAGE);
		drop(s, null, m.alarm).execute(null, null);
		assertSame(m.alarm, ((SendSignalEvent) ((MessageOccurrenceSpecification) s.getMessage().getSendEvent()).getEvent()).getSignal());
		assertSame(m.alarm, ((ReceiveSignalEvent) ((MessageOccurrenceSpecification) s.getMessage().getReceiveEvent()).getEvent()).getSignal());
	}

	/**
	 * For a call, the name "pay" makes a new operation on Shop, the receiver's type; undo removes
	 * it and leaves Shop's two operations. For a signal message, "Ring" becomes a new Signal in
	 * the package plus a reception for it on Shop.
	 */
	@Test
	public void newOperationOrSignalIsMadeForAName() throws Exception {
		CreateMessageCommand c = call(UMLElementTypes.MESSAGE);
		DropOnMessageCommand d = drop(c, "pay", null);
		assertTrue(d.execute(null, null).isOK());
		Operation pay = m.shopClass.getOwnedOperation("pay", null, null);
		assertNotNull(pay);
		assertEquals("pay", c.getMessage().getName());
		assertSame(pay, ((SendOperationEvent) ((MessageOccurrenceSpecification) c.getMessage().getSendEvent()).getEvent()).getOperation());
		d.undo(null, null);
		assertEquals(2, m.shopClass.getOwnedOperations().size());

		CreateMessageCommand s = call(UMLElementTypes.ASYNCH_SIGNAL_MESSAGE);
		assertTrue(drop(s, "Ring", null).execute(null, null).isOK());
		Signal ring = (Signal) m.pkg.getPackagedElement("Ring");
		assertNotNull(ring);
		assertSame(ring, m.shopClass.getOwnedReceptions().get(0).getSignal());
	}

	@Test
	public void callIsNotExecutableWhenNoOwnerHasAName() throws Exception {
		org.eclipse.uml2.uml.Class[] nameless = new org.eclipse.uml2.uml.Class[1];
		// shop is retyped to a class without a name. A drop with neither a name nor a signature is
		// then refused, while a drop of an existing operation is still accepted.
		SampleModel.write(() -> m.shop.setType(nameless[0] = m.pkg.createOwnedClass(null, false)));
		CreateMessageCommand c = call(UMLElementTypes.MESSAGE);
		assertFalse(drop(c, null, null).canExecute());
		assertTrue(drop(c, null, m.sell).canExecute());
		// beside a named owner, the nameless one is sorted too
		SampleModel.write(() -> nameless[0].createGeneralization(m.customerClass));
		// Once the nameless class has Customer as a general, a name is accepted and the new
		// operation is made on the nameless class itself.
		DropOnMessageCommand named = drop(c, "pay", null);
		assertTrue(named.canExecute());
		assertTrue(named.execute(null, null).isOK());
		assertNotNull(nameless[0].getOwnedOperation("pay", null, null));
	}
}
