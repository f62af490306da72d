// Stand-in for outside code that is not served (the diagram runtime): a label whose text may
// wrap. Draw2d's text flow figures lay the text out.
package org.eclipse.gmf.runtime.draw2d.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.ParagraphTextLayout;
import org.eclipse.draw2d.text.TextFlow;

public class WrappingLabel extends Figure {

	private final FlowPage page = new FlowPage();

	private final TextFlow textFlow = new TextFlow();

	private boolean textWrap;

	public WrappingLabel(String text) {
		setLayoutManager(new StackLayout());
		textFlow.setLayoutManager(new ParagraphTextLayout(textFlow, ParagraphTextLayout.WORD_WRAP_SOFT));
		page.add(textFlow);
		add(page);
		setText(text);
	}

	public String getText() {
		return textFlow.getText();
	}

	public void setText(String text) {
		textFlow.setText(text == null ? "" : text); //$NON-NLS-1$
	}

	/** @param alignment PositionConstants.LEFT, CENTER or RIGHT */
	public void setTextAlignment(int alignment) {
		page.setHorizontalAligment(alignment);
	}

	public void setTextWrap(boolean wrap) {
		textWrap = wrap;
		revalidate();
	}

	/** Without wrapping the text asks for the width of one line. */
	public Dimension getPreferredSize(int wHint, int hHint) {
		return super.getPreferredSize(textWrap ? wHint : -1, hHint);
	}

	public boolean isTextWrapOn() {
		return textWrap;
	}

	/** @return the figure that shows the text */
	public IFigure getTextFigure() {
		return page;
	}

	/** @return the bounds of the laid out text, in this label's coordinates */
	public Rectangle getTextBounds() {
		Rectangle bounds = textFlow.getBounds().getCopy();
		page.translateToParent(bounds);
		return bounds;
	}
}
