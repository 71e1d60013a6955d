/*
 * Declares an abstract package-private class implementing ly with an empty constructor.
 */
package com.parse;

abstract class a_2 implements ly {
    a_2() {
    }
}
