/*
 * Tests of working on the algorithm by hand: dropping one element's value on another assigns it
 * and logs a console line in the form "target = source   (value)". They also cover counting by
 * dragging beside a selected variable, operators and division by zero, reading a value with the
 * right button, the pointer an index gets on an array, and clearing the console.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import control.Controller;
import control.Messages;
import model.AlgoAddSub;
import model.AlgoArray;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoVariable;
import model.Algorithm.AlgoTypes;

public class DemonstrateTest extends AlgoTestCase {

	static AlgoVariable cell(int i) {
		// Cells of the array named "t", looked up fresh on each call.
		return ((AlgoArray) get("t")).getCell(i);
	}

	/** x, y, i, t and its pointer i, with i = 3 */
	static AlgoIndex setUpArray() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addIndex("i", "");
		controller.addArray("t", "", AlgoTypes.INT);
		// Dropping the index on the array creates its pointer, which the next line expects at the
		// front of the element list.
		drag(get("i"), get("t"));
		AlgoIndex pointer = (AlgoIndex) algo().getElements().get(0);
		// Setting the pointer's index sets i itself, so the pointer now points at t[3].
		pointer.getIndex().setValue(3);
		return pointer;
	}

	@Test
	public void droppedValueIsAssignedAndLogged() {
		controller.addConstant("k", "", AlgoTypes.INT, 5);
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addIndex("i", "");
		controller.addArray("t", "", AlgoTypes.INT);
		// A chain of drops: k (5) into x, x into i, then the literal constant "1" into t[2]; each
		// drop adds one console line.
		drag(get("k"), get("x"));
		drag(get("x"), get("i"));
		drag(get("1"), cell(2));
		assertEquals(5, value("x"));
		assertEquals(5, value("i"));
		assertEquals(1, cell(2).getValue());
		assertEquals("x = k   (5)\ni = x   (5)\nt[2] = 1   (1)\n", algo().getConsole());
	}

	@Test
	public void dropOnAConstantNothingOrTheSourceDoesNothing() {
		controller.addVariable("x", "", AlgoTypes.INT);
		// Only the first drop assigns; dropping on the constant "0", on x itself, or on empty
		// canvas at (50,1400) changes nothing and logs nothing.
		drag(get("1"), get("x"));
		drag(get("x"), get("0"));
		drag(get("x"), get("x"));
		AlgoElement x = get("x");
		drag(x.getX() + 5, x.getY() + 5, 50, 1400);
		assertEquals(0, value("0"));
		assertEquals(1, value("x"));
		assertEquals("x = 1   (1)\n", algo().getConsole());
		// After the drop on empty space, no value is left moving.
		assertNull(algo().getMovingValue());
	}

	@Test
	public void indexDroppedOnAnArrayShowsItsPointer() {
		AlgoIndex pointer = setUpArray();
		assertEquals("i", pointer.getName());
		pointer.updatePosition();
		// The pointer sits 110 px above the cell it points at, and its arrow ends 36 px above the
		// array.
		assertEquals(cell(3).getX(), pointer.getX());
		assertEquals(cell(3).getY() - 110, pointer.getY());
		assertEquals(get("t").getY() - 36, pointer.getEndArrowY());
		assertFalse(pointer.isOutOfBounds());
		drag(cell(3), get("x"));
		drag(cell(2), get("x"));
		drag(pointer, get("x"));
		// While i is 3, cell 3 is logged as t[i] and cell 2 as t[2]; dropping the pointer assigns
		// i's value, 3.
		assertEquals("x = t[i]   (3)\nx = t[2]   (2)\nx = i   (3)\n", algo().getConsole());
		pointer.getIndex().setValue(10);
		// With the default size of 10, both 10 and -1 are out of bounds.
		assertTrue(pointer.isOutOfBounds());
		pointer.getIndex().setValue(-1);
		assertTrue(pointer.isOutOfBounds());
	}

	@Test
	public void dragBesideTheSelectedVariableCountsIt() {
		setUpArray();
		select(get("x"));
		// With x selected, a drag to the right in empty space adds 1 and a drag to the left
		// subtracts 1: x goes 0, 1, 2, 1; once cell 3 is selected, t[3] goes from 3 to 2.
		drag(50, 1400, 150, 1400);
		drag(50, 1400, 150, 1400);
		drag(150, 1400, 50, 1400);
		click(50, 1400, 1);
		select(cell(3));
		drag(150, 1400, 50, 1400);
		assertEquals(1, value("x"));
		assertEquals(2, cell(3).getValue());
		assertEquals("x = x + 1   (1)\nx = x + 1   (2)\nx = x - 1   (1)\nt[i] = t[i] - 1   (2)\n",
				algo().getConsole());
	}

	@Test
	public void operatorComputesAndItsResultIsAssigned() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addVariable("y", "", AlgoTypes.INT);
		controller.addConstant("k", "", AlgoTypes.INT, 7);
		drag(get("k"), get("x"));
		drag(get("1"), get("y"));
		select(get("x"));
		command("MULTIPLY");
		command("SUBTRACT");
		// After MULTIPLY then SUBTRACT, a single operator is at the front and the second element
		// is not one, so the second command replaced the first.
		AlgoAddSub operator = (AlgoAddSub) algo().getElements().get(0);
		assertFalse(algo().getElements().get(1) instanceof AlgoAddSub);
		assertFalse(operator.isReady());
		drag(get("y"), operator.getRight());
		assertTrue(operator.isReady());
		// x = 7 and y = 1, so x - y gives 6 and the result is named by its expression.
		assertEquals(6, operator.getResult().getValue());
		assertEquals("x - y", operator.getResult().getName());
		drag(operator.getResult(), get("y"));
		assertEquals(6, value("y"));
		// Dropping the result removes the operator.
		assertFalse(algo().getElements().contains(operator));
		assertTrue(algo().getConsole().endsWith("y = x - y   (6)\n"));
	}

	@Test
	public void divisionByZeroIsRefused() {
		controller.addVariable("x", "", AlgoTypes.INT);
		for (String operation : new String[] { "DIVIDE", "REMAINDER" }) {
			select(get("x"));
			command(operation);
			AlgoAddSub operator = (AlgoAddSub) algo().getElements().get(0);
			// A right operand of 0 leaves DIVIDE and REMAINDER not ready and shows
			// DIVISION_BY_ZERO, one message per operation, so two in all.
			drag(get("0"), operator.getRight());
			assertFalse(operator.isReady());
			drag(get("1"), operator.getRight());
			assertTrue(operator.isReady());
		}
		assertEquals(2, frame.messages.size());
		assertEquals(Messages.getString("DIVISION_BY_ZERO"), frame.messages.get(0));
	}

	@Test
	public void rightButtonReadsAValue() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addVariable("c", "", AlgoTypes.CHAR);
		// Fields in order: the first is left as it is, then the prompt, then the value.
		onDialog(answer("OK", null, "p", "7"));
		rightClick(get("x"));
		onDialog(answer("OK", null, "q", "ab"));
		rightClick(get("c"));
		// "ab" is refused for a CHAR, so the cancelled dialog's third field holds INVALID_VALUE
		// and c stays unread.
		assertEquals(Messages.getString(Messages.INVALID_VALUE), dialogFields.get(2));
		// An empty prompt is refused on field 1; the extra OK click runs while the dialog is still
		// open, before onDialog records and cancels it.
		onDialog(answer("OK", null, "", "z").andThen(dialog -> findText(dialog, "OK").doClick(0)));
		rightClick(get("c"));
		assertEquals(Messages.getString(Messages.INVALID_VALUE), dialogFields.get(1));
		onDialog(answer("OK", null, "q", "z"));
		rightClick(get("c"));
		assertEquals(7, value("x"));
		assertEquals('z', value("c"));
		// A CHAR value is logged as its character, z.
		assertEquals("read x \"p\"   (7)\nread c \"q\"   (z)\n", algo().getConsole());
	}

	@Test
	public void clearConsoleOnlyOnYes() {
		controller.addVariable("x", "", AlgoTypes.INT);
		drag(get("1"), get("x"));
		// With NO the console stays as it is; with YES it is emptied; the question's title is the
		// WIPE message.
		frame.answer = Controller.ANSWER_TYPE.NO;
		command("CLEAR_CONSOLE");
		assertEquals("x = 1   (1)\n", algo().getConsole());
		frame.answer = Controller.ANSWER_TYPE.YES;
		command("CLEAR_CONSOLE");
		assertEquals("", algo().getConsole());
		assertEquals(Messages.getString(Messages.WIPE), frame.messages.get(0));
	}
}
