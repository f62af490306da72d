// Stand-in for outside code that is not served: the modeling tool's helpers on occurrence
// specifications.
package com.ibm.xtools.uml.msl.internal.util;

import java.util.Iterator;

import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.OccurrenceSpecification;

/**
 * Finds what an occurrence specification starts, finishes or ends.
 */
public class UMLOccurrenceSpecificationUtil {

	/** The execution specification, on a lifeline the occurrence covers, that it starts; or null. */
	public static ExecutionSpecification getStartedExecutionSpecification(OccurrenceSpecification occurrence) {
		return find(occurrence, true);
	}

	/** The execution specification, on a lifeline the occurrence covers, that it finishes; or null. */
	public static ExecutionSpecification getFinishedExecutionSpecification(OccurrenceSpecification occurrence) {
		return find(occurrence, false);
	}

	/** The message the occurrence is an end of; null for other occurrences. */
	public static Message getMessage(OccurrenceSpecification occurrence) {
		return occurrence instanceof MessageOccurrenceSpecification
			? ((MessageOccurrenceSpecification) occurrence).getMessage()
			: null;
	}

	private static ExecutionSpecification find(OccurrenceSpecification occurrence, boolean start) {
		if (occurrence == null) {
			return null;
		}
		for (Iterator l = occurrence.getCovereds().iterator(); l.hasNext();) {
			for (Iterator f = ((Lifeline) l.next()).getCoveredBys().iterator(); f.hasNext();) {
				Object fragment = f.next();
				if (fragment instanceof ExecutionSpecification) {
					ExecutionSpecification execution = (ExecutionSpecification) fragment;
					if ((start ? execution.getStart() : execution.getFinish()) == occurrence) {
						return execution;
					}
				}
			}
		}
		return null;
	}
}
