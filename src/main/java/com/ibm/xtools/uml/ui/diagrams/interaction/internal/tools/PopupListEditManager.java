package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests.ComboboxEditRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gmf.runtime.diagram.ui.editparts.TextCompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.tools.TextDirectEditManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.uml2.uml.Message;

/**
 * Base class for popupEdit managers.(i.e. Message Name and Message Signature) A
 * subclass should implement the getMessage and isSignatureListAvailable
 * methods.
 * 
 */
public abstract class PopupListEditManager
		extends TextDirectEditManager {

	/**
	 * Provides the provider for the popup dialog if applicable.
	 */
	SignatureListProvider listProvider = null;

	/**
	 * Map of extended data provided by the original request (if any).
	 */
	private Map requestExtendedData = null;


	/**
	 * requestExtendedData may be null. It is kept so that every request made by
	 * createDirectEditRequest carries it.
	 */
	public PopupListEditManager(GraphicalEditPart source, Class editorType,
			CellEditorLocator locator, Map requestExtendedData) {
		super(source, editorType, locator);
		this.requestExtendedData = requestExtendedData;
	}

	/**
	 * do nothing, we take care of this.
	 */
	public void setEditText(String toEdit) {
	}

	/**
	 * Position the cell editor's list.
	 * 
	 * @see org.eclipse.gef.tools.DirectEditManager#show()
	 */
	public void show() {
		// The list control is sized by its font, so the editor is relocated after the figure's
		// font is applied.
		super.show();
		IFigure fig = getEditPart().getFigure();
		Control control = getCellEditor().getControl();
		if (control.getFont() != fig.getFont()) {
			control.setFont(fig.getFont());
			getLocator().relocate(getCellEditor());
		}
		// The popup shell opens hidden and is shown only after it has been positioned. Focus is
		// forced so the list takes keyboard input at once.
		getCellEditor().getControl().getShell().setVisible(true);
		getCellEditor().getControl().forceFocus();

	}

	/**
	 * Do Nothing.
	 */
	public void showFeedback() {
	}

	/**
	 * @see org.eclipse.gef.tools.DirectEditManager#initCellEditor()
	 */
	protected void initCellEditor() {
		// The edit part must be a TextCompartmentEditPart or this cast throws.
		TextCompartmentEditPart textEP = (TextCompartmentEditPart) getEditPart();
		// setEditText is empty in this class, so this call has no effect unless a subclass
		// overrides it.
		setEditText(textEP.getEditText());
		textEP.getFigure();
		// The cell editor's control must be an SWT List for this cast to hold.
		List list = (List) getCellEditor().getControl();
		// Set the list
		initListBox(list);
		// The shell is packed after the list is filled so that it fits the entries.
		getCellEditor().getControl().getShell().pack();

	}

	protected CellEditor createCellEditorOn(Composite composite) {
		// The editor starts with no items; initCellEditor fills the list afterwards.
		return new PopupListCellEditor(composite, new String[]{});
	}

	/**
	 * Create a custom edit request and inject the extended data, if any.
	 * 
	 * @see org.eclipse.gmf.runtime.diagram.ui.tools.TextDirectEditManager#createDirectEditRequest()
	 */
	protected DirectEditRequest createDirectEditRequest() {
		ComboboxEditRequest comboboxEditRequest = new ComboboxEditRequest();
		comboboxEditRequest.setCellEditor(getCellEditor());
		comboboxEditRequest.setExtendedData(requestExtendedData);
		return comboboxEditRequest;
	}

	/**
	 * @return Message The message.
	 */
	protected abstract Message getMessage();

	/**
	 * @return boolean true if signature fetching support is available
	 */
	protected abstract boolean isSignatureListAvailable();


	/**
	 * Initialize the listBox
	 */
	private void initListBox(List listBox) {

		// listProvider is set only when a signature list is available. Otherwise it keeps its
		// previous value, which starts as null.
		if (isSignatureListAvailable()) {
			Message message = getMessage();
			listProvider = new SignatureListProvider(message);
		}

		Map listBoxMap = initListBoxMap();
		for (Iterator iterator = listBoxMap.keySet().iterator(); iterator
				.hasNext();) {
			Object object = iterator.next();
			Object value = listBoxMap.get(object);

			if (value instanceof String) {
				String string = (String) value;
				listBox.add(string);
			} else {
				// Non-String values come only from the signature list branch, where listProvider
				// has been set.
				listBox.add(listProvider.getLabelProvider().getText(value));
			}

		}
	}

	/**
	 * Static values for operations
	 */
	public static String NEW_SIGNAL = InteractionResourceManager.CreateNewSignal;

	public static String SELECT_EXISTING_OPERATION = InteractionResourceManager.SelectExistingOperation;

	public static String SELECT_EXISTING_SIGNAL = InteractionResourceManager.SelectExistingSignal;

	public static final String SET_MESSAGENAME = InteractionResourceManager.setMessageName;

	public static final String SET_MESSAGESIGNATURE = InteractionResourceManager.setMessageSignature;

	public static String NEW_OPERATION = InteractionResourceManager.createNewOperation;

	/**
	 * Initialize the listBoxMap.
	 */
	private Map initListBoxMap() {

		// A LinkedHashMap keeps insertion order. Keys are consecutive Integers from 0, so each key
		// equals the row of its entry in the list box.
		Map listBoxMap = new LinkedHashMap();

		int index = 0;
		if (!isSignatureListAvailable()) {
			Message message = getMessage();
			// SET_MESSAGENAME is offered only while the message has no signature.
			// SET_MESSAGESIGNATURE then sits at row 1 instead of row 0.
			if (message.getSignature() == null) {
				listBoxMap.put(new Integer(index++), SET_MESSAGENAME);
			}
			listBoxMap.put(new Integer(index), SET_MESSAGESIGNATURE);
		} else {
			java.util.List signatureList = listProvider.getSignatureList();
			Message message = getMessage();
			// For a call message with two operations the rows are 0 NEW_OPERATION, 1
			// SELECT_EXISTING_OPERATION, 2 and 3 the operations.
			if (UMLTypeContainmentUtil.isCallMessage(message)) {
				listBoxMap.put(new Integer(index++), NEW_OPERATION);
			} else {
				// Signal messages always get both signal entries, even when the signature list is
				// empty.
				listBoxMap.put(new Integer(index++), NEW_SIGNAL);
				listBoxMap.put(new Integer(index++), SELECT_EXISTING_SIGNAL);
			}

			// SELECT_EXISTING_OPERATION appears only when there is at least one signature to
			// choose.
			if (!signatureList.isEmpty()) {
				if (UMLTypeContainmentUtil.isCallMessage(message)) {
					listBoxMap.put(new Integer(index++),
						SELECT_EXISTING_OPERATION);
				}
				for (Iterator iterator = signatureList.iterator(); iterator
						.hasNext();) {
					listBoxMap.put(new Integer(index++), iterator.next());
				}
			}
		}
		((ComboboxEditRequest) getDirectEditRequest()).setValuesMap(listBoxMap);
		((ComboboxEditRequest) getDirectEditRequest())
			.setSignatureListProvider(listProvider);
		return listBoxMap;
	}

	/**
	 * Marks the manager dirty for the duration of the commit and clears the
	 * flag afterwards.
	 */
	protected void commit() {
		// The dirty flag is set only while the superclass commit runs.
		setDirty(true);
		super.commit();
		setDirty(false);
	}

}
