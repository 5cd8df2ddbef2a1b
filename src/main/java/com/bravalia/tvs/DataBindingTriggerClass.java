/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravalia.tvs;

public class DataBindingTriggerClass {
}
