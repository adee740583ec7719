package control;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import model.AlgoAddSub;
import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoMacroCode;
import model.AlgoVarIndex;
import model.AlgoVariable;
import model.Algorithm;
import model.Algorithm.AlgoTypes;
import model.Assignment;
import model.Block;
import model.CellReference;
import model.Condition;
import model.ConditionMaker;
import model.ConditionMaker.ScaleState;
import model.ExitLoopManager;
import model.IfStatement;
import model.MacroCall;
import model.ReadStatement;
import model.Scale;
import model.Statement;
import quanoVia.Code;
import quanoVia.InputRequestException;
import quanoVia.PopVariable;
import quanoVia.PushValue;
import quanoVia.SuspendExecutionException;
import quanoVia.TouchMachine;
import quanoVia.TouchMachineException;
import quanoVia.TwoOperandsOperationType;
import quanoVia.Variable;
import view.AlgoTouchFrame;

/**
 * Adaptor between the algorithm and the frame: performs, records and runs what the user does.
 */
public class Controller {

	public enum ANSWER_TYPE {
		YES, NO, CANCEL
	}

	/**
	 * Keys passed to Messages.getString, not shown text.
	 */
	private static final String DIVISION_BY_ZERO = "DIVISION_BY_ZERO";
	private static final String RUN_ERROR = "RUN_ERROR";
	/**
	 * Window title for an algorithm that has no file yet.
	 */
	private static final String NEW_ALGO = "New algo";

	/**
	 * operator commands, in the order of their TwoOperandsOperationType (ADD, SUB, MULT, DIV, MOD)
	 */
	private static final List<String> OPERATORS = Arrays.asList("ADD", "SUBTRACT", "MULTIPLY", "DIVIDE", "REMAINDER");

	private Algorithm algorithm;
	private AlgoTouchFrame frame;

	/** the selected element, and the one the right button showed */
	private AlgoElement activeElement, shownElement;

	/** the element whose value is dragged, and the valid target under it */
	private AlgoElement source, target;

	/** +1 or -1 while the user drags beside the active element, else 0 */
	private int incDec;

	/**
	 * While true, each completed action is added as a statement to the top block.
	 */
	private boolean recording;

	/** the blocks being recorded into: statements go to the top one */
	private Stack<Block> blocks = new Stack<Block>();

	/**
	 * The macro being recorded into; it is compiled when recording stops.
	 */
	private AlgoMacroCode editedMacro;

	/**
	 * The part that record, clear and play work on; it starts and is reset at LOOP.
	 */
	private String currentMode = Messages.LOOP;

	/** the machine stopped on a case to demonstrate, and the block of that case */
	private TouchMachine machine;
	private Block suspendedBlock;

	/** a run of the algorithm, a play of the loop, and whether this play made a pass */
	private boolean running, playing, loopPassDone;

	public Controller() {
		algorithm = new Algorithm();
	}

	public void setFrame(AlgoTouchFrame frame) {
		this.frame = frame;
	}

	public Algorithm getAlgorithm() {
		return algorithm;
	}

	// ----------------------------------------------------------------- Elements

	/**
	 * @return true for a letter followed by letters, digits or _, that no element has
	 */
	public boolean checkValidName(String name) {
		// A dot is not allowed, so no typed name can clash with the "name.length" constants that
		// arrays add.
		return name.matches("[A-Za-z][A-Za-z0-9_]*") && algorithm.getElement(name) == null;
	}

	public void addConstant(String name, String comment, AlgoTypes type, int value) {
		add(new AlgoConst(name, type, value), comment);
	}

	public void addVariable(String name, String comment, AlgoTypes type) {
		add(new AlgoVariable(name, type), comment);
	}

	public void addIndex(String name, String comment) {
		add(new AlgoVarIndex(name), comment);
	}

	/**
	 * an array of 10 cells, ordered from 0, or from 'a' for CHAR
	 */
	public void addArray(String name, String comment, AlgoTypes type) {
		// Ten cells counting up from the start: 0 to 9, or 'a' to 'j' for CHAR.
		addArray(name, comment, type, 10, 0, (type == AlgoTypes.CHAR) ? 'a' : 0, 0, 0, 0, null,
				GenerationType.INCREMENT);
	}

