/*
 * Tests MessageSignatureSelectionWizard in a non-blocking WizardDialog over one shared
 * SampleModel. The class setup adds to sell a parameter buyer and a return parameter result, both
 * of type Customer, and adds an operation zap to Shop. Each wizard opens on a newly created
 * message of the sort under test. The tests type into the first text field, choose rows, tabs and
 * radios, and press buttons found by dialog id, each time by setting widget state and sending the
 * matching SWT event. After each test the shell is closed and the operation selection preference
 * is set back to 1.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import example.ExampleHost;

/**
 * The message signature wizard, driven as a user would in its window: typing, choosing rows
 * and tabs, pressing buttons.
 */
public class MessageSignatureWizardTest {

	/**
	 * Built once for the class; every message that message() creates is added to it and stays
	 * there.
	 */
	private static SampleModel model;

	private MessageSignatureSelectionWizard wizard;

	private Shell shell;

	@BeforeClass
	public static void startHost() {
		ExampleHost.start();
		// Makes sure a Display exists on this thread before any model or widget work starts.
		Display.getDefault();
		model = new SampleModel();
		SampleModel.write(() -> {
			model.sell.createOwnedParameter("buyer", model.customerClass);
			Parameter result = model.sell.createOwnedParameter("result", model.customerClass);
			result.setDirection(ParameterDirectionKind.RETURN_LITERAL);
			model.shopClass.createOwnedOperation("zap", null, null);
		});
	}

	@After
	public void closeShell() {
		// Finish already disposes the shell, so it is closed only when it is still open.
		if (shell != null && !shell.isDisposed())
			shell.close();
		// Resets the preference that operationsAreOrderedAndPrintedByThePreference leaves at its
		// last mode, 2.
		setOperationSelection(1);
	}

	@Test
	public void wizardGivesTheChosenOperationOfTheChosenType() {
		openWizard(MessageSort.SYNCH_CALL_LITERAL);
		// Row 0 for "Sho" is Shop, as the final check of the target lifeline type confirms.
		chooseType("Sho", 0);
		assertTrue(enabled(IDialogConstants.NEXT_ID));
		press(IDialogConstants.NEXT_ID);
		assertTrue(wizard.messageSignaturePage.getDescription().contains("Shop"));
		assertFalse(enabled(IDialogConstants.FINISH_ID));
		select(wizard.messageSignaturePage.selectSignatureRadio, true);
		// With the default mode 1 the list reads Service::serve(), Shop::close(),
		// Shop::sell(Customer), Shop::zap(), so row 2 is sell.
		chooseRow(2);
		press(IDialogConstants.FINISH_ID);
		assertTrue(shell.isDisposed());
		assertSame(model.sell, wizard.getMessageSignature());
		assertSame(model.shopClass, wizard.getTargetLifelineType());
	}

	/** Page one: the search lists matching classifiers only; one choice enables Next. */
	@Test
	public void searchListsOnlyMatchingClassifiers() {
		openWizard(MessageSort.SYNCH_CALL_LITERAL);
		// "s" also matches the package sample, the part and lifeline shop and the operations
		type("s");
		assertArrayEquals(new String[] {"Scenario - sample", "Service - sample", "Shop - sample"},
			rows(find(shell, Table.class).get(0)));
		assertFalse(enabled(IDialogConstants.NEXT_ID));
		chooseRow(1);
		assertTrue(enabled(IDialogConstants.NEXT_ID));
		assertSame(model.service, wizard.lifelineTypePage.getLifelineType());
		type("Cu");
		assertArrayEquals(new String[] {"Customer - sample"}, rows(find(shell, Table.class).get(0)));
		// An empty search clears the table instead of listing every classifier.
		type("");
		assertEquals(0, find(shell, Table.class).get(0).getItemCount());
	}

