/*
 * Tests PromptDeleteCommandProvider, which answers a destroy request that needs confirmation with
 * a command that prompts. Within one write transaction, only the first such request gets a
 * command, and its confirmation flag is cleared; later requests keep their flag and get none.
 * Outside a transaction, every request gets a command. The dialog test answers the confirmation
 * from a timer and checks that the do-not-prompt-again toggle turns the global preference off.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import static org.junit.Assert.*;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.l10n.DiagramUIMessages;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.ui.diagram.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.SampleModel;

import example.ExampleHost;

public class PromptDeleteCommandProviderTest {
	/**
	 * Key of the prompt preference in the UML diagram store; the dialog test turns it off and
	 * resets it when done.
	 */
	private static final String PROMPT = "Global.promptOnDelFromModel";

	@BeforeClass
	public static void host() {
		ExampleHost.start();
	}

	/** Asks for a prompt in a new root transaction. */
	private static ICommand prompt(SampleModel m) {
		// Each call runs its own write, so each request falls in a new root transaction and is
		// prompted for.
		ICommand[] c = new ICommand[1];
		SampleModel.write(() -> c[0] = new PromptDeleteCommandProvider().getCommand(new DestroyElementRequest(m.shop, true)));
		return c[0];
	}

	@Test
	public void onePromptPerRootTransaction() {
		SampleModel m = new SampleModel();
		SampleModel.write(() -> {
			DestroyElementRequest first = new DestroyElementRequest(m.shop, true);
			assertNotNull(new PromptDeleteCommandProvider().getCommand(first));
			assertFalse(first.isConfirmationRequired());
			DestroyElementRequest second = new DestroyElementRequest(m.customer, true);
			assertNull(new PromptDeleteCommandProvider().getCommand(second));
			assertTrue(second.isConfirmationRequired());
			// A request that needs no confirmation gets no command even though it is the first of
			// its kind.
			assertNull(new PromptDeleteCommandProvider().getCommand(new DestroyElementRequest(m.customer, false)));
		});
		assertNotNull(prompt(m));
		// outside any transaction each request is prompted for
		assertNotNull(new PromptDeleteCommandProvider().getCommand(new DestroyElementRequest(m.shop, true)));
		assertNotNull(new PromptDeleteCommandProvider().getCommand(new DestroyElementRequest(m.customer, true)));
	}

	@Test
	public void questionWithToggleAsksByDefaultUntilNotToBeAskedAgain() throws Exception {
		SampleModel m = new SampleModel();
		Display display = Display.getDefault();
		IPreferenceStore store = IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getPreferenceStore();
		// asked by default

		answer(display, IDialogConstants.NO_LABEL, false);
		// Answering No, with the toggle off, cancels. Answering Yes with the toggle on succeeds
		// and sets the preference to false.
		assertTrue(prompt(m).execute(null, null).matches(IStatus.CANCEL));

		answer(display, IDialogConstants.YES_LABEL, true);
		assertTrue(prompt(m).execute(null, null).isOK());
		assertFalse(store.getBoolean(PROMPT));
		// no question now: nothing would answer it
		assertTrue(prompt(m).execute(null, null).isOK());
		store.setToDefault(PROMPT);
	}

	private static void answer(Display display, String button, boolean doNotPromptAgain) {
		// Runs 300 ms later, inside the dialog's loop. It finds the dialog by its title, sets the
		// toggle and sends a Selection event so the dialog records it, then presses the named
		// button.
		display.timerExec(300, () -> {
			Shell s = find(display.getShells(),
				DiagramUIMessages.PromptingDeleteFromModelAction_DeleteFromModelDialog_Title);
			Button toggle = find(s, DiagramUIMessages.MessageDialogWithToggle_DoNotPromptAgainToggle_label);
			toggle.setSelection(doNotPromptAgain);
			toggle.notifyListeners(SWT.Selection, new Event());
			find(s, button).notifyListeners(SWT.Selection, new Event());
		});
	}

	/**
	 * Returns the first shell whose title equals the text exactly, or null when none does.
	 */
	static Shell find(Shell[] shells, String title) {
		for (Shell s : shells) {
			if (title.equals(s.getText())) {
				return s;
			}
		}
		return null;
	}

	/** The button with the text in the composite. */
	static Button find(Composite c, String text) {
		// Searches the children in order, descending into composites, and returns the first button
		// whose text matches, or null.
		for (Control child : c.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				return (Button) child;
			}
			Button found = child instanceof Composite ? find((Composite) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
