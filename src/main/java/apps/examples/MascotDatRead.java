package apps.examples;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.math.MathFun;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;
import ixvevo.system.MScanSystemTools;

/**
 * The MascotDatRead class demonstrates the use of the basic methods of the MascotDatFileReader classes.
 */
public class MascotDatRead {

	// Mascot .dat file reader
	private MascotDatFileReader mFileReader = null;
	// Output buffer
	private BufferedWriter mOutBuffer = null;
	// Threshold for auxiliary query filtering - low confidence hits below the threshold.
	private double mScoreThreshold = 0.0;
	
	/**
	* Class constructor
	* @param filename The name of the input file.
	**/
	public MascotDatRead(String filename) {
		
		// Query objects read from the Mascot .dat file.
		MsMsQuery[] queries = null;

		// Maps are initialized inside the try, so a failure there is reported by the catch below
		// and no file is read.
		try {
			// Initialize the MS maps.
			// The maps need to be initialized only once at the beginning of the IxveVo application run.
			MassTools.initMaps();
			
			// Read the queries.
			System.out.println("Reading file: " + filename);
			// Null means the read failed and was already reported; then no output file is created.
			queries = readQueries(filename);
			
			// Save the queries to the new text file.
			if (queries != null) {
				System.out.println("Writing queries...");
				// The output name replaces the input extension with "out"; it is built again for
				// the message below, so both calls must stay the same.
				openOutFile(MScanSystemTools.replaceExtension(filename, "out"));
				for (int i = 0; i < queries.length; i++) {
					
					// Make sure that the query is OK, is not a decoy query and has a significant hit.
					if (queries[i] != null && checkQuery(queries[i])) {
						writeQuery(queries[i]);
					}
				}
				if (closeOutFile())
					System.out.println("Results saved in file: " + MScanSystemTools.replaceExtension(filename, "out"));
			}
		}
		catch (MScanException mse) {
			System.out.println("ERROR: " + mse.toString());
			// Also reached if opening or writing fails partway; closing flushes the lines already
			// buffered and does nothing if the file was never opened.
			closeOutFile();
		}
	}

	/**
	 * writeQuery writes fields of a query into the output text file
	 * @param query A query to be written to the output file.
	 * @return 1 if the query was written to the file, 0 otherwise
	 **/
	private int writeQuery(MsMsQuery query) throws MScanException {
		// Returns 0 only for a null query. Write errors are rethrown as MScanException so the
		// constructor's single catch handles them.
		int saved = 0;
		StringBuffer line = null;

		if (query != null) {
			try {
				// Write selected query fields to the output file
				line = new StringBuffer("Query: ");
				line.append(query.getNr());
				writeLine(line.toString());
		
				line = new StringBuffer("Precursor experimental mass: ");
				line.append(MathFun.toPrecision(query.getMass(), 5));
				writeLine(line.toString());

				line = new StringBuffer("Precursor experimental m/z: ");
				line.append(MathFun.toPrecision(query.getMz(), 5));
				writeLine(line.toString());

				line = new StringBuffer("Precursor charge state: ");
				line.append(query.getCharge());
				writeLine(line.toString());

				line = new StringBuffer("Precursor RT: ");
				line.append(MathFun.toPrecision(query.getRt(), 3));
				writeLine(line.toString());

				line = new StringBuffer("Precursor intensity: ");
				line.append(MathFun.toPrecision(query.getPrecursorIntensity(), 3));
				writeLine(line.toString());
			
				// Spectrum if available.
				if (query.getSpectrum() != null) {
					// readQueries sets mReadSpectra, so spectra are expected here; a query without
					// one skips this block.
					saveSpectrum(query.getSpectrum());
				}

				// Save the assignments.
				saveAssignments(query.getAssignmentsList());
			
				// Write the empty line to separate queries
				mOutBuffer.newLine();
				
				// Query saved
				saved = 1;
			}
			catch (IOException ioe) {
				throw new MScanException("Error while writing queries to file\n");
			}
		}
		return saved;
	}
	
