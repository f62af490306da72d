// Stand-in for outside code that is not served: the modeling tool's command that creates a UML
// diagram of a kind in a model element.
package com.ibm.xtools.uml.ui.diagram.internal.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.uml2.uml.NamedElement;

import com.ibm.xtools.umlnotation.UMLDiagramKind;

/**
 * Creates an empty diagram of the kind (its type is the kind's literal) for the container and
 * keeps it in the container's "diagrams" annotation; the result is the new diagram.
 */
public class CreateUMLDiagramCommand extends AbstractTransactionalCommand {
	private static final String DIAGRAMS = "diagrams"; //$NON-NLS-1$

	private final EObject container;
	private final UMLDiagramKind kind;

	/**
	 * @param preferencesHint the store new views take their defaults from; an empty diagram has
	 *            no views, so it is not used
	 */
	public CreateUMLDiagramCommand(String label, EObject container, UMLDiagramKind kind, PreferencesHint preferencesHint) {
		super(MEditingDomain.getInstance(), label, null);
		this.container = container;
		this.kind = kind;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor, IAdaptable info) {
		Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
		diagram.setType(kind.getLiteral());
		diagram.setElement(container);
		if (container instanceof NamedElement) {
			diagram.setName(((NamedElement) container).getName());
		}
		EModelElement owner = (EModelElement) container;
		EAnnotation diagrams = owner.getEAnnotation(DIAGRAMS);
		if (diagrams == null) {
			diagrams = EcoreFactory.eINSTANCE.createEAnnotation();
			diagrams.setSource(DIAGRAMS);
			owner.getEAnnotations().add(diagrams);
		}
		diagrams.getContents().add(diagram);
		return CommandResult.newOKCommandResult(diagram);
	}
}
