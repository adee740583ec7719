package model;

/**
 * the pointer of an index variable on an array
 */
public class AlgoIndex extends AlgoElement {

	private static final long serialVersionUID = -6418051002155566312L;

	private AlgoArray array;

	private AlgoVarIndex index;

	private int endArrowX, endArrowY;

	/**
	 * The name is null because getName reads it from the index variable; addElement skips the
	 * layout for a pointer because it places itself.
	 */
	public AlgoIndex(AlgoArray array, AlgoVarIndex index) {
		super(null, AlgoVariable.SIZE, AlgoVariable.SIZE);
		this.array = array;
		this.index = index;
		updatePosition();
	}

	public AlgoArray getArray() {
		return array;
	}

	public AlgoVarIndex getIndex() {
		return index;
	}

	@Override
	public String getName() {
		return index.getName();
	}

	public int getValue() {
		return index.getValue();
	}

	/**
	 * the pointer follows its value before it is found
	 */
	@Override
	public boolean contains(int px, int py) {
		updatePosition();
		return super.contains(px, py);
	}

	/**
	 * Valid values run from 0 to size - 1, and a negative value is out of bounds too.
	 */
	public boolean isOutOfBounds() {
		return getValue() < 0 || getValue() >= array.getSize();
	}

	/**
	 * puts the oval 110 px above the cell the value points at, and the end arrow 36 px above the array
	 */
	public void updatePosition() {
		AlgoVariable firstCell = array.getCell(0);
		// Example: a first cell at x = 100 and a value of 2 give cellX = 100 + 64 * 2 = 228. move
		// takes offsets from the current position, hence the subtractions.
		int cellX = firstCell.getX() + AlgoVariable.SIZE * getValue();
		move(cellX - getX(), firstCell.getY() - 110 - getY());
		endArrowX = cellX + 16;
		endArrowY = array.getY() - 36;
	}

	public int getEndArrowX() {
		return endArrowX;
	}

	public int getEndArrowY() {
		return endArrowY;
	}
}
