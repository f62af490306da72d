package org.eclipse.gmf.runtime.common.ui.preferences;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Stand-in for the diagram runtime's preference page base (outside code, not served): a JFace
 * field editor page in grid style whose subclass adds its fields and help.
 */
public abstract class AbstractPreferencePage
		extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	protected AbstractPreferencePage() {
		super(GRID);
	}

	/** Takes the id of the page's help context; the stand-in has no help system to give it to. */
	protected void setPageHelpContextId(String id) {
		// no help system to register the id with
	}

	/** Creates the field editors: the subclass adds them to the field editor parent. */
	@Override
	protected void createFieldEditors() {
		addFields(getFieldEditorParent());
	}

	/** Creates the page's controls, then its help. */
	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		initHelp();
		return control;
	}

	/** Adds the page's field editors and other controls to the parent. */
	protected abstract void addFields(Composite parent);

	/** Sets up the page's help, under the id given by {@link #setPageHelpContextId(String)}. */
	protected abstract void initHelp();

	/** Called by the workbench that registers the page; the page needs nothing from it. */
	public void init(IWorkbench workbench) {
		// nothing to take from the workbench
	}
}
