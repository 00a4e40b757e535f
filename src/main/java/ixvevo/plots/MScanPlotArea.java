package ixvevo.plots;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A Swing plot of items (e.g. peaks: m/z against intensity) drawn as sticks. Dragging the mouse
 * zooms in on an x range, a right click goes back one zoom level; the y range follows the highest
 * item shown unless a zoom level sets it.
 */
public class MScanPlotArea extends JPanel {

	private static final int LEFT = 60, RIGHT = 15, TOP = 15, BOTTOM = 35;

	private Vector<MScanPlot> mPlots = new Vector<MScanPlot>();
	private Vector<MScanPlotListener> mListeners = new Vector<MScanPlotListener>();
	private Vector<double[][]> mZoomLevels = new Vector<double[][]>();
	private double[] mRangeX = {0, 1};
	private String mLabelX, mLabelY;
	private int mDragStart = -1, mDragEnd = -1;

	public MScanPlotArea(String labelX, String labelY) {
		mLabelX = labelX;
		mLabelY = labelY;
		setBackground(Color.white);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				mDragStart = mDragEnd = SwingUtilities.isLeftMouseButton(evt) ? evt.getX() : -1;
			}
			public void mouseDragged(MouseEvent evt) {
				if (mDragStart >= 0) {
					mDragEnd = evt.getX();
					repaint();
				}
			}
			public void mouseReleased(MouseEvent evt) {
				boolean zoomed = false;
				if (mDragStart >= 0 && Math.abs(mDragEnd - mDragStart) > 4) {
					zoomIn(new double[][] {{toX(Math.min(mDragStart, mDragEnd)), toX(Math.max(mDragStart, mDragEnd))}, {}});
					zoomed = true;
				} else if (SwingUtilities.isRightMouseButton(evt) && !mZoomLevels.isEmpty()) {
					mZoomLevels.remove(mZoomLevels.size() - 1);
					zoomed = true;
				}
				mDragStart = -1;
				updatePlot();
				for (MScanPlotListener listener : mListeners) if (zoomed) listener.plotZoomed(MScanPlotArea.this);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void addPlotListener(MScanPlotListener listener) {
		mListeners.add(listener);
	}

	public void addPlot(MScanPlot plot) {
		mPlots.add(plot);
	}

	public void clearPlots() {
		mPlots.clear();
	}

	public void setLabelY(String label) {
		mLabelY = label;
	}

	/** Sets the full x range, shown when no zoom level is set. */
	public void setRangeX(double[] range) {
		mRangeX = range;
	}

	/** @return the x range shown */
	public double[] getRangeX() {
		return mZoomLevels.isEmpty() ? mRangeX : mZoomLevels.lastElement()[0];
	}

	/**
	 * Adds a zoom level and shows it.
	 * @param range the x range and the y range; an empty y range follows the highest item shown
	 */
	public void zoomIn(double[][] range) {
		mZoomLevels.add(range);
		updatePlot();
	}

	/** Goes back to the full range. */
	public void resetZoomLevel() {
		mZoomLevels.clear();
	}

	public void updatePlot() {
		repaint();
	}

	/** @return the y range shown */
	private double[] getRangeY(double[] rangeX) {
		double max = 0;
		if (!mZoomLevels.isEmpty() && mZoomLevels.lastElement()[1].length == 2) return mZoomLevels.lastElement()[1];
		for (MScanPlot plot : mPlots) {
			for (MScanPlottable item : plot.getItems()) {
				if (item.getX() >= rangeX[0] && item.getX() <= rangeX[1]) max = Math.max(max, item.getY());
			}
		}
		return new double[] {0, max > 0 ? 1.1 * max : 1};
	}

	private double toX(int px) {
		double[] range = getRangeX();
		return range[0] + (px - LEFT) * (range[1] - range[0]) / (getWidth() - LEFT - RIGHT);
	}

	/** A tick step of 1, 2 or 5 times a power of ten that gives 5 to 12 ticks. */
	private static double getStep(double span) {
		double step = Math.pow(10, Math.floor(Math.log10(span / 5)));
		return span / step > 25 ? 5 * step : span / step > 10 ? 2 * step : step;
	}

	private static String format(double value, double step) {
		return step >= 1 ? String.valueOf(Math.round(value)) : String.valueOf((float) value);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		int w = getWidth() - LEFT - RIGHT, h = getHeight() - TOP - BOTTOM, px, py;
		double[] x = getRangeX(), y = getRangeY(x);
		double sx = w / (x[1] - x[0]), sy = h / (y[1] - y[0]), step;
		super.paintComponent(g);
		g2.setColor(Color.black);
		g2.drawRect(LEFT, TOP, w, h);
		step = getStep(x[1] - x[0]);
		for (double t = Math.ceil(x[0] / step) * step; t <= x[1]; t += step) {
			px = LEFT + (int) ((t - x[0]) * sx);
			g2.drawLine(px, TOP + h, px, TOP + h + 4);
			g2.drawString(format(t, step), px - 12, TOP + h + 16);
		}
		step = getStep(y[1] - y[0]);
		for (double t = Math.ceil(y[0] / step) * step; t <= y[1]; t += step) {
			py = TOP + h - (int) ((t - y[0]) * sy);
			g2.drawLine(LEFT - 4, py, LEFT, py);
			g2.drawString(format(t, step), 2, py + 4);
		}
		g2.drawString(mLabelX, LEFT + w / 2, TOP + h + 30);
		g2.drawString(mLabelY, LEFT, TOP - 3);
		g2.clipRect(LEFT, TOP, w, h);
		for (MScanPlot plot : mPlots) {
			g2.setColor(plot.getColor());
			for (MScanPlottable item : plot.getItems()) {
				px = LEFT + (int) Math.round((item.getX() - x[0]) * sx);
				py = TOP + h - (int) Math.round((item.getY() - y[0]) * sy);
				g2.drawLine(px, TOP + h, px, py);
				if (item.getLabel() != null) g2.drawString(item.getLabel(), px - 6, py - 3);
			}
		}
		if (mDragStart >= 0) {
			g2.setColor(new Color(0, 0, 255, 40));
			g2.fillRect(Math.min(mDragStart, mDragEnd), TOP, Math.abs(mDragEnd - mDragStart), h);
		}
		g2.dispose();
	}
}
