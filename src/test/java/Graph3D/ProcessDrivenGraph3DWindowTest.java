/*
 * Test of the image sync with a GraphicsProcessDriver's slot.
 */
package Graph3D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import rxvesapi.process.driver.GraphicsProcessDriver;

class ProcessDrivenGraph3DWindowTest {

    /**
     * Sets up syncing of window with slot 0 of driver as a host does.
     */
    static void sync(ProcessDrivenGraph3DWindow window,GraphicsProcessDriver driver){
        // The slot starts with the window's current image, and lastImage records that same object;
        // the assertions below expect new images to reach the slot only while it still holds what
        // the window last put there.
        driver.image[0]=window.getImage();
        window.lastImage=driver.image[0];
        window.graphicsDriver=driver;
        window.imageID=0;
        window.imageSync=true;
    }

    @Test
    void newImagesGoToTheSlotUntilTheHostEmptiesOrReplacesIt() throws Exception{
        ProcessDrivenGraph3DWindow window=new ProcessDrivenGraph3DWindow(new String[]{rg3dTest.file("0 0 0;1 2 3")});
        GraphicsProcessDriver driver=new GraphicsProcessDriver();
        driver.image=new Image[1];
        sync(window,driver);
        Image first=driver.image[0];
        // repaintGraph builds a new BufferedImage on every call and then calls imageRegenerated,
        // so the slot should now hold a different object, the window's latest image.
        window.repaintGraph();
        assertNotSame(first,driver.image[0]);
        assertSame(window.getImage(),driver.image[0]);
        // Once with the slot emptied and once with an image of the host's own: either way the slot
        // no longer holds lastImage, and the window is expected to drop the sync entirely and
        // leave the host's value untouched.
        for(Image host:new Image[]{null,new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB)}){
            // Each pass syncs again, since the previous pass ended the sync.
            sync(window,driver);
            driver.image[0]=host;
            window.repaintGraph();
            assertFalse(window.imageSync);
            assertEquals(-1,window.imageID);
            assertNull(window.graphicsDriver);
            assertSame(host,driver.image[0]);
        }
        window.dispose();
    }
}
