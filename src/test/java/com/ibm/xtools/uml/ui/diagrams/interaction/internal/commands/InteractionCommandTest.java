/*
 * Checks the shared InteractionCommand instance. Its error result has ERROR severity, and the
 * message starts with the core's failure text and names the EClass. It executes OK but cannot be
 * undone or redone: both calls throw with fixed messages and, in debug mode, write a trace to
 * System.out that names the refused method.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.core.internal.l10n.UMLCoreResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

import example.ExampleHost;

public class InteractionCommandTest {

	@BeforeClass
	public static void host() {
		ExampleHost.start();
	}

	@Test
	public void errorResultNamesTheClass() {
		IStatus status = InteractionCommand.getInstance().newErrorCommandResult(UMLPackage.Literals.PROPERTY).getStatus();
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.getMessage().startsWith(UMLCoreResourceManager.InteractionCommand__ERROR__CommandFailedErrorMessage));
		assertTrue(status.getMessage().contains("Property"));
	}

	@Test
	public void undoAndRedoRefuseAndAreTraced() throws Exception {
		InteractionCommand c = InteractionCommand.getInstance();
		assertTrue(c.execute(null, null).isOK());
		assertFalse(c.canUndo());
		assertFalse(c.canRedo());
		// System.out is swapped for a buffer so the trace can be searched, and the debug flag is
		// set first so that undo and redo write their traces.
		PrintStream out = System.out;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		InteractionPlugin.getInstance().setDebugging(true);
		System.setOut(new PrintStream(trace, true));
		try {
			c.undo(null, null);
			fail();
		} catch (ExecutionException e) {
			assertEquals("undo not supported", e.getMessage());
		}
		try {
			c.redo(null, null);
			fail();
		} catch (ExecutionException e) {
			assertEquals("redo not supported", e.getMessage());
		} finally {
			// Restored in finally so later tests print to the console again and run without
			// debugging.
			System.setOut(out);
			InteractionPlugin.getInstance().setDebugging(false);
		}
		assertTrue(trace.toString().contains("doUndoWithResult"));
		assertTrue(trace.toString().contains("doRedoWithResult"));
	}
}
