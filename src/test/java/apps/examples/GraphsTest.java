/*
 * Checks graphs built from the two-sample experiment resource. It covers the protein graph and the
 * peptide families derived from it, the protein–peptide graph and its bipartite matching, and that
 * the ProteinsGraph and PeptidesGraph programs start and keep running. Each test reads the
 * experiment afresh through read(), builds a graph with MsMsGraphTools and asserts counts and
 * attributes. It then launches a program as a child process through start(), which watches the
 * program's output and always kills it. The expected numbers follow from the peptide sets listed
 * above EXP.
 */
package apps.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.junit.Test;

import ixvevo.TestTools;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.msms.families.MsMsProteinFamilyTools;
import ixvevo.ms.msms.graphs.MsMsGraphTools;
import ixvevo.ms.msms.graphs.bipartite.GraphEngine;
import ixvevo.ms.msms.graphs.bipartite.ProPepGraph;

public class GraphsTest {

	// A {PEPTIDEK, IFVPAR, SAMPLER}, B and E {IFVPAR, VLSEGEWK, GGYLK}, D {IFVPAR}, F {NDLAGHK}
	private static final String EXP = GraphsTest.class.getResource("/exp/two.exp").getPath();

	/**
	 * Builds a new reader on each call; readFile must run before getExperiment returns the parsed
	 * samples.
	 */
	private Experiment read() throws Exception {
		ExpFileReader reader = new ExpFileReader(EXP);
		reader.readFile();
		return reader.getExperiment();
	}

	/** Starts the program under the display, waits for the text, and ends it once its window is up. */
	private String start(Class<?> program, String text) throws Exception {
		Process process = TestTools.start(null, program, EXP);
		StringBuffer out = new StringBuffer();
		// Output is drained on its own thread so the child cannot block on a full pipe;
		// StringBuffer is synchronized because the polling loop reads it from the test thread.
		new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines().forEach(l -> out.append(l).append('\n'))).start();
		try {
			// Polls for at most 300 × 100 ms = 30 s and does not fail by itself if the text never
			// shows up; the later assertions catch that.
			for (int i = 0; i < 300 && !out.toString().contains(text); i++)
				Thread.sleep(100);
			// Waiting two more seconds and then requiring the process to be alive shows that
			// opening the window did not end the program; on failure the assertion message is the
			// output gathered so far.
			Thread.sleep(2000);
			assertTrue(out.toString(), process.isAlive());
		} finally {
			// Runs in finally so the child never outlives the test, and waitFor makes sure it has
			// exited before output is returned.
			process.destroyForcibly().waitFor();
		}
		return out.toString();
	}

	@Test
	public void proteinsGraphAndItsFamilies() throws Exception {
		// Edges link proteins that share peptides: A, B, D and E all contain IFVPAR, giving 6
		// pairs, and F shares nothing, so 5 nodes and 6 edges. B and E share 3 peptides, giving
		// weight 3.
		Graph graph = MsMsGraphTools.createProteinsGraph(read().getSamples(), null, 0.0d, 0.0d);
		MsMsGraphTools.annoteProteinsGraph(graph, true);
		assertEquals(5, graph.getNodeCount());
		assertEquals(6, graph.getEdgeCount());
		assertEquals(3, (int) graph.getNode("B").getEdgeBetween("E").getAttribute("weight"));
		assertEquals("strong", graph.getNode("B").getEdgeBetween("E").getAttribute("ui.class"));
		assertEquals("A (3)", graph.getNode("A").getAttribute("ui.label"));
		assertEquals("single", graph.getNode("F").getAttribute("ui.class"));
		// With true the family of the edge-less protein F is kept, with false it is dropped; the
		// remaining family A gathers A, B, D and E, which are 4 proteins.
		assertEquals("[A, F]", MsMsProteinFamilyTools.createPeptideFamilies(graph, true).keySet().toString());
		assertEquals("[A]", MsMsProteinFamilyTools.createPeptideFamilies(graph, false).keySet().toString());
		assertEquals(4, MsMsProteinFamilyTools.createPeptideFamilies(graph, false).get("A").getProteins().size());

		// Waits until the program prints F's family line, then checks the lines that precede it.
		String out = start(ProteinsGraph.class, "F: F");
		assertTrue(out, out.startsWith("Creating graph...\nCreating metaproteins...\n\nA: A, "));
		assertTrue(out.contains("\nF: F\n"));
	}

	@Test
	public void peptidesGraphOpensAndMatches() throws Exception {
		// The nodes are the 5 proteins plus the 6 distinct peptides, 11 in all; the edges are 3 +
		// 3 + 3 (A, B, E) + 1 (D) + 1 (F) = 11.
		ProPepGraph graph = MsMsGraphTools.createPeptidesGraph(read().getSamples(), null, 0.0, 0.0);
		assertEquals(11, graph.getNodeCount());
		assertEquals(11, graph.getEdgeCount());
		// The GraphEngine constructor prints the matching size. Size 5 means each protein is
		// paired with a distinct peptide, and the loop below counts the edges it marked "matched".
		assertTrue(TestTools.out(() -> new GraphEngine(graph)).contains("Matching size: 5"));
		int matched = 0;
		for (Edge edge : graph.getEachEdge())
			matched += "matched".equals(edge.getAttribute("ui.class")) ? 1 : 0;
		assertEquals(5, matched);

		// Only checks that the program starts and prints no ERROR.
		String out = start(PeptidesGraph.class, "Creating graph...");
		assertFalse(out, out.contains("ERROR"));
	}

	@Test
	public void matchingIsTheLargestPossible() throws Exception {
		// B, D and E need an augmenting path to match 3; above score 34, B, D and E share one peptide
		ProPepGraph chosen = MsMsGraphTools.createPeptidesGraph(read().getSamples(), List.of("B", "D", "E"), 0, 0);
		assertTrue(TestTools.out(() -> new GraphEngine(chosen)).contains("Matching size: 3"));
		// With the last argument raised to 34, the graph shrinks to 8 nodes and the matching to 2.
		ProPepGraph scored = MsMsGraphTools.createPeptidesGraph(read().getSamples(), null, 0, 34);
		assertEquals(8, scored.getNodeCount());
		assertTrue(TestTools.out(() -> new GraphEngine(scored)).contains("Matching size: 2"));
	}
}
