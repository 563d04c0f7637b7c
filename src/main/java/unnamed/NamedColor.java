/*
 * Immutable pairing of a display name with a 24-bit RGB value, plus predefined constants that
 * drawing code passes to Graphics.setColor through getRgb. Two instances are equal only when both
 * the name and the value match.
 */
package unnamed;

public final class NamedColor {
    public final String name;
    
    public final int rgb;
    
    public static final NamedColor WHITE = new NamedColor("white", 0xFFFFFF);
    
    public static final NamedColor YELLOW = new NamedColor("yellow", 0xFFFF00);
    
    public static final NamedColor BLUE = new NamedColor("blue", 0x9F9FFF);
    
    public static final NamedColor DARK_BLUE = new NamedColor("darkblue", 0x6600CC);
    
    public static final NamedColor BLACK = new NamedColor("black", 0);
    
    public static final NamedColor LIGHT_BLUE = new NamedColor("lightblue", 0xB9B9FF);
    
    public static final NamedColor DARK_PURPLE = new NamedColor("darkpurple", 0x990033);
    
    public static final NamedColor LIGHT_PURPLE = new NamedColor("lightpurple", 0xFF719F);
    
    static {
        new NamedColor("green", 0x71FF71);
        new NamedColor("buttongreen", 0x33FF00);
        new NamedColor("red", 0xFF0000);
        new NamedColor("meangreen", 0xCCFF00);
        new NamedColor("orange", 0xFF9933);
        new NamedColor("hotpink", 0xFF00FF);
        new NamedColor("lightpink", 0xFF66FF);
        new NamedColor("lightyellow", 0xFFFF99);
        new NamedColor("purple", 0x5B00E6);
    }
    
    public NamedColor(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
    }
    
    public final String toString() {
        return name;
    }
    
    public final int getRgb() {
        return rgb;
    }
    
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        
        if (!(o instanceof NamedColor)) {
            return false;
        }
        
        NamedColor n = (NamedColor) o;
        
        // Both fields must match, so a color with the same value but a different name is not
        // equal.
        return n.rgb == rgb && n.name.equals(name);
    }
    
    public final int hashCode() {
        int result = 17;


        // Mixes the value and then the name from seed 17 with multiplier 37; it uses the same two
        // fields as equals, so equal colors hash alike.
        result = 37 * result + rgb;
        result = 37 * result + name.hashCode();
        
        return result;
    }
}
