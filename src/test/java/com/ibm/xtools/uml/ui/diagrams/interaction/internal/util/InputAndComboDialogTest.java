/*
 * Checks that InputAndComboDialog reports the typed text and chosen combo index after OK, and no
 * text after Cancel. The dialog opens without blocking, its widgets are found by a breadth-first
 * walk from the shell, and the test drives them by firing SWT selection events by hand.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class InputAndComboDialogTest {

	@Test
	public void okGivesTheTextAndChosenIndexCancelGivesNoText() {
		InputAndComboDialog dialog = open();
		((Text) find(dialog, Text.class, null)).setText("send"); //$NON-NLS-1$
		Combo combo = (Combo) find(dialog, Combo.class, null);
		combo.select(1);
		// Calling select does not fire selection listeners, so the event is sent explicitly for
		// the dialog to see the new index.
		combo.notifyListeners(SWT.Selection, new Event());
		find(dialog, Button.class, IDialogConstants.OK_LABEL).notifyListeners(SWT.Selection, new Event());
		assertEquals("send", dialog.getTextValue()); //$NON-NLS-1$
		assertEquals(1, dialog.getComboSelection());

		dialog = open();
		find(dialog, Button.class, IDialogConstants.CANCEL_LABEL).notifyListeners(SWT.Selection, new Event());
		// After Cancel the text is null and the index is 0, the initial index given to the
		// constructor.
		assertNull(dialog.getTextValue());
		assertEquals(0, dialog.getComboSelection());
	}

	private static InputAndComboDialog open() {
		InputAndComboDialog dialog = new InputAndComboDialog(null, "Enter Operation Name", "Name:", "op", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"Owner:", new String[] {"A", "B"}, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Without this, open would wait for the dialog to close and the test could not drive it.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/**
	 * Walks the widget tree breadth-first by appending children to the list it iterates; a
	 * non-null text is matched through a Button cast, so text filtering works only for Button
	 * lookups, and an AssertionError is thrown when nothing matches.
	 */
	private static Control find(InputAndComboDialog dialog, Class<?> type, String text) {
		List<Control> all = new ArrayList<Control>();
		all.add(dialog.getShell());
		for (int i = 0; i < all.size(); i++) {
			Control c = all.get(i);
			if (type.isInstance(c) && (text == null || text.equals(((Button) c).getText()))) {
				return c;
			}
			if (c instanceof Composite) {
				all.addAll(Arrays.asList(((Composite) c).getChildren()));
			}
		}
		throw new AssertionError(type);
	}
}
