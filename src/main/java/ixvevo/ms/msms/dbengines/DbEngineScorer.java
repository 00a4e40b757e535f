package ixvevo.ms.msms.dbengines;

import java.util.concurrent.Callable;

import ixvevo.ms.msms.MsMsQuery;

/**
 * Scores one query through the steps of its engine, in a thread of a pool.
 */
public class DbEngineScorer implements Callable<Double> {

	private DbEngine mEngine;
	private MsMsQuery mQuery;

	public DbEngineScorer(DbEngine engine, MsMsQuery query) {
		mEngine = engine;
		mQuery = query;
	}

	/**
	 * @return the score of the query's best assignment
	 */
	@Override
	public Double call() {
		mEngine.scoreCandidates(mQuery, mEngine.getCandidates(mQuery), mEngine.preprocessSpectrum(mQuery));
		mEngine.clearCandidates(mQuery);
		return mQuery.getScore();
	}
}
