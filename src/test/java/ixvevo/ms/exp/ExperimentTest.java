/*
 * Reads a three-sample experiment file and checks protein family grouping, as well as the protein
 * and peptide selections made with -1 or with index arguments.
 */
package ixvevo.ms.exp;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;

import org.junit.Test;

import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.families.MsMsProteinFamily;

public class ExperimentTest {

	private Experiment read() throws Exception {
		ExpFileReader reader = new ExpFileReader(getClass().getResource("/exp/two.exp").getPath());
		reader.readFile();
		return reader.getExperiment();
	}

	@Test
	public void subsetAndEqualProteinsJoinTheLeadersFamilies() throws Exception {
		// A {PEPTIDEK, IFVPAR, SAMPLER}, B and E {IFVPAR, VLSEGEWK, GGYLK}, D {IFVPAR}, F {NDLAGHK}
		LinkedHashMap<String, MsMsProteinFamily> families = read().getFamilies();
		// Only A, B and F lead families. D's peptides lie inside both A's and B's sets, so D joins
		// both families, and E, which has the same peptides as B, joins B's family.
		assertEquals("[A, B, F]", families.keySet().toString());
		assertEquals("[A, D]", families.get("A").getProteins().keySet().toString());
		assertEquals("[B, E, D]", families.get("B").getProteins().keySet().toString());
	}

	@Test
	public void minusOneSelectsAllAndAnIndexOne() throws Exception {
		Experiment experiment = read();
		LinkedHashMap<String, MsMsProteinHit> proteins = new LinkedHashMap<>();
		experiment.getProteins(proteins, -1, -1);
		assertEquals("[A, B, D, E, F]", proteins.keySet().toString());
		// A peptide key is the sequence plus one digit per residue and two more, so the 8 residues
		// of PEPTIDEK carry 10 zeros; PEPTIDEK is seen in 2 queries.
		assertEquals(2, proteins.get("A").getPeptides().get("PEPTIDEK_0000000000").getQueriesCount());

		proteins.clear();
		experiment.getProteins(proteins, 0, 1);
		assertEquals("[A, B, E]", proteins.keySet().toString());
		assertEquals(50, proteins.get("A").getScore(), 0);

		proteins.clear();
		experiment.getProteins(proteins, 1, -1);
		assertEquals("[A, B, E, F]", proteins.keySet().toString());

		LinkedHashMap<String, MsMsPeptideHit> peptides = new LinkedHashMap<>();
		experiment.getPeptides(peptides, proteins.get("B"), -1, 0);
		// For B, only IFVPAR and VLSEGEWK are returned, not GGYLK.
		assertEquals("[IFVPAR_00000000, VLSEGEWK_0000000000]", peptides.keySet().toString());
		assertEquals(3, experiment.getSamples().length);
	}
}
