// Stand-in for outside code that is not served: the modeling tool's helpers on what types
// contain and what a message may refer to.
package com.ibm.xtools.uml.core.internal.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Helpers on the owners of operations and the signatures of messages.
 */
public class UMLTypeContainmentUtil {

	/** Whether the message is a synchronous or asynchronous call. */
	public static boolean isCallMessage(Message message) {
		return message.getMessageSort() == MessageSort.SYNCH_CALL_LITERAL
			|| message.getMessageSort() == MessageSort.ASYNCH_CALL_LITERAL;
	}

	/**
	 * The classes and interfaces that may own an operation called on the type: the type, its
	 * general classifiers and the interfaces they realize, in that order. Empty for no type.
	 */
	public static Set getPossibleOppOwners(EObject type) {
		Set owners = new LinkedHashSet();
		if (type instanceof Classifier) {
			List classifiers = new ArrayList();
			classifiers.add(type);
			classifiers.addAll(((Classifier) type).allParents());
			for (Iterator i = classifiers.iterator(); i.hasNext();) {
				Object c = i.next();
				if (c instanceof org.eclipse.uml2.uml.Class || c instanceof Interface) {
					owners.add(c);
				}
			}
			for (Iterator i = classifiers.iterator(); i.hasNext();) {
				Object c = i.next();
				if (c instanceof BehavioredClassifier) {
					owners.addAll(((BehavioredClassifier) c).getImplementedInterfaces());
				}
			}
		}
		return owners;
	}

	/** Adds to the set the operations of the interfaces the type and its parents realize. */
	public static LinkedHashSet getInterfaceOps(Classifier type, LinkedHashSet operations) {
		for (Iterator i = getPossibleOppOwners(type).iterator(); i.hasNext();) {
			Object owner = i.next();
			if (owner instanceof Interface) {
				operations.addAll(((Interface) owner).getAllOperations());
			}
		}
		return operations;
	}

	/** The elements of the kind in the model (the outermost container) of the context. */
	public static List getReferenceableObjectsOfType(EObject context, EClass kind) {
		List result = new ArrayList();
		for (Iterator i = EcoreUtil.getRootContainer(context).eAllContents(); i.hasNext();) {
			Object o = i.next();
			if (kind.isInstance(o)) {
				result.add(o);
			}
		}
		return result;
	}

	/**
	 * What may be the message's signature: for a call, the operations of the possible owners of
	 * the receiving lifeline's type; for an asynchronous signal, the model's signals; else none.
	 */
	public static List getMessageSignatureValues(Message message) {
		List result = new ArrayList();
		if (isCallMessage(message)) {
			Set operations = new LinkedHashSet();
			if (message.getReceiveEvent() instanceof OccurrenceSpecification) {
				List covered = ((OccurrenceSpecification) message.getReceiveEvent()).getCovereds();
				ConnectableElement part = covered.isEmpty() ? null : ((Lifeline) covered.get(0)).getRepresents();
				EObject type = part instanceof TypedElement ? ((TypedElement) part).getType() : null;
				for (Iterator i = getPossibleOppOwners(type).iterator(); i.hasNext();) {
					operations.addAll(((Classifier) i.next()).getAllOperations());
				}
			}
			result.addAll(operations);
		} else if (message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL) {
			result.addAll(getReferenceableObjectsOfType(message, UMLPackage.Literals.SIGNAL));
		}
		return result;
	}
}
