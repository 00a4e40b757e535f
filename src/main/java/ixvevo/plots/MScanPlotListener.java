package ixvevo.plots;

import java.awt.event.ActionEvent;

/**
 * Receives the events of a plot area.
 */
public interface MScanPlotListener {

	/** The shown range changed by a mouse zoom. */
	void plotZoomed(MScanPlotArea plotArea);

	/** An item of a plot was clicked. */
	void plotClicked(MScanPlotArea plotArea, MScanPlot plot, MScanPlottable plottable);

	void plotResized(MScanPlotArea plotArea);

	void plotPopupAction(MScanPlotArea plotArea, ActionEvent evt);

	void plotError(MScanPlotArea plotArea, MScanPlotException mpe);
}
