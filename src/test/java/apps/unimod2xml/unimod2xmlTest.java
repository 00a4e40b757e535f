/*
 * Checks the Unimod-to-XML conversion. The first test runs unimod2xml and compares its
 * modifications.xml entry by entry with the map read through a second, bundled path. The second
 * test parses a small Unimod document, writes it with PTMWriter, reads it back with PTMMap and
 * checks how specificity groups become separate PTMs. text() joins the compared fields with "|",
 * so a mismatch shows every field at once.
 */
package apps.unimod2xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import ixvevo.TestTools;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.mass.io.PTMWriter;
import ixvevo.ms.mass.io.unimod.UnimodParser;

public class unimod2xmlTest {

	private static String text(PTM p) {
		return p.getName() + "|" + p.getFullName() + "|" + p.getSymbol() + "|" + p.getSites() + "|" + p.getPosition()
				+ "|" + p.getMonoMass() + "|" + p.getAvgMass() + "|" + p.getComposition();
	}

	@Test
	public void writesShippedMap() throws Exception {
		// unimod2xml writes modifications.xml into the working directory, and finally deletes it
		// even when an assertion fails.
		File out = new File("modifications.xml");
		try {
			// The program must print nothing.
			assertEquals("", TestTools.out(() -> unimod2xml.main(null)));
			Vector<PTM> written = PTMMap.readMap(out.getPath(), false).getPTMsList();
			Vector<PTM> shipped = PTMMap.readMap("ixvevo/ms/mass/modifications.xml", true).getPTMsList();
			// Count and order must match, since entries are compared by index.
			assertEquals(shipped.size(), written.size());
			for (int i = 0; i < shipped.size(); i++)
				assertEquals(text(shipped.get(i)), text(written.get(i)));
		} finally {
			out.delete();
		}
	}

	@Test
	public void specGroupsMakePTMs() throws Exception {
		File file = File.createTempFile("unimod", ".xml"), out = File.createTempFile("modifications", ".xml");
		file.deleteOnExit();
		out.deleteOnExit();
		// Acetyl has spec groups 1 (T and S), 2 (Protein N-term) and 3 (Any N-term); with one each
		// for Label:13C(6) and Hex, that yields 3 + 1 + 1 = 5 PTMs.
		Files.writeString(file.toPath(), "<umod:unimod><umod:modifications><umod:mod title=\"Acetyl\" full_name=\"Acetylation\">"
				+ "<umod:specificity site=\"T\" position=\"Anywhere\" spec_group=\"1\"/>"
				+ "<umod:specificity site=\"N-term\" position=\"Protein N-term\" spec_group=\"2\"/>"
				+ "<umod:specificity site=\"S\" position=\"Anywhere\" spec_group=\"1\"/>"
				+ "<umod:specificity site=\"N-term\" position=\"Any N-term\" spec_group=\"3\"/>"
				+ "<umod:delta mono_mass=\"42.010565\" avg_mass=\"42.0367\" composition=\"H(2) C(2) O\"/></umod:mod>"
				+ "<umod:mod title=\"Label:13C(6)\" full_name=\"13C(6) Silac label\"><umod:specificity site=\"K\" position=\"Anywhere\" spec_group=\"1\"/>"
				+ "<umod:delta mono_mass=\"6.020129\" avg_mass=\"5.9559\" composition=\"C(-6) 13C(6)\"/></umod:mod>"
				+ "<umod:mod title=\"Hex\" full_name=\"Hexose\"><umod:specificity site=\"N\" position=\"Anywhere\" spec_group=\"1\"/>"
				+ "<umod:delta mono_mass=\"162.052824\" avg_mass=\"162.1406\" composition=\"Hex\"/></umod:mod></umod:modifications>"
				+ "<umod:mod_bricks><umod:brick title=\"Hex\"><umod:element symbol=\"H\" number=\"10\"/>"
				+ "<umod:element symbol=\"C\" number=\"6\"/><umod:element symbol=\"O\" number=\"5\"/></umod:brick></umod:mod_bricks></umod:unimod>");
		UnimodParser parser = new UnimodParser(file.getPath(), false);
		parser.readFile("");
		new PTMWriter(out.getPath()).writeMap(parser.getPTMsMap());
		MassTools.initMaps();
		Vector<PTM> ptms = PTMMap.readMap(out.getPath(), false).getPTMsList();
		assertEquals(5, ptms.size());
		// Group 1's sites are merged into "ST" and added to the name; the composition "H(2) C(2)
		// O" is written as C2H2O.
		assertEquals("Acetyl (ST)|Acetylation|acetyl|ST|0|42.010565|42.0367|C2H2O", text(ptms.get(0)));
		// Terminal groups have empty sites and position 1, and are named after their Unimod
		// position.
		assertEquals("Acetyl (Protein N-term)|Acetylation|acetyl||1|42.010565|42.0367|C2H2O", text(ptms.get(1)));
		assertEquals("Acetyl (N-term)|Acetylation|acetyl||1|42.010565|42.0367|C2H2O", text(ptms.get(2)));
		// Every PTM's monoisotopic mass must match its composition's within 1e-4, including the
		// Hex composition built from its brick elements.
		for (PTM p : ptms)
			assertEquals(p.getName(), p.getMonoMass(), p.getComposition().getMonoMass(), 1e-4);
	}
}
