/*
 * Tests of the quanoVia touch machine and of statement compilation. The first test runs code that
 * calls other code and branches, checking that a shared value stack carries results across calls.
 * The second test resumes a run after a SuspendExecutionException and then after an
 * InputRequestException. The third compiles a block of model statements and compares the
 * instruction listing that toText produces.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import control.Messages;
import model.Algorithm.AlgoTypes;
import quanoVia.CallCode;
import quanoVia.Code;
import quanoVia.IfThenElse;
import quanoVia.InputRequestException;
import quanoVia.PopVariable;
import quanoVia.PushValue;
import quanoVia.SuspendExecutionException;
import quanoVia.Todo;
import quanoVia.TouchMachine;
import quanoVia.TwoOperandsOperation;
import quanoVia.TwoOperandsOperationType;
import quanoVia.ReadVariable;

public class CodeTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts with its own fresh v.
	 */
	AlgoVariable v = new AlgoVariable("v", AlgoTypes.INT);

	@Test
	public void calledCodesReturnToTheirCaller() throws Exception {
		// Trace: main pushes 5 and calls sub, which pushes 0, so IfThenElse takes elseCode; 5 * 10
		// = 50, sub adds 3 to get 53, and main pops 53 into v.
		Code main = new Code("main"), sub = new Code("sub"), thenCode = new Code("then"), elseCode = new Code("else");
		main.add(new PushValue(5));
		main.add(new CallCode(sub));
		main.add(new PopVariable(v));
		sub.add(new PushValue(0));
		sub.add(new IfThenElse(thenCode, elseCode));
		sub.add(new PushValue(3));
		sub.add(new TwoOperandsOperation(TwoOperandsOperationType.ADD));
		thenCode.add(new PushValue(100));
		thenCode.add(new TwoOperandsOperation(TwoOperandsOperationType.ADD));
		elseCode.add(new PushValue(10));
		elseCode.add(new TwoOperandsOperation(TwoOperandsOperationType.MULT));
		new TouchMachine(main).run(0);
		assertEquals(53, v.getValue());
		// The listing holds only main's own instructions, numbered from 0, with the called code
		// shown by its name.
		assertEquals("main\n0: PushValue 5\n1: CallCode sub\n2: PopVariable v\n", main.toText());
	}

	@Test
	public void suspendedAndReadingRunsResume() throws Exception {
		Code main = new Code("main"), thenCode = new Code("then"), todo = new Code("todo");
		main.add(new PushValue(0));
		main.add(new IfThenElse(thenCode, todo));
		main.add(new ReadVariable(v, "p", "INTEGER"));
		main.add(new PushValue(7));
		main.add(new PopVariable(v));
		todo.add(new Todo("m", "s"));
		TouchMachine machine = new TouchMachine(main);
		try {
			machine.run(0);
		} catch (SuspendExecutionException e) {
			assertEquals("s", e.getStatement());
		}
		assertSame(todo, machine.getCode());
		try {
			machine.run(todo.size());
		} catch (InputRequestException e) {
			assertEquals(2, e.getAddress());
			// Resuming one past the read address skips the read; the push of 7 and the pop then
			// set v.
			machine.run(e.getAddress() + 1);
		}
		assertEquals(7, v.getValue());
	}

	@Test
	public void eachStatementCompilesToItsInstructions() {
		AlgoVariable x = new AlgoVariable("x", AlgoTypes.CHAR);
		AlgoArray t = new AlgoArray("t", AlgoTypes.INT, 3);
		AlgoVarIndex i = new AlgoVarIndex("i");
		AlgoMacroCode m = new AlgoMacroCode("m");
		Block block = new Block("b"), elseBlock = new Block("b2");
		// An assignment compiles to pushing both operands, the operation, then popping into the
		// target, as listed at addresses 0 to 3.
		block.add(new Assignment(new CellReference(t, i), x, TwoOperandsOperationType.MOD, v));
		block.add(new ReadStatement(x, "p"));
		block.add(new MacroCall(m));
		// The condition compiles to its two pushes and the comparison, followed by an IfThenElse
		// that names both blocks.
		block.add(new IfStatement(new Condition(x, TwoOperandsOperationType.GREATER_EQUAL, t.getCell(2)),
				new Block("b1"), elseBlock));
		block.compile();
		assertEquals("b\n0: PushVariable x\n1: PushVariable v\n2: TwoOp MOD\n3: PopVariable t[i]\n"
				+ "4: ReadVariable x \"p\"\n5: CallCode m\n6: PushVariable x\n7: PushVariable t[2]\n"
				+ "8: TwoOp GREATER_EQUAL\n9: IfThenElse b1 b2\n", block.getCode().toText());
		assertEquals("b2\n0: Todo \"" + Messages.getString(Messages.CONTINUE_IF_CASE) + "-else of if (x >= t[2])\"\n",
				elseBlock.getCode().toText());
	}
}
