// Stand-in for outside code that is not served (the diagram runtime): the edit part of a view
// shown as text and edited directly (GEF's direct edit request and manager).
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.gmf.runtime.diagram.ui.tools.TextDirectEditManager;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.notation.View;

public abstract class TextCompartmentEditPart extends GraphicalEditPart {

	private DirectEditManager manager;

	public TextCompartmentEditPart(View view) {
		super(view);
	}

	/** @return the text the editor starts with */
	public abstract String getEditText();

	/** @return the text the label shows */
	protected String getLabelText() {
		return getEditText();
	}

	public void setLabelText(String text) {
		IFigure figure = getFigure();
		if (figure instanceof WrappingLabel) {
			((WrappingLabel) figure).setText(text);
		}
	}

	protected void refreshLabel() {
		setLabelText(getLabelText());
	}

	/** Re-reads the options the label text is printed with; the text here has none. */
	protected void refreshParserOptions() {
	}

	protected void refreshVisuals() {
		super.refreshVisuals();
		refreshLabel();
	}

	protected boolean isEditable() {
		return resolveSemanticElement() != null;
	}

	protected DirectEditManager getManager() {
		if (manager == null) {
			setManager(new TextDirectEditManager(this));
		}
		return manager;
	}

	protected void setManager(DirectEditManager manager) {
		this.manager = manager;
	}

	protected void performDirectEdit() {
		getManager().show();
	}

	protected void performDirectEditRequest(Request request) {
		performDirectEdit();
	}

	public void performRequest(Request request) {
		if (RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
			performDirectEditRequest(request);
		} else {
			super.performRequest(request);
		}
	}
}
