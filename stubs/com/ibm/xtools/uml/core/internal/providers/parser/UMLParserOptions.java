// Stand-in for outside code that is not served: the UML parsers' own printing options.
package com.ibm.xtools.uml.core.internal.providers.parser;

import org.eclipse.gmf.runtime.common.ui.services.parser.ParserOptions;

/**
 * Printing options of the UML parsers, bits next to those of {@link ParserOptions}.
 */
public class UMLParserOptions
		extends ParserOptions {

	/** print the types of an operation's parameters (of a signal's attributes) after its name */
	public static final int SHOW_PARAMETER_TYPE = 1 << 8;
}
