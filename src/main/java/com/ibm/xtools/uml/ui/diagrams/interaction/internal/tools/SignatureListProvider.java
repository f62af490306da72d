package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import com.ibm.xtools.uml.core.internal.providers.parser.OperationParser;
import com.ibm.xtools.uml.core.internal.providers.parser.SignalParser;
import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.core.internal.util.VisibilityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Signal;

/**
 * Provides a mechanism for getting the Signature list based on the displayable
 * value for the message passed to the constructor.
 * <p>
 * Uses the <code>OperationParser</code> to format the operation names in the
 * dialog.
 * 
 */
public class SignatureListProvider {

	private Message message = null;

	private OperationNameComparator comparator = null;

	private Map signatureMap = null;

	private ILabelProvider labelProvider = null;

	private List signatureList = null;

	private ILabelProvider signatureLabelProvider;


	/**
	 * Create a list provider for the given message.
	 * 
	 * @param message
	 *            the message to provide a signature list for.
	 */
	public SignatureListProvider(Message message) {
		this.message = message;
		// The comparator is created at once, because createSignatureList and the parsers read it.
		comparator = getSignatureNameComparator();
	}

	/**
	 * Get the comparator for comparing signatures.
	 */
	protected final OperationNameComparator getSignatureNameComparator() {
		if (comparator == null)
			comparator = createSignatureNameComparator();
		return comparator;
	}

	/**
	 * Get the label provider for displaying the names of signatures without the
	 * owner names.
	 */
	public final ILabelProvider getSignatureNameOnlyLabelProvider() {
		if (signatureLabelProvider == null)
			signatureLabelProvider = createSignatureNameOnlyLabelProvider();
		return signatureLabelProvider;
	}

	/**
	 * Return the label provider
	 */
	public final ILabelProvider getLabelProvider() {

		if (labelProvider == null)
			labelProvider = createLabelProvider();
		return labelProvider;
	}

	/**
	 * Return the SignatureList
	 */
	public final List getSignatureList() {
		if (signatureList == null)
			signatureList = createSignatureList();
		return signatureList;
	}

	/**
	 * Initialize the signature map and return the result
	 */
	protected final Map getSignatureMap() {
		if (signatureMap == null)
			signatureMap = initializeSignaturesMap();
		return signatureMap;
	}

	/**
	 * Create a named element comparator; sub-classes should override this
	 * method to provide their own names comparator.
	 * 
	 * @return OperationNameComparator the <code>Comparator</code> for comparing
	 *         signatures.
	 */
	protected OperationNameComparator createSignatureNameComparator() {
		// Subclasses can override this to change both the sort order and the parser options used
		// for names.
		return OperationNameComparator.createNamedElementComparator();
	}

	/**
	 * Create a named element label provider; sub-classes should override this
	 * method to provide their own names label provider.
	 * 
	 * @return ILabelProvider a <code>LabelProvider</code> for displaying
	 *         signatures.
	 */
	protected ILabelProvider createSignatureNameOnlyLabelProvider() {
		return new LabelProvider() {

			public String getText(Object element) {
				if (element instanceof Operation) {
					Operation operation = (Operation) element;
					EObjectAdapter adapter = new EObjectAdapter(operation);
					OperationParser parser = OperationParser.getInstance();
					// This shows only the parsed operation text, with no visibility or owner
					// prefix.
					return parser.getPrintString(adapter,
						getSignatureNameComparator().getParserOptions()
							.intValue());
				}
				if (element instanceof NamedElement) {
					NamedElement namedElement = (NamedElement) element;
					return namedElement.getName();
				}
				return super.getText(element);
			}
		};
	}

	/**
	 * Provide a LabelProvider which Returns the signature name based on the
	 * passed displayable value.
	 */
	protected ILabelProvider createLabelProvider() {
		return new LabelProvider() {

			public String getText(Object element) {

                // Operations and signals are looked up in the map
                // of the classifier that owns them

				if ((element instanceof Operation) || (element instanceof Signal)) {
					// The labels are the strings built in initializeSignaturesMap, including the
					// visibility and owner prefix. Operations and signals are looked up through
					// their owner's inner map.
					Map innerMap = (Map) getSignatureMap().get(
						((Element) element).getOwner());
                    return (String) innerMap.get(element);
				} else if (element instanceof NamedElement) {
					return (String) getSignatureMap().get(element);
				}

				return super.getText(element);
			}

		};
	}

