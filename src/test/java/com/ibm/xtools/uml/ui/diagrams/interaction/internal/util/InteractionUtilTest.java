/*
 * Checks InteractionUtil on a new SampleModel for each test. It covers commands that add a message
 * on a connector, both for a view request and without one. It also covers following a reply back
 * to its call, which operations may be dropped on a message, the message kind picked from
 * keywords, and whether a lifeline counts as specified. Messages come from CreateMessageCommand or
 * from InteractionUtil's commands, and replyOf finds the reply a call produced.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.uml2.uml.*;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.msl.internal.util.UMLOccurrenceSpecificationUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands.CreateMessageCommand;

import example.ExampleHost;

public class InteractionUtilTest {
	private SampleModel m;

	@BeforeClass
	public static void host() {
		ExampleHost.start();
	}

	@Before
	public void model() {
		m = new SampleModel();
	}

	/** The reply that finishes the execution the call starts. */
	public static Message replyOf(Message call) {
		ExecutionSpecification exec = UMLOccurrenceSpecificationUtil
			.getStartedExecutionSpecification((OccurrenceSpecification) call.getReceiveEvent());
		return ((MessageOccurrenceSpecification) exec.getFinish()).getMessage();
	}

	private Connector connector() {
		Connector[] c = new Connector[1];
		// The one-element array lets the lambda hand back the connector created inside
		// SampleModel.write.
		SampleModel.write(() -> c[0] = m.interaction.createOwnedConnector("link"));
		return c[0];
	}

	/**
	 * Both views and the edge are outside any diagram and new on every call; the source shows the
	 * customer lifeline and the target the shop lifeline.
	 */
	private Edge edge() {
		Node a = NotationFactory.eINSTANCE.createNode(), b = NotationFactory.eINSTANCE.createNode();
		a.setElement(m.customerLifeline);
		b.setElement(m.shopLifeline);
		Edge e = NotationFactory.eINSTANCE.createEdge();
		e.setSource(a);
		e.setTarget(b);
		return e;
	}

	@Test
	public void messageOnAConnectorForTheViewRequestOrTheAction() throws Exception {
		Connector link = connector();
		// The adapter wraps no element at first; after the command runs it must give back the
		// created message, which the test checks.
		CreateElementRequestAdapter adapter = new CreateElementRequestAdapter(null);
		CreateViewAndElementRequest request = new CreateViewAndElementRequest(
			new CreateViewAndElementRequest.ViewAndElementDescriptor(adapter, Node.class, null));
		CreateMessageCommand c = (CreateMessageCommand) InteractionUtil.getCreateMessageCommand(edge(), link, true, request);
		// The command publishes its created events in the request's extended data under
		// CreatedEvents.ID.
		assertSame(c.getCreatedEvents(), ((Map) request.getExtendedData()).get(CreateMessageCommand.CreatedEvents.ID));
		assertTrue(c.execute(null, null).isOK());
		Message forward = c.getMessage();
		assertSame(forward, adapter.getAdapter(Message.class));
		assertSame(link, forward.getConnector());
		assertEquals(List.of(m.customerLifeline), ((OccurrenceSpecification) forward.getSendEvent()).getCovereds());

		// false gives the reverse direction, so the send end covers the shop lifeline, the edge
		// target; no request is needed, and the message is read from the command result.
		ICommand reverse = InteractionUtil.getCreateMessageCommand(edge(), link, false, null);
		assertTrue(reverse.execute(null, null).isOK());
		Message back = (Message) reverse.getCommandResult().getReturnValue();
		assertEquals(List.of(m.shopLifeline), ((OccurrenceSpecification) back.getSendEvent()).getCovereds());
		assertSame(link, back.getConnector());
	}

	@Test
	public void replyLeadsToItsCallAndOperationsDropOnlyOnTheirMessages() throws Exception {
		// Built straight on the interaction with a source and a target lifeline and then executed,
		// which also yields a reply that replyOf can reach.
		CreateMessageCommand c = new CreateMessageCommand(UMLElementTypes.MESSAGE, -1, -1, m.interaction);
		c.setSourceElement(m.customerLifeline);
		c.setTargetElement(m.shopLifeline);
		c.execute(null, null);
		Message call = c.getMessage();
		Message reply = replyOf(call);
		assertTrue(InteractionUtil.isReturnMessage(reply));
		assertSame(call, InteractionUtil.getSendMessage(reply));
		// getSendMessage gives the call both for its reply and for the call itself.
		assertSame(call, InteractionUtil.getSendMessage(call));
		assertSame(call.getReceiveEvent(), InteractionUtil.getReceiveMessageEnd(call));

		// sell and serve can be dropped on the call, order cannot.
		assertTrue(InteractionUtil.canDropOperation(call, m.sell));
		assertTrue(InteractionUtil.canDropOperation(call, m.serve));
		assertFalse(InteractionUtil.canDropOperation(call, m.order));
	}

	@Test
	public void kindByKeywordAndSpecifiedLifelines() {
		// A list holding both create and return gives CREATE_KIND, and an empty list gives
		// NOT_A_MSG_KIND.
		assertEquals(InteractionUtil.CREATE_KIND, InteractionUtil.getKind(List.of("other", "create", "return")));
		assertEquals(InteractionUtil.RETURN_KIND, InteractionUtil.getKind(List.of("return")));
		assertEquals(InteractionUtil.DESTROY_KIND, InteractionUtil.getKind(List.of("destroy")));
		assertEquals(InteractionUtil.NOT_A_MSG_KIND, InteractionUtil.getKind(List.of()));

		// The shop lifeline counts as specified at first and after its type becomes service, but
		// not once it becomes alarm; a null lifeline gives false.
		assertTrue(InteractionUtil.isGivenLifelineSpecified(m.shopLifeline));
		SampleModel.write(() -> m.shop.setType(m.service));
		assertTrue(InteractionUtil.isGivenLifelineSpecified(m.shopLifeline));
		SampleModel.write(() -> m.shop.setType(m.alarm));
		assertFalse(InteractionUtil.isGivenLifelineSpecified(m.shopLifeline));
		assertFalse(InteractionUtil.isGivenLifelineSpecified(null));
	}
}