	public void addArray(String name, String comment, AlgoTypes type, int size, int cste, int increasingFrom,
			int decreasingFrom, int minRange, int maxRange, int[] content, GenerationType generationType) {
		AlgoArray array = new AlgoArray(name, type, size);
		array.generate(generationType, cste, increasingFrom, decreasingFrom, minRange, maxRange, content);
		add(array, comment);
		// Every array brings a constant "name.length"; for example, array t of size 10 adds
		// "t.length" = 10.
		add(new AlgoConst(name + ".length", AlgoTypes.INT, size), "");
	}

	public void modifyArray(AlgoArray array, int cste, int increasingFrom, int decreasingFrom, int minRange,
			int maxRange, int[] content, GenerationType generationType) {
		array.generate(generationType, cste, increasingFrom, decreasingFrom, minRange, maxRange, content);
		algorithm.changed();
	}

	public void addMacro(String name, String comment) {
		add(new AlgoMacroCode(name), comment);
	}

	private void add(AlgoElement element, String comment) {
		element.setComment(comment);
		algorithm.addElement(element);
	}

	/**
	 * an array renames its length constant too
	 */
	public void modifyElementName(AlgoElement who, String name, String comment) {
		if (who instanceof AlgoArray) {
			// This must run before who is renamed, since lengthOf looks the constant up by the
			// array's current name.
			lengthOf(who).setName(name + ".length");
		}
		who.setName(name);
		who.setComment(comment);
		algorithm.changed();
	}

	private AlgoElement lengthOf(AlgoElement array) {
		return algorithm.getElement(array.getName() + ".length");
	}

	/**
	 * refused when a statement or condition uses the element; an array goes with its length
	 * constant and pointers, an index variable with its pointers
	 */
	public void deleteElement(AlgoElement who) {
		boolean isArray = who instanceof AlgoArray;
		// The length constant counts as a use of the array, so nothing is removed while either one
		// is used.
		if (algorithm.isUsed(who) || (isArray && algorithm.isUsed(lengthOf(who)))) {
			frame.showMessageDialog(Messages.getString(Messages.ELEMENT_IN_USE));
			return;
		}
		if (isArray) {
			algorithm.removeElement(lengthOf(who));
		}
		// Iterate over a copy, since elements are removed inside the loop.
		for (AlgoElement e : new ArrayList<AlgoElement>(algorithm.getElements())) {
			// A pointer goes when either its array or its index variable is deleted.
			if (e instanceof AlgoIndex && (((AlgoIndex) e).getArray() == who || ((AlgoIndex) e).getIndex() == who)) {
				algorithm.removeElement(e);
			}
		}
		algorithm.removeElement(who);
		// The deleted element may be the selected one.
		deselectElement();
	}

	// ----------------------------------------------------------------- Canvas

	/**
	 * @return the first element containing the point: a cell or slot inside its owner
	 */
	public AlgoElement findElement(int x, int y) {
		for (AlgoElement e : algorithm.getElements()) {
			if (e.contains(x, y)) {
				// Parts are tested first, so a point on a cell gives the cell, not its array.
				for (AlgoVariable part : e.getParts()) {
					if (part.contains(x, y)) {
						return part;
					}
				}
				return e;
			}
		}
		return null;
	}

	public void selectElement(int x, int y) {
		setActiveElement(findElement(x, y));
	}

	public void deselectElement() {
		setActiveElement(null);
	}

	private void setActiveElement(AlgoElement element) {
		if (activeElement != null) {
			activeElement.setSelected(false);
		}
		activeElement = element;
		if (element != null) {
			element.setSelected(true);
		}
		frame.setPossibleActions(element);
		algorithm.refresh();
	}

	public AlgoElement getActiveElement() {
		return activeElement;
	}

	/**
	 * selects; a condition maker ready to compare is validated
	 */
	public void activateElement(int x, int y) {
		selectElement(x, y);
		AlgoElement e = ownerOrSelf(activeElement);
		// Any condition maker that is not a Scale is taken as an ExitLoopManager.
		if (e instanceof ConditionMaker && ((ConditionMaker) e).getState() == ScaleState.READY_TO_COMPARE) {
			if (e instanceof Scale) {
				validateScale((Scale) e);
			} else {
				validateExit((ExitLoopManager) e);
			}
		}
	}

