package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import example.ExampleHost;
import example.WorkbenchPageStandIn;

public class NavigateToOtherInteractionDiagramActionTest {

	@BeforeClass
	public static void startHost() {
		ExampleHost.start();
	}

	@Test
	public void createsAndOpensMissingDiagram() {
		SampleModel model = new SampleModel();
		final Diagram sequence = NotationFactory.eINSTANCE.createDiagram();
		sequence.setType(UMLDiagramKind.SEQUENCE_LITERAL.getLiteral());
		final EAnnotation diagrams = EcoreFactory.eINSTANCE.createEAnnotation();
		diagrams.setSource("diagrams");
		diagrams.getContents().add(sequence);
		SampleModel.write(() -> model.interaction.getEAnnotations().add(diagrams));
		IWorkbenchPage page = WorkbenchPageStandIn.open(sequence);
		NavigateToOtherInteractionDiagramAction action = new NavigateToOtherInteractionDiagramAction(page, UMLDiagramKind.COMMUNICATION_LITERAL);
		action.init();
		action.run();
		Diagram opened = ((IDiagramWorkbenchPart) page.getActivePart()).getDiagram();
		assertEquals("Communication", opened.getType());
		assertSame(model.interaction, opened.getElement());
		assertEquals(2, diagrams.getContents().size());
	}
}
