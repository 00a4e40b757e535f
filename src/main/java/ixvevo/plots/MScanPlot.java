/*
 * Holds one colour and its items in the order added; MScanPlotArea paints each item of each added
 * plot as a stick in that colour.
 */
package ixvevo.plots;

import java.awt.Color;
import java.util.Vector;

/**
 * A series of items drawn in one colour.
 */
public class MScanPlot {

	private Color mColor;
	private Vector<MScanPlottable> mItems = new Vector<MScanPlottable>();

	public MScanPlot(Color color) {
		mColor = color;
	}

	public Color getColor() {
		return mColor;
	}

	public void add(MScanPlottable item) {
		mItems.add(item);
	}

	/**
	 * Returns the held vector itself, so changes made through it change what the next paint draws.
	 */
	public Vector<MScanPlottable> getItems() {
		return mItems;
	}
}