	/** Page one: the browse tab is built when first chosen, shows classifiers only; switching clears. */
	@Test
	public void browseTabShowsOnlyClassifiersAndSwitchingTabsClearsTheChoice() {
		openWizard(MessageSort.SYNCH_CALL_LITERAL);
		TabFolder tabs = find(shell, TabFolder.class).get(0);
		// The browse tab has no control until it is first chosen.
		assertNull(tabs.getItem(1).getControl());
		chooseTab(tabs, 1);
		Tree tree = find(shell, Tree.class).get(0);
		List<String> names = new ArrayList<String>();
		collect(tree.getItems(), names);
		// Names arrive depth first with every item expanded, and collect checks that each item's
		// data is a Classifier.
		assertEquals(Arrays.asList("Customer", "Shop", "Service", "Alarm", "Scenario", "Buy"), names);
		tree.setSelection(tree.getItem(0));
		tree.notifyListeners(SWT.Selection, event(tree.getItem(0)));
		assertSame(model.customerClass, wizard.lifelineTypePage.getLifelineType());
		assertTrue(enabled(IDialogConstants.NEXT_ID));
		// Switching back to the search tab drops the choice made in the tree.
		chooseTab(tabs, 0);
		assertNull(wizard.lifelineTypePage.getLifelineType());
	}

	/** Page two: complete only with a chosen row or a non-blank new name; Finish waits for its rebuild. */
	@Test
	public void pageTwoValidationAndFinish() {
		openWizard(MessageSort.SYNCH_CALL_LITERAL);
		chooseType("Shop", 0);
		press(IDialogConstants.NEXT_ID);
		MessageSignatureWizardPage page = wizard.messageSignaturePage;
		// Choosing the existing-signature radio without picking a row leaves the page incomplete,
		// and so does a blank new name. A padded name counts, and it comes back trimmed as foo.
		assertFalse(page.isPageComplete());
		select(page.selectSignatureRadio, true);
		assertFalse(page.isPageComplete());
		select(page.selectSignatureRadio, false);
		select(page.createSignatureRadio, true);
		page.signatureName.setText("   ");
		assertFalse(page.isPageComplete());
		page.signatureName.setText("  foo ");
		assertTrue(page.isPageComplete());
		assertTrue(enabled(IDialogConstants.FINISH_ID));
		// another type on page one: Finish stays off until page two is built again
		press(IDialogConstants.BACK_ID);
		type("Cu");
		chooseRow(0);
		// Once another type is chosen the wizard cannot finish, and page two comes back reset:
		// incomplete, with an empty name.
		assertFalse(wizard.canFinish());
		press(IDialogConstants.NEXT_ID);
		assertFalse(page.isPageComplete());
		assertEquals(0, page.signatureName.getText().length());
		page.signatureName.setText("  foo ");
		// Here the radio is set after the name is typed, the reverse of the first pass, and Finish
		// still yields the trimmed name.
		select(page.createSignatureRadio, true);
		press(IDialogConstants.FINISH_ID);
		assertEquals("foo", wizard.getMessageName());
		assertSame(model.customerClass, wizard.getTargetLifelineType());
	}

	/** Page two: rows ordered by owner, then by printed operation, printed as the preference says. */
	@Test
	public void operationsAreOrderedAndPrintedByThePreference() {
		// There is one expected row per mode 0, 1, 2: names only, then parameter types, then named
		// parameters with the return type. The return parameter result prints only as the trailing
		// ": Customer".
		String[][] expected = {
			{"+Service::serve", "+Shop::close", "+Shop::sell", "+Shop::zap"},
			{"+Service::serve()", "+Shop::close()", "+Shop::sell(Customer)", "+Shop::zap()"},
			{"+Service::serve()", "+Shop::close()", "+Shop::sell(buyer : Customer) : Customer", "+Shop::zap()"}};
		for (int mode = 0; mode < expected.length; mode++) {
			setOperationSelection(mode);
			openWizard(MessageSort.SYNCH_CALL_LITERAL);
			chooseType("Shop", 0);
			press(IDialogConstants.NEXT_ID);
			assertArrayEquals(expected[mode], wizard.messageSignaturePage.selectSignatureList.getItems());
			// Each wizard is closed before the next mode opens a new one into the shell field.
			shell.close();
		}
	}

