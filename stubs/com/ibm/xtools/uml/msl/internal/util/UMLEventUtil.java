// Stand-in for outside code that is not served: the modeling tool's lookup of the events a
// package already holds.
package com.ibm.xtools.uml.msl.internal.util;

import java.util.Iterator;

import org.eclipse.uml2.uml.CreationEvent;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExecutionEvent;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.ReceiveSignalEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.SendSignalEvent;
import org.eclipse.uml2.uml.Signal;

/**
 * Finds the events packaged directly in a package. An operation or signal event matches when it
 * refers to the given operation or signal (null matches an event that refers to none). Each
 * lookup gives null when the package holds no such event.
 */
public class UMLEventUtil {

	/** The send and the receive operation event of the operation: {send, receive}. */
	public static Event[] getSendAndReceiveOperationEvents(Operation operation, Package pkg) {
		return new Event[] {getSendOperationEvent(operation, pkg), getReceiveOperationEvent(operation, pkg)};
	}

	/** The send and the receive signal event of the signal: {send, receive}. */
	public static Event[] getSendAndReceiveSignalEvents(Signal signal, Package pkg) {
		return new Event[] {getSendSignalEvent(signal, pkg), getReceiveSignalEvent(signal, pkg)};
	}

	public static Event getSendOperationEvent(Operation operation, Package pkg) {
		for (Iterator i = pkg.getPackagedElements().iterator(); i.hasNext();) {
			Object e = i.next();
			if (e instanceof SendOperationEvent && ((SendOperationEvent) e).getOperation() == operation) {
				return (Event) e;
			}
		}
		return null;
	}

	public static Event getReceiveOperationEvent(Operation operation, Package pkg) {
		for (Iterator i = pkg.getPackagedElements().iterator(); i.hasNext();) {
			Object e = i.next();
			if (e instanceof ReceiveOperationEvent && ((ReceiveOperationEvent) e).getOperation() == operation) {
				return (Event) e;
			}
		}
		return null;
	}

	public static Event getSendSignalEvent(Signal signal, Package pkg) {
		for (Iterator i = pkg.getPackagedElements().iterator(); i.hasNext();) {
			Object e = i.next();
			if (e instanceof SendSignalEvent && ((SendSignalEvent) e).getSignal() == signal) {
				return (Event) e;
			}
		}
		return null;
	}

	public static Event getReceiveSignalEvent(Signal signal, Package pkg) {
		for (Iterator i = pkg.getPackagedElements().iterator(); i.hasNext();) {
			Object e = i.next();
			if (e instanceof ReceiveSignalEvent && ((ReceiveSignalEvent) e).getSignal() == signal) {
				return (Event) e;
			}
		}
		return null;
	}

	public static CreationEvent getVisibleCreationEvent(Package pkg) {
		return (CreationEvent) find(pkg, CreationEvent.class);
	}

	public static DestructionEvent getVisibleDestructionEvent(Package pkg) {
		return (DestructionEvent) find(pkg, DestructionEvent.class);
	}

	public static ExecutionEvent getVisibleExecutionEvent(Package pkg) {
		return (ExecutionEvent) find(pkg, ExecutionEvent.class);
	}

	private static Object find(Package pkg, Class kind) {
		for (Iterator i = pkg.getPackagedElements().iterator(); i.hasNext();) {
			Object e = i.next();
			if (kind.isInstance(e)) {
				return e;
			}
		}
		return null;
	}
}
