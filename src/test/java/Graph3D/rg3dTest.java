/*
 * Tests of the launcher's window and the graph that rg3d draws, judged on the pixels of getImage().
 */
package Graph3D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class rg3dTest {

    /** @return a new data file holding text */
    static String file(String text) throws Exception{
        Path path=Files.createTempFile("graph",".txt");
        // The temporary file is removed only when the JVM exits; the returned string is the path
        // that was written.
        path.toFile().deleteOnExit();
        return Files.writeString(path,text).toString();
    }

    /** @return the shown window of type c */
    static <T extends rg3d> T shown(Class<T> c){
        for(Window w:Window.getWindows()){
            // getWindows also lists windows of earlier tests that are not yet collected, so only a
            // showing window of exactly class c counts.
            if(c==w.getClass()&&w.isShowing()){
                return c.cast(w);
            }
        }
        // fail always throws; its generic return only lets the method compile.
        return fail("no window shown");
    }

    /** @return the pixels of color rgb in the window's image; a dot has 9 red ones */
    static int count(rg3d window,int rgb){
        BufferedImage img=(BufferedImage)window.getImage();
        int n=0;
        for(int x=0;x<img.getWidth();x++){
            for(int y=0;y<img.getHeight();y++){
                // getRGB includes the alpha byte, so the mask keeps only the color;
                // count(window,0) thus counts black pixels.
                n+=rgb==(img.getRGB(x,y)&0xFFFFFF)?1:0;
            }
        }
        return n;
    }

    /** Waits at most 10 seconds for done. */
    static void await(BooleanSupplier done) throws Exception{
        // Polls every 20 ms and fails the test once the deadline has passed without done turning
        // true.
        for(long end=System.currentTimeMillis()+10000;!done.getAsBoolean();Thread.sleep(20)){
            assertTrue(System.currentTimeMillis()<end,"timed out");
        }
    }

    @AfterEach
    void close(){
        // Disposing every window keeps shown in the next test from finding a window left over from
        // this one.
        for(Window w:Window.getWindows()){
            w.dispose();
        }
    }

    @Test
    void launcherDrawsTheDotsOfEveryFile() throws Exception{
        // Lines and ';' both split points, so the two files give 4 points and 36 red pixels.
        ProcessDrivenGraph3DWindow.main(new String[]{file("0 0 0\n1 2 3\n"),file("3 3 3;0.5 2 1")});
        ProcessDrivenGraph3DWindow window=shown(ProcessDrivenGraph3DWindow.class);
        assertEquals(700,window.getWidth());
        assertEquals(710,window.getHeight());
        assertEquals(4*9,count(window,0xFF0000));
    }

    @Test
    void refusedExitOnCloseStillDrawsTheDots() throws Exception{
        // checkExit refuses every System.exit, and checkPermission allows everything else; the
        // test expects main to return normally and the dot to be drawn.
        System.setSecurityManager(new SecurityManager(){
            public void checkExit(int status){throw new SecurityException();}
            public void checkPermission(java.security.Permission perm){}
        });
        try{
            ProcessDrivenGraph3DWindow.main(new String[]{file("1 2 3")});
        }finally{
            System.setSecurityManager(null);
        }
        assertEquals(9,count(shown(ProcessDrivenGraph3DWindow.class),0xFF0000));
    }

    @Test
    void missingFileIsReportedAndTheOtherFileDrawn() throws Exception{
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        PrintStream stdout=System.out;
        // rg3d.init calls error(3,name) when reading a file throws IOException; the notice is
        // expected on standard output with "003" and the file name, and the readable file's 2 dots
        // should still give 18 red pixels.
        System.setOut(new PrintStream(out,true,StandardCharsets.UTF_8));
        try{
            ProcessDrivenGraph3DWindow.main(new String[]{"nothere.txt",file("0 0 0\n1 1 1")});
        }finally{
            System.setOut(stdout);
        }
        String notice=out.toString(StandardCharsets.UTF_8);
        assertTrue(notice.contains("003")&&notice.contains("nothere.txt"),notice);
        assertEquals(2*9,count(shown(ProcessDrivenGraph3DWindow.class),0xFF0000));
    }

    @Test
    void directoryArgumentGivesAnEmptyBox() throws Exception{
        // Reading a directory with Files.readString throws IOException, so no points are added:
        // the box is still drawn in black, but there are no red dots.
        ProcessDrivenGraph3DWindow.main(new String[]{Path.of(file("1 1 1")).getParent().toString()});
        ProcessDrivenGraph3DWindow window=shown(ProcessDrivenGraph3DWindow.class);
        assertEquals(0,count(window,0xFF0000));
        assertTrue(0<count(window,0));
    }

    @Test
    void wrongKeyDrawsNothing() throws Exception{
        // rg3d.init returns before drawing when the key is not the program key, so image stays
        // null.
        ProcessDrivenGraph3DWindow window=new ProcessDrivenGraph3DWindow(new String[]{file("1 1 1")},1,WindowConstants.DISPOSE_ON_CLOSE);
        assertNull(window.getImage());
    }

    @Test
    void decodeSkipsItemsThatAreNotThreeNumbers(){
        // decode yields "0 0 0", "1,1,1" and "3 3 3" (trimmed); "# 1 1 1" and "2 2 2 2" have four
        // items, "1 2" has two, "x y z" fails to parse, and the blank line merges into one break.
        Graph3DWindow window=new Graph3DWindow("0 0 0\n\n# 1 1 1\n1 2\nx y z;1,1,1;2 2 2 2\r\n 3\t3 3 ","");
        assertEquals(3*9,count(window,0xFF0000));
    }

    @Test
    void draggingTurnsAndResizingRedraws() throws Exception{
        ProcessDrivenGraph3DWindow.main(new String[]{file("0 0 0\n1 2 3")});
        ProcessDrivenGraph3DWindow window=shown(ProcessDrivenGraph3DWindow.class);
        // Lets the events of showing the window and the redraw they ask for pass first.
        Toolkit.getDefaultToolkit().sync();
        EventQueue.invokeAndWait(()->{});
        // The drawing thread clears changed only when it redraws, so this waits until the resize
        // events have been drawn.
        await(()->!window.changed);
        BufferedImage before=(BufferedImage)window.getImage();
        // Pressing at (300,300) and dragging to (360,320) adds 60*0.01 = 0.6 to turn and 20*0.01 =
        // 0.2 to tilt, and sets changed for the drawing thread.
        window.dispatchEvent(new MouseEvent(window,MouseEvent.MOUSE_PRESSED,0,0,300,300,1,false,MouseEvent.BUTTON1));
        window.dispatchEvent(new MouseEvent(window,MouseEvent.MOUSE_DRAGGED,0,0,360,320,1,false,MouseEvent.BUTTON1));
        await(()->{
            BufferedImage after=(BufferedImage)window.getImage();
            // Only the overlap is compared, in case a redraw changed the image size.
            for(int x=0;x<Math.min(after.getWidth(),before.getWidth());x++){
                for(int y=0;y<Math.min(after.getHeight(),before.getHeight());y++){
                    if(before.getRGB(x,y)!=after.getRGB(x,y)){
                        return true;
                    }
                }
            }
            return false;
        });
        // componentResized sets changed, and the redraw takes the content area's size; a width
        // below 700 rules out repaintGraph's fallback size.
        window.setSize(500,400);
        await(()->window.getImage().getWidth(null)==window.getContentPane().getWidth()&&window.getContentPane().getWidth()<700);
        assertEquals(2*9,count(window,0xFF0000));
    }
}
