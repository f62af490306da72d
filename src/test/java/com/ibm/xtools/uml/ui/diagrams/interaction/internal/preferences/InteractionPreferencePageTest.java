/*
 * Tests the interaction preference page by opening it in a non-blocking PreferenceDialog and
 * driving its SWT widgets directly. The tests set text, set selections and send Selection events
 * in place of real clicks. Widgets are found by walking the control tree and by matching button
 * labels taken from the localized resources or JFace. After each test the dialog is closed if
 * still open, and the instance-scope nodes of this plugin and of the core plugin are cleared, so
 * values do not carry over. Store keys are read back as literal strings to check where each editor
 * writes.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.xtools.uml.core.internal.UmlCorePlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions.UMLLifelineLabelDisplay;

import example.ExampleHost;

public class InteractionPreferencePageTest {

	private IPreferenceStore store;

	private InteractionPreferencePage page;

	private PreferenceDialog dialog;

	@Before
	public void open() {
		ExampleHost.start();
		store = InteractionPlugin.getInstance().getPreferenceStore();
	}

	@After
	public void close() throws Exception {
		// JFace sets the shell to null once the window closes, as OK does, so close is called only
		// on a dialog that is still open.
		if (dialog.getShell() != null) {
			dialog.close();
		}
		// Clears what the page stored in both plugins, so the next test starts from the defaults.
		InstanceScope.INSTANCE.getNode(InteractionPlugin.getPluginId()).clear();
		InstanceScope.INSTANCE.getNode("com.ibm.xtools.uml.core").clear(); //$NON-NLS-1$
	}

	@Test
	public void validatesTheLevelAndOkStoresTheChoices() {
		List<String> changed = new ArrayList<String>();
		// Collects the names of changed properties to show that OK reports the numbering change to
		// listeners.
		IPropertyChangeListener listener = e -> changed.add(e.getProperty());
		store.addPropertyChangeListener(listener);
		openDialog();
		choose(button(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersUpToLevel));
		Text level = text(true);
		// A non-number and a negative number fail with the same message, and OK stays disabled
		// while the page is invalid.
		for (String wrong : new String[] {"abc", "-1"}) { //$NON-NLS-1$ //$NON-NLS-2$
			level.setText(wrong);
			assertFalse(page.isValid());
			assertEquals("Number of digits must be positive integer number", page.getErrorMessage()); //$NON-NLS-1$
			assertFalse(ok().isEnabled());
		}
		level.setText("3"); //$NON-NLS-1$
		assertTrue(page.isValid());
		assertNull(page.getErrorMessage());
		assertTrue(ok().isEnabled());
		// The first combo gets index 2, which is stored under operation selection; the argument
		// value text, which sits outside the group, gets 42.
		find(page.getControl(), Combo.class).get(0).select(2);
		text(false).setText("42"); //$NON-NLS-1$
		press(ok());
		store.removePropertyChangeListener(listener);
		// Choosing the up-to-level radio stores numbering mode 2 along with the typed level 3.
		assertEquals(2, store.getInt("msg numbering")); //$NON-NLS-1$
		assertEquals(3, store.getInt("level num")); //$NON-NLS-1$
		assertEquals("42", store.getString("msg argument value")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(2, store.getInt("operation selection")); //$NON-NLS-1$
		assertTrue(changed.contains("msg numbering")); //$NON-NLS-1$
	}

	@Test
	public void restoreDefaultsBringsCompleteNumberingBackAndDropsTheLevel() {
		// The values are stored before the dialog opens, so the page loads them as its initial
		// state.
		store.setValue("msg numbering", 2); //$NON-NLS-1$
		store.setValue("level num", 3); //$NON-NLS-1$
		openDialog();
		assertTrue(button(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersUpToLevel).getSelection());
		assertEquals("3", text(true).getText()); //$NON-NLS-1$
		// Restore defaults selects complete numbering and disables the level text. OK then stores
		// mode 1 and level 0.
		press(button(JFaceResources.getString("defaults"))); //$NON-NLS-1$
		assertTrue(button(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersComplete).getSelection());
		assertFalse(text(true).isEnabled());
		press(ok());
		assertEquals(1, store.getInt("msg numbering")); //$NON-NLS-1$
		assertEquals(0, store.getInt("level num")); //$NON-NLS-1$
	}

	@Test
	public void editorsStoreWhereTheirReadersLook() {
		openDialog();
		Button prompt = button(InteractionResourceManager.InteractionPreferencePage_PromptDeleteOperandChildren);
		prompt.setSelection(false);
		// setSelection sends no event, so Selection is sent by hand for the editor to notice the
		// change.
		prompt.notifyListeners(SWT.Selection, new Event());
		choose(button(InteractionResourceManager.LifelineLabelDisplay_ShowTypeNameOnly));
		press(ok());
		// The delete prompt is written to the core plugin's store and not to this one. The
		// lifeline label choice is stored here as a literal name that UMLLifelineLabelDisplay.get
		// maps back.
		assertFalse(UmlCorePlugin.getDefault().getPreferenceStore().getBoolean("Sequence.promptforChildDeletion")); //$NON-NLS-1$
		assertFalse(store.contains("Sequence.promptforChildDeletion")); //$NON-NLS-1$
		assertSame(UMLLifelineLabelDisplay.TYPE_NAME_ONLY_LITERAL,
			UMLLifelineLabelDisplay.get(store.getString("lifeline label display"))); //$NON-NLS-1$
	}

	/**
	 * Opens without blocking, so the test keeps running while the page's controls are live.
	 */
	private void openDialog() {
		page = new InteractionPreferencePage();
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("interaction", page)); //$NON-NLS-1$
		dialog = new PreferenceDialog(null, manager);
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	private Button ok() {
		return button(JFaceResources.getString("PreferencesDialog.okButtonLabel")); //$NON-NLS-1$
	}

	/** The level text (in the numbering group) or the argument value text (on the page). */
	private Text text(boolean inGroup) {
		for (Text text : find(page.getControl(), Text.class)) {
			// Returns the first match in tree order and fails with AssertionError if none is
			// found.
			if ((text.getParent() instanceof Group) == inGroup) {
				return text;
			}
		}
		throw new AssertionError();
	}

	private Button button(String label) {
		// Searches the whole shell, so both dialog buttons such as OK and the page's own buttons
		// are found, by exact label.
		for (Button button : find(dialog.getShell(), Button.class)) {
			if (label.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError(label);
	}

	/** Selects a radio button, clearing the others of its group, as a click does. */
	private static void choose(Button radio) {
		// The radio is among the buttons found, so it ends up the only one selected.
		for (Button other : find(radio.getParent(), Button.class)) {
			other.setSelection(other == radio);
		}
		radio.notifyListeners(SWT.Selection, new Event());
	}

	private static void press(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Includes control itself when it matches, then every descendant, depth first in child order.
	 */
	private static <T extends Control> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}
}
