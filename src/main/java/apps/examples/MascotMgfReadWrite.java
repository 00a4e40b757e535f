package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileReader;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileWriter;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.io.QueriesFileWriterConfig;
import ixvevo.system.MScanSystemTools;

/**
 * The MascotMgfReadWrite class demonstrates the use of basic methods of the MascotMgfFileWriter and MascotMgfFileReader classes.
 */
public class MascotMgfReadWrite {

	// Mascot .mgf file reader
	private MascotMgfFileReader mMgfReader = null;
	
	/**
	 * Class constructor
	 * @param filename The name of the input file.
	 **/
	public MascotMgfReadWrite(String filename) {
		
		// Query objects read from the .mgf file and to be written to the output file.
		MsMsQuery[] queries = null;
		// Header of the .mgf file.
		MsMsFileHeader header = null;
		
		// Maps are initialized inside the try, so a failure there skips reading and writing and is
		// reported by the catch.
		try {
			// Initialize the MS maps.
			// The maps need to be initialized only once at the beginning of the IxveVo application run.
			MassTools.initMaps();
			
			// To keep all information from the MGF file - including the file header, use the combination of the methods
			// readQueries and writeQueries, as shown in the below example.
			// 1. Read the queries.
			queries = readQueries(filename);
			
			// Save the queries to the new file.
			if (queries != null) {
				// 2. Get the header of the file an modify it.
				header = mMgfReader.getHeader();
				// The header comes from mMgfReader, which exists only after readQueries has run;
				// the changed title is what gets written, and the rest of the input header is
				// kept.
				header.setSearchTitle("Nowa nazwa");
				
				// 3. Write the queries to the new file.
				System.out.println("Writing queries...");
				// The output name replaces the input extension with "out.mgf".
				writeQueries(queries, header, MScanSystemTools.replaceExtension(filename, "out.mgf"));
			}
		}
		catch (MScanException mse) {
			System.out.println("ERROR: " + mse.toString());
		}
	}
	
	/**
	 * This method provides examples of queries reading from the Mascot .mgf input file
	 * @param filename The name of the input file.
	 **/
	private MsMsQuery[] readQueries(String filename) {
		// A default MsMsScanConfig is used; nothing is set on it before reading.
		MsMsQuery[] queries = null;
		// Scan config is to specify the type of information that will be read from the input file.
		MsMsScanConfig scanConfig = null;
		
		// Create a file configuration object.
		scanConfig = new MsMsScanConfig();
		
		try {
			System.out.println("Reading queries from file " + filename + "...");
			
			// Create the reader.
			mMgfReader = new MascotMgfFileReader(filename, scanConfig);
			
			// Read the queries.
			mMgfReader.readFile();
			
			// Get the queries array.
			queries = mMgfReader.getQueries();
			
			// Display information about the read queries.
			System.out.println(queries.length + " queries.");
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
	 * This method provides examples of MGF file writing.
	 * @param queries The queries to be written to the file.
	 * @param header The header to be written to the file.
	 * @param filename The name of the output file.
	 **/
	private void writeQueries(MsMsQuery[] queries, MsMsFileHeader header, String filename) {

		MascotMgfFileWriter mgfWriter = null;
		QueriesFileWriterConfig config = null;
		
		try {
			// Create the writer.
			config = new QueriesFileWriterConfig();
			// The file is opened without the header so that writeHeader writes it from the object
			// passed in, carrying the changed title. "Results saved" is printed only if open,
			// write and close all succeed.
			mgfWriter = new MascotMgfFileWriter(filename, config);
			// Open file, don't write the MGF header during opening.
			mgfWriter.openFile(false);
			// Write the header.
			mgfWriter.writeHeader(header);
			// Write queries.
			mgfWriter.writeQueries(queries);
			// Close the file.
			mgfWriter.closeFile();
			
			// If everything went OK print the informative message about the output file name.
			System.out.println("Results saved in file: " + filename);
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
		// Without an argument nothing happens.
		if (args != null && args.length > 0) {
			new MascotMgfReadWrite(args[0]);
		}
	}
}
