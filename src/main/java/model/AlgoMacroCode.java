/*
 * a 128 px square canvas element owning a macro's block, whose code shares its name.
 */
package model;

/**
 * a macro: a named block of statements
 */
public class AlgoMacroCode extends AlgoElement {

	private static final long serialVersionUID = -2457936322962049093L;

	private Block block;

	public AlgoMacroCode(String name) {
		super(name, 128, 128);
		block = new Block(name);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		// keeps the code's name, shown by CallCode and listings, in step.
		block.getCode().setName(name);
	}
}
