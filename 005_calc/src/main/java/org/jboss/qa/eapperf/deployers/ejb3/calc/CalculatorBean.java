/*
 * Stateless bean that adds and subtracts two ints for local and remote clients; results wrap on
 * int overflow.
 */
package org.jboss.qa.eapperf.deployers.ejb3.calc;

import javax.ejb.Stateless;

/**
 * Simple EJB3 Calculator
 */
@Stateless
public class CalculatorBean implements CalculatorLocal, CalculatorRemote {

	public int add(int value1, int value2) {
		return value1 + value2;
	}

	public int subtract(int value1, int value2) {
		return value1 - value2;
	}
}
