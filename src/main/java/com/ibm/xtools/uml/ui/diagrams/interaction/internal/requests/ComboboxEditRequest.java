package com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools.SignatureListProvider;

import java.util.Map;

import org.eclipse.gef.requests.DirectEditRequest;

/**
 * Direct edit request carrying a map of values and a signature list provider for a combo box cell editor.
 */
public class ComboboxEditRequest extends DirectEditRequest {

	/**
	 * Values for the combo box cell editor. This holds the map passed in, not a copy, and is null
	 * until setValuesMap is called.
	 */
	private Map valuesMap;

	public Map getValuesMap() {
		return valuesMap;
	}

	public void setValuesMap(Map valuesMap) {
		this.valuesMap = valuesMap;
	}

	/**
	 * Stays null unless a provider is set, so callers of the getter must handle null.
	 */
	private SignatureListProvider signatureListProvider = null;

	public void setSignatureListProvider(SignatureListProvider listProvider) {
		signatureListProvider = listProvider;
	}

	public SignatureListProvider getSignatureListProvider() {
		return signatureListProvider;
	}
}
