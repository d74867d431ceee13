/*
 * Base that holds a parent element; equals compares identity only and is final.
 */
package unnamed;

public abstract class XmlBacked
{
    public XmlElement parent;

    public final boolean equals(Object o)
    {
        if(this == o)
            return true;
        return false;
    }
}
