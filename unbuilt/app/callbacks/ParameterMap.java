/*
 * Raw-typed HashMap subclass that adds no members of its own.
 */
package app.callbacks;

import java.util.HashMap;

public final class ParameterMap extends HashMap {
}
