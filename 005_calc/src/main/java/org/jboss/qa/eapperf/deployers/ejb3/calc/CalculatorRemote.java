package org.jboss.qa.eapperf.deployers.ejb3.calc;

import javax.ejb.Remote;

/**
 * Simple EJB3 Calculator
 */
@Remote
public interface CalculatorRemote extends Calculator {
}
