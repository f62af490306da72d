package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import static org.junit.Assert.assertEquals;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

import example.ExampleHost;

public class GradientPrefPropertyChangeListenerTest {

	@Test
	public void refreshesTheGradientOnlyWhenShowGradientChanges() {
		ExampleHost.start();
		IPreferenceStore store = InteractionPlugin.getInstance().getPreferenceStore();
		int[] refreshes = {0};
		GradientPrefPropertyChangeListener listener = new GradientPrefPropertyChangeListener(() -> refreshes[0]++);
		store.addPropertyChangeListener(listener);
		try {
			store.setValue("Global.showGradient", true); //$NON-NLS-1$
			assertEquals(1, refreshes[0]);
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
}
