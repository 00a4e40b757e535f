/*
 * Prints the count and every member of four kinds of selection that combinatoricslib generators
 * build from the vector a, b, c, d: pairs without repetition, pairs with repetition, ordered pairs
 * with repetition, and all subsets. One generator variable is reused for each kind.
 */
package apps.examples;

import org.paukov.combinatorics.Factory;
import org.paukov.combinatorics.Generator;
import org.paukov.combinatorics.ICombinatoricsVector;

/**
 * Various combinatorial calculations, based on combinatoricslib.
 */
public class CombinatoricsLib {
	/**
	 * Main code
	 * @param args Command line arguments (not used)
	 */
	public static void main(String[] args) {
		
		final ICombinatoricsVector<String> initialVector = Factory.createVector(
				new String[] { "a", "b", "c", "d" });
		
		Generator<String> gen = null;
		
		// Unordered pairs of distinct elements: 4·3/2 = 6.
		gen = Factory.createSimpleCombinationGenerator(initialVector, 2);
		System.out.println("Kombinacje bez powtorzen (simple combinations): " + gen.getNumberOfGeneratedObjects());
		for(ICombinatoricsVector<String> combination : gen){
			System.out.println(combination);
		}
		System.out.println("");
		
		// Repetition allowed, so pairs like [a, a] are added: 5·4/2 = 10.
		gen = Factory.createMultiCombinationGenerator(initialVector, 2);
		System.out.println("Kombinacje z powtorzeniami (combinations with repetitions): " + gen.getNumberOfGeneratedObjects());
		for(ICombinatoricsVector<String> combination : gen){
			System.out.println(combination);
		}
		System.out.println("");
		
		// Order matters and repetition is allowed: 4·4 = 16.
		gen = Factory.createPermutationWithRepetitionGenerator(initialVector, 2);
		System.out.println("Wariacje z powtorzeniami (permutations with repetitions): " + gen.getNumberOfGeneratedObjects());
		for(ICombinatoricsVector<String> variation : gen){
			System.out.println(variation);
		}
		System.out.println("");
		
		// All subsets, including the empty one: 2^4 = 16.
		gen = Factory.createSubSetGenerator(initialVector);
		System.out.println("Podzbiory (subsets): " + gen.getNumberOfGeneratedObjects());
		for(ICombinatoricsVector<String> subset : gen){
			System.out.println(subset);
		}
		System.out.println("");
	}
}
