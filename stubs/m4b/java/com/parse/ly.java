// Compile-only stand-in for a missing type of the maps-library copy.
package com.parse;

interface ly {
}
