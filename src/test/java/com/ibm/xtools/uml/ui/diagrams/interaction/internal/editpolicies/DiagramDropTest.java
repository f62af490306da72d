/*
 * Tests drop handling on the example interaction diagram. Each test builds a DropObjectsRequest at
 * a fixed point and asks an edit part for its command. Before each test, classes, an operation, a
 * signal and two attributes are added to the sample model inside DiagramHost.write, and then a
 * fresh shell and DiagramHost are opened. Some tests install a recording edit policy on the
 * interaction's edit part to see the requests its drop command issues. They then execute and undo
 * through the viewer's command stack and check the model's lifelines. The shell is disposed after
 * every test.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.CreateHintedElementRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.LifelineDescriptor;
import com.ibm.xtools.uml.ui.diagrams.interaction.requests.CreateLifelineRequest;

import example.DiagramHost;
import example.ExampleHost;

/** Drops on a message's label and on the interaction in the example diagram, and their requests. */
public class DiagramDropTest {
	private Shell shell;
	private DiagramHost host;
	private Interaction buy;
	private Package pkg;
	/**
	 * shop is read from the sample package, while Alpha and Zed are classes created anew for each
	 * test.
	 */
	private Class shop, alpha, zed;
	private Operation other;
	private Signal beep;
	/**
	 * courier belongs to the interaction's context class and foreign to Zed; the drop tests tell
	 * the two apart by their owner.
	 */
	private Property courier, foreign;

	@BeforeClass
	public static void startHost() {
		ExampleHost.start();
	}

	@Before
	public void openDiagram() {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		buy = DiagramHost.sample();
		pkg = buy.getNearestPackage();
		shop = (Class) pkg.getOwnedType("Shop");
		// The new elements are created inside DiagramHost.write, before the DiagramHost is built
		// over the interaction.
		DiagramHost.write(new Runnable() {
			public void run() {
				alpha = pkg.createOwnedClass("Alpha", false);
				zed = pkg.createOwnedClass("Zed", false);
				other = alpha.createOwnedOperation("other", null, null);
				beep = (Signal) pkg.createPackagedElement("Beep", UMLPackage.Literals.SIGNAL);
				courier = ((Class) buy.getContext()).createOwnedAttribute("courier", null);
				foreign = zed.createOwnedAttribute("foreign", null);
			}
		});
		host = new DiagramHost(shell, buy);
		shell.setSize(720, 480);
		shell.open();
	}

	@After
	public void close() {
		shell.dispose();
	}

	/**
	 * Drops the objects at point (100, 100) and returns the command the target answers without
	 * executing it. The varargs are copied into a new ArrayList, so the request holds a resizable
	 * list rather than the fixed-size Arrays.asList view.
	 */
	private Command drop(EditPart target, Object... objects) {
		DropObjectsRequest request = new DropObjectsRequest();
		request.setObjects(new ArrayList<Object>(Arrays.asList(objects)));
		request.setLocation(new Point(100, 100));
		return target.getCommand(request);
	}

	private CommandStack stack() {
		return host.viewer.getEditDomain().getCommandStack();
	}

	private EditPart frame() {
		return host.editPartOf(buy);
	}

	private List<String> lifelineNames() {
		List<String> names = new ArrayList<String>();
		for (Object lifeline : buy.getLifelines()) {
			names.add(((Lifeline) lifeline).getName());
		}
		return names;
	}

	@Test
	public void droppingAnOperationOnAMessageSetsItsSignature() {
		Message sell = buy.getMessage("sell");
		Operation close = shop.getOwnedOperation("close", null, null);
		Command command = drop(host.labelOf(sell), close);
		assertTrue(command.canExecute());
		stack().execute(command);
		assertSame(close, sell.getSignature());
	}

	@Test
	public void onlyTheMessagesPossibleSignaturesMayBeDropped() {
		Message sell = buy.getMessage("sell"), alarm = buy.getMessage("alarm");
		// The message at index 1 is kept as reply; close may be dropped on sell but not on it.
		Message reply = (Message) buy.getMessages().get(1);
		Operation close = shop.getOwnedOperation("close", null, null);
		// other belongs to Alpha rather than Shop, and beep is a signal, so neither fits sell;
		// alarm takes the signal but not the operation.
		assertFalse(drop(host.labelOf(sell), other).canExecute());
		assertFalse(drop(host.labelOf(sell), beep).canExecute());
		assertFalse(drop(host.labelOf(reply), close).canExecute());
		assertTrue(drop(host.labelOf(alarm), beep).canExecute());
		assertFalse(drop(host.labelOf(alarm), close).canExecute());
	}

