package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import com.ibm.xtools.uml.core.internal.providers.parser.OperationParser;
import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.core.internal.util.VisibilityUtil;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The second page of the MessageSignatureSelectionWizard for message creation/editing.
 */
class MessageSignatureWizardPage
		extends WizardPage {

	private Classifier lifelineType = null;

	Button createSignatureRadio = null;

	Button selectSignatureRadio = null;

	Text signatureName = null;

	List selectSignatureList = null;

	NamedElement messageSignature = null;

	private String messageName = null;

	/** Map relating classifiers -> (operations -> display strings) for call messages, or signals -> display strings. */
	private Map operationsMap;

	/** Map relating list indexes -> operations (for call messages) or signals.*/
	private HashMap listBoxMap = new HashMap();
	
	private Message message = null;

	/**
	 * Constructor to compose the MessageSignatureWizardPage.
	 * 
	 * @param pageName
	 *            String
	 * @param title
	 *            String
	 * @param message
	 *            the message whose signature is edited
	 */
	public MessageSignatureWizardPage(String pageName, String title, Message message) {
		super(pageName);
		setTitle(title);
		this.message = message;
	}

	/* (non-Javadoc)
 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginLeft = 4;
		gridLayout.marginRight = 4;
		gridLayout.marginTop = 4;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		createSignatureRadio = new Button(composite, SWT.RADIO);
		// Adapt the radio button text to the Message sort		
		if (MessageSort.ASYNCH_SIGNAL_LITERAL.equals(message.getMessageSort()))
			createSignatureRadio.setText(InteractionResourceManager.CreateNewSignal);
		else	
			createSignatureRadio.setText(InteractionResourceManager.createNewOperation);	
		
		GridData createSignatureRadioGridData = new GridData(GridData.FILL_HORIZONTAL);
		createSignatureRadioGridData.horizontalSpan = 3;
		createSignatureRadio.setLayoutData(createSignatureRadioGridData);
		createSignatureRadio.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}

			public void widgetSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}});

		signatureName = new Text(composite, SWT.BORDER);
		GridData signatureNameGridData = new GridData(GridData.FILL_HORIZONTAL);
		signatureNameGridData.horizontalSpan = 3;
		signatureName.setLayoutData(signatureNameGridData);
		signatureName.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}});

		selectSignatureRadio = new Button(composite, SWT.RADIO);
		// Adapt the radio button text to the Message sort		
		if (MessageSort.ASYNCH_SIGNAL_LITERAL.equals(message.getMessageSort()))
			selectSignatureRadio.setText(InteractionResourceManager.SelectExistingSignal);
		else	
			selectSignatureRadio.setText(InteractionResourceManager.SelectExistingOperation);	

		GridData selectSignatureRadioGridData = new GridData(GridData.FILL_HORIZONTAL);
		selectSignatureRadioGridData.horizontalSpan = 3;
		selectSignatureRadio.setLayoutData(selectSignatureRadioGridData);
		selectSignatureRadio.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}

			public void widgetSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}});

		selectSignatureList = new List(composite, SWT.V_SCROLL
			| SWT.SINGLE
			| SWT.BORDER
			| SWT.H_SCROLL);
		GridData listBoxGriddata = new GridData(GridData.FILL_HORIZONTAL);
		selectSignatureList.setLayoutData(listBoxGriddata);
		selectSignatureList.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}

			public void widgetSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}});

		setControl(composite);
		// Neither radio is selected at this point, so the page starts incomplete.
		setPageComplete(validatePage());
	}

	/**
	 * Step through the page to determine if all the required information has been entered properly
	 * 
	 * @return boolean
	 */
	private boolean validatePage() {
		// The page is complete only when the select radio has a list row chosen, or the create
		// radio has a non-blank name. With neither radio selected it returns false.
		if(selectSignatureRadio.getSelection()) {
			if(selectSignatureList.getSelectionIndex() >= 0) {
				// The row index is the key into listBoxMap. The keys match the rows because
				// initListBox adds rows in ascending key order.
				messageSignature = (NamedElement)listBoxMap.get(new Integer(selectSignatureList.getSelectionIndex()));
				return true;
			} else {
				messageName = null;
			}
		} else if(createSignatureRadio.getSelection()) {
			// The name is trimmed, so "  Foo " is stored as "Foo". A name of only whitespace is
			// rejected.
			if(!"".equals(signatureName.getText().trim())) { //$NON-NLS-1$
				messageName = signatureName.getText().trim();
				return true;
			} else {
				messageSignature = null;
			}
		}
		return false;
	}

	/**
	 * Set the status of the wizard page to complete.
	 * 
	 * @param b
	 *            boolean
	 */
	public void setPageComplete(boolean b) {
		super.setPageComplete(b);
	}

	/**
	 * Allow access to the message signature selected / created by the user
	 * 
	 * @return the message signature
	 */
	public NamedElement getMessageSignature() {
		return messageSignature;
	}

	/**
	 * Allow access to the message name, if a new signature is being created by the user, and not an existing signature is being selected
	 * 
	 * @return a name for a new signature to be created referred to by the message
	 */
	public String getMessageName() {
		return messageName;
	}

	/**
	 * Uses lifelineType to build the operations map. If we're dealing with an Asynch Signal message, the map will include the referenceable Signals. Otherwise, the map will be populated with the selected lifelineType's operations as well as operations from the realized/implemented interfaces using UMLTypeContainmentUtil.getInterfaceOps to provide a comprehensive list.
	 * 
	 * @return the new operations map
	 */
	private Map initializeOperationsMap() {
		// The LinkedHashSet keeps first-seen order and stores each operation only once.
		LinkedHashSet signaturesSet = new LinkedHashSet();
		OperationNameComparator namedElementComparator = OperationNameComparator.createNamedElementComparator();
		java.util.List ops = new ArrayList(lifelineType.getAllOperations());
		// Reverse the operation order before collecting them
		Collections.reverse(ops);
		signaturesSet.addAll(ops);
		java.util.List signatures = null;
		
		
		// For asynch signal messages, the operations gathered above are discarded and replaced by
		// the referenceable signals.
		if (!MessageSort.ASYNCH_SIGNAL_LITERAL.equals(message.getMessageSort())) {
			signaturesSet = UMLTypeContainmentUtil.getInterfaceOps(lifelineType, signaturesSet);
			signatures = new ArrayList(signaturesSet);
		}
		else {
			signatures = UMLTypeContainmentUtil.getReferenceableObjectsOfType(message, UMLPackage.Literals.SIGNAL);
		}
		Map classifierMap = new HashMap();
		ListIterator listIterator = signatures.listIterator();
		// Operations are kept only for call messages and signals only for non-call messages. Other
		// elements are skipped, so the map can end up empty.
		boolean isCall = UMLTypeContainmentUtil.isCallMessage(message);
		while(listIterator.hasNext()) {
			Object next = listIterator.next();
			if(isCall && next instanceof Operation) {
				Operation operation = (Operation)next;
				String operationName = OperationParser.getInstance().getPrintString(
					new EObjectAdapter(operation),
					namedElementComparator.getParserOptions().intValue());
					// The display text is the visibility string, then the owner name and "::",
					// then the printed operation. For an owner Shape this reads visibility +
					// "Shape::" + the operation text.
					operationName = VisibilityUtil.getVisibilityString(operation.getVisibility()) 
						+ ((NamedElement)operation.getOwner()).getName() + "::" + operationName; //$NON-NLS-1$
				// Operations are grouped by owning classifier: owner -> (operation -> display
				// text).
				Map operationMap = (Map)classifierMap.get(operation.getOwner());
				if(operationMap == null) {
					operationMap = new HashMap();
					classifierMap.put(operation.getOwner(), operationMap);
				}
				operationMap.put(
					operation,
					TextProcessor.process(operationName));
			} else if(!isCall && next instanceof Signal) {
				Signal signal = (Signal)next;
				String signalName = VisibilityUtil.getVisibilityString(signal.getVisibility()) 
					+ signal.getName();
				// For signals the map is flat, signal -> display text, with no inner map.
				classifierMap.put(signal, TextProcessor.process(signalName));
			}
		}
		return classifierMap;
	}

	/**
	 * Return the operations map, initializing it when needed.
	 * @return the operations map
	 */
	private Map getOperationsMap() {
		// The map is built once. clearPage resets it to null so the next call rebuilds it for the
		// current lifeline type.
		return operationsMap = operationsMap == null ? initializeOperationsMap() : operationsMap;
	}

	/**
	 * Initialize the hashmap that relates listboxIndex -> operation or signal based on the contents of the operationsMap.
	 */
	private void initListBoxMap() {

		// Rows are ordered by owner name, then by operation name within each owner. The index
		// keeps counting across owners. Owners A with two operations and B with one give indexes 0
		// and 1 for A and 2 for B.
		OperationNameComparator comparator = OperationNameComparator
			.createNamedElementComparator();
		ArrayList clsfrList = new ArrayList(getOperationsMap().keySet());
		Collections.sort(clsfrList, comparator);
		Iterator iterator = clsfrList.iterator();
		// The counter advances only when a row is added, so it always equals the number of rows so
		// far.
		for(int i = 0; iterator.hasNext();) {
			// This branch must match how initializeOperationsMap built the values: inner maps for
			// call messages, display strings otherwise.
			if(UMLTypeContainmentUtil.isCallMessage(message)) {
				Object clsfr = iterator.next();
				// This reads the field directly and relies on the getOperationsMap call above
				// having filled it.
				Map innerMap = (Map)operationsMap.get(clsfr);
				ArrayList operList = new ArrayList(innerMap.keySet());
				Collections.sort(operList, comparator);
				Iterator inner = operList.iterator();
				while(inner.hasNext()) {
					listBoxMap.put(new Integer(i++), inner.next());
				}
			} else {
				listBoxMap.put(new Integer(i++), iterator.next());
			}
		}
	}

	/**
	 * Reset this wizard page to it's original state.
	 */
	private void clearPage() {
		operationsMap = null;
		listBoxMap.clear();
		selectSignatureList.removeAll();
		messageName = null;
		messageSignature = null;
		createSignatureRadio.setSelection(false);
		selectSignatureRadio.setSelection(false);
		signatureName.setText(""); //$NON-NLS-1$
	}

	/**
	 * Initialize and populate the list that tells the user all of the possible operations that can be called.
	 */
	public void initListBox() {
		// Previous rows, radio selections and the typed name are cleared first. Returning with
		// another lifeline type then starts empty, and the user must choose a radio again.
		clearPage();
		initListBoxMap();
		java.util.List list = new ArrayList(listBoxMap.keySet());
		// Keys are sorted so that SWT list row n holds the element stored under key n, which
		// validatePage looks up.
		Collections.sort(list);
		ListIterator listIterator = list.listIterator();
		while(listIterator.hasNext()) {
			Object object = listIterator.next();
			Object value = listBoxMap.get(object);
			// Operation is tested before NamedElement because an Operation is also a NamedElement.
			// The outer map is keyed by owners, not by operations.
			if(value instanceof Operation) {
				Map innerMap = (Map)getOperationsMap().get(((Operation)value).getOwner());
				selectSignatureList.add((String)innerMap.get(value));
			} else if(value instanceof NamedElement) {
				selectSignatureList.add((String)getOperationsMap().get(value));
			}
		}
	}

	/**
	 * Set the lifeline type whose operations are offered on this page.
	 * 
	 * @param lifelineType
	 */
	public void setLifelineType(Classifier lifelineType) {
		this.lifelineType = lifelineType;
	}

	/**
	 * Obtain the lifeline type associated with this wizard page.
	 * 
	 * @return the lifeline type
	 */
	public Classifier getLifelineType() {
		return lifelineType;
	}
}
