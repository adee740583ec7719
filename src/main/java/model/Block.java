package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import control.Messages;
import quanoVia.Code;
import quanoVia.Todo;

/**
 * a list of statements and its code: a part of the program, a branch of an if or a macro
 */
public class Block implements Serializable {

	private static final long serialVersionUID = 7436520946346649082L;

	private List<Statement> statements = new ArrayList<Statement>();

	private Code code;

	/**
	 * the if whose else branch this is, while that branch is not demonstrated; else null
	 */
	private IfStatement elseOf;

	public Block(String name) {
		code = new Code(name);
	}

	/**
	 * makes this block the else branch of the if, not demonstrated yet
	 */
	void setElseOf(IfStatement ifStatement) {
		elseOf = ifStatement;
	}

	public Code getCode() {
		return code;
	}

	public List<Statement> getStatements() {
		return statements;
	}

	public void add(Statement statement) {
		statements.add(statement);
	}

	public boolean isEmpty() {
		return statements.isEmpty();
	}

	public void clear() {
		statements.clear();
	}

	public boolean isDemonstrated() {
		// A block is demonstrated unless setElseOf gave it an if that has not been cleared by
		// setDemonstrated.
		return elseOf == null;
	}

	public void setDemonstrated() {
		elseOf = null;
	}

	/**
	 * refills the code in place, so that callers of the code run the new one
	 */
	public void compile() {
		// Clearing first stops each compile from appending another copy. The same Code object is
		// kept because IfThenElse and CallCode hold it.
		code.clear();
		if (!isDemonstrated()) {
			code.add(new Todo(Messages.getString(Messages.CONTINUE_IF_CASE), "else of " + elseOf.getText()));
		}
		for (Statement statement : statements) {
			statement.compile(code);
		}
	}

	public boolean uses(AlgoElement e) {
		for (Statement statement : statements) {
			if (statement.uses(e)) {
				return true;
			}
		}
		return false;
	}

	void addLines(String indent, List<String> lines, List<Statement> lineStatements) {
		for (Statement statement : statements) {
			statement.addLines(indent, lines, lineStatements);
		}
	}

	/**
	 * adds this block and the blocks nested in it
	 */
	void collectBlocks(List<Block> blocks) {
		// Each block comes before its nested blocks, depth first, which is the order that compile
		// and the listing follow.
		blocks.add(this);
		for (Statement statement : statements) {
			statement.collectBlocks(blocks);
		}
	}
}
