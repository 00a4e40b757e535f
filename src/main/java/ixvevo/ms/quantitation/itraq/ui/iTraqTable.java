package ixvevo.ms.quantitation.itraq.ui;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ixvevo.math.MathFun;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;

/**
 * A table of iTRAQ reporter values: channel, m/z, intensity and ratio to the first channel.
 */
public class iTraqTable extends JScrollPane {

	private DefaultTableModel mModel = new DefaultTableModel(new String[] {"Channel", "m/z", "Intensity", "Ratio"}, 0);

	public iTraqTable() {
		setViewportView(new JTable(mModel));
	}

	/**
	 * @param peaks one peak per channel (see iTraqTools), or null to clear the table
	 * @param type the iTRAQ type (4 4-plex, 8 8-plex)
	 */
	public void setValues(List<MsMsIonPeak> peaks, int type) {
		mModel.setRowCount(0);
		setBorder(BorderFactory.createTitledBorder("iTRAQ " + type + "-plex"));
		for (int i = 0; peaks != null && i < peaks.size(); i++) {
			mModel.addRow(new Object[] {peaks.get(i).getLabel(), peaks.get(i).getMz(), peaks.get(i).getIntensity(),
					MathFun.toPrecision(peaks.get(i).getIntensity() / (double) peaks.get(0).getIntensity(), 3)});
		}
	}
}