	/**
	 * moves the active element; a cell or slot moves its owner
	 */
	public void moveElement(int dx, int dy) {
		AlgoElement e = ownerOrSelf(activeElement);
		if (e != null) {
			e.move(dx, dy);
			algorithm.changed();
		}
	}

	private static AlgoElement ownerOrSelf(AlgoElement e) {
		if (e instanceof AlgoVariable && ((AlgoVariable) e).getOwner() != null) {
			return ((AlgoVariable) e).getOwner();
		}
		return e;
	}

	public AlgoElement showElement(int x, int y) {
		shownElement = findElement(x, y);
		return shownElement;
	}

	/**
	 * @return true for a slot of an operator or condition maker
	 */
	private static boolean isSlot(AlgoElement e) {
		// Cells also have an owner, so isInArray is what separates slots from cells.
		return e instanceof AlgoVariable && ((AlgoVariable) e).getOwner() != null && !((AlgoVariable) e).isInArray();
	}

	private static boolean isResult(AlgoElement e) {
		AlgoElement owner = ownerOrSelf(e);
		return owner instanceof AlgoAddSub && ((AlgoAddSub) owner).getResult() == e;
	}

	/**
	 * @return true for an element whose value can change: variable, cell, index variable, pointer
	 */
	private static boolean isChangeable(AlgoElement e) {
		// Constants and operator or condition slots never change by a user action.
		return e instanceof AlgoIndex || (e instanceof AlgoVariable && !(e instanceof AlgoConst) && !isSlot(e));
	}

	/**
	 * @return the variable that stands for the element in a statement: a pointer's index
	 *         variable, t[i] for a cell that a pointer points at
	 */
	private Variable operandOf(AlgoElement e) {
		if (e instanceof AlgoIndex) {
			return ((AlgoIndex) e).getIndex();
		}
		AlgoVariable v = (AlgoVariable) e;
		// A cell is written as t[i] only when some pointer currently sits on it; otherwise the
		// fixed cell is used.
		if (v.isInArray()) {
			for (AlgoElement p : algorithm.getElements()) {
				if (p instanceof AlgoIndex && ((AlgoIndex) p).getArray() == v.getOwner()
						&& !((AlgoIndex) p).isOutOfBounds()
						&& ((AlgoIndex) p).getArray().getCell(((AlgoIndex) p).getValue()) == v) {
					return new CellReference(((AlgoIndex) p).getArray(), ((AlgoIndex) p).getIndex());
				}
			}
		}
		return v;
	}

	// ----------------------------------------------------------------- Drag a value

	/**
	 * @return the element under the point if its value can be dragged, else null
	 */
	public AlgoElement selectSource(int x, int y) {
		AlgoElement e = findElement(x, y);
		// A result slot can be dragged only after both operands are set; for null, every test here
		// is false.
		boolean ready = isResult(e) && ((AlgoAddSub) ownerOrSelf(e)).isReady();
		if (!(e instanceof AlgoIndex || (e instanceof AlgoVariable && (!isSlot(e) || ready)))) {
			return null;
		}
		source = e;
		Variable value = operandOf(e);
		// The dragged marker is a copy of the value at press time. For a pointer, it is its index
		// variable's name and value.
		AlgoConst movingValue = new AlgoConst(value.getName(), Algorithm.typeOf(value), value.getValue());
		movingValue.move(e.getX(), e.getY());
		algorithm.setMovingValue(movingValue);
		return e;
	}

	public void moveValue(int dx, int dy, int x, int y) {
		AlgoElement movingValue = algorithm.getMovingValue();
		// Nothing happens when no drag was started.
		if (movingValue == null) {
			return;
		}
		movingValue.move(dx, dy);
		if (target != null) {
			// Clear the previous target's light before looking for a new one.
			target.setHighLighted(false);
		}
		target = findElement(x, y);
		if (!acceptsDrop(target)) {
			target = null;
		} else {
			target.setHighLighted(true);
		}
		algorithm.refresh();
	}

