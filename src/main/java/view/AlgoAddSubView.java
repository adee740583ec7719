/*
 * Draws a two-operand operator: a yellow background, the element itself, then its left operand,
 * right operand and result, each drawn through its own view. The icon is chosen once from the
 * operation type in the constructor, with a second icon used when the operator reports it is
 * ready.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import model.AlgoAddSub;
import model.AlgoElement;

import quanoVia.TwoOperandsOperationType;

public class AlgoAddSubView extends AlgoElementView {
	protected AlgoAddSub operator;
	/**
	 * Both icons default to the scale image and keep it if the operation type matches no case
	 * below.
	 */
	protected Image iconToUse= AlgoTouchFrame.scaleIcon.getImage();
	protected Image iconToUseWhenOk= AlgoTouchFrame.scaleIcon.getImage();
	public AlgoAddSubView(AlgoElement v) {
		super(v);
		operator = (AlgoAddSub)algoElement;
		switch(operator.getTypeOfOperation()) {
		case ADD:
			iconToUse = AlgoTouchFrame.addIcon.getImage(); 
			iconToUseWhenOk = AlgoTouchFrame.addIconOk.getImage();
			break;
		case SUB:
			iconToUse = AlgoTouchFrame.subIcon.getImage(); 
			iconToUseWhenOk = AlgoTouchFrame.subIconOk.getImage();
			break;
		case MULT:
			iconToUse = AlgoTouchFrame.multIcon.getImage(); 
			iconToUseWhenOk = AlgoTouchFrame.multIconOk.getImage();
			break;
		case DIV:
			iconToUse = AlgoTouchFrame.divIcon.getImage(); 
			iconToUseWhenOk = AlgoTouchFrame.divIconOk.getImage();
			break;
		case MOD:
			iconToUse = AlgoTouchFrame.modIcon.getImage(); 
			iconToUseWhenOk = AlgoTouchFrame.modIconOk.getImage();
		}
	}
	@Override
	public void draw(Graphics g) {
		g.setColor(Color.YELLOW);
		paintBackground(g);
		g.setColor(Color.BLACK);
		super.draw(g);
		// Operand and result views are looked up on every draw, so they follow any change to the
		// operator's parts.
		AlgoElementView.getInstance(operator.getLeft()).draw(g);
		AlgoElementView.getInstance(operator.getRight()).draw(g);
		AlgoElementView.getInstance(operator.getResult()).draw(g);
		Image iconToDraw;
		if (operator.isReady()) 
			iconToDraw = iconToUseWhenOk;
		else iconToDraw = iconToUse;
		// The icon sits 74 pixels right of and 54 pixels below the element's origin.
		g.drawImage(iconToDraw, algoElement.getX()+10+64, 
				algoElement.getY()+64-10, null);		
	}
	
	
}
