/*
 * Orders named UML elements by their display text: operations are printed through the operation
 * parser with options picked from a preference, and other elements use their plain name.
 * getParserOptions exposes the same options, so list labels can be printed in the same format as
 * the sort key. The constructor is private, so instances come only from
 * createNamedElementComparator.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import com.ibm.xtools.uml.core.internal.providers.parser.OperationParser;
import com.ibm.xtools.uml.core.internal.providers.parser.UMLParserOptions;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;

import java.util.Comparator;

import org.eclipse.gmf.runtime.common.ui.services.parser.ParserOptions;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;

public class OperationNameComparator
		implements Comparator {

	/**
	 * Whatever this field starts with is replaced by the constructor argument.
	 */
	public ParserOptions options = new ParserOptions();

	private OperationNameComparator(ParserOptions options) {
		this.options = options;
	}

	public ParserOptions getParserOptions() {
		return options;
	}

	public static OperationNameComparator createNamedElementComparator() {
		ParserOptions options = new ParserOptions();
		// The preference picks one option flag; a value matching no case leaves the options empty,
		// so operations print with the parser's defaults.
		int prefOption = InteractionPlugin.getInstance().getPreferenceStore().getInt(IPreferenceConstants.PREF_OPERATION_SELECTION);
		switch(prefOption) {
			case IPreferenceConstants.PREF_OPERATION_SHOW_NAME :
				options.set(ParserOptions.SHOW_PARENT_NAME);
				break;
			case IPreferenceConstants.PREF_OPERATION_SHOW_NAME_TYPE :
				options.set(UMLParserOptions.SHOW_PARAMETER_TYPE);
				break;
			case IPreferenceConstants.PREF_OPERATION_SHOW_SIGNATURE :
				options.set(ParserOptions.SHOW_SIGNATURE);
		}
		return new OperationNameComparator(options);
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		// Only pairs of named elements compare; anything else throws ClassCastException, as the
		// Comparator contract allows.
		if(o1 instanceof NamedElement && o2 instanceof NamedElement) {
			String name1 = o1 instanceof Operation ? OperationParser.getInstance().getPrintString(
				new EObjectAdapter((Operation)o1),
				options.intValue()) : ((NamedElement)o1).getName();
			String name2 = o2 instanceof Operation ? OperationParser.getInstance().getPrintString(
				new EObjectAdapter((Operation)o2),
				options.intValue()) : ((NamedElement)o2).getName();
			// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
			return name1.compareTo(name2);
		}
		throw new ClassCastException();
	}
}
