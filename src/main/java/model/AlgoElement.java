/*
 * Base of everything drawn on the canvas: keeps a name, comment, position, size and the selected
 * and highlighted flags that the views read. Elements that hold cells or slots return them from
 * getParts, so move carries them along, while contains tests only the outer box. The blind flag is
 * static, so one value is shared by every element.
 */
package model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * an element drawn on the canvas of the algorithm
 */
public abstract class AlgoElement implements Serializable {

	private static final long serialVersionUID = -1792404133659232521L;

	/**
	 * display mode: values are hidden when true; never saved
	 */
	private static boolean blind = false;

	private String name;
	private String comment = "";
	/**
	 * x and y start at 0 until move shifts them; width and height are fixed when built.
	 */
	private int x, y, width, height;
	private boolean selected, highLighted;
	/**
	 * Stays null unless setElementType is called, as AlgoArray does.
	 */
	private Algorithm.AlgoTypes elementType;

	protected AlgoElement(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public static boolean isBlind() {
		return blind;
	}

	public static void setBlind(boolean isBlind) {
		blind = isBlind;
	}

	/**
	 * @return the elements drawn inside this one (cells, slots), moved with it
	 */
	public List<AlgoVariable> getParts() {
		return Collections.emptyList();
	}

	public boolean contains(int px, int py) {
		// Edges count as inside: an element at x 0 with width 40 contains both x 0 and x 40.
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
		// Each part shifts by the same offset, so it keeps its place relative to this element.
		for (AlgoElement part : getParts()) {
			part.move(dx, dy);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isHighLighted() {
		return highLighted;
	}

	public void setHighLighted(boolean highLighted) {
		this.highLighted = highLighted;
	}

	public Algorithm.AlgoTypes getElementType() {
		return elementType;
	}

	public void setElementType(Algorithm.AlgoTypes elementType) {
		this.elementType = elementType;
	}
}
