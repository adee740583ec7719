/*
 * a statement calling a macro's code through CallCode; it uses only the macro element itself.
 */
package model;

import quanoVia.CallCode;
import quanoVia.Code;

/**
 * name(): runs the code of a macro
 */
public class MacroCall extends Statement {

	private static final long serialVersionUID = -8468530707566826001L;

	private AlgoMacroCode macro;

	public MacroCall(AlgoMacroCode macro) {
		this.macro = macro;
	}

	@Override
	public void compile(Code code) {
		// Block.compile refills this Code in place, so later edits to the macro still reach this
		// call.
		code.add(new CallCode(macro.getBlock().getCode()));
	}

	@Override
	public String getText() {
		return macro.getName() + "()";
	}

	@Override
	public boolean uses(AlgoElement e) {
		return e == macro;
	}
}
