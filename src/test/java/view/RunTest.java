/*
 * Tests running a recorded algorithm with START, NEXT, AUTO, PAUSE and ABORT, and the CHECK
 * gesture that records an if. scale puts a comparison maker first in the elements and drops two
 * operands on it, while count records an increment or decrement of a variable by a horizontal
 * drag. countWithAnIf combines them on top of RecordingTest.countToN to give a LOOP of if (x < n)
 * x = x + 1. The tests show runs ending on the exit condition, on a stop at an else never
 * demonstrated, and on run errors such as division by zero or an index outside the array.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JToolBar;

import org.junit.Test;

import control.Messages;
import model.AlgoAddSub;
import model.AlgoElement;
import model.ConditionMaker;
import model.Scale;
import model.Algorithm.AlgoTypes;

public class RunTest extends AlgoTestCase {

	static ConditionMaker scale(String left, String right) {
		command("SCALE");
		ConditionMaker scale = (ConditionMaker) algo().getElements().get(0);
		drag(get(left), scale.getLeft());
		drag(get(right), scale.getRight());
		return scale;
	}

	static void count(String name, boolean up) {
		select(get(name));
		// A drag from 100 to 200 records +1, and a drag from 100 to 0 records -1, as the x = x - 1
		// line in a later test shows.
		drag(100, 1400, up ? 200 : 0, 1400);
		click(50, 1400, 1);
	}

	/** FROM x = 0; LOOP: if (x < n) x = x + 1 */
	static void countWithAnIf() {
		RecordingTest.countToN();
		RecordingTest.part(1);
		// CLEAR empties LOOP, so the if replaces the x = x + 1 that countToN recorded there.
		command("CLEAR");
		command("RECORD");
		scale("x", "n");
		// Actions between CHECK and STOP_CHECK form the then branch; the else stays a "?" line
		// until it is demonstrated.
		command("CHECK");
		count("x", true);
		command("STOP_CHECK");
		command("STOP");
	}

	@Test
	public void checkRecordsAnIfWhoseThenBranchTakesTheActions() {
		countWithAnIf();
		assertTrue(find(frame, "STOP_INSERT").getParent() instanceof JToolBar);
		assertEquals("LOWER x n", frame.messages.get(0));
		assertEquals(Arrays.asList("LOOP", "if (x < n)", "   x = x + 1", "else", "   ?", "TERMINATE"),
				Arrays.asList(program()).subList(2, 8));
		assertFalse(algo().getElements().get(0) instanceof Scale);
		// Outside recording, CHECK shows the how-to-record message and removes the waiting maker.
		AlgoElement waiting = scale("x", "0");
		command("CHECK");
		assertEquals(Messages.getString(Messages.HOW_TO_RECORD), frame.messages.get(1));
		assertFalse(algo().getElements().contains(waiting));
		// A maker with no operands survives CHECK, stays first in the elements and adds no
		// message.
		command("SCALE");
		command("CHECK");
		assertTrue(algo().getElements().get(0) instanceof Scale);
		assertEquals(2, frame.messages.size());
	}

	@Test
	public void startNextAndTheEndOfTheRun() {
		RecordingTest.countToN();
		frame.condition = quanoVia.TwoOperandsOperationType.EQUAL;
		RecordingTest.exit("x", "n");
		RecordingTest.part(2);
		command("RECORD");
		drag(get("n"), get("x"));
		command("STOP");
		controller.addVariable("x2", "", AlgoTypes.INT);
		command("START");
		assertTrue(find(frame, "NEXT").isEnabled());
		assertFalse(find(frame, "RECORD").isEnabled());
		assertEquals(0, value("x"));
		// An observer added after START is notified by NEXT, so a view can refresh after each
		// step.
		boolean[] shown = { false };
		algo().addObserver((o, arg) -> shown[0] = true);
		command("NEXT");
		assertEquals(1, value("x"));
		assertTrue(shown[0]);
		command("AUTO");
		assertTrue(find(frame, "PAUSE").isEnabled());
		RecordingTest.tick("LOOP_ITERATE");
		command("PAUSE");
		assertTrue(find(frame, "AUTO").isEnabled());
		command("NEXT");
		// After the AUTO tick and this NEXT, x is 3, so x == n holds; TERMINATE's x = n keeps 3,
		// and NEXT is then disabled.
		assertEquals(3, value("x"));
		command("NEXT");
		assertEquals(3, value("x"));
		assertFalse(find(frame, "NEXT").isEnabled());
		command("START");
		command("ABORT");
		assertFalse(find(frame, "ABORT").isEnabled());
		assertTrue(find(frame, "RECORD").isEnabled());
	}

	@Test
	public void aRecordedReadAsksItsValueDuringARun() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addVariable("c", "", AlgoTypes.CHAR);
		RecordingTest.part(0);
		command("RECORD");
		onDialog(answer("OK", null, "p", "1"));
		rightClick(get("x"));
		onDialog(answer("OK", null, "q", "a"));
		rightClick(get("c"));
		command("STOP");
		// Queued inputs answer the reads in order: 12 for x and the code of z for c; each message
		// shows a prompt with its type.
		frame.inputs.addAll(Arrays.asList(12, (int) 'z'));
		command("EXECUTE");
		assertEquals(12, value("x"));
		assertEquals('z', value("c"));
		assertEquals(Arrays.asList("p INTEGER", "q CHAR"), frame.messages);
	}

	@Test
	public void anElseNeverDemonstratedIsDemonstratedDuringTheRun() {
		countWithAnIf();
		controller.addVariable("y", "", AlgoTypes.INT);
		command("START");
		for (int i = 0; i < 4; i++) {
			command("NEXT");
		}
		assertEquals(3, value("x"));
		// At x = 3, x < n is false, so the run stops at the else that was never recorded and asks
		// for it to be demonstrated.
		assertEquals(Messages.getString(Messages.CONTINUE_IF_CASE) + "else of if (x < n)", frame.messages.get(1));
		assertTrue(find(frame, "STOP_INSERT").isEnabled());
		// These gestures, closed by STOP_INSERT, become the else branch.
		drag(get("n"), get("y"));
		count("x", false);
		command("STOP_INSERT");
		assertEquals(Arrays.asList("else", "   y = n", "   x = x - 1", "TERMINATE"),
				Arrays.asList(program()).subList(5, 9));
		command("NEXT");
		command("NEXT");
		// No new message appears on these steps, because the else now has a body; the code holds
		// IfThenElse with two blocks.
		assertEquals(2, frame.messages.size());
		assertEquals(2, value("x"));
		assertTrue(algo().getReadableCode().contains("IfThenElse BLOCK 1 BLOCK 2"));
	}

	@Test
	public void stopAtAnElseNeverDemonstratedEndsTheRun() {
		countWithAnIf();
		// With whatToDo = 1 the run stops at the undemonstrated else, so NEXT is disabled and the
		// else stays "?".
		frame.whatToDo = 1;
		command("START");
		for (int i = 0; i < 4; i++) {
			command("NEXT");
		}
		assertFalse(find(frame, "NEXT").isEnabled());
		assertEquals("   ?", program()[6]);
	}

	@Test
	public void divisionByZeroOrACellOutsideTheArrayEndsTheRun() {
		controller.addVariable("x", "", AlgoTypes.INT);
		controller.addIndex("i", "");
		controller.addArray("t", "", AlgoTypes.INT);
		model.AlgoVariable i = (model.AlgoVariable) get("i");
		// Dropping i on t makes i the array's index, read later as t[i].
		drag(i, get("t"));
		RecordingTest.part(0);
		// x is 1 while the division is recorded, and 0 is dragged in after STOP, so START fails
		// with / by zero.
		drag(get("1"), get("x"));
		command("RECORD");
		select(get("x"));
		command("DIVIDE");
		click(50, 1400, 1);
		drag(get("x"), ((AlgoAddSub) algo().getElements().get(0)).getRight());
		drag(((AlgoAddSub) algo().getElements().get(0)).getResult(), get("x"));
		command("STOP");
		drag(get("0"), get("x"));
		command("START");
		assertEquals(Messages.getString("RUN_ERROR") + " / by zero", frame.messages.get(0));
		assertFalse(find(frame, "NEXT").isEnabled());
		RecordingTest.part(1);
		command("RECORD");
		drag(((model.AlgoArray) get("t")).getCell(0), get("x"));
		command("STOP");
		RecordingTest.part(0);
		// The menu CLEAR with FROM chosen removes the division; with i at 10, t[i] lies outside
		// the array, and NEXT reports a run error.
		find(frame.getJMenuBar(), "CLEAR").doClick(0);
		i.setValue(10);
		command("START");
		command("NEXT");
		assertTrue(frame.messages.get(1).startsWith(Messages.getString("RUN_ERROR")));
		assertFalse(find(frame, "NEXT").isEnabled());
		assertArrayEquals(new String[] { "FROM", "LOOP", "x = t[i]", "TERMINATE" }, program());
	}
}
