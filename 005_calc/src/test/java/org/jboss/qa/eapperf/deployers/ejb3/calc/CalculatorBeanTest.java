/*
 * Calls the bean directly through its remote interface type, with no container, checking that 3 +
 * 4 = 7 and 3 - 4 = -1.
 */
package org.jboss.qa.eapperf.deployers.ejb3.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorBeanTest {

	@Test
	public void addsAndSubtractsThroughTheRemoteView() {
		CalculatorRemote calculator = new CalculatorBean();
		assertEquals(7, calculator.add(3, 4));
		assertEquals(-1, calculator.subtract(3, 4));
	}
}
