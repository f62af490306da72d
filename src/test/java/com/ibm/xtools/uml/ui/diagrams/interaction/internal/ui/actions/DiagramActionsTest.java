/*
 * Checks the interaction diagram actions against a new SampleModel for each test. Setup stores a
 * sequence diagram in an annotation on the interaction and opens it in a page. Helpers add a node
 * view for a model element, wrap it in an edit part with a bare figure, and select that edit part
 * on the page. The tests cover messages added on a selected connector edge, navigation between
 * sequence and communication diagrams, and the label and argument style actions. Those actions
 * store a display option on the selected model element and show it as their checked state. Every
 * action is initialised through init before it runs.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import example.ExampleHost;
import example.WorkbenchPageStandIn;

/**
 * The diagram actions on a sample model whose interaction keeps a sequence diagram in an
 * annotation; the page shows that diagram and selects edit parts of its views.
 */
public class DiagramActionsTest {
	/**
	 * Source of the EAnnotation whose details map holds the display options the style actions
	 * write; displayOption reads values back through it.
	 */
	private static final String DISPLAY_OPTIONS = "com.ibm.xtools.uml.core.displayoptions";

	private SampleModel model;
	private Diagram sequence;
	private EAnnotation diagrams;
	private IWorkbenchPage page;

	@BeforeClass
	public static void startHost() {
		ExampleHost.start();
	}

	/**
	 * Every test gets a new model and diagram, so messages, annotations and display options from
	 * one test never reach another.
	 */
	@Before
	public void openSequenceDiagram() {
		model = new SampleModel();
		sequence = diagram(UMLDiagramKind.SEQUENCE_LITERAL);
		diagrams = EcoreFactory.eINSTANCE.createEAnnotation();
		diagrams.setSource("diagrams");
		diagrams.getContents().add(sequence);
		// The diagram joins the annotation before the annotation joins the model, so only the
		// attaching step goes through SampleModel.write, as all later model and diagram changes
		// here do.
		SampleModel.write(() -> model.interaction.getEAnnotations().add(diagrams));
		// Opens the page on the sequence diagram; activeDiagram later reads back whichever diagram
		// the active part shows, which is how the navigation tests see what was opened.
		page = WorkbenchPageStandIn.open(sequence);
	}

	/**
	 * The diagram has no container yet; callers either add it to the annotation or leave it loose.
	 */
	private Diagram diagram(UMLDiagramKind kind) {
		Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
		diagram.setType(kind.getLiteral());
		diagram.setElement(model.interaction);
		return diagram;
	}

	private Diagram activeDiagram() {
		// Assumes the active part is an IDiagramWorkbenchPart; the cast fails otherwise.
		return ((IDiagramWorkbenchPart) page.getActivePart()).getDiagram();
	}

	/** An edit part of a new view of the element in the sequence diagram. */
	private GraphicalEditPart editPart(EObject element) {
		// Every call adds another node view, so selecting the same lifeline twice gives two
		// different views of one element.
		final View view = NotationFactory.eINSTANCE.createNode();
		view.setElement(element);
		SampleModel.write(() -> sequence.insertChild(view));
		return editPart(view);
	}

	private static GraphicalEditPart editPart(View view) {
		// A plain Figure is enough, because the edit part is used only to carry its notation view
		// and that view's element.
		return new GraphicalEditPart(view) {
			protected IFigure createFigure() {
				return new Figure();
			}
		};
	}

	/**
	 * Gives null both when the element has no display option annotation and when the key is
	 * missing from it.
	 */
	private String displayOption(EModelElement element, String key) {
		EAnnotation annotation = element.getEAnnotation(DISPLAY_OPTIONS);
		return annotation == null ? null : annotation.getDetails().get(key);
	}

	/**
	 * Returns the same action with its own type, so construction, init and run or storage fit in
	 * one expression.
	 */
	private static <A extends DiagramAction> A init(A action) {
		action.init();
		return action;
	}

	// --- messages on a connector

	/** Selects the edge of a connector from the customer's lifeline to the shop's. */
	private Connector selectConnectorEdge() {
		// The first connector end has the customer role and the second the shop role, and the edge
		// runs from the customer lifeline view to the shop one, so forward means customer to shop.
		final Connector connector = UMLFactory.eINSTANCE.createConnector();
		connector.createEnd().setRole(model.customer);
		connector.createEnd().setRole(model.shop);
		final Edge edge = NotationFactory.eINSTANCE.createEdge();
		edge.setElement(connector);
		// Each call inserts a node view for a lifeline into the sequence diagram; those views
		// become the edge ends.
		final View from = editPart(model.customerLifeline).getNotationView();
		final View to = editPart(model.shopLifeline).getNotationView();
		SampleModel.write(() -> {
			model.interaction.getOwnedConnectors().add(connector);
			edge.setSource(from);
			edge.setTarget(to);
			sequence.insertEdge(edge);
		});
		// The edge's edit part is the whole selection, and the connector action reads its
		// connector from there.
		WorkbenchPageStandIn.select(editPart(edge));
		return connector;
	}

