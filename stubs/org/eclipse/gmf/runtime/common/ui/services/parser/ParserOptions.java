// Stand-in for outside code that is not served: the options a parser prints an element with.
package org.eclipse.gmf.runtime.common.ui.services.parser;

/**
 * A set of printing options, kept as bits of one int that parsers read.
 */
public class ParserOptions {

	/** print the element's full signature */
	public static final int SHOW_SIGNATURE = 1 << 0;

	/** print the name of the element's parent */
	public static final int SHOW_PARENT_NAME = 1 << 1;

	private int value;

	public void set(int option) {
		value |= option;
	}

	public int intValue() {
		return value;
	}
}
