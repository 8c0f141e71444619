/*
 * Read-only set of six doubles, one through five and total. Nothing here checks that the five add
 * up to total; each getter returns its field as filled, 0.0 otherwise.
 */
package com.dornerio.vendor;

import java.io.Serializable;

public class RatingGroupModel implements Serializable {

    private double one;
    private double two;
    private double three;
    private double four;
    private double five;
    private double total;

    public double getOne() {
        return one;
    }

    public double getTwo() {
        return two;
    }

    public double getThree() {
        return three;
    }

    public double getFour() {
        return four;
    }

    public double getFive() {
        return five;
    }

    public double getTotal() {
        return total;
    }
}
