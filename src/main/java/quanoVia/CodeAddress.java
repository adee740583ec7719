package quanoVia;

import java.io.Serializable;

/**
 * a place in a code: where a called code returns
 */
public class CodeAddress implements Serializable {

	private static final long serialVersionUID = 4629390155417290573L;

	private Code code;

	/**
	 * The instruction index in the code where execution resumes.
	 */
	private int address;

	public CodeAddress(Code code, int address) {
		this.code = code;
		this.address = address;
	}

	public Code getCode() {
		return code;
	}

	public int getAddress() {
		return address;
	}
}
