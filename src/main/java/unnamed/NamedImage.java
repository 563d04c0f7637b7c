/*
 * Pairs a non-null name with an image that may be null. toString returns the name.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class NamedImage {

	public NamedImage(String name, Image image) {
		if (name == null) throw new NullPointerException();
		this.name = name;
		this.image = image;
	}
	
	public final String name;
	public final Image image;
	
	public final String toString() {
		return name;
	}
	
	/* @return the image, which may be null */
	public final Image getImage() {
		return image;
	}
}
