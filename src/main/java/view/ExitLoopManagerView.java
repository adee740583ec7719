/*
 * Draws a ConditionMaker as a scale: a yellow background, the inherited drawing, a beam joining
 * its two operands and a base icon chosen from the scale's state.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import model.AlgoElement;
import model.ConditionMaker;
import model.ConditionMaker.ScaleState;

/**
 * Specialization for scale view
 */
public class ExitLoopManagerView extends AlgoElementView {

	private ConditionMaker scale;

	protected ExitLoopManagerView(AlgoElement v) {
		super(v);
		scale = (ConditionMaker) v;
	}

	@Override
	public void draw(Graphics g) {
		/* paint the background */
		g.setColor(Color.YELLOW);
		
		// The background is painted before super.draw so the inherited drawing appears on top of
		// it.
		paintBackground(g);

		g.setColor(Color.BLACK);
		super.draw(g);

		/* paint the variables */
		drawScaleBeam(g);
		drawScaleBase(g);

	}

	private void drawScaleBeam(Graphics g) {
		ScaleState state = scale.getState();
		switch (state) {
		case FRESH:
		case READY_TO_COMPARE:
		case OPERATING:
			// Operand views are drawn only while the scale is fresh, ready to compare or
			// operating; the beam line below is drawn in every state.
			AlgoElementView.getInstance(scale.getLeft()).draw(g);
			AlgoElementView.getInstance(scale.getRight()).draw(g);
			break;
		case DONE:
		case ASLEEP:
			break;
		}
		g.setColor(Color.BLACK);
		// The beam joins points 32 pixels right and 74 pixels below each operand's origin, e.g. an
		// operand at (100, 50) gives the end point (132, 124).
		g.drawLine(scale.getLeft().getX() + 32, 
				   scale.getLeft().getY() + 64 + 10, 
				   scale.getRight().getX() + 32,
				   scale.getRight().getY() + 64 + 10);

	}

	private void drawScaleBase(Graphics g) {
		Image iconToUse = AlgoTouchFrame.scaleIcon.getImage();
		ScaleState state = scale.getState();
		switch (state) {
		case FRESH:
			iconToUse = AlgoTouchFrame.scaleEmpty.getImage();
			break;
		case READY_TO_COMPARE:
			iconToUse = AlgoTouchFrame.scaleOk.getImage();
			break;
		case OPERATING:
			iconToUse = AlgoTouchFrame.scaleClose.getImage();
			break;
		case DONE:
			iconToUse = AlgoTouchFrame.scaleClose.getImage();
			break;

		case ASLEEP:
			iconToUse = AlgoTouchFrame.scaleIcon.getImage();
			break;
		}

		// The base icon sits 74 pixels right and 111 pixels below this element's own origin.
		g.drawImage(iconToUse, algoElement.getX() + 10 + 64,
				algoElement.getY() + 96 + 15, null);
	}

}