	/**
	 * Checks only the first lifeline each message end covers.
	 */
	private void assertMessage(Message message, MessageSort sort, Lifeline from, Lifeline to, Connector connector) {
		assertEquals(sort, message.getMessageSort());
		assertEquals(from, ((MessageOccurrenceSpecification) message.getSendEvent()).getCovereds().get(0));
		assertEquals(to, ((MessageOccurrenceSpecification) message.getReceiveEvent()).getCovereds().get(0));
		assertSame(connector, message.getConnector());
	}

	/**
	 * With default preferences the forward action (true) gives two messages: a synchronous call
	 * from customer to shop and a reply back from shop to customer, both on the connector.
	 */
	@Test
	public void forwardMessageIsCreatedOnTheSelectedConnector() {
		Connector connector = selectConnectorEdge();
		init(new AddUMLMessageToConnectorAction(page, true)).run();
		assertEquals(2, model.interaction.getMessages().size());
		assertMessage(model.interaction.getMessages().get(0), MessageSort.SYNCH_CALL_LITERAL,
				model.customerLifeline, model.shopLifeline, connector);
		assertMessage(model.interaction.getMessages().get(1), MessageSort.REPLY_LITERAL,
				model.shopLifeline, model.customerLifeline, connector);
	}

	/**
	 * With return messages off and default events on, the reverse action (false) gives a single
	 * synchronous call from shop to customer whose ends carry send and receive operation events;
	 * the finally block puts both preferences back to their defaults for later tests.
	 */
	@Test
	public void reverseMessageFollowsThePreferences() {
		IPreferenceStore preferences = InteractionPlugin.getInstance().getPreferenceStore();
		preferences.setValue("create return messages", false);
		preferences.setValue("create message default events", true);
		try {
			Connector connector = selectConnectorEdge();
			init(new AddUMLMessageToConnectorAction(page, false)).run();
			assertEquals(1, model.interaction.getMessages().size());
			Message message = model.interaction.getMessages().get(0);
			assertMessage(message, MessageSort.SYNCH_CALL_LITERAL, model.shopLifeline, model.customerLifeline, connector);
			assertTrue(((MessageOccurrenceSpecification) message.getSendEvent()).getEvent() instanceof SendOperationEvent);
			assertTrue(((MessageOccurrenceSpecification) message.getReceiveEvent()).getEvent() instanceof ReceiveOperationEvent);
		} finally {
			preferences.setToDefault("create return messages");
			preferences.setToDefault("create message default events");
		}
	}

	@Test
	public void withoutASelectedConnectorNoMessageIsCreated() {
		// One action instance runs twice, first with nothing selected and then with a lifeline
		// instead of an edge selected, so it has to read the selection at run time; neither run
		// adds a message.
		AddUMLMessageToConnectorAction action = init(new AddUMLMessageToConnectorAction(page, true));
		action.run();
		WorkbenchPageStandIn.select(editPart(model.shopLifeline));
		action.run();
		assertTrue(model.interaction.getMessages().isEmpty());
	}

	// --- navigation

	@Test
	public void navigationCreatesAndOpensTheMissingDiagram() {
		// No communication diagram exists yet, so navigation creates one for the interaction in
		// the same annotation (contents grow from 1 to 2) and makes it active.
		init(new NavigateToOtherInteractionDiagramAction(page, UMLDiagramKind.COMMUNICATION_LITERAL)).run();
		Diagram opened = activeDiagram();
		assertEquals("Communication", opened.getType());
		assertSame(model.interaction, opened.getElement());
		assertSame(diagrams, opened.eContainer());
		assertEquals(2, diagrams.getContents().size());
	}

	@Test
	public void navigationOpensAnExistingSiblingOfTheKindOrNothingOutsideAnAnnotation() {
		// Once both kinds sit in the annotation, navigating either way opens the existing sibling
		// and adds none; a loose diagram outside any annotation stays active and the annotation
		// still holds 2.
		final Diagram communication = diagram(UMLDiagramKind.COMMUNICATION_LITERAL);
		SampleModel.write(() -> diagrams.getContents().add(communication));
		init(new NavigateToOtherInteractionDiagramAction(page, UMLDiagramKind.COMMUNICATION_LITERAL)).run();
		assertSame(communication, activeDiagram());
		init(new NavigateToOtherInteractionDiagramAction(page, UMLDiagramKind.SEQUENCE_LITERAL)).run();
		assertSame(sequence, activeDiagram());
		assertEquals(2, diagrams.getContents().size());

		Diagram loose = diagram(UMLDiagramKind.SEQUENCE_LITERAL);
		// Replaces the page, so the following action works on the page showing the loose diagram.
		page = WorkbenchPageStandIn.open(loose);
		init(new NavigateToOtherInteractionDiagramAction(page, UMLDiagramKind.COMMUNICATION_LITERAL)).run();
		assertSame(loose, activeDiagram());
		assertEquals(2, diagrams.getContents().size());
	}

