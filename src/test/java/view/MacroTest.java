/*
 * Tests macros: makeMacro names macro m through a dialog, then records x = x + 1 into it with
 * EDIT_MACRO, a counting drag and STOP. The tests re-edit the macro under different dialog
 * answers, execute it directly and while recording so that LOOP calls it, and inspect its
 * generated code before and after a rename.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import control.Controller;
import model.AlgoMacroCode;
import model.Algorithm.AlgoTypes;

public class MacroTest extends AlgoTestCase {

	/** macro m: x = x + 1 */
	static void makeMacro() {
		// The guard lets this helper follow RunTest.countWithAnIf, which has already added x.
		if (get("x") == null) {
			controller.addVariable("x", "", AlgoTypes.INT);
		}
		onDialog(answer("OK", "m"));
		command("NEW_MACRO");
		select(get("m"));
		command("EDIT_MACRO");
		RunTest.count("x", true);
		command("STOP");
	}

	@Test
	public void newMacroIsEditedThroughRecording() {
		makeMacro();
		assertTrue(get("m") instanceof AlgoMacroCode);
		// Indices 3 and 4 come after FROM, LOOP and TERMINATE, so macro bodies are listed after
		// the main program parts.
		assertEquals(Arrays.asList("MACRO m", "x = x + 1"), Arrays.asList(program()).subList(3, 5));
		// With NO as the answer, the new drag is appended after the existing body as x = 0 instead
		// of replacing it.
		frame.answer = Controller.ANSWER_TYPE.NO;
		rightClick(get("m"));
		drag(get("0"), get("x"));
		command("STOP");
		assertEquals(Arrays.asList("MACRO m", "x = x + 1", "x = 0"), Arrays.asList(program()).subList(3, 6));
		// CANCEL leaves recording off, so RECORD stays enabled; YES then replaces the whole body,
		// which leaves only x = 1.
		frame.answer = Controller.ANSWER_TYPE.CANCEL;
		select(get("m"));
		command("EDIT_MACRO");
		assertTrue(find(frame, "RECORD").isEnabled());
		frame.answer = Controller.ANSWER_TYPE.YES;
		command("EDIT_MACRO");
		drag(get("1"), get("x"));
		command("STOP");
		assertEquals(Arrays.asList("MACRO m", "x = 1"), Arrays.asList(program()).subList(3, 5));
		assertEquals(3, frame.messages.size());
	}

	@Test
	public void executedMacroActsIsRecordedAndCalledByTheRun() {
		makeMacro();
		select(get("m"));
		command("EXECUTE_MACRO");
		assertEquals(2, value("x"));
		command("RECORD");
		command("EXECUTE_MACRO");
		command("STOP");
		assertEquals(Arrays.asList("LOOP", "m()", "TERMINATE"), Arrays.asList(program()).subList(1, 4));
		assertTrue(algo().getConsole().endsWith("m()\n"));
		command("START");
		command("NEXT");
		assertEquals(4, value("x"));
	}

	@Test
	public void generatedCodeAndRenameOfAMacro() {
		makeMacro();
		select(get("m"));
		command("RECORD");
		command("EXECUTE_MACRO");
		command("STOP");
		command("SHOW_MACRO_CODE");
		// The listing is stack-style: the loop calls m, and m pushes x and 1, adds them and pops
		// the sum into x.
		assertTrue(frame.plainText.contains("LOOP\n0: CallCode m\n"));
		assertTrue(frame.plainText.contains("m\n0: PushVariable x\n1: PushVariable 1\n2: TwoOp ADD\n3: PopVariable x\n"));
		onDialog(answer("OK", "inc"));
		command("RENAME");
		// RENAME changes both the call in the loop and the macro heading, and the generated code
		// no longer holds a block named m.
		assertEquals(Arrays.asList("inc()", "TERMINATE", "MACRO inc"), Arrays.asList(program()).subList(2, 5));
		assertTrue(algo().getReadableCode().contains("0: CallCode inc\n"));
		assertFalse(algo().getReadableCode().contains("m\n"));
	}
}
