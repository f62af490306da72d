package org.eclipse.gmf.runtime.common.ui.preferences;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for the diagram runtime's combo field editor (outside code, not served): a JFace field
 * editor with a label and a combo whose selected index is loaded and stored as an int under the
 * preference name, when auto storage is on.
 */
public class ComboFieldEditor
		extends FieldEditor {

	/** Whether this editor loads and stores the selected index itself. */
	public boolean autoStorage = false;

	/** The combo, made in doFillIntoGrid. */
	protected Combo combo;

	/** Whether the combo sits on a line of its own below the label. */
	protected boolean separateLine;

	/** The combo's indent when it sits on its own line. */
	protected int indent;

	/** The combo's width hint; 0 fills the row. */
	protected int width;

	/** Whether the combo accepts only its items. */
	protected boolean readOnly;

	/**
	 * Makes the editor and its controls in the parent.
	 * 
	 * @param type
	 *            how the value is kept; callers pass 1, the selected index as an int, which is the
	 *            only way this editor keeps it
	 */
	public ComboFieldEditor(String name, String labelText, Composite parent, int type,
			boolean separateLine, int indent, int width, boolean readOnly) {
		this.separateLine = separateLine;
		this.indent = indent;
		this.width = width;
		this.readOnly = readOnly;
		init(name, labelText);
		createControl(parent);
	}

	/** The combo, to which the caller adds the items. */
	public Combo getComboControl() {
		return combo;
	}

	@Override
	protected void adjustForNumColumns(int numColumns) {
		Control label = getLabelControl();
		if (label != null) {
			((GridData) label.getLayoutData()).horizontalSpan = separateLine ? numColumns : 1;
		}
		((GridData) combo.getLayoutData()).horizontalSpan = separateLine ? numColumns : numColumns - 1;
	}

	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		GridData labelData = new GridData();
		labelData.horizontalSpan = separateLine ? numColumns : 1;
		getLabelControl(parent).setLayoutData(labelData);
		GridData gd = new GridData();
		gd.horizontalSpan = separateLine ? numColumns : numColumns - 1;
		if (width == 0) {
			gd.horizontalAlignment = GridData.FILL;
			gd.grabExcessHorizontalSpace = true;
		} else {
			gd.widthHint = width;
		}
		if (separateLine) {
			gd.horizontalIndent = indent;
		}
		combo = new Combo(parent, SWT.DROP_DOWN | (readOnly ? SWT.READ_ONLY : SWT.NONE));
		combo.setLayoutData(gd);
	}

	@Override
	protected void doLoad() {
		if (autoStorage) {
			combo.select(getPreferenceStore().getInt(getPreferenceName()));
		}
	}

	@Override
	protected void doLoadDefault() {
		if (autoStorage) {
			combo.select(getPreferenceStore().getDefaultInt(getPreferenceName()));
		}
	}

	@Override
	protected void doStore() {
		if (autoStorage) {
			getPreferenceStore().setValue(getPreferenceName(), combo.getSelectionIndex());
		}
	}

	@Override
	public int getNumberOfControls() {
		return separateLine ? 1 : 2;
	}
}
