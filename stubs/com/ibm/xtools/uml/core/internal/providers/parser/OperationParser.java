// Stand-in for outside code that is not served: the parser that prints an operation.
package com.ibm.xtools.uml.core.internal.providers.parser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.ui.services.parser.ParserOptions;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;

/**
 * Prints an operation: its name; with {@link UMLParserOptions#SHOW_PARAMETER_TYPE} the types of its
 * parameters, "name(Integer, String)"; with {@link ParserOptions#SHOW_SIGNATURE} its signature,
 * "name(x : Integer, out y : String) : Boolean". The owner's name is printed by the callers, who
 * put it before the text ({@link ParserOptions#SHOW_PARENT_NAME} leaves the text as the name).
 */
public class OperationParser {

	private static final OperationParser INSTANCE = new OperationParser();

	public static OperationParser getInstance() {
		return INSTANCE;
	}

	public String getPrintString(IAdaptable element, int flags) {
		Operation operation = (Operation) element.getAdapter(Operation.class);
		List<TypedElement> parameters = new ArrayList<TypedElement>();
		List<String> directions = new ArrayList<String>();
		for (Parameter parameter : operation.getOwnedParameters()) {
			if (parameter.getDirection() != ParameterDirectionKind.RETURN_LITERAL) {
				parameters.add(parameter);
				directions.add(parameter.getDirection() == ParameterDirectionKind.IN_LITERAL ? "" //$NON-NLS-1$
					: parameter.getDirection().getLiteral() + ' ');
			}
		}
		return print(operation.getName(), parameters, directions, operation.getType(), flags);
	}

	/**
	 * Prints a name followed by its typed elements as the flags ask; shared with the signal parser.
	 */
	static String print(String name, List<? extends TypedElement> parameters, List<String> prefixes,
			Type result, int flags) {
		StringBuffer text = new StringBuffer(name == null ? "" : name); //$NON-NLS-1$
		boolean signature = (flags & ParserOptions.SHOW_SIGNATURE) != 0;
		if (!signature && (flags & UMLParserOptions.SHOW_PARAMETER_TYPE) == 0)
			return text.toString();
		text.append('(');
		for (int i = 0; i < parameters.size(); i++) {
			TypedElement parameter = parameters.get(i);
			if (i > 0)
				text.append(", "); //$NON-NLS-1$
			if (signature)
				text.append(prefixes.get(i)).append(parameter.getName());
			if (parameter.getType() != null)
				text.append(signature ? " : " : "").append(parameter.getType().getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		text.append(')');
		if (signature && result != null)
			text.append(" : ").append(result.getName()); //$NON-NLS-1$
		return text.toString();
	}
}
