/*
 * Serializable team code entry with an id and a name.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class TeamCodeRawDao implements Serializable
{
    public String id;
    public String name;
    /**
     * Returns the name, so code that renders the entry as text shows its name, or null if no name
     * is set.
     */
    @Override
    public String toString()
    {
        return this.name;
    }
}
