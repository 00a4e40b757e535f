/*
 * Loads the example engine from a sample configuration with three queries and a protein list. It
 * then checks query filtering by charge, candidate selection by parent tolerance, the ordering of
 * best assignments and the scoring of a modified candidate.
 */
package ixvevo.ms.msms.dbengines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import apps.examples.DbEngineSearch;
import ixvevo.TestTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;

public class DbEngineTest {

	/** The example engine with the sample configuration, queries and proteins read. */
	private static DbEngine engine() throws Exception {
		DbEngine engine = new DbEngineSearch("src/test/resources/dbengine/search.xml");
		// Setup prints text, so it runs inside TestTools.out and the output is discarded.
		TestTools.out(() -> {
			engine.initialize();
			engine.readSpectra();
			engine.readProteins();
		});
		return engine;
	}

	@Test
	public void queriesWithOtherChargesAreDropped() throws Exception {
		DbEngine engine = engine();
		// clone copies only the array, so its entries are the engine's own query objects and the
		// charge changes reach the engine.
		MsMsQuery[] queries = engine.mQueries.clone();
		queries[1].setCharge(1);
		queries[2].setCharge(4);
		engine.mConfig.getDigestConfig().mCharges = new int[] {2, 3};
		engine.filterQueries();
		// With charges limited to 2 and 3, the charge 1 and charge 4 queries are set to null in
		// place, and the array keeps its length.
		assertArrayEquals(new MsMsQuery[] {queries[0], null, null}, engine.mQueries);
	}

	@Test
	public void candidatesLieWithinTheParentTolerance() throws Exception {
		DbEngine engine = engine();
		// Moving query 1 by 0.01 puts it outside the parent tolerance, so it gets null, while
		// query 0 gets exactly one candidate.
		engine.mQueries[1].setMz(engine.mQueries[1].getMz() + 0.01);
		DbEngineCandidatesSet candidates = engine.getCandidates(engine.mQueries[0]);
		assertEquals("LVNELTEFAK", candidates.iterator().next().getSequence().toString());
		assertEquals(1, candidates.size());
		assertNull(engine.getCandidates(engine.mQueries[1]));
	}

	@Test
	public void bestAssignmentsComeFirst() {
		ArrayList<MsMsAssignment> assignments = new ArrayList<MsMsAssignment>();
		for (int i = 0; i < 12; i++) {
			assignments.add(new MsMsAssignment("PEPTIDE", "000000000"));
			assignments.get(i).setScore(i);
		}
		Collections.shuffle(assignments);
		MsMsQuery query = new MsMsQuery(1);
		// Twelve shuffled scores from 0 to 11 are cut to MAX_ASSIGNMENTS and come back highest
		// first, so assignment i has score 11 − i.
		DbEngineTools.addBestAssigment(query, assignments);
		assertEquals(DbEngineTools.MAX_ASSIGNMENTS, query.getAssignmentsCount());
		for (int i = 0; i < query.getAssignmentsCount(); i++) {
			assertEquals(11 - i, query.getAssignment(i).getScore(), 0);
		}
	}

	@Test
	public void modifiedCandidateIsExpandedIntoItsIsoforms() throws Exception {
		DbEngine engine = engine();
		MsMsQuery query = engine.mQueries[2], other = new MsMsQuery(4);
		DbEngineCandidatesSet candidates = engine.getCandidates(query);
		Object spectrum = engine.preprocessSpectrum(query);
		engine.scoreCandidates(query, candidates, spectrum);
		assertEquals(4, query.getCandidatesCount());
		// Four isoforms are scored. The best one has digit 2 at index 3 of its PTM string, and the
		// threshold is computed from the 4 candidates.
		assertEquals("0002000000000", query.getAssignment(0).getPTMsString());
		assertEquals(MScanDbScoring.computeMIT(4, 0.05), query.getMIT(), 1e-9);
		assertTrue(query.getAssignment(0).getEValue() < 1e-10 && query.getAssignment(3).getEValue() > query.getAssignment(0).getEValue());

		// With mSingleVariantVarPTM off, a charge 2 query scores only one candidate from the same
		// set.
		engine.mConfig.getDigestConfig().mSingleVariantVarPTM = false;
		other.setCharge(2);
		engine.scoreCandidates(other, candidates, spectrum);
		assertEquals(1, other.getCandidatesCount());
	}
}
