/*
 * Holds the inputs for creating a Lifeline element: the fixed lifeline element type, plus a Type,
 * a ConnectableElement or an unspecified flag as the source, and an insertion index. Each
 * constructor fills one source and may take an index, and the setters let callers change any field
 * later. The index defaults to -1 when none is given.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.requests;

import com.ibm.xtools.uml.type.UMLElementTypes;

import org.eclipse.core.runtime.Assert;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateComponentElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Type;

/**
 * Create request for a Lifeline
 *  
 */
public class CreateLifelineRequest 
    extends CreateComponentElementRequest
{
    /**
     * Every constructor passes this same element type to the superclass.
     */
    private static final IElementType LIFELINE_TYPE = UMLElementTypes.LIFELINE;
    
    private Type type = null;
    private ConnectableElement connectableElement = null;
    private boolean createUnspecifiedLifeline = false;
    /**
     * Stays -1 unless an index-taking constructor or setIndex supplies one.
     */
    private int index = -1; 
    
    /**
     * @param type
     */
    public CreateLifelineRequest(Type type) {
    	super(LIFELINE_TYPE);
    	this.type = type;
    }

    /**
     * @param connectableElement
     */
    public CreateLifelineRequest(ConnectableElement connectableElement) {
    	super(LIFELINE_TYPE);
    	this.connectableElement = connectableElement;
    } 

	/**
	 * @param type
	 * @param index
	 */
	public CreateLifelineRequest(Type type, int index) {
		super(LIFELINE_TYPE);
		this.type = type;
		// Assert.isTrue throws when the index is below -1: -2 fails, while -1 and 0 pass.
		Assert.isTrue(index >= -1);
		this.index = index;
	}

	/**
	 * @param connectableElement
	 * @param index
	 */
	public CreateLifelineRequest(ConnectableElement connectableElement, int index) {
		super(LIFELINE_TYPE);
		this.connectableElement = connectableElement;
		Assert.isTrue(index >= -1);
		this.index = index;
	}

	/**
	 * @param unspecified
	 * @param index
	 */
	public CreateLifelineRequest(boolean unspecified, int index) {
		super(LIFELINE_TYPE);
		// Type and connectable element stay null on this path, so the flag is the only source set.
		createUnspecifiedLifeline = unspecified;
		Assert.isTrue(index >= -1);
		this.index = index;
	}    
    
	/**
	 * @param unspecified
	 */
	public CreateLifelineRequest(boolean unspecified) {
		super(LIFELINE_TYPE);
		createUnspecifiedLifeline = unspecified;
	}    	

	/**
     * @return the connectable element
     */
    public ConnectableElement getConnectableElement() {
    	return connectableElement;
    }

    /**
     * @param connectableElement
     */
    public void setConnectableElement(ConnectableElement connectableElement) {
    	this.connectableElement = connectableElement;
    }

    /**
     * @return boolean
     */
    public boolean isCreateUnspecifiedLifeline() {
    	return createUnspecifiedLifeline;
    }

    /**
     * @param createUnspecifiedLifeline
     */
    public void setCreateUnspecifiedLifeline(boolean createUnspecifiedLifeline) {
    	this.createUnspecifiedLifeline = createUnspecifiedLifeline;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * @param index
     */
    public void setIndex(int index) {
		// Only the constructors check the range, so this setter accepts any int, including values
		// below -1.
		this.index = index;
	}

	/**
     * @return the type
     */
    public Type getType() {
        return type;
    }
    
    /**
     * @param type
     */
    public void setType(Type type) {
		// Setting the type leaves the connectable element and the unspecified flag as they are, so
		// more than one source can be set at once.
		this.type = type;
	} 
}