	/** Page two: an asynchronous signal message lists the model's signals. */
	@Test
	public void signalMessageListsSignals() {
		openWizard(MessageSort.ASYNCH_SIGNAL_LITERAL);
		chooseType("Shop", 0);
		press(IDialogConstants.NEXT_ID);
		// For a signal message the list holds signals rather than operations, here only Alarm.
		assertArrayEquals(new String[] {"+Alarm"}, wizard.messageSignaturePage.selectSignatureList.getItems());
		select(wizard.messageSignaturePage.selectSignatureRadio, true);
		chooseRow(0);
		press(IDialogConstants.FINISH_ID);
		assertSame(model.alarm, wizard.getMessageSignature());
	}

	private static void setOperationSelection(int mode) {
		InteractionPlugin.getInstance().getPreferenceStore().setValue("operation selection", mode);
	}

	private static Message message(final MessageSort sort) {
		// The one-element array lets the lambda hand out the message it creates, since a lambda
		// cannot assign a local variable.
		final Message[] message = new Message[1];
		SampleModel.write(() -> {
			message[0] = model.interaction.createMessage("m");
			message[0].setMessageSort(sort);
		});
		return message[0];
	}

	private void openWizard(MessageSort sort) {
		wizard = new MessageSignatureSelectionWizard(message(sort));
		WizardDialog dialog = new WizardDialog(null, wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		shell = dialog.getShell();
	}

	private void chooseType(String text, int row) {
		type(text);
		chooseRow(row);
	}

	/** Types into the first text field of the shell. */
	private void type(String text) {
		find(shell, Text.class).get(0).setText(text);
	}

	/** Chooses a row of the first shown table or list of the current page. */
	private void chooseRow(int row) {
		// Controls come in tree order, so the first visible table or list is used. A table gets an
		// event naming the row's item, while a list gets one with no item.
		for (Control control : find(shell, Control.class)) {
			if (control.isVisible() && control instanceof Table) {
				((Table) control).setSelection(row);
				control.notifyListeners(SWT.Selection, event(((Table) control).getItem(row)));
				return;
			}
			if (control.isVisible() && control instanceof org.eclipse.swt.widgets.List) {
				((org.eclipse.swt.widgets.List) control).setSelection(row);
				control.notifyListeners(SWT.Selection, event(null));
				return;
			}
		}
		throw new AssertionError("no table or list shown");
	}

	private static void chooseTab(TabFolder tabs, int index) {
		tabs.setSelection(index);
		tabs.notifyListeners(SWT.Selection, event(tabs.getItem(index)));
	}

	private static void select(Button radio, boolean selected) {
		radio.setSelection(selected);
		radio.notifyListeners(SWT.Selection, event(null));
	}

	private boolean enabled(int buttonId) {
		return button(buttonId).isEnabled();
	}

	private void press(int buttonId) {
		button(buttonId).notifyListeners(SWT.Selection, event(null));
	}

	private Button button(int buttonId) {
		for (Button button : find(shell, Button.class)) {
			// JFace dialog buttons carry their id as Integer data, so they are matched by equality
			// on getData.
			if (Integer.valueOf(buttonId).equals(button.getData()))
				return button;
		}
		throw new AssertionError("no button " + buttonId);
	}

	/**
	 * Event.item tells listeners which item was chosen; it stays null for buttons, lists and
	 * radios.
	 */
	private static Event event(Widget item) {
		Event event = new Event();
		event.item = item;
		return event;
	}

	private static String[] rows(Table table) {
		String[] rows = new String[table.getItemCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = table.getItem(i).getText();
		return rows;
	}

	private static void collect(TreeItem[] items, List<String> names) {
		for (TreeItem item : items) {
			assertTrue(item.getData() instanceof Classifier);
			names.add(item.getText());
			// The Expand event goes out before setExpanded, so any listener that fills children on
			// expansion runs before the recursion reads them.
			item.getParent().notifyListeners(SWT.Expand, event(item));
			item.setExpanded(true);
			collect(item.getItems(), names);
		}
	}

	/**
	 * Starts from the children, so parent itself is never included, and walks depth first.
	 */
	private static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(find((Composite) child, type));
		}
		return found;
	}
}
