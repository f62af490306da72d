package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

/**
 * String ids for interaction diagram actions and menus. The factories pass them to setId, so each
 * id must stay unique among the contributed actions.
 */
public interface InteractionActionIds {
	
	/*
	 * Style Actions
	 */
	public static final String ACTION_STYLE_LIFELINE_REPRESENTS_NAME_AND_TYPE_NAME  = "representsNameAndTypeNameStyleAction"; //$NON-NLS-1$
	/**
	 * Each lifeline style id pairs with one LifelineLabelStyleAction factory.
	 */
	public static final String ACTION_STYLE_LIFELINE_REPRESENTS_NAME_ONLY  = "representsNameStyleAction"; //$NON-NLS-1$
	public static final String ACTION_STYLE_LIFELINE_TYPE_NAME_ONLY  = "typeNameStyleAction"; //$NON-NLS-1$
	
	//Refactor Actions	
	/** ID for refactoring InteractionUse*/
	public static final String ACTION_REFACTOR_INTO_INTERACTION = "refactoringIntoInteraction"; //$NON-NLS-1$
	/**
	 * Refactoring command id. No action in these files uses it.
	 */
	public static final String ACTION_REFACTOR_DELETE = "refactoringDelete"; //$NON-NLS-1$
	
	//Preference Menu Option
	public static final String MENU_DISPLAY_NAME = "displayNameMenu"; //$NON-NLS-1$
	/** Menu Id for Empty ArgumentList Display MenuManager in the Preference Page */
	public static final String MENU_DISPLAY_ARGUMENT = "displayArgumentMenu"; //$NON-NLS-1$
		
	/** Action Id for Showing Parameter Value as Message Name(Eg CallEvent) */
	public static final String ACTION_PARAMETER_VALUE = "displayParameterValueAction"; //$NON-NLS-1$
	/** Action Id for Showing Parameter Name as Message Name (Eg GrantAuthenticateMe */
	public static final String ACTION_ARGUMENT_NAME = "argumentNameDisplayAction";  //$NON-NLS-1$
	/** Action Id for NOT showing Message Name if null Argument List */
	public static final String ACTION_NO_ARGUMENT = "noArgumentDisplayAction";  //$NON-NLS-1$
	/** Action Id for using the Global Defined Display Options Preference */
	public static final String ACTION_GLOBAL_REFERENCE = "useGlobalReferenceDisplayAction";  //$NON-NLS-1$
	
}
