package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import com.ibm.xtools.uml.core.internal.l10n.UMLCoreResourceManager;
import com.ibm.xtools.uml.core.internal.util.InteractionUtil;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.util.ProxyUtil;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.StructuredClassifier;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Given a Type, sets it on the Property the lifeline represents, creating one if needed. Given a
 * ConnectableElement, makes the lifeline represent it.
 */
public class TypedElementDropOnLifelineCommand
		extends AbstractTransactionalCommand {
	private static String PROPERTY_LABEL = UMLCoreResourceManager.CreateLifelineCommand_defaultPropertyLabel;
	private Type type = null;
	private Lifeline _lifeline = null;
	private ConnectableElement connectableElement = null;

	public TypedElementDropOnLifelineCommand(String label, Lifeline lifeline, Type type) {
		super(MEditingDomain.getInstance(), label, getWorkspaceFiles(lifeline));
		Assert.isNotNull(lifeline);
		_lifeline = lifeline;
		this.type = type;
	}

	public TypedElementDropOnLifelineCommand(String label, Lifeline lifeline, ConnectableElement connectableElement) {
		super(MEditingDomain.getInstance(), label, getWorkspaceFiles(lifeline));
		Assert.isNotNull(lifeline);
		_lifeline = lifeline;
		this.connectableElement = connectableElement;
	}

	@Override
	public boolean canExecute() {
		// Rejects an element whose owner is not valid for the interaction's context. A missing
		// interaction, context or owner defers to the superclass.
		if ((connectableElement != null) && (_lifeline.getInteraction() != null)) {
			BehavioredClassifier cl = _lifeline.getInteraction().getContext();
			if (cl != null) {
				if (connectableElement.getOwner() != null) {
					//only executable if it IS a valid connectable element for the interaction's context
					if (!InteractionUtil.isValidConnectableElementToInteraction(connectableElement.getOwner(), cl)) {
						return false;
					}
				}
			}
		}
		return super.canExecute();
	}

	@Override
	protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor, IAdaptable info)
			throws ExecutionException {
		if (type != null) {
			// The represented element is resolved in case it is a proxy.
			connectableElement = (ConnectableElement) ProxyUtil.resolve(MEditingDomain.getInstance(),
					_lifeline.getRepresents());
			// Covers both a missing element and a non-Property one. The lifeline's grandparent,
			// the interaction's owner, must be a structured classifier such as a Collaboration or
			// a Class.
			if (!(connectableElement instanceof Property)) {
				CommandResult result = createConnectableElement(_lifeline, _lifeline.eContainer().eContainer());
				if (!result.getStatus().isOK()) {
					return result;
				}
				connectableElement = (ConnectableElement) result.getReturnValue();
			}

			Property property = (Property) connectableElement;
			property.setType(type);
		} else {
			//nothing todo
			if (connectableElement == null) {
				// With neither a type nor an element there is nothing to do, so the command
				// reports cancelled.
				return CommandResult.newCancelledCommandResult();
			}
			_lifeline.setRepresents(connectableElement);
		}
		return CommandResult.newOKCommandResult();
	}

	private CommandResult createConnectableElement(Lifeline lifeline, EObject container) {

		// Adds a new Property to the owner, makes the lifeline represent it, and names it
		// lifeline name + "_" + default label. For example, lifeline "l1" gives "l1_" followed by
		// the label.
		StructuredClassifier classifier = (StructuredClassifier) container;
		List coll = classifier.getOwnedAttributes();

		Property property = (Property) MEditingDomain.getInstance().create(UMLPackage.Literals.PROPERTY);
		if (property == null) {
			// Stops before anything is changed if the property cannot be created.
			return InteractionCommand.getInstance().newErrorCommandResult(UMLPackage.Literals.PROPERTY);
		}
		coll.add(property);

		lifeline.setRepresents(property);
		property.setName(lifeline.getName() + "_" + PROPERTY_LABEL); //$NON-NLS-1$
		return CommandResult.newOKCommandResult(property);
	}

	public Lifeline get_lifeline() {
		return _lifeline;
	}

	public void set_lifeline(Lifeline _lifeline) {
		this._lifeline = _lifeline;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

}
