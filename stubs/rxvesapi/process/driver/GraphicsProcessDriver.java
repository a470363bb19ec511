/*
 * Stand-in for the host program's graphics process driver, which is not part of this project.
 */
package rxvesapi.process.driver;

import java.awt.Image;

/**
 * Plain stand-in for the host's graphics process driver.
 */
public class GraphicsProcessDriver {

    /**
     * Image slots, indexed by a window's imageID.
     */
    public Image[] image;
}