	private boolean acceptsDrop(AlgoElement e) {
		if (e == null || e == source) {
			return false;
		}
		if (e instanceof AlgoArray) {
			// Dropping on an array only accepts an index variable, or a pointer on it, and adds a
			// pointer.
			return operandOf(source) instanceof AlgoVarIndex;
		}
		// A result slot is never a target; other slots and changeable elements are.
		return isChangeable(e) || (isSlot(e) && !isResult(e));
	}

	/**
	 * acts on the target: assigns it, sets an operand, or puts a pointer on an array
	 */
	public void drop() {
		if (target != null) {
			target.setHighLighted(false);
			Variable value = operandOf(source);
			if (target instanceof AlgoArray) {
				addPointer((AlgoArray) target, (AlgoVarIndex) value);
			} else if (isSlot(target)) {
				setOperand((AlgoVariable) target, value);
			} else if (isResult(source)) {
				AlgoAddSub operator = (AlgoAddSub) ownerOrSelf(source);
				// A ready result records target = left op right, and the operator box is then
				// removed.
				perform(new Assignment(operandOf(target), operator.getLeft().getSource(),
						operator.getTypeOfOperation(), operator.getRight().getSource()), operandOf(target));
				algorithm.removeElement(operator);
			} else {
				perform(new Assignment(operandOf(target), value, null, null), operandOf(target));
			}
		}
		// These reset even without a target, so a drop outside any target ends the drag.
		target = null;
		source = null;
		algorithm.setMovingValue(null);
	}

	private void addPointer(AlgoArray array, AlgoVarIndex index) {
		for (AlgoElement e : algorithm.getElements()) {
			// An array gets at most one pointer per index variable.
			if (e instanceof AlgoIndex && ((AlgoIndex) e).getArray() == array && ((AlgoIndex) e).getIndex() == index) {
				return;
			}
		}
		algorithm.addElement(new AlgoIndex(array, index));
	}

	private void setOperand(AlgoVariable slot, Variable value) {
		if (slot.getOwner() instanceof AlgoAddSub) {
			try {
				((AlgoAddSub) slot.getOwner()).setOperand(slot, value);
			} catch (ArithmeticException e) {
				frame.showMessageDialog(Messages.getString(DIVISION_BY_ZERO));
			}
		} else {
			((ConditionMaker) slot.getOwner()).setOperand(slot, value);
		}
		algorithm.changed();
	}

	/**
	 * shows +1 (x right of the press) or -1 (left of it) beside the active element
	 */
	public void selectIncDecValue(int pressX, int x, int y) {
		if (!isChangeable(activeElement)) {
			return;
		}
		// Returning to the press column gives sign 0, which removes the marker.
		int sign = Integer.signum(x - pressX);
		// The marker is only replaced when the side changes. Both markers have value 1; the
		// operation comes from the sign.
		if (sign != incDec) {
			incDec = sign;
			algorithm.setMovingValue((sign == 0) ? null : new AlgoConst((sign > 0) ? "+1" : "-1", AlgoTypes.INT, 1));
		}
		AlgoElement marker = algorithm.getMovingValue();
		if (marker != null) {
			// Moves the marker to (x, y) through the relative move.
			marker.move(x - marker.getX(), y - marker.getY());
			algorithm.refresh();
		}
	}

	/**
	 * performs v = v + 1 or v = v - 1 as the marker says
	 */
	public void count(int x, int y) {
		if (incDec != 0 && isChangeable(activeElement)) {
			Variable v = operandOf(activeElement);
			perform(new Assignment(v, v, (incDec > 0) ? TwoOperandsOperationType.ADD : TwoOperandsOperationType.SUB,
					(AlgoConst) algorithm.getElement("1")), v);
		}
		// The marker is cleared even when nothing was counted.
		incDec = 0;
		algorithm.setMovingValue(null);
	}

	/**
	 * shows an operator box with the active element as left operand, in place of the one shown
	 */
	public void showOperator(String operation) {
		if (!isChangeable(activeElement)) {
			return;
		}
		// Only one operator box is shown at a time.
		removeAll(AlgoAddSub.class);
		// The command's position in OPERATORS picks the operation, so "DIVIDE" gives values()[3].
		// A command not in the list gives -1, and the array access throws.
		AlgoAddSub operator = new AlgoAddSub(TwoOperandsOperationType.values()[OPERATORS.indexOf(operation)]);
		// Only the left operand is set, so no result is computed yet.
		operator.setOperand(operator.getLeft(), operandOf(activeElement));
		algorithm.addElement(operator);
	}

