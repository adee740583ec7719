package model;

import java.util.List;

import quanoVia.Code;
import quanoVia.IfThenElse;

/**
 * if (condition) then block else block
 */
public class IfStatement extends Statement {

	private static final long serialVersionUID = -2170618566232848022L;

	private static final String INDENT = "   ";

	private Condition condition;

	private Block thenBlock, elseBlock;

	public IfStatement(Condition condition, Block thenBlock, Block elseBlock) {
		this.condition = condition;
		this.thenBlock = thenBlock;
		this.elseBlock = elseBlock;
		// from here the else block is not demonstrated, until setDemonstrated is called on it.
		elseBlock.setElseOf(this);
	}

	public Block getThenBlock() {
		return thenBlock;
	}

	@Override
	public void compile(Code code) {
		// both branch codes are refilled in place first, so IfThenElse calls their current
		// content.
		thenBlock.compile();
		elseBlock.compile();
		// the condition leaves its result on the stack for IfThenElse to pop.
		condition.compile(code);
		code.add(new IfThenElse(thenBlock.getCode(), elseBlock.getCode()));
	}

	@Override
	public String getText() {
		return "if (" + condition.getText() + ")";
	}

	@Override
	public boolean uses(AlgoElement e) {
		return condition.uses(e) || thenBlock.uses(e) || elseBlock.uses(e);
	}

	@Override
	void addLines(String indent, List<String> lines, List<Statement> lineStatements) {
		super.addLines(indent, lines, lineStatements);
		thenBlock.addLines(indent + INDENT, lines, lineStatements);
		lines.add(indent + "else");
		// the else and ? lines map to this if, so selecting either makes the if current.
		lineStatements.add(this);
		if (elseBlock.isDemonstrated()) {
			elseBlock.addLines(indent + INDENT, lines, lineStatements);
		} else {
			lines.add(indent + INDENT + "?");
			lineStatements.add(this);
		}
	}

	@Override
	void collectBlocks(List<Block> blocks) {
		// only the branches are added, which Algorithm.getBlocks then compiles and lists.
		thenBlock.collectBlocks(blocks);
		elseBlock.collectBlocks(blocks);
	}
}