	@Test
	public void droppingClassesAndPartsCreatesOneLifelineEach() {
		final List<LifelineDescriptor> requested = new ArrayList<LifelineDescriptor>();
		// Records every lifeline creation request that the drop command sends to the interaction's
		// edit part, and returns null so it adds no command of its own.
		frame().installEditPolicy("record", new GraphicalEditPolicy() {
			public Command getCommand(Request request) {
				if (request instanceof CreateViewAndElementRequest) {
					CreateHintedElementRequest create = (CreateHintedElementRequest) ((CreateViewAndElementRequest) request)
							.getViewAndElementDescriptor().getCreateElementRequestAdapter().getAdapter(CreateElementRequest.class);
					assertSame(UMLElementTypes.LIFELINE, create.getElementType());
					requested.add((LifelineDescriptor) create.getSemanticHints().get(0));
				}
				return null;
			}
		});
		Command command = drop(frame(), alpha, courier, zed);
		assertTrue(command.canExecute());
		// The requests arrive as courier, Zed, Alpha, not in the drop order alpha, courier, zed.
		// The part's descriptor carries its connectable element, while each class descriptor
		// carries its type.
		assertEquals(Arrays.asList(courier, zed, alpha), Arrays.asList(requested.get(0).getConnectableElement(),
				requested.get(1).getType(), requested.get(2).getType()));
		for (LifelineDescriptor descriptor : requested) {
			// Every descriptor asks for index 3, the slot after the three lifelines customer, shop
			// and clerk that the sample starts with.
			assertEquals(3, descriptor.getIndex());
		}
		stack().execute(command);
		// After execution the new lifelines follow the old ones as Alpha, Zed, courier, which
		// matches neither the drop order nor the request order.
		assertEquals(Arrays.asList("customer", "shop", "clerk", "Alpha", "Zed", "courier"), lifelineNames());
		Lifeline zedLifeline = (Lifeline) buy.getLifelines().get(4);
		assertSame(zed, zedLifeline.getRepresents().getType());
		assertTrue(host.editPartOf(zedLifeline) instanceof DiagramHost.LifelineEditPart);
		// Undo removes all three lifelines in one step, because the drop is a single command.
		stack().undo();
		assertEquals(Arrays.asList("customer", "shop", "clerk"), lifelineNames());
	}

	@Test
	public void aPartOfAnotherOwnerMakesTheWholeDropUnexecutable() {
		// One part of another owner (foreign belongs to Zed) makes the whole drop refuse, even
		// next to the acceptable class Alpha.
		assertFalse(drop(frame(), alpha, foreign).canExecute());
		assertTrue(drop(frame(), courier).canExecute());
	}

	@Test
	public void otherElementsGetPlainViewsAndFilesGoToTheFileHandler() {
		View frameView = (View) frame().getModel();
		int views = frameView.getChildren().size();
		final List<String> refreshed = new ArrayList<String>();
		// Counts runs of a connection refresh command asked of the interaction's edit part, and
		// answers null to every other request.
		frame().installEditPolicy("refresh", new GraphicalEditPolicy() {
			public Command getCommand(Request request) {
				return !RequestConstants.REQ_REFRESH_CONNECTIONS.equals(request.getType()) ? null : new Command() {
					public void execute() {
						refreshed.add("connections");
					}
				};
			}
		});
		// The operation and Alpha together add two child views, with the operation's view second.
		// One connection refresh runs, and Alpha adds a fourth lifeline.
		stack().execute(drop(frame(), other, alpha));
		assertEquals(Arrays.asList("connections"), refreshed);
		assertEquals(views + 2, frameView.getChildren().size());
		assertSame(other, ((View) frameView.getChildren().get(views + 1)).getElement());
		assertEquals(4, buy.getLifelines().size());
		// The path string becomes a view whose type is the path itself. Alpha, dropped a second
		// time, leaves the lifeline count at four.
		stack().execute(drop(frame(), "/tmp/notes.txt", alpha));
		View file = (View) frameView.getChildren().get(views + 2);
		assertEquals("/tmp/notes.txt", file.getType());
		assertEquals(4, buy.getLifelines().size());
	}

	@Test
	public void createLifelineRequestRefusesAnIndexBelowMinusOne() {
		// -1 is accepted and kept. -2 must throw AssertionFailedException; the
		// IllegalStateException is not caught, so it fails the test if -2 is accepted.
		assertEquals(-1, new CreateLifelineRequest(shop, -1).getIndex());
		try {
			new CreateLifelineRequest(shop, -2);
			throw new IllegalStateException("accepted -2");
		} catch (AssertionFailedException e) {
			// refused
		}
	}
}
