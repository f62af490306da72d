package com.ibm.xtools.uml.ui.diagrams.interaction.internal;

/**
 * Preference keys and option values for the interaction diagram plugin.
 */
public interface IPreferenceConstants {

        /**
         * whether a return message must be automatically created to correspond to a
         * create operation that return an object
         */
        public static final String PREF_CREATE_RETURN_MESSAGES = "create return messages" ; //$NON-NLS-1$

        /**
         * boolean flag to show operation signature or not on the diagram for the most-recently
         * created element
         */
        public static final String PREF_SHOW_OPERATION_SIGNATURES = "show operation signatures"; //$NON-NLS-1$

        /**
         * boolean flag to show operation signature or not on the diagram by default
         */
        public static final String PREF_ALWAYS_SHOW_SIGNATURES = "default show signatures"; //$NON-NLS-1$

        /**
         * boolean flag to indicate that parameter names should be shown in signature rather than
         * parameter types
         */
        public static final String PREF_USE_PARAMETER_NAMES = "use parameter names"; //$NON-NLS-1$

        /**
         * whether long message names have to be left or center aligned by default.
         */
        public static final String PREF_LONG_MESSAGE_NAME_LEFT_ALIGN = "left-alignment for long message name"; //$NON-NLS-1$

        /**
         * The preference key to display the qualified name for the operation signature.
         */
        public static final String PREF_DISPLAY_QUALIFIED_OPERATION_SIGNATURE = "display qualified operation signature"; //$NON-NLS-1$

        /**
         * The preference key to display the return value and arguments for the return message
         * signature.
         */
        public static final String PREF_SHOW_RETURN_MESSAGE_SIGNATURE = "show return message signature"; //$NON-NLS-1$

        /**
         * The preference key for the default width of the message created in interaction.
         */
        public static final String PREF_DEFAULT_MESSAGE_WIDTH = "default message width"; //$NON-NLS-1$

        /**
         * The preference key for the show reorder tooltip when a message is moved in interaction.
         */
        public static final String PREF_REORDER_TOOLTIP = "show reorder tooltip during message move operation"; //$NON-NLS-1$

        /**
         * Preference key for message numbering setting.
         */
        public static final String PREF_MESSAGE_NUMBERING = "msg numbering"; //$NON-NLS-1$

        /**
         * Preference key for the level up to which message numbers are displayed.
         */
        public static final String PREF_MSG_NUMBERS_UPTO_LEVEL_NUM = "level num"; //$NON-NLS-1$

        /**
         * Stores the preference on how to display message argument values.
         */
        public static final String PREF_MSG_ARG_VALUE = "msg argument value"; //$NON-NLS-1$

        /**
         * Values for the message numbering setting. They are plain ints, so they are stored and
         * compared as numbers: renumbering them changes the meaning of settings that were already
         * saved.
         */
        public final static int HIDE_MSG_NUM_OPTION = 0;

        /**
         * The option values run 0 to 3 with no gaps. They repeat numbers used by other option sets
         * in this interface, such as PREF_OPERATION_SHOW_NAME and PREF_MESSAGEARGUMENT_SHOW_NAME,
         * which are also 0. A value therefore only means something together with the key it was
         * read from.
         */
        public final static int COMPLETE_MSG_NUM_OPTION = 1;

        /**
         * With this option, the depth limit is a separate setting stored under
         * PREF_MSG_NUMBERS_UPTO_LEVEL_NUM. This value alone does not say how many levels to show.
         */
        public final static int UP_TO_LEVEL_MSG_NUM_OPTION = 2;

        /**
         * This is the highest option value. A new option needs a new, unused number so that
         * existing saved values keep their meaning.
         */
        public final static int INTEGER_MSG_NUM_OPTION = 3;

        /**
         * The preference key to display the message names instead of the set of parameters in the
         * message signature.
         */
        public static final String PREF_SHOW_MSG_NAMES_NOT_SIGNATURES = "show message names not signatures"; //$NON-NLS-1$

        /**
         * Default key for synchronizing message name and corresponding signature names.
         */
        public static final String PREF_SYNC_MSG_SIGNATURE_NAMES = "sync the message names and signatures names"; //$NON-NLS-1$

        /**
         * The preference key to display the mapping information on the message label.
         */
        public static final String PREF_SHOW_MSG_MAPPINGS = "show message mappings"; //$NON-NLS-1$

        /**
         * The preference key for creating default message events.
         */
        public static final String PREF_CREATE_DEFAULT_MSG_EVENTS = "create message default events"; //$NON-NLS-1$

        /**
         * The preference key for diagram based message numbering.
         */
        public static final String PREF_DIAGRAM_BASED_MSG_NUMBERING = "diagram based message numbering"; //$NON-NLS-1$

        /**
         * The preference key for showing execution specifications in the diagram.
         */
        public static final String PREF_SHOW_EXECUTION_SPECIFICATIONS = "show execution specifications"; //$NON-NLS-1$

        /**
         * The preference key for creating execution specifications on a lifeline.
         */
        public static final String PREF_CREATE_EXECUTION_SPECIFICATIONS = "create execution specifications"; //$NON-NLS-1$

        /**
         * Preferences key for the lifeline label display style.
         */
        public static final String PREF_LIFELINE_LABEL_DISPLAY = "lifeline label display"; //$NON-NLS-1$

        /**
         * Preferences key for enabling the text wrapping behavior of the lifeline head.
         */
        public static final String PREF_ALLOW_LIFELINE_HEAD_TEXT_WRAP = "allow head text wrap"; //$NON-NLS-1$

        /**
         * Preference key for copying the represents value when a lifeline is copied.
         */
        public static final String PREF_COPY_REPRESENTS_ON_LIFELINE_COPY = "copy represents on lifeline copy"; //$NON-NLS-1$

        /**
         * Preference key used by the operation selection dialog to set the type of label that is
         * displayed
         */
        public static final String PREF_OPERATION_SELECTION = "operation selection"; //$NON-NLS-1$

        /**
         * Operation selection options to display just the operation name
         */
        public static final int PREF_OPERATION_SHOW_NAME = 0;

        /**
         * Operation selection options to display the operation name and its return type
         */
        public static final int PREF_OPERATION_SHOW_NAME_TYPE = 1;

        /**
         * Operation selection options to display the operation signature name
         */
        public static final int PREF_OPERATION_SHOW_SIGNATURE = 2;

        /**
         * Preference key for the display option of unspecified message arguments
         */
        public static final String PREF_MESSAGEARGUMENT_SELECTION = "Unspecified argument display option"; //$NON-NLS-1$

        /**
         * option to show the name as the message argument label
         */
        public static final int PREF_MESSAGEARGUMENT_SHOW_NAME = 0;

        /**
         * option to show the argument name
         */
        public static final int PREF_MESSAGEARGUMENT_SHOW_ARG_NAME = 1;

        /**
         * option to not show the argument
         */
        public static final int PREF_MESSAGEARGUMENT_NOTSHOW = 2; 

        /**
         * option to show arguments with value
         */
        public static final String PREF_SHOWMSGARGUMENT_WITHVALUE = "Show Message argument with value"; //$NON-NLS-1$

        /**
         * constant for argument value which was undef
         */
        public static final String SHOWMSGARGUMENT_DEFAULT_VALUE = "undef"; //$NON-NLS-1$
}
