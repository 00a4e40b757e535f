/*
 * Runs the FASTA example programs on a copy of a four-record file and checks the files they write,
 * and runs the download example against a local HTTP server process. It then checks header
 * parsing, custom patterns and sequence wrapping directly. Each copy sits in its own temporary
 * folder, so outputs written beside it do not clash.
 */
package ixvevo.ms.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.Test;

import apps.examples.FastaDownload;
import apps.examples.FastaRandom;
import apps.examples.FastaReadWrite;
import ixvevo.TestTools;
import ixvevo.ms.db.io.FastaFileReader;
import ixvevo.ms.db.io.FastaImportConfig;
import ixvevo.ms.db.uniprot.UniprotFastaRecord;
import ixvevo.ms.mass.AminoAcidSequenceTools;

public class FastaTest {

	/** Copies the stand-in's FASTA file (human, mouse and a header without OS=) to a new folder. */
	private static String copyFasta() throws Exception {
		Path file = Files.createTempDirectory("fasta").resolve("db.fasta");
		Files.copy(Path.of("stubs/uniprot.fasta"), file);
		return file.toString();
	}

	@Test
	public void fastaReadWriteJob() throws Exception {
		String file = copyFasta();
		// The output must report 4 records, and the written file is named after the input with the
		// organism inserted before .fasta.
		assertTrue(TestTools.out(() -> FastaReadWrite.main(new String[] {file})).contains("(4 records)\nWriting FASTA file: "));
		String out = Files.readString(Path.of(file.replace(".fasta", ".Homo sapiens.fasta")));
		assertTrue(out.startsWith(">sp|P31946|1433B_HUMAN 14-3-3 protein beta/alpha OS=Homo sapiens OX=9606 GN=YWHAB PE=1 SV=3\nMTMDKSELVQKAKLAEQAERYDDMAAAMKAVTEQGHELSNEERNLLSVAYKNVVGARRSS\n"));
		assertTrue(out.contains("\nAGEGEN\n>sp|P01308|INS_HUMAN") && !out.contains("MOUSE") && !out.contains("HBA"));
	}

	@Test
	public void fastaRandomJob() throws Exception {
		String file = copyFasta();
		TestTools.out(() -> FastaRandom.main(new String[] {file}));
		// Each record is followed by its reversed copy, so record 1 is record 0 backwards, and the
		// copies' ids, entry names and descriptions gain the RS_ and Reversed sequence prefixes.
		Vector<FastaRecord> records = new FastaFileReader(file.replace(".fasta", ".Homo sapiens_rev.fasta"), new FastaImportConfig(2)).readRecords();
		assertEquals(4, records.size());
		assertEquals(">sp|RS_P31946|RS_1433B_HUMAN Reversed sequence, was 14-3-3 protein beta/alpha OS=Homo sapiens OX=9606 GN=YWHAB PE=1 SV=3", records.get(1).getDescription());
		assertEquals(new StringBuilder(records.get(0).getSequence()).reverse().toString(), records.get(1).getSequence());
		assertEquals("RS_P01308", records.get(3).getId());
	}

	@Test
	public void fastaDownloadJob() throws Exception {
		int port;
		// Port 0 lets the system pick a free port, and the socket closes at once so the server
		// process can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UniProtStub.java", "" + port, "stubs/uniprot.fasta").start();
		System.setProperty("ixvevo.uniprot.url", "http://localhost:" + port);
		try {
			// Reading one line of the server's output blocks until it prints, so the download
			// starts only after the server is up.
			new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
			String out = TestTools.out(() -> FastaDownload.main(null));
			assertTrue(out.contains("ID: P31946\nName: 14-3-3 protein beta/alpha\nSequence:\nMTMDKSELVQKAKLAEQAERYDDMAAAMKAVTEQGHELSNEERNLLSVAYKNVVGARRSSWRVISSIEQKTERNEKKQQM\n"));
			assertTrue(out.contains("Isoelectric point (Emboss) = 4.47") && out.contains("Monoisotopic mass = 28151.86"));
			// Once the server has stopped, the second run must print only the MScanException
			// message for the refused connection, without stack trace lines.
			stub.destroy();
			stub.waitFor();
			out = TestTools.out(() -> FastaDownload.main(null));
			assertTrue(out.contains("MScanException: Error while retrieving P31946: java.net.ConnectException") && !out.contains("\tat "));
		} finally {
			stub.destroy();
			System.clearProperty("ixvevo.uniprot.url");
		}
	}

	@Test
	public void headersAndWrapping() throws Exception {
		FastaRecord record = new UniprotFastaRecord(">tr|Q9XYZ1|Q9XYZ1_MOUSE Some protein OS=Mus musculus OX=10090 GN=Abc PE=4 SV=1");
		assertEquals("Q9XYZ1 Q9XYZ1_MOUSE Some protein Mus musculus", record.getId() + " " + record.getAcc() + " " + record.getName() + " " + record.getOrganism());
		assertNull(new UniprotFastaRecord(">sp|P1|X_HUMAN No organism").getOrganism());

		FastaImportConfig config = new FastaImportConfig(0);
		// The id pattern captures up to the next bar, and the greedy name pattern takes everything
		// after the last bar before the first space, so the name keeps OS=. The organism is still
		// found and sequence lines are joined, while a header the id pattern misses gives a null
		// id.
		config.mIdRegExp = ">sp\\|([^\\|]*)";
		config.mNameRegExp = "[^ ]*\\|(.*)";
		Vector<FastaRecord> records = FastaFileReader.readRecords(new BufferedReader(new StringReader(">sp|P1|X_HUMAN Name OS=Homo sapiens\nPEP\nTIDE\n>other\nK\n")), config);
		assertEquals("P1|X_HUMAN Name OS=Homo sapiens|PEPTIDE|Homo sapiens", records.get(0).getId() + "|" + records.get(0).getName() + "|" + records.get(0).getSequence() + "|" + records.get(0).getOrganism());
		assertEquals("K", records.get(1).getSequence());
		assertNull(records.get(1).getId());

		// Width 4 with numbering puts each line's 1-based start position, right-aligned in six
		// columns, before its residues.
		assertEquals("     1 PEPT\n     5 IDE", AminoAcidSequenceTools.formatSequence("PEPTIDE", 4, true));
		assertEquals("PEPTIDE", AminoAcidSequenceTools.formatSequence("PEPTIDE", 7, false));
	}
}
