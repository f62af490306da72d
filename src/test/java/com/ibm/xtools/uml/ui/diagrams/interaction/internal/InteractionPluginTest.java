/*
 * Checks that the interaction plug-in, once the example host is up, reports as its id the symbolic
 * name declared in the bundle manifest, and that its preference store starts with the
 * initializer's defaults. It also checks that the core UML plug-in's store has the sequence
 * child-deletion prompt switched on. The manifest path is relative, so Java resolves it against
 * the working directory and the test must run from the project root.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.jar.Manifest;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.xtools.uml.core.internal.UmlCorePlugin;

import example.ExampleHost;

public class InteractionPluginTest {

	@BeforeClass
	public static void startHost() {
		// Runs once for the class, before the test calls InteractionPlugin.getInstance.
		ExampleHost.start();
	}

	@Test
	public void startsUnderItsManifestNameWithTheInitializersDefaults() throws Exception {
		try (InputStream in = new FileInputStream("META-INF/MANIFEST.MF")) { //$NON-NLS-1$
			String name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
			// The Bundle-SymbolicName header may carry OSGi directives after a semicolon, as in
			// "name;singleton:=true", so only the text before the first ';' is compared with the
			// plug-in id.
			assertEquals(name.split(";")[0], InteractionPlugin.getPluginId()); //$NON-NLS-1$
		}
		IPreferenceStore store = InteractionPlugin.getInstance().getPreferenceStore();
		assertTrue(store.getBoolean(IPreferenceConstants.PREF_CREATE_RETURN_MESSAGES));
		assertEquals(IPreferenceConstants.COMPLETE_MSG_NUM_OPTION, store.getInt(IPreferenceConstants.PREF_MESSAGE_NUMBERING));
		assertEquals(IPreferenceConstants.PREF_OPERATION_SHOW_NAME_TYPE, store.getInt(IPreferenceConstants.PREF_OPERATION_SELECTION));
		assertEquals("Represents Name and Type Name", store.getString(IPreferenceConstants.PREF_LIFELINE_LABEL_DISPLAY)); //$NON-NLS-1$
		assertTrue(UmlCorePlugin.getDefault().getPreferenceStore().getBoolean("Sequence.promptforChildDeletion")); //$NON-NLS-1$
	}
}
