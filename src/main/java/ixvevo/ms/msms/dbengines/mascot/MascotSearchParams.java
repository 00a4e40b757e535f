package ixvevo.ms.msms.dbengines.mascot;

/**
 * Values of Mascot search parameters.
 */
public class MascotSearchParams {

	/** Types of search (SEARCH): peptide mass fingerprint, MS/MS ion search, sequence query. */
	public static final String[] TYPE_OF_SEARCH_VALUES = {"PMF", "MIS", "SQ"};
}
