/*
 * Opens a 3D graph window on rg3d whose rendered image can be mirrored into one slot of a
 * GraphicsProcessDriver's image array. The launcher uses the three-argument constructor, which
 * sizes and shows the window before init runs. The other constructors match Graph3DWindow's but
 * hide the window on close. imageRegenerated keeps the slot in step only while syncing is fully
 * set up, and abandons syncing once the slot stops holding the image it last wrote.
 */
package Graph3D;

import java.awt.Image;
import java.io.File;
import java.security.AccessControlException;

import javax.swing.WindowConstants;

import rxvesapi.process.driver.GraphicsProcessDriver;

/**
 * 3D graph window whose image can be synchronized with a graphics process driver.
 */
public class ProcessDrivenGraph3DWindow extends rg3d {

    /**
     * Index into graphicsDriver.image; -1 means no slot, which keeps imageRegenerated from
     * writing.
     */
    public int imageID=-1;
    public GraphicsProcessDriver graphicsDriver;
    public boolean imageSync=false;
    public int graphID=-1;
    /**
     * Compared by reference in imageRegenerated to detect that the slot was replaced by something
     * else.
     */
    public Image lastImage;
    public boolean disposable=true;
    public void setDisposable(boolean isDisposable){
        disposable=isDisposable;
    }
    public boolean isDisposable(){
        return disposable;
    }
    /**
     * imageSync and imageID stay as they are, but with no driver imageRegenerated does nothing
     * until one is set again.
     */
    public void disposeDriver(){
        graphicsDriver=null;
        lastImage=null;
    }

    /**
     * Start 3D graph
     * @param args main run arguments (a single directory path starts with no arguments)
    */
    public static void main(String[] args){
        // Exactly one argument naming an existing directory starts with an empty script, while any
        // other arguments are passed through; both branches exit the application on close.
        if(1==args.length&&new File(args[0]).isDirectory()){
            new ProcessDrivenGraph3DWindow(new String[0],graphKey(),WindowConstants.EXIT_ON_CLOSE);
        }else{
            new ProcessDrivenGraph3DWindow(args,graphKey(),WindowConstants.EXIT_ON_CLOSE);
        }
    }

    /**
     * Constaructor with init code analizing.
     * @param args  <-- Graph Script ;S1;S2;S3...
     * @param key   <-- Program Key
     * @param close <-- WindowConstants.* : Operation on closing the window
    */
    public ProcessDrivenGraph3DWindow(String[] args,int key,int close){

        this.setBounds(0,0,700,710);
        this.setVisible(true);
        try{
            this.setDefaultCloseOperation(close);
        }catch(AccessControlException e){
            // error reacts only to code 3, so this prints nothing.
            error(1,"");

        }catch(SecurityException e){
        }
        init(args,key);
    }


    /**
     *  Constaructor with init code analizing.
    */
    public ProcessDrivenGraph3DWindow(){
        init(new String[0],graphKey());

        this.setBounds(0,0,700,600);
        this.setVisible(true);
        try{this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);}
        catch(AccessControlException e){
        }
    }

    /**
     *  Constaructor with init code analizing.
     *  @param args <-- Graph Script ;S1;S2;S3...
    */
    public ProcessDrivenGraph3DWindow(String[] args){
        init(args,graphKey());
        try{this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);}
        catch(AccessControlException e){
        }
    }

    /**
     *  Constaructor with init code analizing.
     *  @param arg1 <-- single init argument
    */
    public ProcessDrivenGraph3DWindow(String arg1){
        init(new String[]{arg1},graphKey());
        try{this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);}
        catch(AccessControlException e){
        }
    }


    /**
     *  Constaructor with graph data decode.
     *  @param script  <-- encoded graph data
     *  @param encoded <-- not used
    */
    public ProcessDrivenGraph3DWindow(String script,String encoded){
        init();
        decode(script);
        repaintGraph();
        start();
        try{this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);}
        catch(AccessControlException e){
        }
    }

    /**
     * When the slot is empty or holds an object other than lastImage, syncing is abandoned by
     * clearing the flag, resetting imageID to -1 and dropping the driver. Otherwise the current
     * image is written to the slot and kept as lastImage for the next comparison.
     */
    public void imageRegenerated(){
        if(imageSync&&0<=imageID&&null!=graphicsDriver){
            if(null==graphicsDriver.image[imageID]){
                    imageSync=false;
                    imageID=-1;
                    graphicsDriver=null;
            }else if(graphicsDriver.image[imageID]!=lastImage){
                imageSync=false;
                imageID=-1;
                graphicsDriver=null;
            }else{
                graphicsDriver.image[imageID]=getImage();
                lastImage=getImage();
            }
        }
    }

        /**
         * Not final, so changing it changes what graphKey and isGraphKey compute from then on.
         */
        static int RSEED=421253507;
 private static int graphKey(){
        return ((((873291707 - 144543873) / 76387 + 83894)
                * 763 / 83 * 61 + 148724717 + RSEED - 144543873) / 76387 + 83894)*
                    763 / 83 * 61 + 148724717;
    }

 /**
  * Recomputes the graphKey expression, so it is true exactly for graphKey's current value.
  */
 private static boolean isGraphKey(int key){
     if(key==((((873291707 - 144543873) / 76387 + 83894)
                * 763 / 83 * 61 + 148724717 + RSEED - 144543873) / 76387 + 83894)*
                    763 / 83 * 61 + 148724717){
         return true;
     }else{
         return false;
     }
}

    /**
     * Only code 3 prints anything: a Japanese notice of error 003, stating that the file could not
     * be read because it is absent from the current working directory, with value named as the
     * file.
     */
    void error(int code, String value){
        if(code==3){
            System.out.println("-----------------------------------------");
            System.out.println("SURFACEPLOT：　エラー003（ファイルの不在）");
            System.out.println("エラー詳細： ファイルの読み込みエラーです。指定されたファイルは、現在作業中のディレクトリ（フォルダ）内に存在しません。");
            System.out.println("問題のファイル： "+value); //エラーの原因のファイルを表す
            System.out.println("");
            th=null;
        }
    }

}
