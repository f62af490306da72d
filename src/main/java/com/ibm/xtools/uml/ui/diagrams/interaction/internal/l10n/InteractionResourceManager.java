package com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Resource manager for the interaction diagrams.
 */
public final class InteractionResourceManager extends NLS {

	/**
	 * Base name of the properties bundle, resolved as messages.properties in this package plus
	 * locale variants such as messages_fr.properties. Moving or renaming that file requires
	 * changing this string.
	 */
	private static final String BUNDLE_NAME = "com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.messages"; //$NON-NLS-1$

	static {
		// Runs once at class load, before any field below can be read. It assigns each public
		// static String field the bundle value whose key equals the field name.
		NLS.initializeMessages(BUNDLE_NAME, InteractionResourceManager.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private InteractionResourceManager() {
		// Do not instantiate
	}

	/**
	 * Shared menu item label for viewing in a sequence diagram
	 */
	public static String NavigateToSequenceDiagramAction_ActionLabelText;

	/**
	 * Shared menu item tool tip for viewing in a sequence diagram
	 */
	public static String NavigateToSequenceDiagramAction_ActionToolTipText;

	/**
	 * Shared menu item label for viewing in a communication diagram
	 */
	public static String NavigateToCommunicationDiagramAction_ActionLabelText;

	/**
	 * Shared menu item tool tip for viewing in a communication diagram
	 */
	public static String NavigateToCommunicationDiagramAction_ActionToolTipText;

	/**
	 * Text for action which must pop up a message creation wizard.
	 */
	public static String AddUMLForwardMessageAction_ActionLabelText;

	/**
	 * Text for action which must pop up a message creation wizard.
	 */
	public static String AddUMLForwardMessageAction_ActionToolTipText;

	/**
	 * Text for action which must pop up a message creation wizard.
	 */
	public static String AddUMLReverseMessageAction_ActionLabelText;

	/**
	 * Text for action which must pop up a message creation wizard.
	 */
	public static String AddUMLReverseMessageAction_ActionToolTipText;

	/**
	 * Field names are the property keys. Renaming a field without renaming its bundle entry leaves
	 * the field without its translated text. Fields must stay public, static and non-final so the
	 * loader can assign them.
	 */
	public static String DropOnMessageCommand_defaultLabel;

	public static String CreateInteractionDiagram_Label;

	public static String DropOnLifelineCommand_defaultPropertyLabel;

	/**
	 * Header of Interaction Preference Page
	 */
	public static String InteractionPreferencePage_Messages;

	/**
	 * 'Create return messages' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_CreateReturnMessages;

	/**
	 * 'Show operation signatures' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_ShowOperationSignatures;

	/**
	 * 'Always show signatures' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_AlwaysShowSignatures;

	/**
	 * 'Use parameter names' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_UseParameterNames;

	/**
	 * 'Left Align text overflow' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_LongMessageNameLeftAlign;

	/**
	 * 'Display qualified operation signatures' checkbox under 'Messages'
	 * category
	 */
	public static String InteractionPreferencePage_DisplayQualifiedOperationSignature;

	/**
	 * 'Show return message signatures' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_ShowReturnMessageSignature;

	/**
	 * 'Show reorder tooltip' checkbox under 'Messages' category
	 */
	public static String InteractionPreferencePage_ReorderTooltip;

	/**
	 * 'Numbering' header of message number category
	 */
	public static String InteractionPreferencePage_MessageNumbering;

	/**
	 * 'Hide' radio button under 'Numbering' category
	 */
	public static String InteractionPreferencePage_HideMsgNumbers;

	/**
	 * 'Show'(complete) radio button under 'Numbering' category
	 */
	public static String InteractionPreferencePage_ShowMsgNumbersComplete;

	/**
	 * 'Show' up to the specified level radio button under 'Numbering' category
	 */
	public static String InteractionPreferencePage_ShowMsgNumbersUpToLevel;

	/**
	 * 'Show up to level example' header text under 'Numbering' category
	 */
	public static String InteractionPreferencePage_ShowMsgNumbersUpToLevelExample;

	/**
	 * 'Show as integer' radio button under 'Numbering' category
	 */
	public static String InteractionPreferencePage_ShowMsgNumbersAsInteger;

	/**
	 * Header of 'Lifeline' Category
	 */
	public static String InteractionPreferencePage_ExecutionSpecifications;

	/**
	 * 'Show execution specifications' checkbox undder 'Lifeline' category
	 */
	public static String InteractionPreferencePage_ShowExecutionSpecifications;

	/**
	 * 'Create execution specifications' checkbox undder 'Lifeline' category
	 */
	public static String InteractionPreferencePage_CreateExecutionSpecifications;

	/**
	 * 'Lifeline' header of Lifeline category
	 */
	public static String InteractionPreferencePage_Lifelines;

	/**
	 * Lifeline Label Display preference
	 */
	public static String InteractionPreferencePage_LifelineLabelDisplay;

	/**
	 * 'Show names' checkbox under 'Message' category
	 */
	public static String InteractionPreferencePage_ShowMessageNames;

	/**
	 * Option for keeping message names and signature names in sync
	 */
	public static String InteractionPreferencePage_SyncMessageNames;

	/**
	 * 'Show mapping text' checkbox under 'Message' category
	 */
	public static String InteractionPreferencePage_ShowMessageMappings;

	/**
	 * 'Display text for empty message arguments' checkbox under 'Message'
	 * category
	 */
	public static String InteractionPreferencePage_EmptyMessageArgumentDisplay;

	/**
	 * 'As parameter name' radio button under 'Display text for empty message
	 * arguments' category
	 */
	public static String InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameter;

	/**
	 * 'As parameter name with type' radio button under 'Display text for empty
	 * message arguments' category
	 */
	public static String InteractionPreferencePage_EmptyMessageArgumentDisplayAsParameterName;

	/**
	 * 'Do not display' radio button under 'Message' category
	 */
	public static String InteractionPreferencePage_EmptyMessageArgumentNotDisplay;

	/**
	 * 'As undefined value' radio button under 'Display text for empty message
	 * arguments' category
	 */
	public static String InteractionPreferencePage_EmptyMessageArgumentUseGlobalPreference;

	/**
	 * 'Show arguments with value' checked under 'Message' category
	 */
	public static String InteractionPreferencePage_ShowMessageArguemntWithValue;

	/**
	 * These three labels are matched to bundle keys by name like every other field. They are
	 * separate keys from the LifelineDisplayStyleAction_* title and tooltip texts below, so each
	 * set is translated on its own.
	 */
	public static String LifelineLabelDisplay_ShowRepresentsNameAndTypeName;

	public static String LifelineLabelDisplay_ShowRepresentsNameOnly;

	public static String LifelineLabelDisplay_ShowTypeNameOnly;

	/**
	 * Submenu name that provides authoring options for the Lifeline label
	 */
	public static String LifelineLabelDisplayStyleMenu_Title;

	/**
	 * Menu item for when you submenu exists but the presentation does not exit
	 */
	public static String LifelineLabelDisplayStyleMenu_Description;

	/**
	 * Submenu option for displaying the Represents name with the type name
	 */
	public static String LifelineDisplayStyleAction_ShowRepresentsNameAndTypeName_Title;

	/**
	 * Submenu option tooltip for displaying the Represents name with the type
	 * name
	 */
	public static String LifelineDisplayStyleAction_ShowRepresentsNameAndTypeName_Tooltip;

	/**
	 * Submenu option for displaying the Represents name without the type
	 */
	public static String LifelineDisplayStyleAction_ShowRepresentsNameOnly_Title;

	/**
	 * Submenu option tooltip for displaying the Represents name without the
	 * type
	 */
	public static String LifelineDisplayStyleAction_ShowRepresentsNameOnly_Tooltip;

	/**
	 * Submenu option for displaying the name of the type of the lifeline
	 */
	public static String LifelineDisplayStyleAction_ShowTypeNameOnly_Title;

	/**
	 * Submenu option tooltip for displaying the type name of the lifeline
	 */
	public static String LifelineDisplayStyleAction_ShowTypeNameOnly_Tooltip;

	public static String LifelineLabelStyle_PropertyName;

	/**
	 * Display text for empty message arguments
	 */
	public static String EmptyArgumentMessageDisplay;

	/**
	 * Option for allowing the lifeline head text to wrap
	 */
	public static String LifelineHeadText_AllowWrapping;

	/**
	 * 'copy represents onlifeline copy' checkbox under 'General' category
	 */
	public static String CopyRepresentsOnLifelineCopy;

	/**
	 * Options for operation and its signature selection
	 */
	public static String InteractionPreferencePage_OperationSelection;

	/**
	 * Display only name for operation selection option
	 */
	public static String InteractionPreferencePage_ShowOperationNameOnly;

	/**
	 * Display Name While includes type of the operation selection option
	 */
	public static String InteractionPreferencePage_ShowOperationNameTypeOnly;

	/**
	 * Display Signature option for operation selection option
	 */
	public static String InteractionPreferencePage_ShowOperationSignature;

	/**
	 * Label for Operation option selecttion group
	 */
	public static String InteractionPreferencePage_OperationSelectionLabel;

	/**
	 * Adding a new pop-up label needs both a field here and a key of the same name in the bundle.
	 * Either one alone leaves the text missing.
	 */
	public static String PopUpMenu_CreateMessage_Label;

	public static String PopUpMenu_DestroyMessage_Label;

	public static String PopUpMenu_SynchronousMessage_Label;

	public static String PopUpMenu_AsynchronousMessage_Label;

	public static String PopUpMenu_AsynchronousSignalMessage_Label;

	/**
	 * 'Same size as sending message name' radio button under 'Default Message
	 * Width' category
	 */
	public static String InteractionPreferencePage_DefaultMessageWidth;

	/**
	 * Create Message Default Events preference
	 */
	public static String InteractionPreferencePage_CreateMsgDefaultEvents;

	/**
	 * Message numbering position based on diagram
	 */
	public static String InteractionPreferencePage_DiagramBasedMsgNumbering;

	/**
	 * 'Prompt when deleting operand with children' checkbox under 'General'
	 * category
	 */
	public static String InteractionPreferencePage_PromptDeleteOperandChildren;

	/**
	 * 'Always delete all operand children' checkbox under 'General' category
	 */
	public static String InteractionPreferencePage_DeleteOperandChildren;

	/**
	 * Fields without a doc comment are loaded the same way. A key absent from every bundle variant
	 * gives the field a placeholder message rather than translated text.
	 */
	public static String MessageWizardLifelineTypePageName;

	public static String MessageWizardLifelineTypePageTitle;

	public static String MessageWizardLifelineTypePageDescription;

	public static String MessageWizardMessageFieldPageName;

	public static String MessageWizardMessageFieldPageTitle;

	public static String MessageWizardMessageFieldPageDescription;

	public static String OperationName;

	public static String OperationOwner;

	public static String EnterSignalName;

	public static String EnterOperationName;

	public static String SignalName;

	public static String SignalOwner;

	/**
	 * Key matching is case-sensitive. This field and setMessageName below keep their lower-case
	 * first letter to match their bundle entries.
	 */
	public static String createNewOperation;

	public static String CreateNewSignal;

	public static String SelectExistingOperation;

	public static String SelectExistingSignal;

	public static String setMessageName;

	public static String setMessageSignature;

	public static String MessageSignatureFilteredDialog_FilteredTextLabel;

	public static String MessageSignatureFilteredDialog_FilteredListLabel;

	public static String ChangeMessageSignature;

	public static String DropOnMessageEditPolicy_DropOnMessage;

}