	private void removeAll(Class<? extends AlgoElement> kind) {
		for (AlgoElement e : new ArrayList<AlgoElement>(algorithm.getElements())) {
			if (kind.isInstance(e)) {
				algorithm.removeElement(e);
			}
		}
	}

	/**
	 * the value typed for the element the right button showed
	 */
	public void setCurrentVariableValue(String prompt, int value) {
		Variable v = operandOf(shownElement);
		Code code = new Code(Messages.EXECUTION);
		// The typed value is pushed and popped into v, and the action is recorded as a read with
		// its prompt.
		code.add(new PushValue(value));
		code.add(new PopVariable(v));
		execute(code, new ReadStatement(v, prompt), v);
	}

	// ----------------------------------------------------------------- Performing and running

	private void perform(Statement statement, Variable shown) {
		Code code = new Code(Messages.EXECUTION);
		statement.compile(code);
		execute(code, statement, shown);
	}

	/**
	 * runs the code of an action; once done, logs it and records the statement while recording
	 */
	private void execute(Code code, Statement statement, Variable shown) {
		if (run(new TouchMachine(code), 0)) {
			// A null shown variable logs the statement text without a value.
			algorithm.addConsoleLine(statement.getText(), (shown == null) ? null : Algorithm.valueText(shown));
			// Only an action that ran to its end is logged and recorded; a failed or suspended one
			// leaves no statement.
			store(statement);
		}
	}

	private void store(Statement statement) {
		if (recording) {
			blocks.peek().add(statement);
			highlight(statement);
			algorithm.setCurrentStatement(statement);
		}
	}

	/**
	 * runs the machine from the address: asks the values it reads, offers to demonstrate a case
	 * still to do, and reports the errors
	 * @return true when the code ran to its end
	 */
	private boolean run(TouchMachine m, int address) {
		// Each input request resumes the same machine instead of starting over.
		while (true) {
			try {
				m.run(address);
				return true;
			} catch (InputRequestException e) {
				// The answer is stored straight into the variable, and the run goes on at the
				// instruction after the request.
				e.getVariable().setValue(frame.getInputValue(e.getPrompt(), e.getTypeOfValue()));
				address = e.getAddress() + 1;
			} catch (SuspendExecutionException e) {
				frame.stopTimer();
				stopPlaying();
				// Choice 0 starts a demonstration: the machine is kept, and recording goes into
				// the block of the suspended code.
				if (frame.showWhatToDoDialog(e.getMessage() + e.getStatement()) == 0) {
					machine = m;
					suspendedBlock = algorithm.findBlock(m.getCode());
					recording = true;
					blocks.clear();
					blocks.push(suspendedBlock);
					frame.enableStopInsert(e.getStatement());
				} else if (running) {
					abort();
				}
				return false;
			} catch (TouchMachineException | ArithmeticException | IndexOutOfBoundsException e) {
				// Errors end the action here; the caller only gets false.
				fail(e);
				return false;
			} finally {
				// the machine changes values without telling the views
				algorithm.refresh();
			}
		}
	}

	private void fail(Exception e) {
		frame.showMessageDialog(Messages.getString(RUN_ERROR) + " " + e.getMessage());
		// A single action only shows the message; a run or a play is also aborted.
		if (running || playing) {
			abort();
		}
	}

	private void stopPlaying() {
		if (playing) {
			playing = false;
			frame.stopTimer();
			frame.enableAll();
		}
	}

	// ----------------------------------------------------------------- Recording

	public void setCurrentMode(String part) {
		currentMode = part;
	}

	public void record() {
		startRecording(algorithm.getBlock(currentMode));
	}

	private void startRecording(Block block) {
		recording = true;
		blocks.clear();
		blocks.push(block);
		frame.recordingMode();
	}

