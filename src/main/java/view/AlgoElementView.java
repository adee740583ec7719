/*
 * Maps each model element to one shared view object and gives every view a common outline-and-name
 * drawing step. getInstance builds the view subclass matching the element on first request and
 * caches it, so later paints reuse it; subclasses draw their own shapes, then call draw here for
 * the outline and label.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;

import model.AlgoAddSub;
import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoMacroCode;
import model.AlgoVarIndex;
import model.AlgoVariable;
import model.ConditionMaker;
import model.ExitLoopManager;
import model.Scale;

public abstract class AlgoElementView {
	protected static final int TOP_SPACE = 20;
	protected static final int LEFT_SPACE = 10;

	/**
	 * Holds one view per element, keyed by the element; entries are only added, in getInstance.
	 */
	private static Hashtable<AlgoElement, AlgoElementView> instances = new Hashtable<AlgoElement, AlgoElementView>();

	protected AlgoElement algoElement;

	protected AlgoElementView(AlgoElement element) {
		this.algoElement = element;
	}

	protected void paintBackground(Graphics g) {
		g.fillRect(algoElement.getX(), algoElement.getY(), algoElement.getWidth(), algoElement.getHeight());
	}

	/**
	 * Selection is tested after highlighting, so a selected element is outlined in red even when
	 * also highlighted; otherwise the caller's current color is used, and it is restored at the
	 * end.
	 */
	public void draw(Graphics g) {
		Color currentColor = g.getColor();
		if (algoElement.isHighLighted()) {
			g.setColor(Color.GREEN);
		}
		if (algoElement.isSelected()) {
			g.setColor(Color.RED);
		}
		g.drawRect(algoElement.getX(), algoElement.getY(), algoElement.getWidth(),
				algoElement.getHeight());
		g.drawString(algoElement.getName(), algoElement.getX() + LEFT_SPACE, algoElement.getY()
				+ TOP_SPACE);
		g.setColor(currentColor);
	}

	public static AlgoElementView getInstance(AlgoElement algoElement) {
		AlgoElementView instance = instances.get(algoElement);
		// The type tests run in order and the first match wins. Hashtable rejects null values, so
		// an element of none of the listed types makes the put below throw NullPointerException.
		if (instance == null) {
			if (algoElement instanceof AlgoConst) {
				instance = new AlgoConstView((AlgoConst) algoElement);
			} else if (algoElement instanceof AlgoVarIndex) {
				instance = new IndexView((AlgoVarIndex) algoElement);
			} else if (algoElement instanceof AlgoVariable) {
				instance = new VariableView((AlgoVariable) algoElement);
			} else if (algoElement instanceof AlgoArray) {
				instance = new ArrayView((AlgoArray) algoElement);
			} else if (algoElement instanceof AlgoIndex) {
				instance = new AlgoIndexView((AlgoIndex) algoElement);
			} else if (algoElement instanceof Scale) {
				instance = new ScaleView((ConditionMaker) algoElement);
			} else if (algoElement instanceof AlgoAddSub) {
				instance = new AlgoAddSubView((AlgoAddSub) algoElement);
			} else if (algoElement instanceof ExitLoopManager) {
				instance = new ExitLoopManagerView((ExitLoopManager) algoElement);
			} else if (algoElement instanceof AlgoMacroCode) {
				instance = new AlgoMacroCodeView((AlgoMacroCode)algoElement);
			}
			instances.put(algoElement, instance);
		}
		return instance;
	}

}
