package view;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

import model.AlgoElement;
import model.AlgoVariable;
import model.Algorithm;

/**
 * Draws a variable, a cell or a slot: its image, name and value (hidden in blind mode).
 */
public class VariableView extends AlgoElementView {
	protected AlgoVariable myVariable;

	protected VariableView(AlgoVariable variable) {
		super(variable);
		this.myVariable = variable;
	}

	/**
	 * Subclasses override only this to change the picture; position and size still come from the
	 * variable.
	 */
	protected ImageIcon getImage() {
		return AlgoTouchFrame.varImage;
	}

	@Override
	public void draw(Graphics g) {
		// The image is stretched to the variable's bounds first, so the text drawn afterwards
		// appears on top of it.
		g.drawImage(getImage().getImage(), myVariable.getX(), myVariable.getY(), myVariable.getWidth(),
				myVariable.getHeight(), null);
		g.setColor(Color.WHITE);
		super.draw(g);
		// Blind mode hides only the value; the name is still drawn.
		if (!AlgoElement.isBlind()) {
			g.drawString(Algorithm.valueText(myVariable), myVariable.getX() + 10, myVariable.getY() + 40);
		}
	}
}
