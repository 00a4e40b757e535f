package apps.unimod2xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import ixvevo.TestTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.mass.io.unimod.UnimodParser;

public class unimod2xmlTest {

	private static String text(PTM p) {
		return p.getName() + "|" + p.getFullName() + "|" + p.getSymbol() + "|" + p.getSites() + "|" + p.getPosition()
				+ "|" + p.getMonoMass() + "|" + p.getAvgMass() + "|" + p.getComposition();
	}

	@Test
	public void writesShippedMap() throws Exception {
		File out = new File("modifications.xml");
		try {
			assertEquals("", TestTools.out(() -> unimod2xml.main(null)));
			Vector<PTM> written = PTMMap.readMap(out.getPath(), false).getPTMsList();
			Vector<PTM> shipped = PTMMap.readMap("ixvevo/ms/mass/modifications.xml", true).getPTMsList();
			assertEquals(shipped.size(), written.size());
			for (int i = 0; i < shipped.size(); i++)
				assertEquals(text(shipped.get(i)), text(written.get(i)));
		} finally {
			out.delete();
		}
	}

	@Test
	public void specGroupsMakePTMs() throws Exception {
		File file = File.createTempFile("unimod", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "<umod:unimod><umod:mod title=\"Acetyl\" full_name=\"Acetylation\">"
				+ "<umod:specificity site=\"T\" position=\"Anywhere\" spec_group=\"1\"/>"
				+ "<umod:specificity site=\"N-term\" position=\"Protein N-term\" spec_group=\"2\"/>"
				+ "<umod:specificity site=\"S\" position=\"Anywhere\" spec_group=\"1\"/>"
				+ "<umod:delta mono_mass=\"42.010565\" avg_mass=\"42.0367\" composition=\"H(2) C(2) O\"/></umod:mod></umod:unimod>");
		UnimodParser parser = new UnimodParser(file.getPath(), false);
		parser.readFile("");
		Vector<PTM> ptms = parser.getPTMsMap().getPTMsList();
		assertEquals(2, ptms.size());
		assertEquals("Acetyl (ST)|Acetylation|acetyl|ST|0|42.010565|42.0367|C2H2O", text(ptms.get(0)));
		assertEquals("Acetyl (N-term)|Acetylation|acetyl||1|42.010565|42.0367|C2H2O", text(ptms.get(1)));
	}
}
