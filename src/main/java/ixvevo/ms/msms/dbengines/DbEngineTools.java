package ixvevo.ms.msms.dbengines;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;

import ixvevo.common.MScanException;
import ixvevo.ms.db.FastaRecord;
import ixvevo.ms.db.io.FastaFileReader;
import ixvevo.ms.db.io.FastaImportConfig;
import ixvevo.ms.mass.Protein;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/**
 * Helpers of database engines: reading queries and proteins, keeping the best assignments.
 */
public class DbEngineTools {

	/** The number of assignments a query keeps. */
	public static final int MAX_ASSIGNMENTS = 10;

	/**
	 * @param filename an MGF file
	 * @return its queries, with their spectra
	 * @throws MScanException if the file cannot be read
	 */
	public static MsMsQuery[] readQueries(String filename) throws MScanException {
		MascotMgfFileReader reader = new MascotMgfFileReader(filename, new MsMsScanConfig());
		reader.readFile();
		return reader.getQueries();
	}

	/**
	 * @param filename a FASTA file; a protein's id is the first word of its header line, its
	 * name the rest
	 * @return its proteins, in file order
	 * @throws MScanException if the file cannot be read
	 */
	public static LinkedHashSet<Protein> readProteins(String filename) throws MScanException {
		LinkedHashSet<Protein> proteins = new LinkedHashSet<Protein>();
		for (FastaRecord record : new FastaFileReader(filename, new FastaImportConfig(0)).readRecords()) {
			proteins.add(new Protein(record.getId(), record.getName(), record.getSequence()));
		}
		return proteins;
	}

	/**
	 * Gives a query the best of the assignments, up to {@link #MAX_ASSIGNMENTS}, highest score first.
	 */
	public static void addBestAssigment(MsMsQuery query, ArrayList<MsMsAssignment> assignments) {
		assignments.sort(Comparator.comparingDouble(MsMsAssignment::getScore).reversed());
		for (int i = 0; i < assignments.size() && i < MAX_ASSIGNMENTS; i++) {
			query.addAssignment(assignments.get(i));
		}
	}
}
