package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileWriter;
import ixvevo.ms.msms.io.QueriesFileWriterConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/**
 * The MascotMgfWrite class demonstrates the use of the basic methods of the MascotMgfFileWriter class.
 */
public class MascotMgfWrite {
	
	/**
	 * Class constructor
	 **/
	public MascotMgfWrite () {
		
		// Query objects to be written to the output file.
		MsMsQuery[] queries = null;
		// Spectrum object to be used as an experimental spectrum.
		MsMsSpectrum spectrum = null;
		
		// Builds four queries from index i: number i+1, m/z (i+1)*700 giving 700, 1400, 2100 and
		// 2800, RT 60 to 240 s, and labels "Label 0" to "Label 3", which count from 0 unlike the
		// number.
		queries = new MsMsQuery[4];
		// Create the example queries and initializes their basic MS/MS information.
		for (int i = 0; i < queries.length; i++) {
			// Idx
			queries[i] = new MsMsQuery(i + 1);
			// Precursor m/z
			queries[i].setMz((i + 1) * 700);
			// Charge state
			queries[i].setCharge(2);
			// Scan / spectrum number
			queries[i].setScan(i + 1);
			// Scan RT [sec]
			queries[i].setRtInSec((i + 1) * 60);
			// Precursor intensity
			queries[i].setPrecursorIntensity(3.0);
			// Spectrum label
			queries[i].setLabel("Label " + i);
			// Synthesize a spectrum with 10 m/z points, all with intensity equal 200.
			spectrum = new MsMsSpectrum(10);
			// Peaks run from m/z 100 to 1000 in steps of 100, all with intensity 200.
			for (int j = 0; j < spectrum.getPeaksCount(); j++) {
				// Prepare peaks with m/z and intensity equal [100, 200], [200, 200], [300, 200], etc.
				spectrum.setPeak(j, (j + 1) * 100, 200.0F);
			}
			// Store the spectrum in the query object.
			queries[i].setSpectrum(spectrum);
		}
		
		// Save the queries in the new file.
		writeQueries(queries, "out.mgf");
	}
	
	/**
	 * This method provides examples of MGF file writing.
	 * @param queries The queries to be written to the file.
	 * @param filename The name of the output file.
	 **/
	private void writeQueries(MsMsQuery[] queries, String filename) {

		MascotMgfFileWriter mgfFile = null;
		QueriesFileWriterConfig config = null;
		
		// Unlike MascotMgfReadWrite, no header is written here: the file is opened with false and
		// writeHeader is never called.
		try {
			// Create the writer.
			config = new QueriesFileWriterConfig();
			config.mMgfWriteFullLabel = true;
			mgfFile = new MascotMgfFileWriter(filename, config);
			// Open file, don't write the MGF header during opening.
			mgfFile.openFile(false);
			// Write queries.
			mgfFile.writeQueries(queries);
			// Close the file.
			mgfFile.closeFile();
		}
		catch (MScanException mse) {
			// Display and informative message if any exception thrown.
			System.out.println(mse.toString());
		}
	}
	
	/**
	 * Main method to be called.
	 **/
	public static void main(String[] args) {
		// Writes out.mgf relative to the working directory.
		new MascotMgfWrite();
	}
}
