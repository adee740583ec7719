/*
 * Draws a constant as its image with the name in yellow italic 16-point text. Unless blind mode is
 * on or the value is hidden, the value is also shown: as a number for INT, as a character for
 * CHAR.
 */
package view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import model.AlgoConst;
import model.AlgoElement;
import model.Algorithm;

public class AlgoConstView extends AlgoElementView{
	private AlgoConst myConst;
	
	protected AlgoConstView(AlgoConst constant) {
		super(constant);
		this.myConst = constant;
	}
	
	@Override
	public void draw(Graphics g) {
	
		g.drawImage(AlgoTouchFrame.constImage.getImage(), 
			myConst.getX(),
			myConst.getY(), null);
		g.setColor(Color.YELLOW);
		Font oldFont = g.getFont();
		g.setFont(new Font (
				oldFont.getFontName(),
				Font.ITALIC,
				16));
		super.draw(g);
		if (!AlgoElement.isBlind() && myConst.isVisibleValue()) {
			String valueToDisplay;
			// A constant with no type is set to INT on the model itself, so the change lasts
			// beyond this draw.
			if (myConst.getElementType()==null) 
				myConst.setElementType(Algorithm.AlgoTypes.INT);
			switch (myConst.getElementType()) {
			case INT:
				valueToDisplay = Integer.toString (myConst.getValue());
				break;
			case CHAR:
				// The stored int is shown as the character with that code, e.g. 65 is drawn as
				// "A".
				valueToDisplay = (char)myConst.getValue()+""; //$NON-NLS-1$
				break;
			default:
				valueToDisplay = "???"; //shouldn't happen //$NON-NLS-1$
			}
			g.drawString(valueToDisplay, myConst.getX()+10, myConst.getY()+40);

			}
		// The font is restored so later drawing is not in italics, but the yellow colour stays
		// set.
		g.setFont(oldFont);
	
	}
	
}