	/**
	 * Create a List of the passed signature elements.
	 * 
	 * @return The signatureList
	 */
	protected List createSignatureList() {
		List signatureList = new ArrayList();
		// Calling getSignatureMap here builds the map, so the direct signatureMap field read later
		// in this method is filled.
		List clsfrList = new ArrayList(getSignatureMap().keySet());
		// Owners are sorted first and then each owner's signatures, so the list is grouped by
		// owner. For example, with owners B and A, all of A's sorted signatures come before B's.
		Collections.sort(clsfrList, getSignatureNameComparator());
		Iterator iterator = clsfrList.iterator();
		while (iterator.hasNext()) {
			// The map has entries only for call or asynchronous signal messages. For any other
			// message it is empty and the loop adds nothing.
			if (UMLTypeContainmentUtil.isCallMessage(message)
				|| message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL) {
				Object clsfr = iterator.next();
				Map innerMap = (Map) signatureMap.get(clsfr);
				List operList = new ArrayList(innerMap.keySet());
				Collections.sort(operList, comparator);

				Iterator inner = operList.iterator();
				while (inner.hasNext()) {
					signatureList.add(inner.next());
				}
			} else {
				signatureList.add(iterator.next());
			}
		}
		return signatureList;
	}

	/**
	 * Initialize the signaturesMap for the message element.
	 */
	private Map initializeSignaturesMap() {

        // signatures are stored in a map that is keyed by the element that owns
        // them; each owner's map holds the display name of each of its signatures

        return (Map) MEditingDomain.getInstance().runAsRead(new MRunnable() {

			public Object run() {
                Map signaturesByOwner = new HashMap();
				boolean isCall = UMLTypeContainmentUtil.isCallMessage(message);

				if (isCall
					|| (message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL)) {
					List signatures = UMLTypeContainmentUtil
						.getMessageSignatureValues(message);

					for (ListIterator listIterator = signatures.listIterator(); listIterator
						.hasNext();) {
						NamedElement signature = (NamedElement) listIterator
							.next();

						String signatureName = null;

						if (signature instanceof Operation) {
							Operation operation = (Operation) signature;
							EObjectAdapter adapter = new EObjectAdapter(
								operation);
							OperationParser parser = OperationParser
								.getInstance();
							signatureName = parser.getPrintString(adapter,
								getSignatureNameComparator()
									.getParserOptions().intValue());
						} else if (signature instanceof Signal) {
							Signal signal = (Signal) signature;
							EObjectAdapter adapter = new EObjectAdapter(
								signal);
							SignalParser parser = SignalParser.getInstance();
							signatureName = parser.getPrintString(adapter,
								getSignatureNameComparator()
									.getParserOptions().intValue());
						}

						// The name takes the form of VisibilityUtil's visibility string, then the
						// owner name, then "::", then the parsed text. For example, an owner
						// Account and an operation parsed as deposit(...) give the visibility
						// string followed by Account::deposit(...).
						signatureName = VisibilityUtil
							.getVisibilityString(
								signature.getVisibility())
								+ ((NamedElement) signature.getOwner()).getName()
								+ "::" + signatureName; //$NON-NLS-1$

                        // A HashMap leaves owners and signatures unordered; createSignatureList
                        // sorts them.
                        Map ownerSignatures = (Map)signaturesByOwner.get(signature.getOwner());

                        if ( ownerSignatures == null ) {
                            ownerSignatures = new HashMap();
                            signaturesByOwner.put(signature.getOwner(), ownerSignatures);
                        }

                        // TextProcessor.process prepares the delimited name so it displays
                        // correctly in bidirectional locales.
                        ownerSignatures.put(signature, TextProcessor.process(signatureName));
					}
				}

				return signaturesByOwner;
			}

		});
	}

}