	// --- lifeline label style

	@Test
	public void lifelineLabelStyleIsStoredOnTheSelectedLifeline() {
		WorkbenchPageStandIn.select(editPart(model.shopLifeline));
		init(LifelineLabelStyleAction.createTypeNameOnlyStyleAction(page)).run();
		// The option is stored on the lifeline model element, not on its view, and the other
		// lifeline stays without one.
		assertEquals("Type Name Only", displayOption(model.shopLifeline, "LifelineLabelStyle"));
		assertNull(displayOption(model.customerLifeline, "LifelineLabelStyle"));
	}

	@Test
	public void onlyTheActionOfTheStoredLifelineStyleIsChecked() {
		// Checked state follows the option stored on the selected lifeline: none is checked before
		// a run; after name runs on the customer, selecting the shop clears it, and selecting the
		// customer again (through a new view) checks name alone.
		LifelineLabelStyleAction both = init(LifelineLabelStyleAction.createRepresentsNameAndTypeNameStyleAction(page));
		LifelineLabelStyleAction name = init(LifelineLabelStyleAction.createRepresentsNameOnlyStyleAction(page));
		LifelineLabelStyleAction type = init(LifelineLabelStyleAction.createTypeNameOnlyStyleAction(page));
		assertEquals(IAction.AS_CHECK_BOX, name.getStyle());
		WorkbenchPageStandIn.select(editPart(model.customerLifeline));
		assertFalse(both.isChecked() || name.isChecked() || type.isChecked());
		name.run();
		WorkbenchPageStandIn.select(editPart(model.shopLifeline));
		assertFalse(name.isChecked());
		WorkbenchPageStandIn.select(editPart(model.customerLifeline));
		assertTrue(name.isChecked());
		assertFalse(both.isChecked() || type.isChecked());
	}

	// --- empty argument display

	private Message message() {
		// The one-element array lets the lambda hand the created message back out of
		// SampleModel.write.
		final Message[] message = new Message[1];
		SampleModel.write(() -> message[0] = model.interaction.createMessage("order"));
		return message[0];
	}

	@Test
	public void emptyArgumentStyleIsStoredOnTheSelectedMessage() {
		Message message = message();
		WorkbenchPageStandIn.select(editPart(message));
		init(EmptyMessageDisplayStyleAction.createNoParameterStyleAction(page)).run();
		// The stored value is the localized label from InteractionResourceManager, not a fixed
		// literal.
		assertEquals(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentNotDisplay,
				displayOption(message, "EmptyArgumentMessageOption"));
	}

	@Test
	public void onlyTheActionOfTheStoredEmptyArgumentStyleIsChecked() {
		// Four actions in a fixed order; after action i runs and the message is selected again,
		// exactly action i is checked, e.g. for i = 2 only the no-parameter action.
		EmptyMessageDisplayStyleAction[] actions = {
				init(EmptyMessageDisplayStyleAction.createParameterValueStyleAction(page)),
				init(EmptyMessageDisplayStyleAction.createParameterNameStyleAction(page)),
				init(EmptyMessageDisplayStyleAction.createNoParameterStyleAction(page)),
				init(EmptyMessageDisplayStyleAction.createGlobalPreferenceStyleAction(page)) };
		GraphicalEditPart message = editPart(message());
		WorkbenchPageStandIn.select(message);
		for (int i = 0; i < actions.length; i++) {
			actions[i].run();
			WorkbenchPageStandIn.select(message); // the menu shows again: its actions refresh
			for (int j = 0; j < actions.length; j++) {
				assertEquals(i == j, actions[j].isChecked());
			}
		}
	}

	@Test
	public void aMessageWithoutDisplayOptionsReadsAsTheGlobalReference() {
		// With nothing stored, getPropertyValue gives the global reference label and the global
		// action is checked; once a lifeline is selected instead, the same edit part gives null,
		// so the value depends on the current selection and not only on the edit part passed in.
		GraphicalEditPart editPart = editPart(message());
		WorkbenchPageStandIn.select(editPart);
		EmptyMessageDisplayStyleAction action = init(EmptyMessageDisplayStyleAction.createGlobalPreferenceStyleAction(page));
		assertEquals("Use Display Option of the Global Reference",
				action.getPropertyValue(editPart, "EmptyArgumentMessageOption"));
		assertTrue(action.isChecked());
		WorkbenchPageStandIn.select(editPart(model.shopLifeline));
		assertNull(action.getPropertyValue(editPart, "EmptyArgumentMessageOption"));
	}
}
