/*
 * Builds a tandem mass spectrum from fixed parallel arrays of m/z values and intensities. It
 * prints the peak count and the m/z and intensity ranges, then prints every peak as an
 * (m/z,intensity) pair on one line.
 */
package apps.examples;

import java.util.Vector;

import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

/**
 * Class used to exemplify basic use of peak list classes
 *
 */
public class SpectrumExample {
	
	
	public SpectrumExample() {
		
		MsMsSpectrum spectrum = null;
		Vector<MsPeak> peaks = null;
		MsPeak peak = null;

		// Entry i of mz pairs with entry i of intensity below, so both arrays must keep the same
		// length, 15 here; the values are not given in ascending m/z order.
		double mz[] = new double[]{
				120.081132, 233.165196, 343.209063, 442.277482, 589.346608,
				175.119331, 261.159935,	326.182652, 425.250671,	219.149411,
				246.155281,	337.200710,	136.076114, 229.129680,	330.166258};
	
		float intensity[] = new float[]{
				22140.0f, 31910.0f, 39160.0f, 41240.0f,	44310.0f,
				16680.0f, 14790.0f, 14750.0f, 2694.0f, 3617.0f,
				2016.0f, 3222.0f, 2233.0f, 1977.0f,	2557.0f};
		
		spectrum = new MsMsSpectrum(mz, intensity);
		
		System.out.println("Spectrum points: "+spectrum.getPeaksCount());
		System.out.println("Spectrum m/z range: "+
				spectrum.getMzMin()+", "+spectrum.getMzMax());
		System.out.println("Spectrum intensity range: "+
				spectrum.getIntensityMin()+", "+spectrum.getIntensityMax());
		
		System.out.print("Spectrum: ");
		
		peaks = spectrum.getPeaks();
		
		// The peaks are printed with print, not println, so they all stay on one line and no
		// newline follows the last one.
		for(int i=0; i<peaks.size(); i++) {
			
			peak = peaks.get(i);
			System.out.print(" ("+peak.getMz()+","+peak.getIntensity()+")");
		}
		
		
	}
	

	/**
	 * @param args 
	 */
	public static void main(String[] args) {
		
		new SpectrumExample();

	}

}
