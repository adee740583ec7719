package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import control.Messages;
import quanoVia.Variable;

/**
 * the algorithm: the elements on the canvas, the program parts, the exit conditions, the macros
 * and the console
 */
public class Algorithm extends Observable implements Serializable {

	private static final long serialVersionUID = -6790010269389409306L;

	public enum AlgoTypes {
		INT, CHAR;

		public static String[] toStringArray() {
			String[] names = new String[values().length];
			// Each name goes at its constant's ordinal, so the array follows the order of
			// values(): {"INT", "CHAR"}.
			for (AlgoTypes type : values()) {
				names[type.ordinal()] = type.name();
			}
			return names;
		}
	}

	private static final int START = 20, GAP = 20, ROW_HEIGHT = 220, MAX_X = 900;

	/**
	 * index 0 is drawn on top and found first
	 */
	private List<AlgoElement> elements = new ArrayList<AlgoElement>();

	/**
	 * This field is transient, so a loaded algorithm has no moving value.
	 */
	private transient AlgoElement movingValue;

	private int nextX = START, nextY = START;

	private Block from = new Block(Messages.FROM);
	private Block loop = new Block(Messages.LOOP);
	private Block terminate = new Block(Messages.TERMINATE);

	private List<Condition> exitConditions = new ArrayList<Condition>();

	/**
	 * each performed action: its text, and the value it produced
	 */
	private List<String[]> console = new ArrayList<String[]>();

	private Statement currentStatement;

	private int blockCount;

	private boolean modified;

	public Algorithm() {
		addElement(new AlgoConst("0", AlgoTypes.INT, 0));
		addElement(new AlgoConst("1", AlgoTypes.INT, 1));
		// addElement marks the algorithm modified, so this resets it and a new algorithm starts
		// unmodified.
		modified = false;
	}

	/**
	 * @return the type of the values of a variable, a cell or a t[i]
	 */
	public static AlgoTypes typeOf(Variable v) {
		if (v instanceof CellReference) {
			return ((CellReference) v).getArray().getElementType();
		}
		return ((AlgoElement) v).getElementType();
	}

	/**
	 * @return the value as its type shows it: a character for CHAR, else a number
	 */
	public static String valueText(Variable v) {
		return (typeOf(v) == AlgoTypes.CHAR) ? String.valueOf((char) v.getValue()) : Integer.toString(v.getValue());
	}

	/**
	 * records a change of the elements or the program, and shows it
	 */
	public void changed() {
		modified = true;
		refresh();
	}

