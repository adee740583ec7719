package view;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import model.AlgoElement;
import model.Algorithm;

/**
 * This class represents the view of the algorithm (model): the canvas where
 * algorithm elements are drawn.
 */

public class AlgorithmView extends JPanel implements Observer {

	private Algorithm myAlgorithm;

	/**
	 * Creates a new AlgorithmView object.
	 * 
	 * @param algorithm
	 *            the algorithm of which we want the view
	 */
	public AlgorithmView(Algorithm algorithm) {
		this.myAlgorithm = algorithm;
		this.setMinimumSize(new Dimension(1000, 500));
		this.setPreferredSize(new Dimension(10000, 1500));
		algorithm.addObserver(this);
	}

	/**
	 * This method paints all the algorithm elements and the moving value if
	 * there is one.
	 */
	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		Font currentFont = g.getFont();
		String currentFontName = currentFont.getFontName();
		// A bold 16-point font on the shared Graphics applies to all element text drawn below.
		g.setFont(new Font(currentFontName, Font.BOLD, 16));
		Graphics2D g2 = (Graphics2D) g;

		g2.setStroke(new BasicStroke(3f));

		List<AlgoElement> allElements = myAlgorithm.getElements();

		// Painted from last to first, so the element at index 0 ends up on top.
		for (int i = allElements.size() - 1; i >= 0; i--) {
			AlgoElementView.getInstance(allElements.get(i)).draw(g);
		}

		// The moving value is drawn last so it appears above every element.
		AlgoElement movingValue = myAlgorithm.getMovingValue();
		if (movingValue != null) {
			AlgoElementView.getInstance(movingValue).draw(g);
		}

	}

	@Override
	public void update(Observable observable, Object arg) {
		repaint();
	}

	public void setAlgorithm(Algorithm algorithm) {
		this.myAlgorithm.deleteObserver(this);
		this.myAlgorithm = algorithm;
		algorithm.addObserver(this);
	}

}
