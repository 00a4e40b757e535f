/*
 * Writes an MGF with MascotMgfWrite and extends it with extra header lines and one more query. It
 * passes the result through MascotMgfReadWrite and reads the output back with MascotMgfFileReader
 * to check the header, the queries and their peaks. A second test checks that a bad peak line
 * becomes a warning instead of an error.
 */
package apps.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.TestTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

public class MascotMgfTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writeThenReadWriteKeepsQueries() throws Exception {
		// MascotMgfWrite writes out.mgf into the working directory, so it is moved into the
		// temporary folder before use.
		File out = new File("out.mgf"), mgf = new File(tmp.getRoot(), "q.mgf");
		MascotMgfWrite.main(null);
		Files.move(out.toPath(), mgf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Adds COM and CLE header lines in front and a fifth query without CHARGE at the end, so
		// the program must handle 4 written queries plus this one.
		Files.writeString(mgf.toPath(), "COM=Old\nCLE=Trypsin\n" + Files.readString(mgf.toPath()) + "BEGIN IONS\nPEPMASS=300\n100 1\nEND IONS\n");
		String printed = TestTools.out(() -> MascotMgfReadWrite.main(new String[] {mgf.getPath()}));
		assertTrue(printed.contains("5 queries."));

		// The output name is the input name with ".out" inserted before the extension.
		MascotMgfFileReader reader = new MascotMgfFileReader(tmp.getRoot() + "/q.out.mgf", new MsMsScanConfig());
		reader.readFile();
		// The program's own title replaces COM=Old, while the CLE parameter passes through
		// unchanged.
		assertEquals("Nowa nazwa", reader.getHeader().getSearchTitle());
		assertEquals("Trypsin", reader.getHeader().getParameter("CLE"));
		MsMsQuery[] queries = reader.getQueries();
		assertEquals(5, queries.length);
		// The appended query had no CHARGE line and must not be written back as charge 0.
		assertTrue(!Files.readString(new File(tmp.getRoot(), "q.out.mgf").toPath()).contains("CHARGE=0"));
		// Index 3 is the last query written by MascotMgfWrite; the appended one is index 4.
		MsMsQuery last = queries[3];
		assertEquals(2800, last.getMz(), 0);
		assertEquals(2, last.getCharge());
		assertEquals(240, last.getRt(), 0);
		assertEquals("Label 3", last.getLabel());
		assertEquals(10, last.getSpectrum().getPeaksCount());
		assertEquals(1000, last.getSpectrum().getPeak(9).getMz(), 0);
		assertEquals(200, last.getSpectrum().getPeak(9).getIntensity(), 0);
		assertTrue(TestTools.out(() -> MascotMgfReadWrite.main(new String[] {"none.mgf"})).contains("Missing file: none.mgf"));
	}

	@Test
	public void malformedPeakIsAWarning() throws Exception {
		File mgf = tmp.newFile("bad.mgf");
		// "100 x" has a non-numeric intensity: it yields one warning and is dropped, so only "200
		// 5" remains.
		Files.writeString(mgf.toPath(), "BEGIN IONS\nPEPMASS=500\nCHARGE=3+\n100 x\n200 5\nEND IONS\n");
		MascotMgfFileReader reader = new MascotMgfFileReader(mgf.getPath(), new MsMsScanConfig());
		reader.readFile();
		assertEquals(1, reader.getWarnings().size());
		assertEquals(1, reader.getQueries()[0].getSpectrum().getPeaksCount());
		// Neutral mass = m/z × charge − charge × proton mass: 500 × 3 − 3 × 1.00728 ≈ 1496.978.
		assertEquals(1496.978, reader.getQueries()[0].getMass(), 1e-3);
	}
}
