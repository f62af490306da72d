/*
 * Drives the example diagram's message labels through SWT. Each test opens a shell hosting
 * DiagramHost on the sample interaction and selects a message's label as a click would. It then
 * works whichever editor opens: a popup list of signature choices for calls and signals, the
 * dialogs behind those choices, or a plain text editor. Dialogs run their own loops, so answers
 * are queued beforehand with answer. An assertion failing inside an answer is stored and rethrown
 * after the shell is disposed. Further tests check which preference and model changes refresh the
 * label, and that deactivation stops them.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.tools.TextDirectEditManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands.DropOnMessageCommand;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.InputAndComboDialog;
import com.ibm.xtools.uml.ui.internal.dialogs.selectelement.UMLSelectElementDialog;

import example.DiagramHost;
import example.DiagramHost.MessageLabelEditPart;
import example.DiagramHost.PopupManager;
import example.ExampleHost;

/** Editing a message's label in the example diagram: popup list, combo request, text editor. */
public class MessageLabelTest {
	private Display display;
	private Shell shell;
	private DiagramHost host;
	private Interaction buy;
	/**
	 * Set from a timer callback, where a throw would not reach JUnit; close rethrows it after
	 * disposing the shell.
	 */
	private Throwable failure;

	@BeforeClass
	public static void startHost() {
		ExampleHost.start();
	}

