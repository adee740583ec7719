/*
 * Holds a fixed row of cells sized when built, and refills them with generate. generate first
 * gathers one value per cell into a list, may then sort, reverse or shuffle that list, and only
 * then writes it back, so those steps act on the whole row.
 */
package model;

import java.util.ArrayList;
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
		// The box is one cell width per cell and 30 taller than a cell: size 10 gives width 10 *
		// SIZE.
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
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < getSize(); i++) {
			switch (type) {
			case CONSTANT:
				values.add(cste);
				break;
			case INCREMENT:
				values.add(increasingFrom + i);
				break;
			case DECREMENT:
				values.add(decreasingFrom - i);
				break;
			case ENUMERATED:
				// content needs at least one value per cell, or this throws.
				values.add(content[i]);
				break;
			case SHUFFLE:
				// SHUFFLE keeps the current values; the shuffle below reorders them.
				values.add(cells.get(i).getValue());
				break;
			default:
				// Any type without its own case draws from minRange to maxRange inclusive:
				// minRange 1 and maxRange 6 give nextInt(6), which is 0 to 5, and adding 1 gives 1
				// to 6.
				values.add(minRange + RANDOM.nextInt(maxRange - minRange + 1));
			}
		}
		if (type == GenerationType.RANDOM_INCREMENT || type == GenerationType.RANDOM_DECREMENT) {
			// Sorting makes the random values ascending; RANDOM_DECREMENT then reverses them.
			Collections.sort(values);
		}
		if (type == GenerationType.RANDOM_DECREMENT) {
			Collections.reverse(values);
		} else if (type == GenerationType.SHUFFLE) {
			Collections.shuffle(values, RANDOM);
		}
		for (int i = 0; i < getSize(); i++) {
			cells.get(i).setValue(values.get(i));
		}
	}
}
