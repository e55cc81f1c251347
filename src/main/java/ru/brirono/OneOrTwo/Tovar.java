/*
 * Plain data for one item read by TovAdapter: volue, sum, sum_one, productive and the best flag,
 * all public fields.
 */
package ru.brirono.OneOrTwo;

public class Tovar {
    public double volue;
    public double sum;
    public double sum_one;
    public double productive;
    public boolean best;

    public Tovar(double v, double s, double sO, double prod, boolean b) {
        volue = v;
        sum = s;
        sum_one = sO;
        productive = prod;
        best = b;
    }
}
