/*
 * Extends the create-element request with a list of semantic hints, which callers fill through
 * getSemanticHints and which the getters read back from fixed positions. Position 0 holds a single
 * Lifeline or a List of lifelines, and position 1 may hold an Integer ordering index. Each getter
 * checks the size and type before casting, so a missing or mismatched hint gives null or -1
 * instead of an exception.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateComponentElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.uml2.uml.Lifeline;

/**
 * An extension of the CreateElementRequest, adds semantic hints as way to
 * override command selection
 *  
 */
public class CreateHintedElementRequest
		extends CreateComponentElementRequest {

	/**
	 * The list is final and handed out directly, so hints are added by changing it after
	 * construction.
	 */
	private final List semanticHints = new ArrayList();

	public CreateHintedElementRequest(IElementType elementTypeInfo) {
		super(elementTypeInfo);
	}

	public CreateHintedElementRequest(Object requestType,
			IElementType elementTypeInfo) {
		super(requestType, elementTypeInfo);
	}

	public CreateHintedElementRequest(IElementType elementTypeInfo,
			EObject contextElement) {
		super(elementTypeInfo, contextElement);
	}

	public CreateHintedElementRequest(Object requestType,
			IElementType createElementKind, EObject contextElement) {
		super(requestType, createElementKind, contextElement);
	}

	/**
	 * @return List of hints
	 */
	public List getSemanticHints() {
		return semanticHints;
	}
    
	/**
	 * @return List of source and target lifelines
	 */
	public List getLifelines(){
		if (semanticHints.size() > 0){
			// A lone Lifeline is wrapped in a one-element list, and a List at position 0 is
			// returned as it is.
			if (semanticHints.get(0) instanceof Lifeline)
					return Collections.singletonList((Lifeline)semanticHints.get(0));
			else if (semanticHints.get(0) instanceof List) 					
					return (List)semanticHints.get(0);	
				
		}
		// Reached when the list is empty or position 0 holds neither a Lifeline nor a List.
		return null;
	}
	
	/**
	 * @return the lifeline
	 */
	public Lifeline getLifeline() {
		if (semanticHints.size() > 0 && semanticHints.get(0) instanceof Lifeline) {
			return (Lifeline) semanticHints.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * @return the index for general ordering
	 */
	public int getIndex(){
		int index = -1;
		// Example: hints [lifeline, 3] give 3, while [lifeline] or [lifeline, "3"] keep -1.
		if (semanticHints.size() > 1 && semanticHints.get(1) instanceof Integer) {
			index = ((Integer) semanticHints.get(1));
		}
		return index;
	}
}