	/**
	 * checkQuery checks if the query is saveable, i.e. is not a decoy and has significant hit.
	 * @param query A query to be checked.
	 * @return true if the query should be written to the file
	 **/
	private boolean checkQuery(MsMsQuery query) {
		// Check if the first assignment is a target (0) and the query is significant (mode 3) above the threshold.
		if (query.getAssignment(0).isDecoy() == 0 && 
			query.isSignificant(3, mScoreThreshold)) {
			// Only a first assignment coded 0 passes; decoy (1) and mixed (2) first assignments
			// are dropped even when significant.
			return true;
		}
		
		return false;
	}
	
	/**
	 * Save the spectrum information (number of spectrum points, m/z range, intensity range, and the spectrum points itself)
	 * @param spectrum The experimental spectrum. 
	 */
	private void saveSpectrum(MsMsSpectrum spectrum) throws IOException {
			// Writes four lines: point count, m/z range, intensity range, and all peaks on one
			// line as m/z:intensity pairs, e.g. "Spectrum: m1:i1,m2:i2".
			MsPeak peak = null;
			StringBuffer line = null;
			
			// Write selected spectrum fields to the output file.
			// 1) number of the spectrum points.
			line = new StringBuffer("Spectrum points: ");
			line.append(spectrum.getPeaksCount());
			writeLine(line.toString());
			
			// 2) m/z range.
			line = new StringBuffer("Spectrum m/z range: ");
			line.append(spectrum.getMzMin());
			line.append(",");
			line.append(spectrum.getMzMax());
			writeLine(line.toString());
			
			// 3) intensity range.
			line = new StringBuffer("Spectrum intensity range: ");
			line.append(spectrum.getIntensityMin());
			line.append(",");
			line.append(spectrum.getIntensityMax());
			writeLine(line.toString());
			
			// 4) spectrum points, in the form of [m/z:intensity] pairs separated with commas.
			line = new StringBuffer("Spectrum: ");
			for (int i = 0; i < spectrum.getPeaksCount(); i++) {
				peak = spectrum.getPeak(i);
				line.append(MathFun.toPrecision(peak.getMz(), 5));
				line.append(":");
				line.append(peak.getIntensity());
				// The comma goes only between pairs, never after the last one; an empty spectrum
				// leaves just "Spectrum: ".
				if (i < spectrum.getPeaksCount() - 1) {
					line.append(",");
				}
			}
			writeLine(line.toString());
	}
	
	/**
	* This method saves the assignments available for the query into the file.
	* @param assignments List of assignments corresponding to the query.
	**/
	private void saveAssignments(Vector<MsMsAssignment> assignments) throws IOException {
		// One line per assignment, numbered from 1, e.g. "Assignment 1:
		// <sequence>,<score>,<id1>,<id2>,T". Needs mFileReader from readQueries, since the fixed
		// and variable PTMs come from its header.
		MsMsAssignment assignment = null;		// Interpretation of the MS/MS query read from .dat file.
		MsMsProteinHit proteinHit = null;
		StringBuffer line = null;					// String to be written to the file.
		AminoAcidSequence sequence = null;
		Iterator<MsMsProteinHit> it = null;
		
		// Loop over all the assignments available.
		for (int i = 0; i < assignments.size(); i++) {
			assignment = assignments.get(i);
			line = new StringBuffer("Assignment ");
			line.append(i + 1);
			line.append(": ");
			
			// NA assignments get only the plain sequence, with no score, proteins or type.
			if (!assignment.isNA()) {
				// Output: <full sequence with PTMs>,<score>,<protein IDs>,<decoy/target/mixed>
				// The AminoAcidSequence constructor combines the peptide sequence, the PTMs string, the variable PTMs map and the fixed PTMs into a modified sequence.
				sequence = new AminoAcidSequence(	assignment.getSequence(true),			// Peptide sequence
													assignment.getPTMsString(),				// Peptide PTMs
													mFileReader.getHeader().getVariablePTMsMap(),	// Variable PTMs
													mFileReader.getHeader().getFixedPTMs());		// Fixed PTMs
				
				// Write the peptide sequence to the ouput file.
				line.append(sequence.toString());
				
				// Write the query score to the ouput file.
				line.append(",");
				line.append(MathFun.toPrecision(assignment.getScore(), 2));
				
				// Write the protein IDs
				// A single assignment can be related to one or more proteins.
				it = assignment.getProteinHitsIterator();
				// One comma per protein; with no protein hits the type follows the score directly.
				while (it.hasNext()) {
					proteinHit = it.next();
					line.append(",");
					line.append(proteinHit.getId());
				}
			
				// Write the assignment type: 1 - decoy, 0 - target, 2 - mixed.
				line.append(",");
				if (assignment.isDecoy() == 1) {
					line.append("D");
				}
				else if (assignment.isDecoy() == 0) {
					line.append("T");
				}
				else if (assignment.isDecoy() == 2) {
					line.append("T/D");
				}
				else {
					// Any code other than 0, 1 or 2 is written as "-".
					line.append("-");
				}
			}
			else {
				// If the assignment is NA, write only the peptide sequence.
				line.append(assignment.getSequence());
			}
				
			// Write the whole line to the output file.
			writeLine(line.toString());
		}
	}
	
