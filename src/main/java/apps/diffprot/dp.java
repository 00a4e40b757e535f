package apps.diffprot;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileReader;
import ixvevo.io.MScanTextFileWriter;

/**
 * Differential protein expression checker<br>
 * Parses all data from MScan (*+) file to separate columns
 */
public class dp {

	//Files:
	MScanTextFileReader reader = null;
	MScanTextFileWriter writer = null;

	public static final int SP 	= 0; //SPID ACC; NAME; GENE; FDR
	public static final int IPI = 1; //IPI ID (SPID) ACC; multiple IPI #/NAME #/GENE pairs

	/**
	 * Program constructor - main code
	 * @param args Program parameters
	 */
	public dp(String[] args) {
		//Vars:
		String inLine = null; //input line
		String nextLine = null; //used to check for multiline lines
		StringBuffer outLine = null; //output line
		Vector<String> ids = null; //vector for first column ids
		Vector<String> spIds = null; //vector for SwissProt ids (IPI)
		Vector<String> names = null; //vector for names column
		Vector<String> genes = null; //vector for genes column
		StringTokenizer tokenizer = null; //tokenizer for filtering
		
		//IPI mode:
		int mode = SP;

        try {
        	for(int i = 0; i < args.length; i++) {
        		mode = args[i].indexOf("_IPI_") != -1 ? IPI : SP;
        		
        		//Open files:
        		this.reader = new MScanTextFileReader(args[i]);
        		this.reader.openFile();
        		this.writer = new MScanTextFileWriter(args[i] + ".out.tsv");
        		this.writer.openFile(false);
        		
        		//Header skip:
        		this.reader.readLine();
            	// Six output columns: three parsed from the first two input columns, then three
            	// input columns copied unchanged.
            	this.writer.writeLine("\"SP ACC\"\t\"NAME\"\t\"GENE\"\t\"FDR\"\t\"FC\"\t\"PEP #\"");
            	
            	//Lines:
            	while((inLine = this.reader.readLine()) != null) {
            		// Trimming first keeps trailing whitespace from hiding the closing quote
            		// checked below.
            		inLine = inLine.trim();
            		// Blank lines are skipped. A record that does not end with a quote continues
            		// on the following lines.
            		if(inLine.length() > 0) {
            			//Check for multiline:
            			while(!inLine.endsWith("\"")) {
            				nextLine = this.reader.readLine();
            				// At end of file the partial record is used as it is.
            				if(nextLine == null) break; //end of file
            				// Joining with "&" makes each continuation line a separate entry,
            				// because the parse methods split on "&".
            				inLine += "&";
            				inLine += nextLine;
            			}
	            		
	            		//Split to tokens (columns):
	            		tokenizer = new StringTokenizer(inLine, "\t");
	
	            		//Actual conversion:
	                	if(tokenizer.countTokens() == 5) {
	                		// Only rows with exactly five tab-separated columns are converted.
	                		// StringTokenizer drops empty columns, so a row with an empty cell is
	                		// reported instead.
	                		if(mode == SP) {
	                			// The first column holds the ids and the second the names. The
	                			// tokenizer order decides which parser sees which column.
	                			this.parseIdsSP(tokenizer.nextToken(), (ids = new Vector<String>()));
	                			this.parseNamesSP(tokenizer.nextToken(), (names = new Vector<String>()), 
	                												(genes = new Vector<String>()));
	                		}
	                		else { //IPI
	                			this.parseIdsIPI(tokenizer.nextToken(), 
	                					(ids = new Vector<String>()), (spIds = new Vector<String>()));
	                			this.parseNamesIPI(tokenizer.nextToken(), 
	                				(names = new Vector<String>()), (genes = new Vector<String>()));
	                		}
	                		
	                		// Each cell lists its entries separated by newlines inside one quoted
	                		// field. For example, ids P1 and P2 give "P1\nP2" in quotes.
	                		outLine = new StringBuffer("");
	                		outLine.append("\"");
	                		for(int j = 0; j < ids.size(); j++) {
	                			outLine.append(ids.get(j));
	                			if(j < ids.size() - 1) outLine.append("\n");
	                		}
	                		outLine.append("\"\t\"");
	                		for(int j = 0; j < names.size(); j++) {
	                			outLine.append(names.get(j));
	                			if(j < names.size() - 1) outLine.append("\n");
	                		}
	                		outLine.append("\"\t\"");
	                		for(int j = 0; j < genes.size(); j++) {
	                			outLine.append(genes.get(j));
	                			if(j < genes.size() - 1) outLine.append("\n");
	                		}
	                		outLine.append("\"");
	                		outLine.append("\t");
	                		// The remaining three columns are copied with their original quoting.
	                		outLine.append(tokenizer.nextToken()); //other columns
	                		outLine.append("\t");
	                		outLine.append(tokenizer.nextToken());
	                		outLine.append("\t");
	                		outLine.append(tokenizer.nextToken());
	                		
	                		this.writer.writeLine(outLine.toString());
	                	}
	                	else System.out.println("Line error (+ " + args[i] + "): " + inLine + 
	                							" (" + tokenizer.countTokens() + ")");
            		}
            	}
            	
            	this.reader.closeFile();
            	this.writer.closeFile();
        	}
        }
        catch(MScanException mse) {
        	// Any error stops the whole run, and later arguments are not processed.
        	System.out.println(mse.getMessage());
        }
        catch(IOException mse) {
        	System.out.println(mse.getMessage());
        }
        finally {
        	// Closing flushes what was written before an error.
        	try {
        		if(this.reader != null) this.reader.closeFile();
        		if(this.writer != null) this.writer.closeFile();
        	}
        	catch(MScanException mse) {}
        }
	}