	public void stopRecording() {
		recording = false;
		blocks.clear();
		if (editedMacro != null) {
			// Compiled at the end of recording, so calls use the recorded statements.
			editedMacro.getBlock().compile();
			editedMacro = null;
		}
	}

	public void clear() {
		algorithm.getBlock(currentMode).clear();
		highlight(null);
		algorithm.setCurrentStatement(null);
		frame.enableRecordMode();
	}

	/**
	 * runs the current part; the loop is repeated by the array iterate timer
	 */
	public void play() {
		Block block = algorithm.getBlock(currentMode);
		// An empty part gives a hint instead of running.
		if (block.isEmpty()) {
			frame.showMessageDialog(Messages.getString(Messages.HOW_TO_RECORD));
			return;
		}
		// The algorithm is compiled before any block code is taken.
		algorithm.compile();
		// FROM and TERMINATE run once, straight away.
		if (!currentMode.equals(Messages.LOOP)) {
			run(new TouchMachine(block.getCode()), 0);
			return;
		}
		// Reset for each play, so a loop without exit conditions plays exactly one pass.
		loopPassDone = false;
		if (hasLoopNextStep()) {
			playing = true;
			frame.disableAll();
			frame.startArrayIterateTimer();
		}
	}

	/**
	 * @return true when the loop has a body, and no exit condition holds, or there is none and
	 *         this play made no pass yet
	 */
	public boolean hasLoopNextStep() {
		if (algorithm.getBlock(Messages.LOOP).isEmpty()) {
			return false;
		}
		if (algorithm.getExitConditions().isEmpty()) {
			// With no exit condition, the loop gets one pass per play.
			return !loopPassDone;
		}
		try {
			return !algorithm.isExitReached();
		} catch (IndexOutOfBoundsException e) {
			fail(e);
			return false;
		}
	}

	public void nextLoopStep() {
		// Set before the run, so the check after it counts this pass.
		loopPassDone = true;
		// A failed run has already aborted in fail, and a suspended one stopped in run, so only a
		// completed pass is checked here.
		if (run(new TouchMachine(algorithm.getBlock(Messages.LOOP).getCode()), 0) && !hasLoopNextStep()) {
			stopPlaying();
		}
	}

	/**
	 * makes the statement of the line the current one and highlights the elements it uses
	 */
	public void programLineSelected(int line) {
		// Selecting the current line again changes nothing.
		if (line == algorithm.getCurrentProgramLine()) {
			return;
		}
		highlight(algorithm.selectProgramLine(line));
		algorithm.refresh();
	}

	/**
	 * lights the elements, cells and slots that the statement uses, and no others
	 */
	private void highlight(Statement statement) {
		for (AlgoElement e : algorithm.getElements()) {
			e.setHighLighted(statement != null && statement.uses(e));
			for (AlgoVariable part : e.getParts()) {
				part.setHighLighted(statement != null && statement.uses(part));
			}
		}
	}

	// ----------------------------------------------------------------- Conditions

	public void showExitLoopManager() {
		removeAll(ExitLoopManager.class);
		algorithm.addElement(new ExitLoopManager());
	}

	/**
	 * adds the chosen condition last, or first, or drops it, and removes the manager
	 */
	private void validateExit(ExitLoopManager manager) {
		Condition condition = chooseCondition(manager);
		List<Condition> exits = algorithm.getExitConditions();
		ANSWER_TYPE answer = ANSWER_TYPE.NO;
		// With no exits yet, the answer stays NO and the condition is appended. Otherwise YES puts
		// it first, and CANCEL adds nothing.
		if (!exits.isEmpty()) {
			answer = frame.askForChoice(Messages.getString(Messages.CONDITIONS_ALREADY_EXIST),
					Messages.getString(Messages.FIRST_PLACE), Messages.getString(Messages.ADD_CONDITION),
					Messages.getString(Messages.INSERT_CONDITION));
		}
		if (answer == ANSWER_TYPE.YES) {
			exits.add(0, condition);
		} else if (answer == ANSWER_TYPE.NO) {
			exits.add(condition);
		}
		algorithm.removeElement(manager);
		deselectElement();
	}

