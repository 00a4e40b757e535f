/*
 * Checks the XTandemTest program and the X!Tandem result reader on resources copied into a
 * temporary folder. The first test requires only the query with a wrongly recomputed score to be
 * written to the _out.txt and _out.mgf files, and that a missing input leaves no output. The
 * second compares a recomputed score with X!Tandem's own. The third reads labels, m/z, protein
 * hits, peaks and PTMs straight from run1.xml.
 */
package apps.xtandemtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.TestTools;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.xtandem.io.XTandemFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

public class XTandemTestTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The resource name has no leading slash, so it is looked up relative to this class's package;
	 * the copy is placed in the temporary folder under the same name.
	 */
	private File copy(String name) throws Exception {
		File file = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream(name)) {
			Files.copy(in, file.toPath());
		}
		return file;
	}

	@Test
	public void writesOnlyTheWrongScoreAndItsQuery() throws Exception {
		// The MGF is copied next to the XML before the program runs on it.
		copy("run1.mgf");
		String printed = TestTools.out(() -> XTandemTest.main(new String[] {copy("run1.xml").getPath()}));
		// Two summaries are expected: 3 queries with 0 assignments, then with 4.
		assertTrue(printed.contains("3 queries,  0 assignments") && printed.contains("3 queries,  4 assignments"));
		// Only query 3 is reported, as one tab-separated line in which the sequence IFVPAR is
		// followed by the scores 99.9 and 14.8.
		assertEquals("3 (3) 0\t351.7184882335 +2\tIFVPAR\t99.9\t14.8\tfalse\tSpectrum 3 scan 103\n", Files.readString(new File(tmp.getRoot(), "run1_out.txt").toPath()));
		String mgf = Files.readString(new File(tmp.getRoot(), "run1_out.mgf").toPath());
		assertTrue(mgf.contains("TITLE=Spectrum 3 scan 103") && !mgf.contains("scan 101") && !mgf.contains("scan 102"));

		for (String name : new String[] {"run1.xml", "run1_out.txt", "run1_out.mgf"})
			new File(tmp.getRoot(), name).delete();
		// With the XML removed, the program prints a read error and creates neither output file.
		printed = TestTools.out(() -> XTandemTest.main(new String[] {tmp.getRoot() + "/run1.xml"}));
		assertTrue(printed.contains("Error while reading file:\n " + tmp.getRoot() + "/run1.xml"));
		assertFalse(new File(tmp.getRoot(), "run1_out.txt").exists() || new File(tmp.getRoot(), "run1_out.mgf").exists());
	}

	/** tandem.xml: tandem 2017.2.1 on tandem.mgf (b and y ions of LVNELTEFAK and noise), no dynamic range set. */
	@Test
	public void scoresWithinOneOfXTandem() throws Exception {
		copy("tandem.mgf");
		TestTools.out(() -> XTandemTest.main(new String[] {copy("tandem.xml").getPath()}));
		String[] line = Files.readString(new File(tmp.getRoot(), "tandem_out.txt").toPath()).split("\t");
		assertEquals("LVNELTEFAK", line[2]);
		// Field 2 is the peptide, and fields 3 and 4 are the two scores, which must differ by at
		// most 1.
		assertEquals(Double.parseDouble(line[3]), Double.parseDouble(line[4]), 1);
	}

	@Test
	public void readsLabelsPTMsAndProteins() throws Exception {
		// The PTM maps are initialised before the reader and the PTMMap lookups below use them.
		MassTools.initMaps();
		XTandemFileReader reader = new XTandemFileReader(copy("run1.xml").getPath(), new MsMsScanConfig());
		reader.readFile();
		MsMsQuery[] queries = reader.getQueries();
		assertEquals("Spectrum 1 scan 101 RTINSECONDS=12.5", queries[0].getLabel());
		assertEquals(374.1945, queries[0].getMz(), 1e-4);
		assertEquals(2, queries[0].getAssignment(0).getProteinHits().size());
		assertEquals(2, queries[0].getSpectrum().getPeaksCount());
		assertArrayEquals(new PTM[] {PTMMap.getPTM("Carbamidomethyl (C)")}, reader.getHeader().getFixedPTMs());
		assertEquals(PTMMap.getPTM("Phospho (ST)"), reader.getHeader().getVariablePTMsMap().getPTM(2));
		// The second query's first assignment carries one nonzero modification digit; the first
		// query's carries none.
		assertEquals("000020000", queries[1].getAssignment(0).getPTMsString());
		assertEquals("00000000", queries[0].getAssignment(0).getPTMsString());
	}
}
