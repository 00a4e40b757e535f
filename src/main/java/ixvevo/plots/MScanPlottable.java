package ixvevo.plots;

/**
 * One item of a plot: a point drawn as a stick from the x axis, with an optional label.
 */
public class MScanPlottable {

	private double mX, mY;
	private String mLabel;

	public MScanPlottable(double x, double y, String label) {
		mX = x;
		mY = y;
		mLabel = label;
	}

	public double getX() {
		return mX;
	}

	public double getY() {
		return mY;
	}

	/** @return the label, or null */
	public String getLabel() {
		return mLabel;
	}
}
