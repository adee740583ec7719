package model;

/**
 * the condition maker of an if
 */
public class Scale extends ConditionMaker {

	private static final long serialVersionUID = 4395207385913658120L;

	public Scale() {
		// Named "if", the word of the condition line it makes.
		super("if");
	}
}
