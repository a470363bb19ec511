/*
 * Test of Graph3DWindow's start.
 */
package Graph3D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

class Graph3DWindowTest {

    @Test
    void mainShowsTheGraphAndClosingDisposes() throws Exception{
        Graph3DWindow.main(new String[]{rg3dTest.file("0 0 0;1 2 3;2 1 0")});
        Graph3DWindow window=rg3dTest.shown(Graph3DWindow.class);
        assertEquals(700,window.getWidth());
        assertEquals(600,window.getHeight());
        // The three points scale to corners and the middle of the box, and rg3d.repaintGraph draws
        // each as a 3 by 3 red square, so 27 red pixels are expected when no two squares overlap.
        assertEquals(3*9,rg3dTest.count(window,0xFF0000));
        // Sending the closing event through the window's own queue; the test then expects the
        // window to be disposed rather than merely hidden.
        window.dispatchEvent(new WindowEvent(window,WindowEvent.WINDOW_CLOSING));
        assertFalse(window.isDisplayable());
    }
}
