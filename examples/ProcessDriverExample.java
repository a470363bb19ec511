/*
 * The host's part in the image sync: slot 0 of a GraphicsProcessDriver follows a window's image.
 */
import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.File;

import javax.imageio.ImageIO;

import Graph3D.ProcessDrivenGraph3DWindow;
import rxvesapi.process.driver.GraphicsProcessDriver;

/**
 * Syncs slot 0 with the graph of the data files and writes that slot to slot0.png.
 */
public class ProcessDriverExample{

    /**
     * @param args data file names
     */
    public static void main(String[] args) throws Exception{
        GraphicsProcessDriver driver=new GraphicsProcessDriver();
        driver.image=new Image[1];
        ProcessDrivenGraph3DWindow window=new ProcessDrivenGraph3DWindow(args);
        window.setBounds(0,0,700,600);
        window.setVisible(true);
        driver.image[0]=window.getImage();
        window.lastImage=driver.image[0];
        window.graphicsDriver=driver;
        window.imageID=0;
        window.imageSync=true;
        window.repaintGraph();
        ImageIO.write((RenderedImage)driver.image[0],"png",new File("slot0.png"));
        System.out.println("imageSync: "+window.imageSync);
        window.dispose();
    }
}