	/**
	* Opens the output file for writing.
	* @param filename The name of the output file.
	**/
	private void openOutFile(String filename) throws MScanException {
		try {
			// FileWriter truncates an existing file with this name.
			mOutBuffer = new BufferedWriter(new FileWriter(filename));
		}
		catch (IOException ioe) {
			throw new MScanException("Error while opening file:\n " + filename);
		}
	}

	/**
	* Closes the output file.
	* @return false if closing failed (the error is printed)
	**/
	private boolean closeOutFile() {
		try {
			// Does nothing before the file is opened.
			if (mOutBuffer != null)
				mOutBuffer.close();
			return true;
		}
		catch (IOException ioe) {
			System.out.println("ERROR: " + ioe.getMessage());
			return false;
		}
	}

	/**
	* Writes a string to the output file buffer and adds the new-line character to the end of the string.
	* @param line The line of text to be written to the file.
	**/
	private void writeLine(String line) throws IOException {
		// Without an open file, lines are dropped without any error.
		if (mOutBuffer != null) {
			mOutBuffer.write(line);
			mOutBuffer.newLine();
		}
	}

	/**
	 * This method provides examples of queries reading from the Mascot .dat input file
	 * @param filename The name of the input file.
	 **/
	private MsMsQuery[] readQueries(String filename) {
		// Returns null when the reader throws. Errors and warnings the reader collected are only
		// printed and do not stop the read.
		MsMsQuery[] queries = null;
		// Scan config is to specify the type of information that will be read from the input file.
		MsMsScanConfig scanConfig = null;
		// The list of messages informing about problem encountered by the file reader during reading the file.
		ArrayList<String> msg = null;
		
		// Create a file configuration object.
		scanConfig = new MsMsScanConfig();
		// Read the spectra.
		scanConfig.mReadSpectra = true;
		// Read all available assignments.
		scanConfig.mOnlyFirstAssignment = false;
		
		try {
			System.out.println("Reading queries...");
			
			// Create the reader.
			mFileReader = new MascotDatFileReader(filename, scanConfig);
			
			// Read the queries.
			mFileReader.readFile();
			
			// Get the queries array.
			queries = mFileReader.getQueries();
			
			// Display information about the read queries.
			System.out.println(queries.length + " queries.");
			
			// Retrieve errors, if any, and display it on the screen.
			if ((msg = mFileReader.getErrors()) != null && msg.size() > 0) {
				for (int i=0; i<msg.size(); i++) {
					System.out.println(msg.get(i));
				}
			}
			
			// Retrieve warnings, if any, and display it on the screen.
			if ((msg = mFileReader.getWarnings()) != null && msg.size() > 0) {
				for (int i=0; i<msg.size(); i++) {
					System.out.println(msg.get(i));
				}
			}
		}
		catch (MScanException mse) {
			// Display and informative message if any exception thrown.
			System.out.println(mse.toString());
			// Null tells the constructor to skip writing.
			queries = null;
		}
		
		return queries;
	}
	
	/**
	 * Main method to be called.
	 **/
	public static void main(String[] args) {
		// Without an argument nothing happens.
		if (args != null && args.length > 0) {
			new MascotDatRead(args[0]);
		}
	}
}
