package view;

import java.awt.Color;
import java.awt.Graphics;

import model.AlgoArray;
import model.AlgoVariable;

/**
 * Draws an array: its outline and name, then each cell.
 */
public class ArrayView extends AlgoElementView {
	protected AlgoArray myArray;

	protected ArrayView(AlgoArray array) {
		super(array);
		this.myArray = array;
	}

	@Override
	public void draw(Graphics g) {
		// The array's own outline and name come first, then each cell in getParts order, so the
		// cells are painted over them.
		g.setColor(Color.WHITE);
		super.draw(g);
		for (AlgoVariable cell : myArray.getParts()) {
			AlgoElementView.getInstance(cell).draw(g);
		}
	}
}