	/**
	 * shows a change that is not saved (selection, highlight, moving value)
	 */
	public void refresh() {
		setChanged();
		notifyObservers();
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public List<AlgoElement> getElements() {
		return elements;
	}

	/**
	 * @return the element of that name, or null
	 */
	public AlgoElement getElement(String name) {
		for (AlgoElement e : elements) {
			if (name.equals(e.getName())) {
				return e;
			}
		}
		return null;
	}

	/**
	 * puts the element in front, at the next place of the layout (a pointer places itself)
	 */
	public void addElement(AlgoElement e) {
		if (!(e instanceof AlgoIndex)) {
			// This wraps to a new row when the element would pass MAX_X, unless it is first in its
			// row, so a wide element still gets a row of its own. Example: at nextX = 860, a 64 px
			// element would end at 924, so it goes to x = 20 and down 220.
			if (nextX + e.getWidth() > MAX_X && nextX > START) {
				nextX = START;
				nextY += ROW_HEIGHT;
			}
			e.move(nextX - e.getX(), nextY - e.getY());
			nextX += e.getWidth() + GAP;
		}
		// Adding at index 0 draws the newest element on top.
		elements.add(0, e);
		changed();
	}

	public void removeElement(AlgoElement e) {
		elements.remove(e);
		changed();
	}

	public AlgoElement getMovingValue() {
		return movingValue;
	}

	public void setMovingValue(AlgoElement movingValue) {
		this.movingValue = movingValue;
		refresh();
	}

	/**
	 * @param part FROM, LOOP or TERMINATE
	 */
	public Block getBlock(String part) {
		if (part.equals(Messages.FROM)) {
			return from;
		}
		// Any other part gives the loop.
		return part.equals(Messages.TERMINATE) ? terminate : loop;
	}

	public List<Condition> getExitConditions() {
		return exitConditions;
	}

	/**
	 * @return true when one of the exit conditions holds
	 */
	public boolean isExitReached() {
		// With no exit condition this is never reached.
		for (Condition condition : exitConditions) {
			if (condition.isTrue()) {
				return true;
			}
		}
		return false;
	}

	public List<AlgoMacroCode> getMacros() {
		List<AlgoMacroCode> macros = new ArrayList<AlgoMacroCode>();
		for (AlgoElement e : elements) {
			if (e instanceof AlgoMacroCode) {
				// Adding at 0 undoes the newest-first order of elements, so macros come oldest
				// first.
				macros.add(0, (AlgoMacroCode) e);
			}
		}
		return macros;
	}

	/**
	 * @return the name of a new branch block
	 */
	public String newBlockName() {
		// The pre-increment makes numbering start at 1. blockCount only grows and is saved, so no
		// name is given twice, even after loading.
		return Messages.BLOCK + " " + (++blockCount);
	}

	/**
	 * @return the parts, the macros and every block nested in them
	 */
	public List<Block> getBlocks() {
		List<Block> blocks = new ArrayList<Block>();
		// The order is from, loop, terminate, then the macros, each followed depth first by its
		// nested blocks.
		from.collectBlocks(blocks);
		loop.collectBlocks(blocks);
		terminate.collectBlocks(blocks);
		for (AlgoMacroCode macro : getMacros()) {
			macro.getBlock().collectBlocks(blocks);
		}
		return blocks;
	}

	/**
	 * @return the block of that code, or null
	 */
	public Block findBlock(quanoVia.Code code) {
		for (Block block : getBlocks()) {
			// Blocks are matched by identity, not by name.
			if (block.getCode() == code) {
				return block;
			}
		}
		return null;
	}

	/**
	 * @return true when a statement or an exit condition uses the element
	 */
	public boolean isUsed(AlgoElement e) {
		for (Block block : getBlocks()) {
			if (block.uses(e)) {
				return true;
			}
		}
		for (Condition condition : exitConditions) {
			if (condition.uses(e)) {
				return true;
			}
		}
		return false;
	}

	public void compile() {
		for (Block block : getBlocks()) {
			block.compile();
		}
	}

	public String getReadableCode() {
		// Compiles first so the listing shows the current statements.
		compile();
		StringBuilder text = new StringBuilder();
		for (Block block : getBlocks()) {
			text.append(block.getCode().toText()).append('\n');
		}
		return text.toString();
	}

	public void addConsoleLine(String text, String value) {
		console.add(new String[] { text, value });
		changed();
	}

	public void clearConsole() {
		console.clear();
		changed();
	}

	public String getConsole() {
		return consoleText(false);
	}

	/**
	 * @return the console, without the values in blind mode
	 */
	public String getReadableConsole() {
		return consoleText(AlgoElement.isBlind());
	}

	private String consoleText(boolean withoutValues) {
		StringBuilder text = new StringBuilder();
		for (String[] line : console) {
			text.append(line[0]);
			// A null value shows the text alone.
			if (!withoutValues && line[1] != null) {
				text.append("   (").append(line[1]).append(')');
			}
			text.append('\n');
		}
		return text.toString();
	}

	/**
	 * builds the program text, and the statement of each line (null for a title)
	 */
	private List<String> buildProgram(List<Statement> lineStatements) {
		List<String> lines = new ArrayList<String>();
		addPart(Messages.FROM, from, lines, lineStatements);
		if (!exitConditions.isEmpty()) {
			String until = Messages.getString(Messages.UNTIL);
			for (int i = 0; i < exitConditions.size(); i++) {
				// Example: two conditions give the UNTIL text followed by " a == b OR i >= n".
				until += (i == 0 ? " " : " OR ") + exitConditions.get(i).getText();
			}
			lines.add(until);
			// lines and lineStatements grow together, so each index pairs a line with its
			// statement.
			lineStatements.add(null);
		}
		addPart(Messages.LOOP, loop, lines, lineStatements);
		addPart(Messages.TERMINATE, terminate, lines, lineStatements);
		for (AlgoMacroCode macro : getMacros()) {
			lines.add("MACRO " + macro.getName());
			lineStatements.add(null);
			macro.getBlock().addLines("", lines, lineStatements);
		}
		return lines;
	}

	private void addPart(String part, Block block, List<String> lines, List<Statement> lineStatements) {
		lines.add(Messages.getString(part));
		lineStatements.add(null);
		block.addLines("", lines, lineStatements);
	}

	public String[] getReadableProgram() {
		return buildProgram(new ArrayList<Statement>()).toArray(new String[0]);
	}

	/**
	 * @return the line of the current statement, or -1
	 */
	public int getCurrentProgramLine() {
		// The program is rebuilt on each call. indexOf gives the first match, so an if is found at
		// its own line, not at its else or "?" line.
		return currentStatement == null ? -1 : lineStatements().indexOf(currentStatement);
	}

	/**
	 * makes the statement of a line the current one
	 * @return that statement, null for a title line
	 */
	public Statement selectProgramLine(int line) {
		List<Statement> lineStatements = lineStatements();
		// A line past the end selects nothing, and a negative line makes get throw.
		currentStatement = line < lineStatements.size() ? lineStatements.get(line) : null;
		return currentStatement;
	}

	/**
	 * @return the statement of each program line, null for a title
	 */
	private List<Statement> lineStatements() {
		List<Statement> lineStatements = new ArrayList<Statement>();
		buildProgram(lineStatements);
		return lineStatements;
	}

	public void setCurrentStatement(Statement statement) {
		currentStatement = statement;
		changed();
	}
}
