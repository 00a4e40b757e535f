/*
 * Copies a sample experiment, its file two.exp and three .dat samples, into a temporary folder,
 * then runs ExpReadAll and ExpReadProteins on it and checks the text files and lines they produce.
 * The output files are named after the input with its extension replaced, so a rejected input must
 * leave no families file behind.
 */
package apps.examples;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.TestTools;

public class ExpReadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String copyExperiment() throws Exception {
		for (String name : new String[] {"two.exp", "s1.dat", "s2.dat", "s3.dat"})
			Files.copy(Paths.get(getClass().getResource("/exp/" + name).toURI()), new File(tmp.getRoot(), name).toPath());
		return new File(tmp.getRoot(), "two.exp").getPath();
	}

	private String read(String name) throws Exception {
		return Files.readString(new File(tmp.getRoot(), name).toPath());
	}

	@Test
	public void expReadAllWritesFourFiles() throws Exception {
		String exp = copyExperiment();
		assertTrue(TestTools.out(() -> ExpReadAll.main(new String[] {exp})).contains("Done."));
		assertTrue(read("two.families.txt").startsWith("Family: A\tProtein A\nProtein: A\tProtein A\nProtein: D\tProtein D\nFamily: B\t"));
		// Protein D is expected to map to both families, A and B.
		assertTrue(read("two.families_map.txt").contains("D(2): [A] [B]\n"));
		assertTrue(read("two.proteins.txt").startsWith("Protein id: A\nProtein name: Protein A\nProtein score: 130.0\n"
				+ "Protein experimental peptides:\nPEPTIDEK\t40.0\nIFVPAR\t35.0\nSAMPLER\t50.0\n\n"));
		assertTrue(read("two.peptides.txt").contains("Peptide sequence key: VLSEGEWK_0000000000\nPeptide score: 30.0\nPeptide proteins:\nB\nE\n"));

		String other = new File(tmp.getRoot(), "s1.dat").getPath();
		// A .dat sample given in place of the experiment is rejected; the MScanException is
		// printed rather than thrown.
		assertTrue(TestTools.out(() -> ExpReadAll.main(new String[] {other})).contains("ERROR: ixvevo.common.MScanException: Unknown experiment file format"));
		assertFalse(new File(tmp.getRoot(), "s1.families.txt").exists());
	}

	@Test
	public void expReadProteinsListsEachSample() throws Exception {
		String printed = TestTools.out(() -> ExpReadProteins.main(new String[] {copyExperiment()}));
		assertTrue(printed.contains("Listing all proteins in experiment\nProtein: A Protein A 130.0\nProtein: B Protein B 90.0\n"));
		// The per-sample lines carry a trailing count field that the whole-experiment listing
		// lacks.
		assertTrue(printed.contains("Sample: C2\nProtein: A Protein A 50.0 1\nProtein: B Protein B 25.0 1\nProtein: E Protein E 25.0 1\n\nGroup: Treated\n"));
	}
}
