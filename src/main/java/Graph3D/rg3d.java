/*
 * Base of the 3D graph windows: draws the points of graph data in a turned box into an image and
 * paints that image. init(args,key) reads the data files of a graph script for the program key.
 */
package Graph3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 3D graph window that draws its points into an image.
 */
public class rg3d extends JFrame implements Runnable {

    /**
     * Seed of the program key; ProcessDrivenGraph3DWindow holds the same value as RSEED.
     */
    static int SEED=421253507;
    /**
     * Drawing thread; run ends once th is no longer that thread.
     */
    Thread th;
    /**
     * Points of the graph, each {x,y,z}.
     */
    ArrayList<double[]> points=new ArrayList<double[]>();
    /**
     * Turn of the view about the Z axis and its tilt, in radians.
     */
    double turn=0.5,tilt=0.4;
    /**
     * Mouse position at the last drag step.
     */
    int mouseX,mouseY;
    /**
     * Set when dragging or resizing changed the view since the last drawing.
     */
    volatile boolean changed=false;
    /**
     * Last image drawn.
     */
    BufferedImage image;

    /**
     * Window whose content area paints the last image drawn.
     */
    public rg3d(){
        setContentPane(new JPanel(){
            protected void paintComponent(Graphics g){
                super.paintComponent(g);
                g.drawImage(image,0,0,null);
            }
        });
    }

    /**
     *  Graph script: draws nothing unless key is the program key.
     *  @param args <-- data file names
     *  @param key  <-- Program Key
    */
    public void init(String[] args,int key){
        if(key!=((((873291707 - 144543873) / 76387 + 83894)
                * 763 / 83 * 61 + 148724717 + SEED - 144543873) / 76387 + 83894)*
                    763 / 83 * 61 + 148724717){
            return;
        }
        init();
        for(String name:args){
            try{
                decode(Files.readString(Path.of(name)));
            }catch(IOException e){
                error(3,name);
            }
        }
        repaintGraph();
        start();
    }

    /**
     * Empty graph; dragging turns the view and resizing asks for a redraw.
     */
    public void init(){
        MouseAdapter drag=new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                mouseX=e.getX();
                mouseY=e.getY();
            }
            public void mouseDragged(MouseEvent e){
                turn+=(e.getX()-mouseX)*0.01;
                tilt+=(e.getY()-mouseY)*0.01;
                mousePressed(e);
                changed=true;
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
        addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent e){
                changed=true;
            }
        });
    }

    /**
     * Adds the points of graph data text: points split by line breaks or ';', each three numbers
     * split by blanks or ','. Any other item is skipped.
     * @param script <-- graph data
     */
    public void decode(String script){
        for(String item:script.split("[\r\n;]+")){
            String[] v=item.trim().split("[\\s,]+");
            try{
                if(3==v.length){
                    points.add(new double[]{Double.parseDouble(v[0]),Double.parseDouble(v[1]),Double.parseDouble(v[2])});
                }
            }catch(NumberFormatException e){
            }
        }
    }

    /**
     * Draws the box, its named axes and the points into a new image the size of the content area,
     * then hands it on through imageRegenerated and repaints.
     */
    public synchronized void repaintGraph(){
        changed=false;
        int w=getContentPane().getWidth(),h=getContentPane().getHeight();
        if(w<=0||h<=0){
            w=700;
            h=600;
        }
        BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
        Graphics g=img.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0,0,w,h);
        // Each axis is scaled from its least to its greatest value onto -1 to 1.
        double[] min={-1,-1,-1},max={1,1,1};
        for(int i=0;i<points.size();i++){
            for(int a=0;a<3;a++){
                double v=points.get(i)[a];
                min[a]=0==i?v:Math.min(min[a],v);
                max[a]=0==i?v:Math.max(max[a],v);
            }
        }
        g.setColor(Color.BLACK);
        for(int c=0;c<8;c++){
            for(int bit=1;bit<8;bit*=2){
                if(0==(c&bit)){
                    Point p=project(c,w,h),q=project(c|bit,w,h);
                    g.drawLine(p.x,p.y,q.x,q.y);
                }
            }
        }
        String[] names={"X","Y","Z"};
        for(int a=0;a<3;a++){
            double[] end={-1,-1,-1};
            end[a]=1.2;
            Point p=project(end[0],end[1],end[2],w,h);
            g.drawString(names[a],p.x,p.y);
        }
        g.setColor(Color.RED);
        for(double[] point:points){
            double[] s=new double[3];
            for(int a=0;a<3;a++){
                s[a]=max[a]>min[a]?(point[a]-min[a])/(max[a]-min[a])*2-1:0;
            }
            Point p=project(s[0],s[1],s[2],w,h);
            g.fillRect(p.x-1,p.y-1,3,3);
        }
        g.dispose();
        image=img;
        imageRegenerated();
        repaint();
    }

    /**
     * @param c <-- box corner, its bits 1, 2 and 4 set for the greatest x, y and z
     */
    private Point project(int c,int w,int h){
        return project(0==(c&1)?-1:1,0==(c&2)?-1:1,0==(c&4)?-1:1,w,h);
    }

    /**
     * Projects a point of the box (-1 to 1 on each axis) after the view's turn and tilt.
     */
    private Point project(double x,double y,double z,int w,int h){
        double across=x*Math.cos(turn)-y*Math.sin(turn);
        double depth=x*Math.sin(turn)+y*Math.cos(turn);
        double up=z*Math.cos(tilt)+depth*Math.sin(tilt);
        double scale=Math.min(w,h)/4.0;
        return new Point((int)Math.round(w/2+across*scale),(int)Math.round(h/2-up*scale));
    }

    /**
     * @return the last image drawn
     */
    public Image getImage(){
        return image;
    }

    /**
     * Starts th as a daemon thread running run.
     */
    public void start(){
        th=new Thread(this);
        th.setDaemon(true);
        th.start();
    }

    /**
     * Draws again while th is this thread and the view changed, and sleeps briefly otherwise.
     */
    public void run(){
        while(Thread.currentThread()==th){
            if(changed){
                repaintGraph();
            }else{
                try{Thread.sleep(20);}
                catch(InterruptedException e){
                    return;
                }
            }
        }
    }

    /**
     * Called with each new image; ProcessDrivenGraph3DWindow mirrors it to its driver.
     */
    public void imageRegenerated(){
    }

    /**
     * Reports an error; ProcessDrivenGraph3DWindow prints the notice of code 3.
     * @param code  <-- error code
     * @param value <-- what the error is about
     */
    void error(int code,String value){
    }
}
