/*
 * Reads a sample Mascot .dat search result twice: once with all assignments and spectra, and once
 * with only the first assignment and no spectra. It checks significance tests, decoy codes, header
 * values and the decoding of a PTM string onto residues.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsScanConfig;

public class MascotDatFileReaderTest {

	private MascotDatFileReader read(boolean onlyFirst) throws Exception {
		MassTools.initMaps();
		MsMsScanConfig config = new MsMsScanConfig();
		config.mOnlyFirstAssignment = onlyFirst;
		// Spectra are read only when all assignments are kept, so the first-only reader has a null
		// spectrum.
		config.mReadSpectra = !onlyFirst;
		MascotDatFileReader reader = new MascotDatFileReader(getClass().getResource("/search.dat").getPath(), config);
		reader.readFile();
		return reader;
	}

	@Test
	public void identityAndHomologySignificance() throws Exception {
		MsMsQuery[] q = read(false).getQueries();
		// q1 45.2 (identity 33.0, homology 20.5), q2 40 (no homology threshold), q3 NA, q4 12 (homology 10)
		assertTrue(q[0].isSignificant(0, 0) && q[0].isSignificant(1, 0));
		assertTrue(q[1].isSignificant(0, 0) && !q[1].isSignificant(1, 0));
		assertFalse(q[2].isSignificant(2, 0) || q[2].isSignificant(3, 0));
		assertTrue(!q[3].isSignificant(0, 0) && q[3].isSignificant(1, 0) && q[3].isSignificant(2, 0));
		// q4 scores 12, and in mode 3 it passes at 11.9 but not at 12, so the score must exceed
		// the value given.
		assertTrue(q[3].isSignificant(3, 11.9) && !q[3].isSignificant(3, 12));
	}

	@Test
	public void decoyCodesAndFirstAssignment() throws Exception {
		MsMsQuery[] q = read(false).getQueries();
		assertEquals(0, q[0].getAssignment(0).isDecoy());
		assertEquals(2, q[0].getAssignment(1).isDecoy());
		assertEquals(1, q[1].getAssignment(0).isDecoy());
		assertEquals(1, q[1].getAssignmentsCount());
		assertTrue(q[2].getAssignment(0).isNA());

		MascotDatFileReader reader = read(true);
		assertEquals(1, reader.getQueries()[0].getAssignmentsCount());
		assertNull(reader.getQueries()[0].getSpectrum());
		// The first-only reader still fills the label, the protein names and the getITraqType
		// value from the file.
		assertEquals("Spectrum 1 scans: 120", reader.getQueries()[0].getLabel());
		assertEquals("Test protein one", reader.getProteins().get("P12345").getName());
		assertEquals(4, reader.getITraqType());
	}

	@Test
	public void ptmStringDecodedToResidues() throws Exception {
		MascotDatFileReader reader = read(false);
		MsMsAssignment assignment = reader.getQueries()[0].getAssignment(1);
		// The assignment's sequence and PTM string are rebuilt with the header's variable and
		// fixed PTM maps. This puts a fixed carbamidomethyl on residue 1 and a variable phosphate
		// on residue 4, with nothing on residue 2.
		AminoAcidSequence sequence = new AminoAcidSequence(assignment.getSequence(true), assignment.getPTMsString(),
				reader.getHeader().getVariablePTMsMap(), reader.getHeader().getFixedPTMs());
		assertEquals(PTMMap.getPTM("Phospho (ST)"), sequence.getPTM(4));
		assertEquals(PTMMap.getPTM("Carbamidomethyl (C)"), sequence.getPTM(1));
		assertTrue(sequence.isFixed(1) && !sequence.isFixed(4));
		assertNull(sequence.getPTM(2));
		// The fragment tolerance of 0.5, in Da, comes from the header.
		assertEquals(0.5, reader.getHeader().getFragmentMMD(), 0);
		assertEquals("Da", reader.getHeader().getFragmentMMDUnitName());
	}
}
