/*
 * Shows a protein sequence as styled text in groups of ten residues, sixty per line, with a Find
 * box that selects the first match. setProtein rebuilds the whole panel: it digests the sequence
 * in silico, records which residue indexes fall inside a peptide and which are in krPosition, then
 * fills a styled document residue by residue. For each residue, insertSequence calls setStyle,
 * which leaves its choice in the shared style field for the next insert. The Find listener turns
 * residue indexes into document offsets through a position table that must follow the same spacing
 * as insertSequence.
 */
package apps.mascotscan.sequenceinfo;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.EnzymeMap;
import ixvevo.ms.mass.InSilicoDigest;
import ixvevo.ms.mass.InSilicoDigestConfig;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ui.MScanDesktop;

public class TextPanel extends JPanel implements SequencePanel {
	private JScrollPane scrollpanel;
	private JPanel panel;
	private ArrayList<Integer> krPosition;
	/**
	 * Residue indexes covered by at least one digest peptide; drives the blue style.
	 */
	private HashSet<Integer> indexpep;
	private StyleContext context;
	private Style style;
	private String sequence = "MKWVTFISLLFLFSSAYSRGVFRRDAHKSEVAHRFKDLGEENFKALVLIAFAQYLQQCPFEDHVKLVNEVTEFAKTCVADESAENCDKSLHTLFGDKLCTVATLRETYGEMADCCAKQEPERNECFLQHKDDNPNLPRLVRPEVDVMCTAFHDNEETFLKKYLYEIARRHPYFYAPELLFFAKRYKAAFTECCQAADKAACLLPKLDELRDEGKASSAKQRLKCASLQKFGERAFKAWAVARLSQRFPKAEFAEVSKLVTDLTKVHTECCHGDLLECADDRADLAKYICENQDSISSKLKECCEKPLLEKSHCIAEVENDEMPADLPSLAADFVESKDVCKNYAEAKDVFLGMFLYEYARRHPDYSVVLLLRLAKTYETTLEKCCAAADPHECYAKVFDEFKPLVEEPQNLIKQNCELFEQLGEYKFQNALLVRYTKKVPQVSTPTLVEVSRNLGKVGSKCCKHPEAKRMPCAEDYLSVVLNQLCVLHEKTPVSDRVTKCCTESLVNRRPCFSALEVDETYVPKEFNAETFTFHADICTLSEKERQIKKQTALVELVKHKPKATKEQLKAVMDDFAAFVEKCCKADDKETCFAEEGKKLVAASQAALGL";
	MScanDesktop desktop;
	MsMsProteinHit proteinHit;


	/**
	 * proteinHit is still null here, so the panel is built from the default sequence.
	 */
	public TextPanel() {
		setProtein(proteinHit);
	}
	
	/**
	 * Each setProtein call replaces this panel, so callers must fetch it again afterwards.
	 */
	public JPanel getPanel() {
		return panel;
	}



