/*
 * Draws an index as a filled circle with a small icon, plus a white line to a larger icon at its
 * arrow end, then the shared outline and name; red colors and a red image mark an index that is
 * out of bounds.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import model.AlgoIndex;

public class AlgoIndexView extends AlgoElementView {
	protected AlgoIndex myAlgoIndex;

	protected AlgoIndexView(AlgoIndex myAlgoIndex) {
		super(myAlgoIndex);
		this.myAlgoIndex = myAlgoIndex;
	}

	@Override
	public void draw(Graphics g) {
		Image imageToDraw;
		Color backColor;
		if (myAlgoIndex.isOutOfBounds()) {
			imageToDraw = AlgoTouchFrame.indexImageRed.getImage();
			backColor = Color.RED;
		}

		else {
			imageToDraw = AlgoTouchFrame.indexImage.getImage();
			backColor = new Color(50, 100, 255);
		}
		// Refreshes coordinates before any are read, so the circle, line and arrow match the
		// current state.
		myAlgoIndex.updatePosition();
		g.setColor(Color.WHITE);
		// Adding 16 aims the line at the center of the 32-pixel icon drawn at the arrow end last,
		// on top.
		g.drawLine(myAlgoIndex.getX() + myAlgoIndex.getWidth() / 2,
				myAlgoIndex.getY() + myAlgoIndex.getHeight() / 2, myAlgoIndex.getEndArrowX() + 16,
				myAlgoIndex.getEndArrowY() + 16);

		g.setColor(backColor);
		g.fillOval(myAlgoIndex.getX(), myAlgoIndex.getY(), myAlgoIndex.getWidth(),
				myAlgoIndex.getHeight());
		g.drawImage(imageToDraw, algoElement.getX() + 21, algoElement.getY() + 32, 21, 21, null);

		g.setColor(Color.WHITE);
		super.draw(g);

		g.drawImage(imageToDraw, myAlgoIndex.getEndArrowX(), myAlgoIndex.getEndArrowY(), 32, 32,
				null);
	}

}
