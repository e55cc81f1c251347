/*
 * Declares a class whose constructor takes a list of Tovar items.
 */
package ru.brirono.OneOrTwo;

import java.util.ArrayList;

public class Calc {


    Calc(final ArrayList<Tovar> arrayList){

    }
}
