package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import control.GenerationType;

/**
 * a row of cells
 */
public class AlgoArray extends AlgoElement {

	private static final long serialVersionUID = 5131232208542047150L;

	private static final Random RANDOM = new Random();

	private List<AlgoVariable> cells = new ArrayList<AlgoVariable>();

	public AlgoArray(String name, Algorithm.AlgoTypes type, int size) {
		super(name, AlgoVariable.SIZE * size, AlgoVariable.SIZE + 30);
		setElementType(type);
		for (int i = 0; i < size; i++) {
			cells.add(new AlgoVariable("", type, this, AlgoVariable.SIZE * i, 30));
		}
	}

	@Override
	public List<AlgoVariable> getParts() {
		return cells;
	}

	public int getSize() {
		return cells.size();
	}

	public AlgoVariable getCell(int i) {
		return cells.get(i);
	}

	/**
	 * fills the cells as the generation type says
	 */
	public void generate(GenerationType type, int cste, int increasingFrom, int decreasingFrom,
			int minRange, int maxRange, int[] content) {
		int size = getSize();
		int[] values = new int[size];
		for (int i = 0; i < size; i++) {
			switch (type) {
			case CONSTANT:
				values[i] = cste;
				break;
			case INCREMENT:
				values[i] = increasingFrom + i;
				break;
			case DECREMENT:
				values[i] = decreasingFrom - i;
				break;
			case RANDOM:
			case RANDOM_INCREMENT:
			case RANDOM_DECREMENT:
				values[i] = minRange + RANDOM.nextInt(maxRange - minRange + 1);
				break;
			case ENUMERATED:
				values[i] = content[i];
				break;
			case SHUFFLE:
				values[i] = cells.get(i).getValue();
			}
		}
		if (type == GenerationType.RANDOM_INCREMENT || type == GenerationType.RANDOM_DECREMENT) {
			Arrays.sort(values);
		}
		List<Integer> list = new ArrayList<Integer>();
		for (int v : values) {
			list.add(v);
		}
		if (type == GenerationType.RANDOM_DECREMENT) {
			Collections.reverse(list);
		} else if (type == GenerationType.SHUFFLE) {
			Collections.shuffle(list, RANDOM);
		}
		for (int i = 0; i < size; i++) {
			cells.get(i).setValue(list.get(i));
		}
	}
}