    /**
     * Parses IDs for SwissProt
     * @param str String with IDs
     * @param ids Vector with output string
     */
	private void parseIdsSP(String str, Vector<String> ids) {
		//Vars:
		StringTokenizer tokenizer = null;
		
		// Quotes are removed so that only the "&" from joined lines separates ids.
		str = str.replace("\"", "");
		tokenizer = new StringTokenizer(str, "&");
		
		while(tokenizer.hasMoreTokens()) {
			ids.add(tokenizer.nextToken());
		}
	}
	
    /**
     * Parses names for SwissProt
     * @param str String with names
     * @param names Vector with output names
     * @param genes Vector with output genes
     */
	private void parseNamesSP(String str, Vector<String> names, Vector<String> genes) {
		//Vars:
		StringTokenizer tokenizer = null;
		String name = null;
		String gene = null;
		int index = -1;
 		
		str = str.replace("\"", "");
		tokenizer = new StringTokenizer(str, "&");
		
		while(tokenizer.hasMoreTokens()) {
			name = tokenizer.nextToken();
			gene = "-";
			// GN= is cut first, so the gene is all text after it. OS= is then cut from what is
			// left of the name. Example: "Actin OS=Homo sapiens GN=ACTB" gives name "Actin" and
			// gene "ACTB". Without GN= the gene is "-".
			if((index = name.indexOf("GN=")) != -1) {
				gene = name.substring(index + 3).trim();
				name = name.substring(0, index).trim();
			}
			if((index = name.indexOf("OS=")) != -1) {
				name = name.substring(0, index).trim();
			}
			
			// One name and one gene are added per entry, so both vectors stay the same length and
			// aligned.
			names.add(name);
			genes.add(gene);
		}
	}

    /**
     * Parses IDs for IPI
     * @param str String with IDs
     * @param ipiIds Vector with output IPI IDs
     * @param spIds Vector with output SP IDs
     */
	private void parseIdsIPI(String str, Vector<String> ipiIds, Vector<String> spIds) {
		//Vars:
		StringTokenizer tokenizer = null;
		String ipiId = "";
		
		// Only IPI ids are collected, one per "&"-separated entry.
		str = str.replace("\"", "");
		tokenizer = new StringTokenizer(str, "&");
		
		while(tokenizer.hasMoreTokens()) {
			ipiId = tokenizer.nextToken();
			ipiIds.add(ipiId);
		}
	}
	
    /**
     * Parses names for IPI
     * @param str String with names
     * @param names Vector with output names
     * @param genes Vector with output genes
     */
	private void parseNamesIPI(String str, Vector<String> names, Vector<String> genes) {
		//Vars:
		StringTokenizer tokenizer = null;
		String name, gene;
		int i = -1;
 		
		str = str.replace("\"", "");
		tokenizer = new StringTokenizer(str, "&");
		
		while(tokenizer.hasMoreTokens()) {
			name = tokenizer.nextToken();
			gene = "";
			// The name keeps the text after the first space following Tax_Id=, so that space must
			// exist.
			if((i = name.indexOf("Tax_Id=")) != -1) name = name.substring(name.indexOf(" ", i)).trim();
			if((i = name.indexOf("Gene_Symbol=")) != -1) {
				// 12 is the length of "Gene_Symbol=". The gene runs up to the next space (or the
				// end), and the name resumes after it. Example: "Gene_Symbol=ACTB Actin" gives gene
				// "ACTB" and name "Actin". Without the field the gene is empty.
				int end = name.indexOf(" ", i);
				if(end == -1) end = name.length();
				gene = name.substring(i + 12, end).trim();
				name = name.substring(end).trim();
			}

			names.add(name);
			genes.add(gene);
		}
	}
	
	/**
	 * The "mother" of all methods
	 * @param args
	 */
	public static void main(String args[]) {

		new dp(args);

	}
}
