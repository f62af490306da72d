package com.ibm.xtools.uml.ui.diagrams.interaction;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

import example.DiagramHost;

/**
 * A small model made in code, in a resource of the shared editing domain: package "sample" with
 * classes Customer (operation order) and Shop (operations sell, close; realizes interface Service
 * with operation serve), signal Alarm, and collaboration Scenario whose parts customer and shop
 * are typed by the classes; its interaction Buy has lifelines customer and shop representing them.
 */
public class SampleModel {
	private static int count;

	public final Package pkg;
	public final org.eclipse.uml2.uml.Class customerClass, shopClass;
	public final Operation order, sell, close, serve;
	public final Interface service;
	public final Signal alarm;
	public final Collaboration collaboration;
	public final Property customer, shop;
	public final Interaction interaction;
	public final Lifeline customerLifeline, shopLifeline;

	public SampleModel() {
		pkg = UMLFactory.eINSTANCE.createPackage();
		pkg.setName("sample");
		customerClass = pkg.createOwnedClass("Customer", false);
		order = customerClass.createOwnedOperation("order", null, null);
		shopClass = pkg.createOwnedClass("Shop", false);
		sell = shopClass.createOwnedOperation("sell", null, null);
		close = shopClass.createOwnedOperation("close", null, null);
		service = pkg.createOwnedInterface("Service");
		serve = service.createOwnedOperation("serve", null, null);
		shopClass.createInterfaceRealization("realizes", service);
		alarm = (Signal) pkg.createPackagedElement("Alarm", UMLPackage.Literals.SIGNAL);
		collaboration = (Collaboration) pkg.createPackagedElement("Scenario", UMLPackage.Literals.COLLABORATION);
		customer = collaboration.createOwnedAttribute("customer", customerClass);
		shop = collaboration.createOwnedAttribute("shop", shopClass);
		interaction = (Interaction) collaboration.createOwnedBehavior("Buy", UMLPackage.Literals.INTERACTION);
		customerLifeline = lifeline("customer", customer);
		shopLifeline = lifeline("shop", shop);

		write(() -> {
			Resource resource = UMLResource.Factory.INSTANCE.createResource(URI.createURI("sample" + (++count) + ".uml"));
			MEditingDomain.getInstance().getResourceSet().getResources().add(resource);
			resource.getContents().add(pkg);
		});
	}

	public Lifeline lifeline(String name, Property represents) {
		Lifeline lifeline = interaction.createLifeline(name);
		lifeline.setRepresents(represents);
		return lifeline;
	}

	/** Runs a change to the model in a write transaction of the shared domain, as the example diagram does. */
	public static void write(Runnable change) {
		DiagramHost.write(change);
	}
}
