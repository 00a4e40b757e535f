/*
 * Runs the dp converter on two small tab-separated exports in a temporary folder and checks the
 * .out.tsv files it writes beside them. It also checks the console report for a malformed row and
 * for a missing file, then checks the counts that CombinatoricsLib prints.
 */
package apps.diffprot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import apps.examples.CombinatoricsLib;
import ixvevo.TestTools;

public class dpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertsTableAndReportsBadRows() throws Exception {
		File in = tmp.newFile("x_SP.tsv");
		// Quoted cells may span lines: the first data row holds two accessions and two names, one
		// per line in each cell, while the P9 row has four fields against the header's five.
		Files.writeString(in.toPath(), "\"ID\"\t\"NAME\"\t\"FDR\"\t\"FC\"\t\"PEP\"\n"
				+ "\"P1\nP2\"\t\"Actin OS=Homo sapiens GN=ACTB\nMyosin OS=Homo sapiens\"\t\"0.01\"\t\"2.0\"\t\"5\"\n"
				+ "\"P9\"\t\"Bad\"\t\"0.1\"\t\"1\"\n");
		File ipi = tmp.newFile("b_IPI_x.tsv");
		Files.writeString(ipi.toPath(), "\"ID\"\n\"IPI1\"\t\"Tax_Id=9606 Gene_Symbol=ACTB Actin\"\t\"0.01\"\t\"2\"\t\"3\"\n"
				+ "\"IPI2\"\t\"Tax_Id=9606 Gene_Symbol=MYH9\"\t\"0.02\"\t\"3\"\t\"4\"\n");
		String out = TestTools.out(() -> dp.main(new String[] {ipi.getPath(), in.getPath()}));
		String ipiOut = Files.readString(new File(ipi.getPath() + ".out.tsv").toPath());
		// The IPI name is what remains after the Tax_Id and Gene_Symbol fields, so it is empty for
		// IPI2.
		assertTrue(ipiOut.contains("\"IPI1\"\t\"Actin\"\t\"ACTB\"") && ipiOut.contains("\"IPI2\"\t\"\"\t\"MYH9\""));
		assertTrue(out.contains("Line error") && out.contains("\"P9\"") && out.contains("(4)"));
		// Names lose the text from OS= onward, GN= supplies the gene column, and a name without
		// GN= gets a dash.
		assertEquals("\"SP ACC\"\t\"NAME\"\t\"GENE\"\t\"FDR\"\t\"FC\"\t\"PEP #\"\n"
				+ "\"P1\nP2\"\t\"Actin\nMyosin\"\t\"ACTB\n-\"\t\"0.01\"\t\"2.0\"\t\"5\"\n",
				Files.readString(new File(in.getPath() + ".out.tsv").toPath()));
		assertTrue(TestTools.out(() -> dp.main(new String[] {tmp.getRoot() + "/none.tsv"})).startsWith("Missing file: "));
	}

	@Test
	public void combinatoricsListsCounts() throws Exception {
		String out = TestTools.out(() -> CombinatoricsLib.main(null));
		assertTrue(out.contains("simple combinations): 6") && out.contains("repetitions): 10")
				&& out.contains("permutations with repetitions): 16") && out.contains("(subsets): 16"));
	}
}
