/*
 * Declares an empty abstract base class with no members or behavior.
 */
package org.synebex.lib.view;

public abstract class AbstractActionBarActivity {

}
