/*
 * Declares the class Base, which has no members.
 */
package com.allavio.huzhu

class Base {

}
