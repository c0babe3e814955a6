package org.jboss.qa.eapperf.deployers.ejb3.calc;

import javax.ejb.Local;

/**
 * Simple EJB3 Calculator
 */
@Local
public interface CalculatorLocal extends Calculator {
}
