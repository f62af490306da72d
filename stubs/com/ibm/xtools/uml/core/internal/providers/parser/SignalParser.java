// Stand-in for outside code that is not served: the parser that prints a signal.
package com.ibm.xtools.uml.core.internal.providers.parser;

import java.util.Collections;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.uml2.uml.Signal;

/**
 * Prints a signal like an operation whose parameters are the signal's attributes: its name; with
 * {@link UMLParserOptions#SHOW_PARAMETER_TYPE} "name(Integer)"; with the signature option
 * "name(x : Integer)".
 */
public class SignalParser {

	private static final SignalParser INSTANCE = new SignalParser();

	public static SignalParser getInstance() {
		return INSTANCE;
	}

	public String getPrintString(IAdaptable element, int flags) {
		Signal signal = (Signal) element.getAdapter(Signal.class);
		return OperationParser.print(signal.getName(), signal.getOwnedAttributes(),
			Collections.nCopies(signal.getOwnedAttributes().size(), ""), null, flags); //$NON-NLS-1$
	}
}
