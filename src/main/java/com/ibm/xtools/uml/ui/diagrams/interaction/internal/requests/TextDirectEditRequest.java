package com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests;

import org.eclipse.gef.requests.DirectEditRequest;

/**
 * A generic direct edit request used for text direct editing.
 */
public class TextDirectEditRequest extends DirectEditRequest {
}
