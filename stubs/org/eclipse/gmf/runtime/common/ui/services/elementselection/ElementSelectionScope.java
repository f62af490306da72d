// Stand-in for outside code that is not served: where an element selection search looks.
package org.eclipse.gmf.runtime.common.ui.services.elementselection;

/**
 * A set of scope bits. The search always covers the elements of the model it starts from (the
 * sources); with {@link #VISIBLE} it also covers the elements that model imports.
 */
public class ElementSelectionScope {

	/** the elements visible from the model through its package and element imports */
	public static final int VISIBLE = 1 << 0;

	/** the elements of the model itself */
	public static final int SOURCES = 1 << 1;

	private int value;

	public void set(int scope) {
		value |= scope;
	}

	public boolean isSet(int scope) {
		return (value & scope) == scope;
	}
}
