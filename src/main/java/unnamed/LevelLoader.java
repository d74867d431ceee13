/*
 * Turns the direct child elements of a level document into per-type config lists, picking the
 * config class from each element's local name. The static difficulty, 1 unless setDifficulty ran
 * first, is passed only to the player, plane and gun configs, so it must be set before
 * construction. Unknown names are skipped, repeated player elements leave the last one, and with
 * none player stays null.
 */
package unnamed;

import java.util.Vector;

public class LevelLoader {

	public Vector ships;
	public Vector planes;
	
	public PlaneConfig player;
	public Vector buildings;
	public Vector guns;
	public Vector mountains;
    
	private static int difficulty = 1;
	public static void setDifficulty(int difficulty) {
		LevelLoader.difficulty = difficulty;
	}

    public LevelLoader(XmlElement doc) {
    	
    	XmlElement[] elements = doc.getElements();
    	planes = new Vector(); ships = new Vector(); buildings = new Vector();
    	guns = new Vector(); mountains = new Vector();
    	
    	for (int i=0; i<elements.length; i++) {
    		if (elements[i].localName.equals("player"))
    			player = new PlaneConfig(elements[i], difficulty);
    		else if (elements[i].localName.equals("plane"))
    			planes.addElement(new PlaneSpec(elements[i], difficulty));
    		else if (elements[i].localName.equals("ship"))
    			ships.addElement(new ShipConfig(elements[i]));
    		else if (elements[i].localName.equals("gun"))
    			guns.addElement(new GunConfig(elements[i], difficulty));
    		else if (elements[i].localName.equals("mountain"))
    			mountains.addElement(new MeshLoader(elements[i]));
    		else if (elements[i].localName.equals("building"))
    			buildings.addElement(new LevelConfig(elements[i]));        		
    	}
    	
    	
    }
    
}