	/**
	 * @return the condition the user chooses among the relations that hold now
	 */
	private Condition chooseCondition(ConditionMaker maker) {
		Variable left = maker.getLeft().getSource();
		Variable right = maker.getRight().getSource();
		TwoOperandsOperationType actual = TwoOperandsOperationType.EQUAL;
		// The relation between the current values is the default; for example, 3 and 5 give LOWER.
		if (left.getValue() != right.getValue()) {
			actual = (left.getValue() < right.getValue()) ? TwoOperandsOperationType.LOWER
					: TwoOperandsOperationType.GREATER;
		}
		TwoOperandsOperationType chosen = frame.validateConditionType(actual, left.getName(), right.getName());
		// A null choice keeps the relation that holds now.
		return new Condition(left, (chosen == null) ? actual : chosen, right);
	}

	public void clearExit() {
		algorithm.getExitConditions().clear();
		algorithm.changed();
	}

	public void showScale() {
		algorithm.addElement(new Scale());
	}

	/**
	 * validates the newest scale ready to compare
	 */
	public void startScale() {
		for (AlgoElement e : algorithm.getElements()) {
			if (e instanceof Scale && ((Scale) e).getState() == ScaleState.READY_TO_COMPARE) {
				validateScale((Scale) e);
				return;
			}
		}
	}

	/**
	 * records an if whose then branch takes the actions that follow
	 */
	private void validateScale(Scale scale) {
		if (!recording) {
			// Outside recording, no if can be stored, so the scale is taken away.
			frame.showMessageDialog(Messages.getString(Messages.HOW_TO_RECORD));
			algorithm.removeElement(scale);
			frame.enableScale();
			return;
		}
		IfStatement statement = new IfStatement(chooseCondition(scale), new Block(algorithm.newBlockName()),
				new Block(algorithm.newBlockName()));
		// The if is stored in the enclosing block first. Only then does its then block become the
		// target for the actions that follow.
		store(statement);
		blocks.push(statement.getThenBlock());
		// OPERATING marks the scale whose branch is open; deleteScale removes it.
		scale.setState(ScaleState.OPERATING);
		frame.enableStopCheck(statement.getText());
	}

	/**
	 * ends the then branch of the newest if
	 */
	public void deleteScale() {
		// The bottom block is never popped, so recording always has a target.
		if (blocks.size() > 1) {
			blocks.pop();
		}
		for (AlgoElement e : algorithm.getElements()) {
			if (e instanceof Scale && ((Scale) e).getState() == ScaleState.OPERATING) {
				algorithm.removeElement(e);
				break;
			}
		}
		frame.enableScale();
		frame.enableStop();
	}

	/**
	 * ends the demonstration of a suspended case, and resumes the run after it
	 */
	public void wipeScale() {
		// Only acts after a suspension that chose to demonstrate.
		if (suspendedBlock == null) {
			return;
		}
		recording = false;
		blocks.clear();
		suspendedBlock.setDemonstrated();
		// The block is marked and recompiled before the run resumes.
		suspendedBlock.compile();
		suspendedBlock = null;
		algorithm.changed();
		frame.enableScale();
		if (running) {
			frame.setTestMode();
			frame.enableLoop();
		}
		run(machine, machine.getCode().size());
	}

	// ----------------------------------------------------------------- Runs

	/**
	 * compiles the program and runs FROM; NEXT, AUTO and ABORT go on
	 */
	public void playAll() {
		// Any recording stops before the run starts.
		recording = false;
		blocks.clear();
		algorithm.compile();
		frame.setTestMode();
		frame.enableExecutionControl();
		frame.setEnabledProgramListActions(false);
		running = true;
		run(new TouchMachine(algorithm.getBlock(Messages.FROM).getCode()), 0);
	}

	/**
	 * one pass of LOOP, or TERMINATE and the end of the run once an exit condition holds
	 */
	public void next() {
		boolean exit;
		try {
			// An empty LOOP counts as reached exit, so the next step runs TERMINATE.
			exit = algorithm.getBlock(Messages.LOOP).isEmpty() || algorithm.isExitReached();
		} catch (IndexOutOfBoundsException e) {
			fail(e);
			return;
		}
		if (!exit) {
			run(new TouchMachine(algorithm.getBlock(Messages.LOOP).getCode()), 0);
		} else if (run(new TouchMachine(algorithm.getBlock(Messages.TERMINATE).getCode()), 0)) {
			// The run ends only after TERMINATE ran to its end.
			abort();
		}
	}