	@Before
	public void openDiagram() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		buy = DiagramHost.sample();
		host = new DiagramHost(shell, buy);
		shell.setSize(720, 480);
		shell.open();
		// Processes the pending events so the diagram is laid out and showing before any label is
		// selected.
		flush();
	}

	@After
	public void close() throws Throwable {
		shell.dispose();
		if (failure != null) {
			throw failure;
		}
	}

	/**
	 * Dispatches until the queue is empty without sleeping, so timers not yet due are left for
	 * later.
	 */
	private void flush() {
		while (display.readAndDispatch()) {
		}
	}

	/** Selects the message's label, as a click does, and returns its edit part. */
	private MessageLabelEditPart select(Message message) {
		// Selecting opens the label's editor: a popup list or a text editor, depending on the
		// message.
		MessageLabelEditPart label = host.labelOf(message);
		host.viewer.select(label);
		flush();
		return label;
	}

	private org.eclipse.swt.widgets.List popup(MessageLabelEditPart label) {
		// Works only while the manager is a PopupManager with an open cell editor.
		return (org.eclipse.swt.widgets.List) ((PopupManager) label.getManager()).cellEditor().getControl();
	}

	/**
	 * The double click applies the selected entry; flush then runs the resulting dialogs and
	 * commands.
	 */
	private void doubleClick(org.eclipse.swt.widgets.List list, int index) {
		list.select(index);
		list.notifyListeners(SWT.MouseDoubleClick, new Event());
		flush();
	}

	/** Answers the dialog of the type once it shows, until the answer says it is done. */
	private void answer(final Class<? extends Window> type, final Predicate<Shell> answer) {
		// Re-arms every 100 ms until a visible dialog is found whose shell data is a Window of the
		// type and the answer returns true. Returning false, for a table not yet filled or a
		// wizard's first page, keeps it polling.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell dialog : display.getShells()) {
					try {
						if (type.isInstance(dialog.getData()) && dialog.isVisible() && answer.test(dialog)) {
							return;
						}
					} catch (Throwable e) {
						failure = e; // closed, the dialog cancels; the test fails when it ends
						dialog.close();
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/** The controls of the type in the composite, in tree order. */
	@SuppressWarnings("unchecked")
	private static <T extends Control> List<T> find(Composite composite, Class<T> type) {
		// Adds a control before its descendants, so index 0 is the first match in tree order.
		List<T> found = new ArrayList<T>();
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child)) {
				found.add((T) child);
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/** Chooses the row of the table, as a click does. */
	private static void choose(Table table, int row) {
		// setSelection alone sends no event; listeners read the Selection event with its item set.
		table.setSelection(row);
		Event event = new Event();
		event.item = table.getItem(row);
		table.notifyListeners(SWT.Selection, event);
	}

	/** Presses the button with the label; true */
	private static boolean press(Shell dialog, String label) {
		// Returns true so an answer can end with it; if no button has the label, it throws an
		// AssertionError naming the label.
		for (Button button : find(dialog, Button.class)) {
			if (label.equals(button.getText())) {
				button.notifyListeners(SWT.Selection, new Event());
				return true;
			}
		}
		throw new AssertionError(label);
	}

	private Message message(String name) {
		// Looks up a message by name in the sample interaction; the tests use its messages sell,
		// alarm, pay, order and ask.
		return buy.getMessage(name);
	}

	private CommandStack stack() {
		return host.viewer.getEditDomain().getCommandStack();
	}

	@Test
	public void choosingAnOperationFromThePopupListSetsTheSignature() {
		Message sell = message("sell");
		org.eclipse.swt.widgets.List list = popup(select(sell));
		// For a call to Shop, the popup lists the two actions followed by Shop's operations, so
		// index 2 is close().
		assertArrayEquals(new String[] {"Create new operation", "Select existing operation", "+Shop::close()", "+Shop::sell()"},
				list.getItems());
		Rectangle window = shell.getBounds(), shown = list.getShell().getBounds();
		// The popup lies wholly inside the window: its bounds equal their intersection with the
		// window's bounds.
		assertEquals(shown, window.intersection(shown));
		doubleClick(list, 2);
		Operation op = ((org.eclipse.uml2.uml.Class) sell.getNearestPackage().getOwnedType("Shop")).getOwnedOperation("close", null, null);
		assertSame(op, sell.getSignature());
		assertEquals("close", sell.getName());
		// The choice goes on the stack as one DropOnMessageCommand; undo clears the signature and
		// restores the name.
		assertTrue(((ICommandProxy) stack().getUndoCommand()).getICommand() instanceof DropOnMessageCommand);
		stack().undo();
		assertNull(sell.getSignature());
		assertEquals("sell", sell.getName());
	}

	@Test
	public void leavingThePopupListCancels() {
		MessageLabelEditPart label = select(message("sell"));
		// Losing focus closes the popup: no cell editor remains, and nothing is signed or put on
		// the stack.
		popup(label).notifyListeners(SWT.FocusOut, new Event());
		flush();
		assertNull(((PopupManager) label.getManager()).cellEditor());
		assertNull(message("sell").getSignature());
		assertTrue(!stack().canUndo());
	}

	@Test
	public void anAsynchronousSignalOffersTheModelsSignals() {
		assertArrayEquals(new String[] {"Create new signal", "Select existing signal", "+example::Alarm()"},
				popup(select(message("alarm"))).getItems());
	}

	@Test
	public void toATypeWithoutOperationsTheNewOperationIsAskedForAtOnce() {
		// pay's receiver type has no operations, so selecting the label opens the new-operation
		// dialog directly instead of a popup; this first answer cancels it.
		answer(InputAndComboDialog.class, dialog -> press(dialog, IDialogConstants.CANCEL_LABEL));
		Message pay = message("pay");
		// a nameless general may own the operation too
		org.eclipse.uml2.uml.Package pkg = pay.getNearestPackage();
		DiagramHost.write(() -> ((org.eclipse.uml2.uml.Class) pkg.getOwnedType("Customer")).createGeneralization(pkg.createOwnedClass(null, false)));
		select(pay);
		// clicked again, the selected label asks again
		answer(InputAndComboDialog.class, dialog -> {
			find(dialog, Text.class).get(0).setText("thank");
			// The owner combo defaults to Customer even though a nameless general is now also
			// available.
			assertEquals("Customer", find(dialog, Combo.class).get(0).getText());
			return press(dialog, IDialogConstants.OK_LABEL);
		});
		host.labelOf(pay).performRequest(new DirectEditRequest());
		flush();
		Operation thank = ((org.eclipse.uml2.uml.Class) pay.getNearestPackage().getOwnedType("Customer")).getOwnedOperation("thank", null, null);
		assertSame(thank, pay.getSignature());
		assertEquals("thank", pay.getName());
	}

	@Test
	public void createNewOperationAsksItsNameAndOwnerAndSignsTheCallAndItsReply() {
		Message sell = message("sell");
		// The reply is taken to be the message after the call in the interaction's list.
		Message reply = (Message) buy.getMessages().get(buy.getMessages().indexOf(sell) + 1);
		org.eclipse.uml2.uml.Class shop = (org.eclipse.uml2.uml.Class) sell.getNearestPackage().getOwnedType("Shop");
		answer(InputAndComboDialog.class, dialog -> press(dialog, IDialogConstants.CANCEL_LABEL));
		doubleClick(popup(select(sell)), 0);
		// The cancelled dialog adds no operation: Shop still has its two, and the call stays
		// unsigned.
		assertEquals(2, shop.getOwnedOperations().size());
		assertNull(sell.getSignature());
		// Deselecting lets the next select open the popup again.
		host.viewer.deselectAll();
		answer(InputAndComboDialog.class, dialog -> {
			find(dialog, Text.class).get(0).setText("refund");
			assertEquals("Shop", find(dialog, Combo.class).get(0).getText());
			return press(dialog, IDialogConstants.OK_LABEL);
		});
		doubleClick(popup(select(sell)), 0);
		Operation refund = shop.getOwnedOperation("refund", null, null);
		assertSame(refund, sell.getSignature());
		// A single command creates refund on Shop and signs and renames both the call and its
		// reply; one undo removes the operation and the signature.
		assertSame(refund, reply.getSignature());
		assertEquals("refund", reply.getName());
		stack().undo();
		assertNull(shop.getOwnedOperation("refund", null, null));
		assertNull(sell.getSignature());
	}

	@Test
	public void createNewSignalAddsTheSignalAndItsReceptionToTheReceiver() {
		Message alarm = message("alarm");
		answer(InputAndComboDialog.class, dialog -> {
			find(dialog, Text.class).get(0).setText("Fire");
			return press(dialog, IDialogConstants.OK_LABEL);
		});
		doubleClick(popup(select(alarm)), 0);
		Signal fire = (Signal) alarm.getNearestPackage().getOwnedType("Fire");
		assertSame(fire, alarm.getSignature());
		// The new signal is packaged beside Shop, and Shop, the receiver, gets a reception for it.
		assertSame(fire, ((org.eclipse.uml2.uml.Class) alarm.getNearestPackage().getOwnedType("Shop")).getOwnedReceptions().get(0).getSignal());
	}

	@Test
	public void selectExistingOperationListsTheReceiversOperations() {
		Message sell = message("sell");
		answer(ElementListSelectionDialog.class, dialog -> {
			Table table = find(dialog, Table.class).get(0);
			if (table.getItemCount() < 2) {
				// Returning false keeps answer polling until the table has filled.
				return false; // filled by a workbench job
			}
			assertEquals("+Shop::close()", table.getItem(0).getText());
			choose(table, 0);
			return press(dialog, IDialogConstants.OK_LABEL);
		});
		doubleClick(popup(select(sell)), 1);
		assertEquals("close", sell.getSignature().getName());
	}

	@Test
	public void selectExistingSignalSearchesTheModel() {
		Message alarm = message("alarm");
		answer(UMLSelectElementDialog.class, dialog -> {
			// Typing "Al" filters the model search, and the first row found is chosen.
			find(dialog, Text.class).get(0).setText("Al");
			choose(find(dialog, Table.class).get(0), 0);
			return press(dialog, IDialogConstants.OK_LABEL);
		});
		doubleClick(popup(select(alarm)), 1);
		assertSame(alarm.getNearestPackage().getOwnedType("Alarm"), alarm.getSignature());
	}

	@Test
	public void toAGateTheListOffersNameWhileUnsignedAndSignature() throws Exception {
		Message order = message("order");
		// order goes to a gate. While it is unsigned, the popup offers the name and the signature;
		// choosing the name switches to a plain text editor.
		assertArrayEquals(new String[] {"Set message name", "Set message signature"}, popup(select(order)).getItems());
		// "Set message name" turns to the text editor
		MessageLabelEditPart label = host.labelOf(order);
		doubleClick(popup(label), 0);
		assertTrue(String.valueOf(label.getManager()), label.getManager() instanceof TextDirectEditManager && !(label.getManager() instanceof PopupManager));
		host.viewer.deselectAll();
		final Operation close = ((org.eclipse.uml2.uml.Class) order.getNearestPackage().getOwnedType("Shop")).getOwnedOperation("close", null, null);
		final SendOperationEvent sent = UMLFactory.eINSTANCE.createSendOperationEvent();
		// Signing order directly in the model with a send event for close leaves only the
		// signature entry in its popup.
		DiagramHost.write(new Runnable() {
			public void run() {
				close.getNearestPackage().getPackagedElements().add(sent);
				sent.setOperation(close);
				((MessageOccurrenceSpecification) message("order").getSendEvent()).setEvent(sent);
			}
		});
		assertSame(close, order.getSignature());
		org.eclipse.swt.widgets.List list = popup(select(order));
		assertArrayEquals(new String[] {"Set message signature"}, list.getItems());
		// the signature wizard: the lifeline type, then an existing operation of it
		answer(WizardDialog.class, dialog -> {
			Text search = find(dialog, Text.class).get(0);
			// The first call sees the empty search of the type page: it picks Shop, presses Next
			// and returns false to wait for the next page. The second call selects the radio
			// button for choosing an existing operation, picks sell and finishes.
			if (search.getText().isEmpty()) {
				search.setText("Shop");
				choose(find(dialog, Table.class).get(0), 0);
				press(dialog, IDialogConstants.NEXT_LABEL);
				return false;
			}
			for (Button radio : find(dialog, Button.class)) {
				if ((radio.getStyle() & SWT.RADIO) != 0 && radio.isVisible() && radio.getText().startsWith("Select")) {
					radio.setSelection(true);
					radio.notifyListeners(SWT.Selection, new Event());
				}
			}
			org.eclipse.swt.widgets.List operations = find(dialog, org.eclipse.swt.widgets.List.class).get(0);
			operations.setSelection(java.util.Arrays.asList(operations.getItems()).indexOf("+Shop::sell()"));
			operations.notifyListeners(SWT.Selection, new Event());
			return press(dialog, IDialogConstants.FINISH_LABEL);
		});
		doubleClick(list, 0);
		assertEquals("sell", order.getSignature().getName());
		assertEquals("sell", order.getName());
	}

	@Test
	public void elsewhereATextEditorRenamesTheCallAndItsReplyInOneCommand() {
		Message ask = message("ask");
		MessageLabelEditPart label = select(ask);
		assertTrue(label.getManager() instanceof TextDirectEditManager);
		// The text editor appears as the first child of the viewer's control; DefaultSelection
		// commits its text.
		Text text = (Text) ((org.eclipse.swt.widgets.Composite) host.viewer.getControl()).getChildren()[0];
		assertEquals("ask", text.getText());
		text.setText("query");
		text.notifyListeners(SWT.DefaultSelection, new Event());
		flush();
		Message reply = (Message) buy.getMessages().get(buy.getMessages().indexOf(ask) + 1);
		assertEquals("query", ask.getName());
		assertEquals("query", reply.getName());
		assertEquals("query", label.getWrappingLabel().getText());
		// Call and reply were renamed by one command, so one undo restores both.
		stack().undo();
		assertEquals("ask", ask.getName());
		assertEquals("ask", reply.getName());
	}

	@Test
	public void labelPreferencesRefreshTheLabel() {
		MessageLabelEditPart label = host.labelOf(message("sell"));
		IPreferenceStore store = InteractionPlugin.getInstance().getPreferenceStore();
		String[] names = {"show operation signatures", "default show signatures", "use parameter names",
				"show message names not signatures", "diagram based message numbering",
				"Unspecified argument display option", "display qualified operation signature",
				"show return message signature", "Show Message argument with value"};
		// Each listed preference refreshes the label, replacing the placeholder "x" with "sell".
		for (String name : names) {
			label.setLabelText("x");
			store.firePropertyChangeEvent(name, Boolean.FALSE, Boolean.TRUE);
			assertEquals(name, "sell", label.getWrappingLabel().getText());
		}
		// Changing "msg numbering" from 0 to 1, firing "msg argument value" with equal old and new
		// values, and changing an unrelated key leave "x" in place. Changing "msg numbering" from
		// 1 to 0, and "msg argument value" from "a" to "b", refresh the label.
		label.setLabelText("x");
		store.firePropertyChangeEvent("msg numbering", 0, 1);
		store.firePropertyChangeEvent("msg argument value", "a", "a");
		store.firePropertyChangeEvent("another preference", "a", "b");
		assertEquals("x", label.getWrappingLabel().getText());
		store.firePropertyChangeEvent("msg numbering", 1, 0);
		assertEquals("sell", label.getWrappingLabel().getText());
		label.setLabelText("x");
		store.firePropertyChangeEvent("msg argument value", "a", "b");
		assertEquals("sell", label.getWrappingLabel().getText());
	}

	@Test
	public void theLabelFollowsTheMessagesEndsAndEventsUntilDeactivated() {
		final Message sell = message("sell");
		MessageLabelEditPart label = host.labelOf(sell);
		final MessageOccurrenceSpecification receive = (MessageOccurrenceSpecification) sell.getReceiveEvent();
		final ReceiveOperationEvent event = UMLFactory.eINSTANCE.createReceiveOperationEvent();
		// The placeholder shows whether a model change refreshed the label: replacing the receive
		// end's event brings back "sell".
		label.setLabelText("x");
		DiagramHost.write(new Runnable() {
			public void run() {
				sell.getNearestPackage().getPackagedElements().add(event);
				receive.setEvent(event);
			}
		});
		assertEquals("sell", label.getWrappingLabel().getText());
		// the new event is listened to
		label.setLabelText("x");
		// Changing the new event's operation also refreshes the label, so the new event is
		// listened to.
		final Operation close = ((org.eclipse.uml2.uml.Class) sell.getNearestPackage().getOwnedType("Shop")).getOwnedOperation("close", null, null);
		DiagramHost.write(new Runnable() {
			public void run() {
				event.setOperation(close);
			}
		});
		assertEquals("sell", label.getWrappingLabel().getText());
		// taken away, it is not listened to any more
		DiagramHost.write(new Runnable() {
			public void run() {
				receive.setEvent(null);
			}
		});
		// After the event is detached from the end, changing it leaves "x".
		label.setLabelText("x");
		DiagramHost.write(new Runnable() {
			public void run() {
				event.setOperation(null);
			}
		});
		assertEquals("x", label.getWrappingLabel().getText());
		// a new receiving end is listened to
		final MessageOccurrenceSpecification end = UMLFactory.eINSTANCE.createMessageOccurrenceSpecification();
		// Replacing the message's receive end, then setting that end's event, refreshes the label.
		DiagramHost.write(new Runnable() {
			public void run() {
				buy.getFragments().add(end);
				sell.setReceiveEvent(end);
			}
		});
		label.setLabelText("x");
		DiagramHost.write(new Runnable() {
			public void run() {
				end.setEvent(event);
			}
		});
		assertEquals("sell", label.getWrappingLabel().getText());
		label.setLabelText("x");
		// deactivated, the label hears neither the message, its ends nor the preferences
		label.deactivate();
		// After deactivation, changes to the message, its end and the preferences all leave "x";
		// the label is activated again before the test ends.
		assertTrue(label.areSemanticListenersRemoved());
		DiagramHost.write(new Runnable() {
			public void run() {
				sell.setName("buy");
				end.setEvent(null);
			}
		});
		InteractionPlugin.getInstance().getPreferenceStore().firePropertyChangeEvent("show operation signatures", false, true);
		assertEquals("x", label.getWrappingLabel().getText());
		label.activate();
	}
}
