/*
 * Checks GradientPrefPropertyChangeListener in two ways. The first test registers it on the
 * interaction plugin's preference store with a counting callback and shows that only the
 * show-gradient key triggers a refresh. The second opens the example diagram in a shell, watches
 * the update manager of the first lifeline's figure, and expects a repaint of that figure after
 * the show-gradient preference changes. Each test puts the changed preferences back to their
 * defaults in a finally block.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.UpdateListener;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Interaction;
import org.junit.Test;

import com.ibm.xtools.uml.ui.diagram.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

import example.DiagramHost;
import example.ExampleHost;

public class GradientPrefPropertyChangeListenerTest {

	@Test
	public void refreshesTheGradientOnlyWhenShowGradientChanges() {
		ExampleHost.start();
		IPreferenceStore store = InteractionPlugin.getInstance().getPreferenceStore();
		// The one-element array lets the lambda count refreshes.
		int[] refreshes = {0};
		GradientPrefPropertyChangeListener listener = new GradientPrefPropertyChangeListener(() -> refreshes[0]++);
		store.addPropertyChangeListener(listener);
		try {
			store.setValue("Global.showGradient", true); //$NON-NLS-1$
			assertEquals(1, refreshes[0]);
			// This key starts with the show-gradient key but is a different key, and neither it
			// nor the numbering key adds a refresh, so the count stays at 1.
			store.setValue("Global.showGradientColor", true); //$NON-NLS-1$
			store.setValue("msg numbering", 3); //$NON-NLS-1$
			assertEquals(1, refreshes[0]);
		} finally {
			store.removePropertyChangeListener(listener);
			store.setToDefault("Global.showGradient"); //$NON-NLS-1$
			store.setToDefault("Global.showGradientColor"); //$NON-NLS-1$
			store.setToDefault("msg numbering"); //$NON-NLS-1$
		}
	}

	@Test
	public void theExampleDiagramsLifelineHeadsRepaintWhenShowGradientChanges() {
		ExampleHost.start();
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		Interaction buy = DiagramHost.sample();
		DiagramHost host = new DiagramHost(shell, buy);
		shell.setSize(720, 480);
		shell.open();
		// The store here comes from the diagram preferences hint, not from the interaction plugin
		// as in the first test.
		IPreferenceStore store = IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getPreferenceStore();
		final IFigure head = ((GraphicalEditPart) host.editPartOf(buy.getLifelines().get(0))).getFigure();
		final boolean[] repainted = {false};
		// Records whether any paint pass lists the head figure among its dirty regions.
		head.getUpdateManager().addUpdateListener(new UpdateListener() {
			public void notifyPainting(Rectangle damage, Map dirtyRegions) {
				repainted[0] |= dirtyRegions.containsKey(head);
			}

			public void notifyValidating() {
			}
		});
		try {
			// Draining events and then clearing the flag keeps paints from opening the shell out
			// of the result.
			flush(display);
			repainted[0] = false;
			store.setValue("Global.showGradient", true); //$NON-NLS-1$
			flush(display);
			assertTrue(repainted[0]);
		} finally {
			shell.dispose();
			store.setToDefault("Global.showGradient"); //$NON-NLS-1$
		}
	}

	/**
	 * readAndDispatch returns false once no event is waiting, so the loop empties the queue
	 * without sleeping.
	 */
	private static void flush(Display display) {
		while (display.readAndDispatch()) {
		}
	}
}
