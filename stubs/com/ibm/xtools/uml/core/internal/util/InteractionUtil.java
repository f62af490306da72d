// Stand-in for outside code that is not served: the modeling tool's helpers on interactions.
package com.ibm.xtools.uml.core.internal.util;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.StructuredClassifier;

import com.ibm.xtools.uml.msl.internal.util.UMLOccurrenceSpecificationUtil;

/**
 * Helpers on the fragments, gates, connectors and message pairs of interactions.
 */
public class InteractionUtil {

	/**
	 * For a gate that receives a call, the gate next to it in the same owner that sends the reply;
	 * null when there is none.
	 */
	public static Gate findSynchronousGatePair(Gate gate) {
		List gates = gates(gate.eContainer());
		for (int i = gates.indexOf(gate) + 1; i > 0 && i < gates.size(); i++) {
			Gate other = (Gate) gates.get(i);
			Message reply = other.getMessage();
			if (reply != null && reply.getMessageSort() == MessageSort.REPLY_LITERAL && reply.getSendEvent() == other) {
				return other;
			}
		}
		return null;
	}

	/**
	 * For a synchronous call, its reply; for a reply, its call; null when there is none. The two
	 * are paired through the execution the call starts and the reply finishes, or through a gate
	 * pair.
	 */
	public static Message findSynchoronousMessagePair(Message message) {
		if (message.getMessageSort() == MessageSort.REPLY_LITERAL) {
			MessageEnd send = message.getSendEvent();
			if (send instanceof OccurrenceSpecification) {
				ExecutionSpecification execution = UMLOccurrenceSpecificationUtil
					.getFinishedExecutionSpecification((OccurrenceSpecification) send);
				return execution == null ? null : UMLOccurrenceSpecificationUtil.getMessage(execution.getStart());
			}
			List gates = send instanceof Gate ? gates(send.eContainer()) : null;
			for (int i = gates == null ? -1 : gates.indexOf(send) - 1; i >= 0; i--) {
				Message call = ((Gate) gates.get(i)).getMessage();
				if (call != null && call.getReceiveEvent() == gates.get(i)) {
					return call;
				}
			}
			return null;
		}
		MessageEnd receive = message.getReceiveEvent();
		if (receive instanceof OccurrenceSpecification) {
			ExecutionSpecification execution = UMLOccurrenceSpecificationUtil
				.getStartedExecutionSpecification((OccurrenceSpecification) receive);
			return execution == null ? null : UMLOccurrenceSpecificationUtil.getMessage(execution.getFinish());
		}
		Gate pair = receive instanceof Gate ? findSynchronousGatePair((Gate) receive) : null;
		return pair == null ? null : pair.getMessage();
	}

	/**
	 * Whether an element owned by the owner may be shown in an interaction of the context: the
	 * owner is the context or one of its general classifiers.
	 */
	public static boolean isValidConnectableElementToInteraction(EObject owner, EObject context) {
		return owner != null && (owner == context
			|| (context instanceof Classifier && ((Classifier) context).allParents().contains(owner)));
	}

	/**
	 * Whether no fragment of the container at index or after covers the lifeline. Index 0 stands
	 * for an end appended last (-1 + 1), after which nothing follows.
	 */
	public static boolean isLastCoveredFragmentInContainer(InteractionFragment container, Lifeline lifeline, int index) {
		List fragments = fragments(container);
		for (int i = index; index > 0 && i < fragments.size(); i++) {
			if (((InteractionFragment) fragments.get(i)).getCovereds().contains(lifeline)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the position comes before the lifeline's stop (an occurrence with a destruction
	 * event) in the container. A negative position stands for the end of the container.
	 */
	public static boolean isBeforeStop(InteractionFragment container, Lifeline lifeline, int index) {
		List fragments = fragments(container);
		for (int i = 0; i < fragments.size(); i++) {
			Object f = fragments.get(i);
			if (f instanceof OccurrenceSpecification && ((OccurrenceSpecification) f).getCovereds().contains(lifeline)
				&& ((OccurrenceSpecification) f).getEvent() instanceof DestructionEvent) {
				return index >= 0 && index < i;
			}
		}
		return true;
	}

	/**
	 * The position of the last fragment that ends a message at one of the use's actual gates; the
	 * use's own position when there is none.
	 */
	public static int getLastGateFragmentIndex(InteractionUse use, List fragments) {
		int last = fragments.indexOf(use);
		for (int i = last + 1; i < fragments.size(); i++) {
			Object f = fragments.get(i);
			if (f instanceof MessageOccurrenceSpecification) {
				Message m = ((MessageOccurrenceSpecification) f).getMessage();
				if (m != null && (use.getActualGates().contains(m.getSendEvent())
					|| use.getActualGates().contains(m.getReceiveEvent()))) {
					last = i;
				}
			}
		}
		return last;
	}

	/**
	 * A connector, owned by the interaction or by its context, whose ends are the parts the two
	 * lifelines represent (in either order); null when there is none.
	 */
	public static Connector findMatchingConnectorFromInteraction(Interaction interaction, Lifeline src, Lifeline tgt) {
		Connector found = findConnector(interaction.getOwnedConnectors(), src.getRepresents(), tgt.getRepresents());
		if (found == null && interaction.getContext() instanceof StructuredClassifier) {
			found = findConnector(((StructuredClassifier) interaction.getContext()).getOwnedConnectors(),
				src.getRepresents(), tgt.getRepresents());
		}
		return found;
	}

	private static Connector findConnector(List connectors, ConnectableElement a, ConnectableElement b) {
		for (Iterator i = connectors.iterator(); i.hasNext();) {
			Connector c = (Connector) i.next();
			List ends = c.getEnds();
			if (ends.size() == 2) {
				ConnectableElement r0 = ((ConnectorEnd) ends.get(0)).getRole();
				ConnectableElement r1 = ((ConnectorEnd) ends.get(1)).getRole();
				if ((r0 == a && r1 == b) || (r0 == b && r1 == a)) {
					return c;
				}
			}
		}
		return null;
	}

	private static List fragments(Object container) {
		if (container instanceof Interaction) {
			return ((Interaction) container).getFragments();
		}
		if (container instanceof InteractionOperand) {
			return ((InteractionOperand) container).getFragments();
		}
		return java.util.Collections.EMPTY_LIST;
	}

	private static List gates(EObject owner) {
		if (owner instanceof Interaction) {
			return ((Interaction) owner).getFormalGates();
		}
		if (owner instanceof InteractionUse) {
			return ((InteractionUse) owner).getActualGates();
		}
		return java.util.Collections.EMPTY_LIST;
	}
}
