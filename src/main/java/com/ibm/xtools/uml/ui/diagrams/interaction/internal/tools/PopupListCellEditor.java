package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A popup list cell editor allows the user to select one item from a list of values. The cell editor value is an index of the chosen item in the list.
 * 
 * @see {@link org.eclipse.jface.viewers.ComboBoxCellEditor} 
 */
public class PopupListCellEditor
		extends CellEditor {

	/** The list of items to present in the list box. */
	private final String[] items;

	/** The zero-based index of the selected item. */
	private int selection;

	/** List box shown in the popup. */
	private List listBox;

	/**
	 * Popup shell hosting the list box.
	 */
	private Shell popUpShell;

	private Composite popUpPane;

	/**
	 * This is the parent of the ListBox. Set to the parent of this CellEditor. Useful in determining positioning.
	 */
	private Composite listBoxParent;

	/**
	 * Creates a new <code>PopupListCellEditor</code> with the given items and no style bits set.
	 * 
	 * @param parent
	 */
	public PopupListCellEditor(Composite parent, String[] items) {
		this(parent, items, null, SWT.NONE);
	}

	/**
	 * Creates a new <code>PopupListCellEditor</code> with the given lists of items and empty item, and with the given style bits.
	 * 
	 * @param parent
	 *            the parent widget.
	 * @param items
	 *            the list of items to populate the listBox.
	 * @param emptyItem
	 *            the empty item; currently not used.
	 * @param style
	 *            the bitwise OR of widget style flags.
	 */
	public PopupListCellEditor(Composite parent, String[] items, String emptyItem, int style) {
		// The CellEditor constructor calls createControl. The list box therefore exists when
		// populateListBoxItems runs below, and items must be assigned before that call.
		super(parent, style);

		// The assertion is checked only when assertions are enabled. Otherwise null items leave
		// the list empty.
		assert (items != null) : "list of items cannot be null"; //$NON-NLS-1$
		this.items = items;

		// Index 0 is the initial value, but the list box shows no selection until doSetValue is
		// called.
		selection = 0;

		populateListBoxItems();
	}

	/**
	 * Applies the editor value, deactivate the editor.
	 */
	void applyEditorValueAndDeactivate() {
		// get the new value
		Object newValue = doGetValue();
		// The editor is marked dirty before validation so the apply notification reports a changed
		// value.
		markDirty();
		setValueValid(isCorrect(newValue));
		if(!isValueValid()) {
			// try to insert the current value into the error message.
			setErrorMessage(MessageFormat.format(getErrorMessage(), new Object[] {
				newValue
			}));
		}
		fireApplyEditorValue();// call apply before deactivate
		deactivate();
	}

	/**
	 * Create the popup shell and return the list box it contains.
	 */
	protected Control createControl(Composite parent) {
		listBoxParent = parent;
		// The list lives in its own ON_TOP shell so it can extend past the parent's bounds. Its
		// parent is the parent's shell, so it is disposed along with it.
		popUpShell = new Shell(parent.getShell(), SWT.ON_TOP | SWT.RESIZE);
		GridLayout layout = new GridLayout();
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		popUpShell.setLayout(layout);
		popUpShell.setBackground(parent.getBackground());

		popUpPane = new Composite(popUpShell, SWT.NONE);
		popUpPane.setLayout(layout);
		popUpPane.setLayoutData(new GridData(GridData.FILL_BOTH));
		popUpPane.setBackground(parent.getBackground());

		// This list box is the control the CellEditor framework sees. The shell and pane are
		// managed by this class.
		listBox = new List(popUpPane, SWT.V_SCROLL | SWT.H_SCROLL);
		GridData listBoxGriddata = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_CENTER);

		listBox.setLayoutData(listBoxGriddata);
		listBox.setBackground(parent.getBackground());

		// Key releases go to CellEditor.keyReleaseOccured, which applies or cancels.
		listBox.addKeyListener(new KeyAdapter(){

			public void keyReleased(KeyEvent e) {
				keyReleaseOccured(e);
			}});

		listBox.addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent e) {
				applyEditorValueAndDeactivate();
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
			}});

		listBox.addFocusListener(new FocusListener(){

			public void focusGained(FocusEvent e) {
			}

			// Losing focus cancels the edit. Only a double click, or the key handling above,
			// applies a value.
			public void focusLost(FocusEvent e) {
				fireCancelEditor();
			}});

		return listBox;
	}

	public void deactivate() {
		super.deactivate();
	}

	public void dispose() {
		super.dispose();
		// The pane and shell are not the framework control, so they are disposed here. The null
		// and isDisposed checks let dispose run more than once.
		if(popUpPane != null && !popUpPane.isDisposed()) {
			popUpPane.dispose();
		}
		popUpPane = null;
		if(popUpShell != null && !popUpShell.isDisposed()) {
			popUpShell.dispose();
		}
		popUpShell = null;
	}

	/**
	 * This implementation of the <code>CellEditor</code> framework method sets the input focus on the list box.
	 */
	protected void doSetFocus() {
		listBox.setFocus();
	}

	/**
	 * This implementation of the <code>CellEditor</code> framework method returns the zero-based index of the current selection wrapped as an <code>Integer</code>.
	 */
	public Object doGetValue() {
		// The value is read from the widget, so it is -1 when no row is selected.
		selection = listBox.getSelectionIndex();
		return new Integer(selection);
	}

	/**
	 * This implementation of the <code>CellEditor</code> framework method accepts a zero-based index of a selection.
	 */
	public void doSetValue(Object value) {
		// Values that are not Integers are ignored and leave the selection unchanged.
		if(value instanceof Integer) {
			selection = (Integer)value;
			listBox.select(selection);
		}
	}

	/**
	 * Does nothing until the list box exists. Each item is inserted at its own index, so row i
	 * shows items[i].
	 */
	private void populateListBoxItems() {
		if(listBox == null || items == null) {
			return;
		}

		for(int i = 0; i < items.length; i++) {
			listBox.add(items[i], i);
		}
		setValueValid(true);
	}

	public Composite getListBoxParent() {
		return listBoxParent;
	}
}
