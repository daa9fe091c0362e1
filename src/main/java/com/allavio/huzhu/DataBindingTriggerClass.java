/*
 * Declares an empty public class with no fields or methods.
 */
package com.allavio.huzhu;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
