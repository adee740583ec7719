/*
 * Draws a macro element as a 64-pixel start icon inset 32 pixels, then a yellow outline and name
 * unless highlighted or selected.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;

import model.AlgoElement;

public class AlgoMacroCodeView extends AlgoElementView {

	public AlgoMacroCodeView(AlgoElement element) {
		super(element);
	}

	@Override
	public void draw(Graphics g) {
		g.drawImage(AlgoTouchFrame.startIcon.getImage(), algoElement.getX() + 32, algoElement.getY()
				+ 32, 64, 64, null);
		g.setColor(Color.YELLOW);
		super.draw(g);
	}

}
