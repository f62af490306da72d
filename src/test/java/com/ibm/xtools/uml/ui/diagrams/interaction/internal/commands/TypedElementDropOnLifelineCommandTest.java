/*
 * Tests TypedElementDropOnLifelineCommand, which drops a type or a connectable element onto a
 * lifeline. A dropped type retypes the property the lifeline represents. For a lifeline that
 * represents nothing, it makes a new property typed by the dropped type, owned by the
 * interaction's owner and named after the lifeline. A dropped part replaces what the lifeline
 * represents when its owner fits. A null drop cancels and changes nothing.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import static org.junit.Assert.*;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.core.internal.l10n.UMLCoreResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;

import example.ExampleHost;

public class TypedElementDropOnLifelineCommandTest {
	private SampleModel m;

	@BeforeClass
	public static void host() {
		ExampleHost.start();
	}

	@Before
	public void model() {
		m = new SampleModel();
	}

	@Test
	public void typeIsSetOnTheRepresentedPropertyOrANewOne() throws Exception {
		TypedElementDropOnLifelineCommand c = new TypedElementDropOnLifelineCommand("drop", m.shopLifeline, m.customerClass);
		assertTrue(c.execute(null, null).isOK());
		assertSame(m.customerClass, m.shop.getType());
		// Undo brings back shop's original type, Shop.
		c.undo(null, null);
		assertSame(m.shopClass, m.shop.getType());

		Lifeline[] nobody = new Lifeline[1];
		SampleModel.write(() -> nobody[0] = m.lifeline("nobody", null));
		assertTrue(new TypedElementDropOnLifelineCommand("drop", nobody[0], m.service).execute(null, null).isOK());
		Property part = (Property) nobody[0].getRepresents();
		// The new part's name is the lifeline name, an underscore, and the core's default property
		// label; it is owned by Scenario, the collaboration that owns Buy.
		assertEquals("nobody_" + UMLCoreResourceManager.CreateLifelineCommand_defaultPropertyLabel, part.getName());
		assertSame(m.collaboration, part.getOwner());
		assertSame(m.service, part.getType());

		// an interaction of a class gets the new part in that class
		Lifeline[] ofClass = new Lifeline[1];
		// Pay is owned by the Customer class, so the part made for its lifeline goes into
		// Customer.
		SampleModel.write(() -> ofClass[0] = ((Interaction) m.customerClass.createOwnedBehavior("Pay", UMLPackage.Literals.INTERACTION))
				.createLifeline("cashier"));
		assertTrue(new TypedElementDropOnLifelineCommand("drop", ofClass[0], m.shopClass).execute(null, null).isOK());
		assertSame(m.customerClass, ofClass[0].getRepresents().getOwner());
		assertSame(m.shopClass, ofClass[0].getRepresents().getType());
	}

	@Test
	public void partBecomesWhatTheLifelineRepresentsWhenItsOwnerFits() throws Exception {
		assertTrue(new TypedElementDropOnLifelineCommand("drop", m.customerLifeline, (ConnectableElement) m.shop)
			.execute(null, null).isOK());
		assertSame(m.shop, m.customerLifeline.getRepresents());

		Property[] foreign = new Property[1];
		SampleModel.write(() -> foreign[0] = m.customerClass.createOwnedAttribute("wallet", null));
		// wallet is owned by Customer, not by Scenario, which owns the lifeline's interaction, so
		// the drop is refused.
		assertFalse(new TypedElementDropOnLifelineCommand("drop", m.customerLifeline, (ConnectableElement) foreign[0]).canExecute());

		// The cast picks the Type constructor with null, so the command has nothing to drop.
		TypedElementDropOnLifelineCommand neither = new TypedElementDropOnLifelineCommand("drop", m.customerLifeline, (Type) null);
		assertTrue(neither.execute(null, null).matches(IStatus.CANCEL));
		assertSame(m.shop, m.customerLifeline.getRepresents());
	}
}
