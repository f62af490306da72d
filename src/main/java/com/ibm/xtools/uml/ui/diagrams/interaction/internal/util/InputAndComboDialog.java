package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A class that prompts a user for input of a text value with a label and combo
 * optionbox.
 */

public class InputAndComboDialog
	extends Dialog
{

	private String txtLabel;
	private String txtValue = ""; //$NON-NLS-1$
	private String dialogTitle;
	private Text text;
	private int selection;

	private final String cmbLabel;
	private final String[] cmbStrings;
	private final int cmbInitialSelectionIndex;

	/**
	 * InputAndComboDialog constructor
	 * 
	 * @param parentShell
	 *            the parent shell
	 * @param dialogTitle
	 *            the dialog title, or <code>null</code> if none
	 * @param txtLabel
	 *            the message
	 * @param txtInitialValue
	 *            the initial input value, or <code>null</code> if none (equivalent
	 *            to the empty string)
	 * @param cmbLabel
	 *            the message for combo
	 * @param cmbStrings
	 *            the options to populate combo
	 * @param cmbInitialSelectionIndex
	 *            the option selection index
	 */
	public InputAndComboDialog(Shell parentShell, String dialogTitle,
			String txtLabel, String txtInitialValue, String cmbLabel,
			String[] cmbStrings, int cmbInitialSelectionIndex) {
		// A null initial value is stored as the empty string, so the text field always gets a
		// value.
		super(parentShell);
		this.dialogTitle = dialogTitle;
		this.txtLabel = txtLabel;
		if (txtInitialValue == null)
			this.txtValue = ""; //$NON-NLS-1$
		else
			this.txtValue = txtInitialValue;

		this.cmbLabel = cmbLabel;
		this.cmbStrings = cmbStrings;
		this.cmbInitialSelectionIndex = cmbInitialSelectionIndex;
		// Starts at the initial index, so closing without touching the combo reports that index.
		selection = cmbInitialSelectionIndex;
	}

    /* (non-Javadoc)
     * Method declared on Dialog.
     */
    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.OK_ID) {
            // The text is read here, before super closes the dialog and disposes the widget.
            txtValue = text.getText();
        } else {
            // Any button other than OK leaves the text value null, which getTextValue reports as a
            // cancel.
            txtValue = null;
        }
        super.buttonPressed(buttonId);
    }

    /* (non-Javadoc)
     * Method declared on Dialog.
     */
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        if (dialogTitle != null) {
            shell.setText(dialogTitle);
        }
    }

    /* (non-Javadoc)
     * Method declared on Dialog.
     */
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);      
        // This runs after createDialogArea, so the text widget already exists. The initial value
        // is selected so typing replaces it.
        text.setFocus();
        if (txtValue != null) {
            text.setText(txtValue);
            text.selectAll();
        }
    }

    /* (non-Javadoc)
     * Method declared on Dialog.
     */
    protected Control createDialogArea(Composite parent) {
    		// Make the composite that is returned a grid layout
    	    Composite composite = (Composite) super.createDialogArea(parent);
       
            if (txtLabel != null) {
			Label label = new Label(composite, SWT.WRAP);
			label.setText(txtLabel);
			GridData data = new GridData(GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
					| GridData.VERTICAL_ALIGN_CENTER);
			// Wraps long labels at 300 dialog units.
			data.widthHint = convertHorizontalDLUsToPixels(300);
			label.setLayoutData(data);
			label.setFont(parent.getFont());
		}
		text = new Text(composite, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		if (cmbLabel != null) {
			Label label = new Label(composite, SWT.WRAP);
			label.setText(cmbLabel);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = convertHorizontalDLUsToPixels(300);
			label.setLayoutData(data);
			label.setFont(parent.getFont());
		}
		// Read-only, so the user can only pick one of cmbStrings. Entries keep array order, so the
		// selection index matches an index into cmbStrings.
		final Combo combo = new Combo(composite, SWT.READ_ONLY);
		for (int i = 0; i < cmbStrings.length; i++) {
			combo.add(cmbStrings[i]);
		}
		combo.select(cmbInitialSelectionIndex);
		GridData gd = new GridData();
		combo.setLayoutData(gd);

		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Kept in a field because the combo is disposed once the dialog closes.
				selection = combo.getSelectionIndex();
			}
		});

		applyDialogFont(composite);
		return composite;
	}

    /**
     * @return the selection
     */
    public int getComboSelection() {
    		return selection;
    }
      
    public String getTextValue() {
        // Null after cancel, whether by the button, Escape or closing the window; otherwise the
        // text as it was when OK was pressed.
        return getReturnCode() == CANCEL ? null : txtValue;
    }
}
