/*
 * Builds the interaction (sequence) diagram preference page and keeps its settings in step with
 * the preference store. Most options are JFace or GMF field editors registered through addField,
 * so the base page loads, resets and stores them. The message numbering radio buttons, the
 * numbering level text and the argument value text are plain SWT widgets. This page fills them in
 * initializeValues and performDefaults and writes them back in performOk. One check box is bound
 * to the UML core plug-in's store instead of this plug-in's store. validatePage blocks the page
 * while the up-to-level numbering mode has no positive level.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.preferences;

import com.ibm.xtools.uml.core.internal.UmlCorePlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions.UMLLifelineLabelDisplay;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.gmf.runtime.common.ui.preferences.ComboFieldEditor;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class represents a preference page that is contributed to the Preferences dialog. By
 * subclassing <samp>AbstractPreferencePage</samp>, we can use the field support built into JFace
 * that allows us to create a page that is small and knows how to save, restore and apply itself.
 * 
 * This page is used to modify preferences only. They are stored in the preference store that
 * belongs to the main plug-in class. That way, preferences can be accessed directly via the
 * preference store.
 */

public class InteractionPreferencePage
		extends AbstractPreferencePage {

	private BooleanFieldEditor createReturnMessages = null;

	private BooleanFieldEditor showOperationSignatures = null;

	private BooleanFieldEditor alwaysShowSignatures = null;

	private BooleanFieldEditor useParameterNames = null;

	private BooleanFieldEditor longMessageLeftAlignment = null;

	private BooleanFieldEditor displayQualifiedOperationSignature = null;

	private BooleanFieldEditor showReturnMessageSignature = null;

	private BooleanFieldEditor messageDefaultWidth = null;

	private BooleanFieldEditor messageDefaultEvents = null;

	private BooleanFieldEditor showMsgNames = null;

	private BooleanFieldEditor syncMsgNames = null;

	private BooleanFieldEditor showMsgMappings = null;

	private BooleanFieldEditor reorderTooltip = null;
	
	private BooleanFieldEditor showMsgArgumentWithValue = null;

	/**
	 * Holds the four numbering radio buttons and the level row; PREF_MESSAGE_NUMBERING has no
	 * field editor, so these buttons are loaded and saved by hand.
	 */
	private Group messageNumbering = null;
	
	private Button hideMsgNumButton = null;

	private Button showCompleteMsgNumButton = null;

	private Button showMsgNumUpToLevelButton = null;

	private Button showMsgNumAsIntegerButton = null;

	/**
	 * Digits typed here are parsed by getMessageNumLevel and must be above zero while the
	 * up-to-level button is selected; performOk stores the value under
	 * PREF_MSG_NUMBERS_UPTO_LEVEL_NUM.
	 */
	private Text messageNumLevel = null;
	
	/**
	 * Holds the PREF_MSG_ARG_VALUE text, which performOk writes whatever its enablement; it is
	 * enabled only while the 'show argument with value' check box is true.
	 */
	private Text messageArgumentValue = null;

	private BooleanFieldEditor showDiagramBasedMsgNumbering = null;
	
	/**
	 * Unlike the other editors, this one reads and writes the UML core plug-in's store; see the
	 * setPreferenceStore override in addFields.
	 */
	private BooleanFieldEditor promptDeleteChildrenInOperands = null;
	
	private BooleanFieldEditor showExecutionSpecifications = null;

	private RadioGroupFieldEditor lifelineNameDisplay = null;

	private BooleanFieldEditor allowHeadTextWrap = null;
	
	private BooleanFieldEditor copyRepresents = null;
	
	/**
	 * Both combo editors set autoStorage and get their drop-down entries added after construction
	 * through getComboControl.
	 */
	private ComboFieldEditor operationSelectionCEditor = null;
	
	private ComboFieldEditor messageargumentSelectionCEditor = null;
	
	private BooleanFieldEditor createExecutionSpecifications;

	public InteractionPreferencePage() {
		// Field editors added later take the store set here, so every key without an override
		// lands in the interaction plug-in's store.
		super();

		// Set the preference store for the preference page.
		//
		setPreferenceStore(InteractionPlugin.getInstance().getPreferenceStore());
		setPageHelpContextId("com.ibm.xtools.uml.ui.cmui1300"); //$NON-NLS-1$

	}// InteractionPreferencePage()

	/**
	 * Creates controls for all of the input fields associated with this preference page.
	 * 
	 * @param parent
	 *            The Composite that will store all of the controls.
	 */
	protected void addFields(Composite parent) {
		// Messages group
		Group generalGlobalGroup = new Group(parent, SWT.NONE);
		// One column, so each check box in the Messages group sits on its own row.
		GridLayout gridLayout = new GridLayout(1, false);

		generalGlobalGroup.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;

		generalGlobalGroup.setLayoutData(gridData);
		generalGlobalGroup.setText(InteractionResourceManager.InteractionPreferencePage_Messages);

		// Create the return messages checkbox.
		//
		createReturnMessages = new BooleanFieldEditor(
				IPreferenceConstants.PREF_CREATE_RETURN_MESSAGES, InteractionResourceManager.InteractionPreferencePage_CreateReturnMessages, generalGlobalGroup);
		addField(createReturnMessages);

		// show operation signatures
		//
		showOperationSignatures = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SHOW_OPERATION_SIGNATURES, InteractionResourceManager.InteractionPreferencePage_ShowOperationSignatures, generalGlobalGroup);
		addField(showOperationSignatures);
		
		//show message name 
		showMsgNames = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SHOW_MSG_NAMES_NOT_SIGNATURES, InteractionResourceManager.InteractionPreferencePage_ShowMessageNames, generalGlobalGroup);
		addField(showMsgNames);

		// sync message names and signatures names flag
		syncMsgNames = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SYNC_MSG_SIGNATURE_NAMES, InteractionResourceManager.InteractionPreferencePage_SyncMessageNames, generalGlobalGroup);
		addField(syncMsgNames);
		
		// show message mappings flag
		showMsgMappings = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SHOW_MSG_MAPPINGS, InteractionResourceManager.InteractionPreferencePage_ShowMessageMappings, generalGlobalGroup);
		addField(showMsgMappings);

		
		
		// Create the default always show signatures checkbox.
		//
		alwaysShowSignatures = new BooleanFieldEditor(
				IPreferenceConstants.PREF_ALWAYS_SHOW_SIGNATURES, InteractionResourceManager.InteractionPreferencePage_AlwaysShowSignatures, generalGlobalGroup);
		addField(alwaysShowSignatures);

		// add 'use parameter names' check-box'
		useParameterNames = new BooleanFieldEditor(
				IPreferenceConstants.PREF_USE_PARAMETER_NAMES, InteractionResourceManager.InteractionPreferencePage_UseParameterNames, generalGlobalGroup);
		addField(useParameterNames);

		longMessageLeftAlignment = new BooleanFieldEditor(
				IPreferenceConstants.PREF_LONG_MESSAGE_NAME_LEFT_ALIGN, InteractionResourceManager.InteractionPreferencePage_LongMessageNameLeftAlign, generalGlobalGroup);
		addField(longMessageLeftAlignment);

		// add 'display qualified operation signature' check-box
		displayQualifiedOperationSignature = new BooleanFieldEditor(
				IPreferenceConstants.PREF_DISPLAY_QUALIFIED_OPERATION_SIGNATURE, InteractionResourceManager.InteractionPreferencePage_DisplayQualifiedOperationSignature, generalGlobalGroup);
		addField(displayQualifiedOperationSignature);

		// add 'show return message signature' check-box
		showReturnMessageSignature = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SHOW_RETURN_MESSAGE_SIGNATURE, InteractionResourceManager.InteractionPreferencePage_ShowReturnMessageSignature, generalGlobalGroup);
		addField(showReturnMessageSignature);
		
		// create default message width pref
		messageDefaultWidth = new BooleanFieldEditor(
				IPreferenceConstants.PREF_DEFAULT_MESSAGE_WIDTH, InteractionResourceManager.InteractionPreferencePage_DefaultMessageWidth, generalGlobalGroup);
		addField(messageDefaultWidth);
		
		
		// create message default events
		messageDefaultEvents = new BooleanFieldEditor(
				IPreferenceConstants.PREF_CREATE_DEFAULT_MSG_EVENTS, InteractionResourceManager.InteractionPreferencePage_CreateMsgDefaultEvents, generalGlobalGroup);
		addField(messageDefaultEvents);
		
		// create pref for setting diagram based msg numbering
		showDiagramBasedMsgNumbering = new BooleanFieldEditor(
				IPreferenceConstants.PREF_DIAGRAM_BASED_MSG_NUMBERING, InteractionResourceManager.InteractionPreferencePage_DiagramBasedMsgNumbering, generalGlobalGroup);
		addField(showDiagramBasedMsgNumbering);
		
		// this preference lives in the UML core plug-in's store
		final IPreferenceStore prefStore = UmlCorePlugin.getDefault().getPreferenceStore();
		// The literal key must match the one given a default on the core store in initDefaults, or
		// this check box would have no default there.
		promptDeleteChildrenInOperands = new BooleanFieldEditor("Sequence.promptforChildDeletion", //$NON-NLS-1$
				InteractionResourceManager.InteractionPreferencePage_PromptDeleteOperandChildren, generalGlobalGroup){
				/*
				 *  (non-Javadoc)
				 * @see org.eclipse.jface.preference.FieldEditor#setPreferenceStore(org.eclipse.jface.preference.IPreferenceStore)
				 */
				@Override
				public void setPreferenceStore(IPreferenceStore store) {
					// Ignores the store the page passes in and binds to the core store captured
					// above, so loading, defaults and saving for this key all go to the core
					// plug-in.
					super.setPreferenceStore(prefStore);
				}
		};
		
		addField(promptDeleteChildrenInOperands);
		
		//Create The Message Numbering Options
		messageNumbering = new Group(parent, SWT.NONE);
		// Three columns let the up-to-level row hold its radio button, the level text and the
		// example label side by side, while the other buttons span all three.
		messageNumbering.setLayout(new GridLayout(3, false));
				
		GridData msgNumGroupGridData = new GridData(GridData.FILL_HORIZONTAL);
		msgNumGroupGridData.horizontalSpan = 3;
		msgNumGroupGridData.grabExcessHorizontalSpace = true;
		messageNumbering.setLayoutData(msgNumGroupGridData);
		messageNumbering.setText(InteractionResourceManager.InteractionPreferencePage_MessageNumbering);
		
		hideMsgNumButton = new Button(messageNumbering, SWT.RADIO);
		hideMsgNumButton.setText(InteractionResourceManager.InteractionPreferencePage_HideMsgNumbers);
		GridData msgNumGridData = new GridData(GridData.FILL_HORIZONTAL);
		msgNumGridData.horizontalSpan = 3;
		hideMsgNumButton.setLayoutData(msgNumGridData);
		
		showCompleteMsgNumButton = new Button(messageNumbering, SWT.RADIO);
		showCompleteMsgNumButton.setText(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersComplete);
		showCompleteMsgNumButton.setLayoutData(msgNumGridData);
		
		showMsgNumUpToLevelButton = new Button(messageNumbering, SWT.RADIO);
		showMsgNumUpToLevelButton.setText(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersUpToLevel);
		// Only this button fills one cell, leaving the next two cells of the row for the level
		// text and example label.
		showMsgNumUpToLevelButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		
		messageNumLevel = new Text(messageNumbering, SWT.BORDER );
		GridData msgNumLevelGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		// A narrow hint of 20 pixels, since the field holds only a short number.
		msgNumLevelGridData.widthHint = 20;
		messageNumLevel.setLayoutData(msgNumLevelGridData);
		
		Label label = new Label(messageNumbering, SWT.NONE);
		label.setText(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersUpToLevelExample);
		GridData msgNumLevelExampleGridData = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		label.setLayoutData(msgNumLevelExampleGridData);
		
		showMsgNumAsIntegerButton = new Button(messageNumbering, SWT.RADIO);
		showMsgNumAsIntegerButton.setText(InteractionResourceManager.InteractionPreferencePage_ShowMsgNumbersAsInteger);
		showMsgNumAsIntegerButton.setLayoutData(msgNumGridData);
		
		// One listener serves all four radio buttons; messageNumberSelectionChanged reads the
		// current selection state, so it works whichever button raised the event.
		SelectionListener messageNumberListener = new SelectionListener() { 
/*
 *  (non-Javadoc)
 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
 */
			public void widgetSelected(SelectionEvent e) {
				messageNumberSelectionChanged();
			}

/*
 *  (non-Javadoc)
 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
 */
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection is treated as a normal selection so both routes refresh the
				// level field and validation.
				widgetSelected(e);
			}

		};
		
		hideMsgNumButton.addSelectionListener(messageNumberListener);
		showCompleteMsgNumButton.addSelectionListener(messageNumberListener);
		showMsgNumUpToLevelButton.addSelectionListener(messageNumberListener);		
		showMsgNumAsIntegerButton.addSelectionListener(messageNumberListener);
		
		messageNumLevel.addModifyListener(new ModifyListener(){
/*
 *  (non-Javadoc)
 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
 */
			public void modifyText(ModifyEvent e) {
				// Validating on every keystroke clears or shows the error as soon as the level
				// text becomes a positive integer or stops being one.
				validatePage();				
			}});
				
		// Add the 'operation selection group'
		Group operationSelectionGroup = new Group(parent, SWT.NONE);
		// Each group gets a fresh GridLayout and GridData here instead of reusing the Messages
		// group's objects, which are already attached.
		gridLayout = new GridLayout(1, false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		operationSelectionGroup.setLayoutData(gridData);
		operationSelectionGroup.setText(InteractionResourceManager.InteractionPreferencePage_OperationSelection);
		
		// Add the operation name in and signature display modes
		operationSelectionCEditor = new ComboFieldEditor(
				IPreferenceConstants.PREF_OPERATION_SELECTION, InteractionResourceManager.InteractionPreferencePage_OperationSelectionLabel, operationSelectionGroup, 1, true, SWT.NONE, 0, true);

		//Enable auto storage
		operationSelectionCEditor.autoStorage = true;
		addField(operationSelectionCEditor);
		Combo operationSelectionCombo = operationSelectionCEditor.getComboControl();
		operationSelectionCombo.add(InteractionResourceManager.InteractionPreferencePage_ShowOperationNameOnly);
		operationSelectionCombo.add(InteractionResourceManager.InteractionPreferencePage_ShowOperationNameTypeOnly);
		operationSelectionCombo.add(InteractionResourceManager.InteractionPreferencePage_ShowOperationSignature);
		// The layout is attached after the combo is built; the group lays out only when shown, so
		// the order does not change the result.
		operationSelectionGroup.setLayout(gridLayout);
		
		//Create the execution specifications group.
		Group executionSpecificationsGroup = new Group(parent, SWT.NONE);
		// Two columns for the execution specification group, which itself spans two columns of the
		// page grid.
		gridLayout = new GridLayout(2, false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;	
		executionSpecificationsGroup.setLayoutData(gridData);
		executionSpecificationsGroup.setText(InteractionResourceManager.InteractionPreferencePage_ExecutionSpecifications);

		showExecutionSpecifications = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SHOW_EXECUTION_SPECIFICATIONS, InteractionResourceManager.InteractionPreferencePage_ShowExecutionSpecifications, executionSpecificationsGroup);
		addField(showExecutionSpecifications);
		
		//Create the create execution specifications checkbox.
		//
		createExecutionSpecifications = new BooleanFieldEditor(
				IPreferenceConstants.PREF_CREATE_EXECUTION_SPECIFICATIONS, InteractionResourceManager.InteractionPreferencePage_CreateExecutionSpecifications, executionSpecificationsGroup);
		addField(createExecutionSpecifications);
		
		executionSpecificationsGroup.setLayout(gridLayout);

		// Create the Lifelines group
		Group lifelinesGroup = new Group(parent, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		lifelinesGroup.setLayoutData(gridData);
		lifelinesGroup.setText(InteractionResourceManager.InteractionPreferencePage_Lifelines);
		
		//Add the head text wrap option
		allowHeadTextWrap = new BooleanFieldEditor(
				IPreferenceConstants.PREF_ALLOW_LIFELINE_HEAD_TEXT_WRAP, InteractionResourceManager.LifelineHeadText_AllowWrapping, lifelinesGroup);
		addField(allowHeadTextWrap);
		
		//Add the "copy represents on lifeline copy" checkbox option
		copyRepresents = new BooleanFieldEditor(
				IPreferenceConstants.PREF_COPY_REPRESENTS_ON_LIFELINE_COPY, InteractionResourceManager.CopyRepresentsOnLifelineCopy, lifelinesGroup);
		addField(copyRepresents);

		// Add the Lifeline name display modes
		lifelineNameDisplay = new RadioGroupFieldEditor(
				IPreferenceConstants.PREF_LIFELINE_LABEL_DISPLAY, InteractionResourceManager.InteractionPreferencePage_LifelineLabelDisplay, 1,
				new String[][] { 
						{InteractionResourceManager.LifelineLabelDisplay_ShowRepresentsNameAndTypeName,
							UMLLifelineLabelDisplay.REPRESENTS_NAME_AND_TYPE_NAME_LITERAL.getLiteral()},
						{InteractionResourceManager.LifelineLabelDisplay_ShowRepresentsNameOnly,
							UMLLifelineLabelDisplay.REPRESENTS_NAME_ONLY_LITERAL.getLiteral()},
						{InteractionResourceManager.LifelineLabelDisplay_ShowTypeNameOnly,
							UMLLifelineLabelDisplay.TYPE_NAME_ONLY_LITERAL.getLiteral()}
				}, lifelinesGroup);
		addField(lifelineNameDisplay);
		lifelinesGroup.setLayout(gridLayout);
		
		// Placed straight on the page, not inside a group.
		reorderTooltip = new BooleanFieldEditor(
				IPreferenceConstants.PREF_REORDER_TOOLTIP, InteractionResourceManager.InteractionPreferencePage_ReorderTooltip, parent);
		addField(reorderTooltip);
		
		Group messageargumentdisplay= new Group(parent, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		messageargumentdisplay.setLayoutData(gridData);
		messageargumentdisplay.setText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplay);
		
		// Has an empty label and overrides three methods: setEnabled does nothing, so enablement
		// requests leave the combo untouched; doFillIntoGrid builds the combo itself;
		// getLabelControl reports no label, so the group title serves as its caption.
		messageargumentSelectionCEditor= new ComboFieldEditor(
				IPreferenceConstants.PREF_MESSAGEARGUMENT_SELECTION,"", messageargumentdisplay, 1, false, SWT.NONE, 0, true){ //$NON-NLS-1$
			/*
			 *  (non-Javadoc)
			 * @see org.eclipse.jface.preference.FieldEditor#setEnabled(boolean,
			 *      org.eclipse.swt.widgets.Composite)
			 */
			@Override
			public void setEnabled(boolean enabled, Composite parent) {
			}
			/*
			 *  (non-Javadoc)
			 * @see org.eclipse.jface.preference.FieldEditor#doFillIntoGrid(org.eclipse.swt.widgets.Composite,
			 *      int)
			 */
			@Override
			protected void doFillIntoGrid(Composite parent, int numColumns) {
				// Lays out the combo from the inherited settings instead of the parent's
				// label-plus-control arrangement.
				GridData gd = new GridData();
				// With numColumns 3, a separate line spans all 3 columns; otherwise it spans 2,
				// leaving one column free.
				if (separateLine) {
					gd.horizontalSpan = numColumns;
				} else {
					gd.horizontalSpan = numColumns - 1;
				}
				// A width of 0 means the combo fills and grabs the row; any other width becomes a
				// fixed width hint.
				if (width == 0) {
					gd.horizontalAlignment = GridData.FILL;
					gd.grabExcessHorizontalSpace = true;
				} else {
					gd.widthHint = width;
				}
				if (separateLine) {
					// Indentation applies only when the combo sits on its own line.
					gd.horizontalIndent = indent;
				}
				// The base flags give a drop-down that clips its children and siblings; READ_ONLY
				// is added when the readOnly setting is on, which keeps users from typing free
				// text.
				int flags = SWT.DROP_DOWN | SWT.CLIP_CHILDREN | SWT.CLIP_SIBLINGS;
				if (readOnly) {
					flags = flags | SWT.READ_ONLY;
				}
				// Assigns the inherited combo field, so the entries added below through
				// getComboControl go to this control.
				combo = new Combo(parent, flags);
				combo.setLayoutData(gd);
			}
			
			/*
			 *  (non-Javadoc)
			 * @see org.eclipse.jface.preference.FieldEditor#getLabelControl(org.eclipse.swt.widgets.Composite)
			 */
			@Override
			public Label getLabelControl(Composite parent) {
				// Returning null means no label widget is created for this editor.
				return null;
			}

		};
		//Enable auto storage
		messageargumentSelectionCEditor.autoStorage = true;
		
		addField(messageargumentSelectionCEditor);
		Combo messageargumentSelectionCombo = messageargumentSelectionCEditor.getComboControl();
		messageargumentSelectionCombo.add(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameter);
		messageargumentSelectionCombo.add(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameterName);
		messageargumentSelectionCombo.add(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentNotDisplay);
		messageargumentdisplay.setLayout(gridLayout);
		
		showMsgArgumentWithValue = new BooleanFieldEditor(
				IPreferenceConstants.PREF_SHOWMSGARGUMENT_WITHVALUE, InteractionResourceManager.InteractionPreferencePage_ShowMessageArguemntWithValue, parent);
		addField(showMsgArgumentWithValue);

		// Sits on the page with no label of its own, directly after the check box that controls
		// it.
		messageArgumentValue  = new Text(parent,SWT.BORDER);
		GridData messageArgumentValueGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		messageArgumentValueGridData.widthHint = 50;
		messageArgumentValue.setLayoutData(messageArgumentValueGridData);
		// Seeds the text from the store; initializeValues reads the same key again and also sets
		// enablement.
		String value=getPreferenceStore().getString(IPreferenceConstants.PREF_MSG_ARG_VALUE);
		messageArgumentValue.setText(value);
		
		
		
		
		// Defaults are registered before initializeValues reads the store, so unset keys such as
		// the numbering option come back as their defaults and not as zero or empty.
		initDefaults(getPreferenceStore());
		initializeValues();
	}
	
	/**
	 * Add a listener to the 'show message argument with value' check box so that
	 * user actions will control the enablement of the argument value text field.
	 * 
	 */
	@Override
	protected void initialize() {
		// Runs the base initialization first; the listener is installed afterwards because a field
		// editor holds only one property change listener, and this one must be the one left in
		// place.
		super.initialize();
		showMsgArgumentWithValue.setPropertyChangeListener(new IPropertyChangeListener() {

			
			public void propertyChange(PropertyChangeEvent event) {
				boolean newvalue=false;
				// A new value that is not a Boolean counts as false, so the text field is
				// disabled.
				if(event.getNewValue() instanceof Boolean){
				newvalue = ((Boolean) event.getNewValue()).booleanValue();
				}
				if (newvalue) {
					messageArgumentValue.setEnabled(true);
					// Focus moves to the text field so the user can type the value right after
					// ticking the box.
					messageArgumentValue.setFocus();
				} else {
					messageArgumentValue.setEnabled(false);
				}					
			}

		});
	}
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage#initHelp()
	 */
	protected void initHelp() {
		//No help
	}

	/*
	 * Set the radio button value and the message label
	 */
	@SuppressWarnings("deprecation")
	protected void initializeValues() {
		IPreferenceStore store = getPreferenceStore();

		// getInt yields 0 when the key has no value beyond its 0 default.
		int messageNumLevelValue = store.getInt(IPreferenceConstants.PREF_MSG_NUMBERS_UPTO_LEVEL_NUM);

		// Only a positive level is shown; a stored 0 leaves the text empty.
		if (messageNumLevelValue > 0) {
			messageNumLevel.setText(String.valueOf(messageNumLevelValue));
		}
		int numberingPref = store.getInt(IPreferenceConstants.PREF_MESSAGE_NUMBERING);

		setNumberingOptionButtonsValues(numberingPref);
		// Sets up the argument text before the numbering step, because
		// messageNumberSelectionChanged finishes with validatePage and so leaves the page valid or
		// invalid to match the loaded state.
		showMessageArgumentChanged(store);
		// For example, a stored up-to-level option with level 0 leaves the text empty, and
		// validation then marks the page invalid with its error.
		messageNumberSelectionChanged();
	}

	/**
	 * Set the defaults in the store. This is only done if the item is not
	 * currently set in the store.
	 * 
	 * @param store
	 */
	private void initDefaults(IPreferenceStore store) {
		// setDefault writes only the default layer, so values the user has saved still win on
		// read.
		store
				.setDefault(IPreferenceConstants.PREF_CREATE_RETURN_MESSAGES,
						true);

		store.setDefault(
				IPreferenceConstants.PREF_SHOW_OPERATION_SIGNATURES,
				true);

		store.setDefault(IPreferenceConstants.PREF_ALWAYS_SHOW_SIGNATURES,false);


		//add use parameter names default in preference store
		store.setDefault(
				IPreferenceConstants.PREF_USE_PARAMETER_NAMES, true);
		
		// long message label alignment is not left-aligned by default
		store.setDefault(
				IPreferenceConstants.PREF_LONG_MESSAGE_NAME_LEFT_ALIGN,
				false);
		
		// add qualified operation signature default to not displayed
		store.setDefault(
				IPreferenceConstants.PREF_DISPLAY_QUALIFIED_OPERATION_SIGNATURE,
				false);

		// add show return message signature default to displayed
		store.setDefault(
				IPreferenceConstants.PREF_SHOW_RETURN_MESSAGE_SIGNATURE,
				true);
		// add default state of default message width pref to NOT be checked
		store.setDefault(
				IPreferenceConstants.PREF_DEFAULT_MESSAGE_WIDTH,
				false);
		
		// set the default for message name display mode to be message names not signatures
		store.setDefault(
				IPreferenceConstants.PREF_SHOW_MSG_NAMES_NOT_SIGNATURES,
				true);
		
		// set the default for message name/signature names sync mode 
		store.setDefault(
				IPreferenceConstants.PREF_SYNC_MSG_SIGNATURE_NAMES,
				false);
		
		// set the default for showing message mappings
		store.setDefault(
				IPreferenceConstants.PREF_SHOW_MSG_MAPPINGS,
				false);


		store.setDefault(
				IPreferenceConstants.PREF_CREATE_DEFAULT_MSG_EVENTS,
				false);		

		store.setDefault(
				IPreferenceConstants.PREF_REORDER_TOOLTIP,
				true);
		
		// With no saved choice, the complete numbering radio button is the one selected.
		store.setDefault(
				IPreferenceConstants.PREF_MESSAGE_NUMBERING,
				IPreferenceConstants.COMPLETE_MSG_NUM_OPTION);
		
		// A default level of 0 keeps the level text blank, because both initializeValues and
		// performDefaults show only positive levels.
		store.setDefault(
				IPreferenceConstants.PREF_MSG_NUMBERS_UPTO_LEVEL_NUM,
				0);
		
		store.setDefault(IPreferenceConstants.PREF_SHOW_EXECUTION_SPECIFICATIONS, true);
		
		store.setDefault(
				IPreferenceConstants.PREF_LIFELINE_LABEL_DISPLAY,
				UMLLifelineLabelDisplay.REPRESENTS_NAME_AND_TYPE_NAME_LITERAL.getLiteral());
		
		store.setDefault(
				IPreferenceConstants.PREF_ALLOW_LIFELINE_HEAD_TEXT_WRAP,
				false);
		
		store.setDefault(
				IPreferenceConstants.PREF_OPERATION_SELECTION, IPreferenceConstants.PREF_OPERATION_SHOW_NAME_TYPE);
		
		//message argument display default preferences
		store.setDefault(IPreferenceConstants.PREF_MESSAGEARGUMENT_SELECTION,IPreferenceConstants.PREF_MESSAGEARGUMENT_SHOW_NAME);
		store.setDefault(IPreferenceConstants.PREF_SHOWMSGARGUMENT_WITHVALUE,false);
		store.setDefault(IPreferenceConstants.PREF_MSG_ARG_VALUE,IPreferenceConstants.SHOWMSGARGUMENT_DEFAULT_VALUE);

		store.setDefault(IPreferenceConstants.PREF_COPY_REPRESENTS_ON_LIFELINE_COPY, true);
		
		// The core plug-in's store holds the two operand-deletion keys; only the first has an
		// editor on this page.
		IPreferenceStore pStore = UmlCorePlugin.getDefault().getPreferenceStore();
		
		pStore.setDefault("Sequence.promptforChildDeletion", true); //$NON-NLS-1$
		pStore.setDefault("Sequence.shouldDeleteChildren", false); //$NON-NLS-1$
	}

	/**
	 * Sets the default radio button and text field .
	 * 
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void performDefaults() {
		// The base call resets the registered field editors; the hand-built widgets below are
		// reset separately from the store's defaults.
		super.performDefaults();
		IPreferenceStore store = getPreferenceStore();

		// With the 0 default registered in initDefaults, this branch is skipped and the level text
		// keeps its current contents.
		int messageNumLevelValue = store.getDefaultInt(IPreferenceConstants.PREF_MSG_NUMBERS_UPTO_LEVEL_NUM);

		if (messageNumLevelValue > 0) {
			messageNumLevel.setText(String.valueOf(messageNumLevelValue));
		}
		
		String messageDefault = store.getDefaultString(IPreferenceConstants.PREF_MSG_ARG_VALUE);
		if (messageDefault != null) {
			messageArgumentValue.setText(messageDefault);
			// The store is left alone until OK: performOk writes this key from the text field, so
			// Cancel keeps the stored value.
			// The field is disabled because the 'show with value' checkbox defaults to false.
			messageArgumentValue.setEnabled(false);
		}		
		
		// Reselects the radio button for the default numbering option; nothing is written to the
		// store until performOk.
		int numberingPref = store.getDefaultInt(IPreferenceConstants.PREF_MESSAGE_NUMBERING);
		
		setNumberingOptionButtonsValues(numberingPref);

		// Refreshes the level field's enablement and revalidates, since the previously selected
		// option may have left the page invalid.
		messageNumberSelectionChanged();
		
	}
	
	/**
	 * Each button is selected only when the preference equals its constant; a value matching none
	 * of the four leaves all of them cleared.
	 */
	private void setNumberingOptionButtonsValues(int numberingPref){
		
		hideMsgNumButton.setSelection(numberingPref == IPreferenceConstants.HIDE_MSG_NUM_OPTION);
		showCompleteMsgNumButton.setSelection(numberingPref == IPreferenceConstants.COMPLETE_MSG_NUM_OPTION);
		showMsgNumUpToLevelButton.setSelection(numberingPref == IPreferenceConstants.UP_TO_LEVEL_MSG_NUM_OPTION);
		showMsgNumAsIntegerButton.setSelection(numberingPref == IPreferenceConstants.INTEGER_MSG_NUM_OPTION);
	}
	
	void messageNumberSelectionChanged() {
		// The level text is editable only in up-to-level mode, and it takes focus so the user can
		// enter the level at once.
		if (showMsgNumUpToLevelButton.getSelection()) {
			messageNumLevel.setEnabled(true);
			messageNumLevel.setFocus();
		} else {
			messageNumLevel.setEnabled(false);
		}
		// Revalidating here drops a level error as soon as another numbering mode is chosen.
		validatePage();
	}
	
	void validatePage() {		
		boolean valid = true;
		// The level is checked only in up-to-level mode; in every other mode the page is valid.
		if (showMsgNumUpToLevelButton.getSelection()) {
			// For example "3" is valid, while "0", "-2", "abc" and an empty field all give a value
			// of 0 or less and make the page invalid.
			valid = (getMessageNumLevel() > 0);
		}		
		if (valid) {
			setValid(true);
			setErrorMessage(null);
		} else {
			setValid(false);
			setErrorMessage("Number of digits must be positive integer number");
		}		
	}
	
	private int getMessageNumLevel() {
		int value = 0;

		try {
			// Text that is not a valid int, including an empty field or digits past int range,
			// leaves the value at 0.
			value = Integer.parseInt(messageNumLevel.getText());
		} catch (NumberFormatException e) {}

		return value;
	}
	private String getMessageArgumentValue() {
		String value = null;

		try {
			value = messageArgumentValue.getText();
		} catch (NumberFormatException e) {
			 
		}

		return value;
	}

 
	//Store the argument
	private void storeArgumentValue(){
		IPreferenceStore store = getPreferenceStore();
		String messageValue="";
		// Reads the check box's current editor value, not the stored one, so a change not yet
		// applied is honoured; when it is false the store is left as it is.
		if(showMsgArgumentWithValue.getBooleanValue()){
			messageValue = getMessageArgumentValue();
			store.setValue(IPreferenceConstants.PREF_MSG_ARG_VALUE,messageValue);
		}
	}
	
	//Initialize the argument value
	void showMessageArgumentChanged(IPreferenceStore store) {
		// Enablement follows the stored check box value, and the text is reloaded from the page's
		// store.
		boolean messageArgValue = store.getBoolean(IPreferenceConstants.PREF_SHOWMSGARGUMENT_WITHVALUE);
		messageArgumentValue.setText(getPreferenceStore().getString(IPreferenceConstants.PREF_MSG_ARG_VALUE));
		if (messageArgValue) {
			messageArgumentValue.setEnabled(true);
			messageArgumentValue.setFocus();
		} else {
			messageArgumentValue.setEnabled(false);
		}
	}
	
	/**
	 * When the user clicks on the 'Apply' or 'OK' button, the field editor values
	 * are stored, followed by the message argument value and the message numbering
	 * options.
	 * 
	 * @return true to indicate that property change was success.
	 */
	@Override
	public boolean performOk() {
		// The base call stores the field editors first; the hand-built widgets are written to the
		// store after it.
		super.performOk();
		IPreferenceStore store = getPreferenceStore();
		int value = 0;
		String messageValue="";
		// Outside up-to-level mode the level is saved as 0; for example, choosing hide with "5"
		// typed in the level field stores 0.
		if (showMsgNumUpToLevelButton.getSelection()) {
			value = getMessageNumLevel();
		}
		 // The argument value is stored from the text field whether or not the 'show with value'
		 // check box is ticked.
		 messageValue = getMessageArgumentValue();
		 
		store.setValue(IPreferenceConstants.PREF_MSG_ARG_VALUE,messageValue);
		store.setValue(IPreferenceConstants.PREF_MSG_NUMBERS_UPTO_LEVEL_NUM, value);
			
		// Falls back to the complete option when neither hide, up-to-level nor integer is
		// selected, which covers the complete button itself and the case where none is selected.
		int numberingPref = IPreferenceConstants.COMPLETE_MSG_NUM_OPTION;
		if(hideMsgNumButton.getSelection()){
			numberingPref = IPreferenceConstants.HIDE_MSG_NUM_OPTION;
		} else if(showMsgNumUpToLevelButton.getSelection()){
			numberingPref = IPreferenceConstants.UP_TO_LEVEL_MSG_NUM_OPTION;
		} else if(showMsgNumAsIntegerButton.getSelection()){
			numberingPref = IPreferenceConstants.INTEGER_MSG_NUM_OPTION;
		}
	
		store.setValue(IPreferenceConstants.PREF_MESSAGE_NUMBERING, numberingPref);
		
		// Always reports success once the values are written.
		return true;
	}
	
}
