package ixvevo.ms.msms.dbengines;

/**
 * Observer of a database engine: told when it is initialized, of each event and when it has finished.
 */
public interface DbEngineListener {

	void notifyInitalized(DbEngine engine);

	void notifyUpdated(DbEngine engine, Object evt);

	void notifyFinished(DbEngine engine);
}
