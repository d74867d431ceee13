/*
 * Plain record of a resource's name, description and file paths; index defaults to -1.
 */
package unnamed;

public class ResourceInfo
{
    public String name;
    public String description;
    public String modelPath;
    public String texturePath;
    public String soundPath;
    public int index = -1;
}
