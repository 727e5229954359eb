/*
 * Prints one fixed line to standard output when called.
 */
package de.LorneNex.BedWars.configs;

public class SendInformation {
	
	public static void send() {
		
		System.out.println("SampleAuthor");
		
	}

}
