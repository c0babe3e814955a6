package org.jboss.qa.eapperf.deployers.ejb3.calc;

/**
 * Shared by CalculatorLocal and CalculatorRemote, so changes reach both bean views.
 */
public interface Calculator {

	/**
	 * Adds two integers
	 */
	public int add(int value1, int value2);
	
	/**
	 * Subtracts the second integer from the first
	 */
	public int subtract(int value1, int value2);
	
}