	public void auto() {
		frame.enablePause();
		frame.startGeneralLoopTimer();
	}

	public void generalLoopTimer() {
		next();
	}

	public void pause() {
		frame.stopTimer();
		frame.enableLoop();
	}

	/**
	 * ends the run, or the play, at once
	 */
	public void abort() {
		frame.stopTimer();
		stopPlaying();
		if (running) {
			running = false;
			frame.setEnabledProgramListActions(true);
		}
		frame.setNormalMode();
	}

	// ----------------------------------------------------------------- Macros

	/**
	 * records into the active macro, after adding to or clearing its statements
	 */
	public void checkMacroSelected() {
		if (!(activeElement instanceof AlgoMacroCode)) {
			return;
		}
		AlgoMacroCode macro = (AlgoMacroCode) activeElement;
		// An empty macro starts recording at once. Otherwise YES clears it, NO adds to it and
		// CANCEL does nothing.
		if (!macro.getBlock().isEmpty()) {
			ANSWER_TYPE answer = frame.askForChoice(Messages.getString(Messages.CODE_IS_NOT_EMPTY),
					Messages.getString(Messages.TITLE), Messages.getString(Messages.ADD_CODE),
					Messages.getString(Messages.CLEAR_CODE));
			if (answer == ANSWER_TYPE.CANCEL) {
				return;
			}
			if (answer == ANSWER_TYPE.YES) {
				macro.getBlock().clear();
				algorithm.changed();
			}
		}
		editedMacro = macro;
		startRecording(macro.getBlock());
	}

	public void executeSelectedMacro() {
		if (activeElement instanceof AlgoMacroCode) {
			((AlgoMacroCode) activeElement).getBlock().compile();
			perform(new MacroCall((AlgoMacroCode) activeElement), null);
		}
	}

	// ----------------------------------------------------------------- Modes and files

	public void setDisplayMode(String mode) {
		// The mode is static, so it applies to every element of every algorithm.
		AlgoElement.setBlind(mode.equals(Messages.BLIND_MODE));
		algorithm.refresh();
	}

	public void clearConsole() {
		if (frame.askForChoice(Messages.getString(Messages.WIPE), Messages.getString(Messages.SURE),
				Messages.getString(Messages.NO), Messages.getString(Messages.YES)) == ANSWER_TYPE.YES) {
			algorithm.clearConsole();
		}
	}

	public boolean isModified() {
		return algorithm.isModified();
	}

	public void newAlgorithm() {
		setAlgorithm(new Algorithm(), NEW_ALGO);
	}

	public void load(File file) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			setAlgorithm((Algorithm) in.readObject(), file.getName());
		}
		// Cleared after the swap, so a freshly loaded algorithm is not flagged as modified.
		algorithm.setModified(false);
	}

	private void setAlgorithm(Algorithm newAlgorithm, String title) {
		algorithm = newAlgorithm;
		// Selection, recording and run state refer to the old algorithm's elements and blocks.
		activeElement = null;
		shownElement = null;
		recording = false;
		running = false;
		blocks.clear();
		editedMacro = null;
		suspendedBlock = null;
		currentMode = Messages.LOOP;
		frame.setPossibleActions(null);
		frame.setAlgorithmView(algorithm);
		frame.setCodeView(algorithm);
		frame.setApplicationTitle(title);
		frame.setNormalMode();
		frame.setCurrentBlock(Messages.LOOP);
		algorithm.refresh();
	}

	public void save(File file) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(algorithm);
		}
		// Only reached after a complete write; an IOException leaves the algorithm marked
		// modified.
		algorithm.setModified(false);
		frame.setApplicationTitle(file.getName());
	}

	/**
	 * writes the program text, one line each
	 */
	public void export(File file) {
		// Errors in opening or writing are shown to the user, not thrown.
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (String line : algorithm.getReadableProgram()) {
				out.println(line);
			}
		} catch (IOException e) {
			frame.showMessageDialog(e.getMessage());
		}
	}
}