	/**
	 * Without a usable sequence on the argument, the previous sequence is kept; the field stores
	 * the argument, while the digest peptides go to a separate hit created locally.
	 */
	@Override
	public void setProtein(MsMsProteinHit proteinHit) {
		this.proteinHit = proteinHit;
		
		
		panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Sequence"));
		
		if(proteinHit != null && proteinHit.getSequence() != null)
			this.sequence = proteinHit.getSequence();
		proteinHit = new MsMsProteinHit("");
		proteinHit.setSequence(this.sequence);
		
		InSilicoDigestConfig digestConfig = new InSilicoDigestConfig();		
		digestConfig.setEnzyme(EnzymeMap.getEnzyme("Trypsin"));
		// Keeps only peptides of at least six residues and at least 300 m/z, with no upper bound.
		digestConfig.mLengthRange = new int[] {6, Integer.MAX_VALUE};
		digestConfig.mMzRange = new double[] {300, Double.POSITIVE_INFINITY};		
		HashSet<AminoAcidSequence> peptides = InSilicoDigest.digestSequence(sequence, digestConfig);
		
		
		indexpep = new HashSet<>();	
		for(AminoAcidSequence peptide:peptides) {
			proteinHit.addPeptide(new MsMsPeptideHit(peptide.getSequence()));
			// Only the first occurrence is marked, so a repeated peptide colours just its first
			// copy.
			int startindex = this.sequence.indexOf(peptide.getSequence());
			for(int i =0;i < peptide.getSequence().length();i++) {
				indexpep.add(i + startindex);
			}
		}	
		
		krPosition = SequenceTools.findKRPosition(sequence);
		
		// document offset of each residue (two spaces every 10, a newline every 60)
		int[] position = new int[sequence.length()];
		// Example: index 9 sits at offset 9, index 10 at 12 after two spaces, and index 60 at 73
		// (60 residues, twelve spaces, one newline).
		int val=0;
		for(int i =0;i<sequence.length();i++) {
			position[i]=val;
			if((i+1)%10 ==0 ) {
				val+=2;
			}
			if((i+1)%60 == 0) {
				val+=1;
			}
			val+=1;
		}
		
		
		
		// This text is read only for its length, as the selection end when a match reaches the
		// last residue.
		String grouped=Arrays.toString(sequence.split("(?<=\\G.{10})"));
		grouped = grouped.replace("[", "");
		grouped = grouped.replace("]", "");
		grouped = grouped.replace(",", " ");
		String text=grouped.replaceAll("(.{72})", "$1\n");
		
		context = new StyleContext();
		StyledDocument document = new DefaultStyledDocument(context);
		JTextPane textpane = new JTextPane(document);
		scrollpanel = new JScrollPane(textpane);
		textpane.setCaret(new HighLightCaret());
		
		
		
		insertSequence(document);
		// The view starts at the first residue, not at the caret left by the inserts.
		textpane.setCaretPosition(0);
		
		JPanel scrollPanel = new JPanel(new BorderLayout());
		panel.add(scrollPanel,BorderLayout.CENTER);

		
		
		JPanel findPanel = new JPanel();
		panel.add(findPanel, BorderLayout.PAGE_END);
		
		JLabel findLabel = new JLabel("Find");
		JTextField find = new JTextField(14);
		
		find.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
				
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
				
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				String pattern = find.getText().toUpperCase();
				// An empty field matches at 0 and gives an empty selection at the start.
				int index = sequence.indexOf(pattern);
				if(index == -1) {
					textpane.select(0,0);
				}else if((pattern.length()+index)< sequence.length()) {
					
					// The end is the offset of the residue after the match, so any spaces or
					// newline between them are selected too.
					textpane.select(position[index],position[pattern.length()+index]);
				}else {
					textpane.select(position[index], text.length());
					System.out.println(position[index]);
					System.out.println(text.length());
				}
				
			}
			
		});
		findPanel.add(findLabel);
		findPanel.add(find);
		
		scrollPanel.add(scrollpanel);
		panel.setVisible(true);

		
	}

	@Override
	public void setStyle(int i) {
		// krPosition wins over peptide coverage, so a covered index that is also in krPosition is
		// red.
		if(this.krPosition.contains(i)) {
			style = new Styles().styleRed(context);
		}else if(indexpep.contains(i)) {
			style = new Styles().styleBlue(context);
		}else {
			style = new Styles().styleBlack(context);
		}
		
	}

	@Override
	public void setPeptides() {
		
	}
	
	/**
	 * Appends at the current length so offsets never go stale; the separators take the preceding
	 * residue's style, and the spacing must stay in step with the position table in setProtein.
	 */
	public void insertSequence(StyledDocument document) {
		
		try {
			for(int i =0; i<sequence.length();i++) {

				setStyle(i);

				document.insertString(document.getLength(), String.valueOf(sequence.charAt(i)),
	                    style);
				
				if((i+1)%10 ==0 ) {
					document.insertString(document.getLength(), "  ", 
		                    style);
				}
				
				
				
				
				if((i+1)%60 == 0) {
					document.insertString(document.getLength(), "\n", 
		                    style);
				}
				
				
			}
			
			
		}catch(BadLocationException bl) {
			System.err.println("err");
		}
		
		
		
	}
	
	
	

}
