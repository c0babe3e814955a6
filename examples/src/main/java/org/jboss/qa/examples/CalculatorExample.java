package org.jboss.qa.examples;

import org.jboss.qa.eapperf.deployers.ejb3.calc.CalculatorBean;
import org.jboss.qa.eapperf.deployers.ejb3.calc.CalculatorRemote;

/**
 * Does the EJB container's part: creates the calculator bean and calls it through its remote view.
 * Arguments: VALUE1 VALUE2
 */
public class CalculatorExample {

    /**
     * Needs two int arguments. A missing one throws ArrayIndexOutOfBoundsException, and a
     * non-number throws NumberFormatException. For "3 4" it prints "3 + 4 = 7" and "3 - 4 = -1".
     */
    public static void main(String[] args) {
        CalculatorRemote calculator = new CalculatorBean();
        int value1 = Integer.parseInt(args[0]);
        int value2 = Integer.parseInt(args[1]);
        System.out.println(value1 + " + " + value2 + " = " + calculator.add(value1, value2));
        System.out.println(value1 + " - " + value2 + " = " + calculator.subtract(value1, value2));
    }
}
