package ixvevo.plots;

import ixvevo.common.MScanException;

/**
 * An error of a plot.
 */
public class MScanPlotException extends MScanException {

	public MScanPlotException(String message) {
		super(message);
	}
}
