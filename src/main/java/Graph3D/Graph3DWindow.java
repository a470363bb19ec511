/*
 * Opens a 3D graph window built on rg3d. It is set up either from script arguments through init,
 * with a key from graphKey, or by decoding an encoded script and then redrawing and starting it.
 * Each constructor asks for the window to be disposed on close, and keeps the default close
 * behaviour if access control forbids that.
 */
package Graph3D;

import java.security.AccessControlException;

import javax.swing.WindowConstants;

/**
 * 3D graph window that is disposed on closing.
 */
public class Graph3DWindow extends rg3d {

        //Start 3D graph
        public static void main(String[] args){
		Graph3DWindow window=new Graph3DWindow(args);
	    window.setBounds(0,0,700,600);
	    window.setVisible(true);
	}

	/**
	*  Constaructor with init code analizing.
	*/
        public Graph3DWindow(){
		// Only this constructor sizes the window to 700 by 600 and shows it, and it does so after
		// init has run.
		init(new String[0],graphKey());

	    this.setBounds(0,0,700,600);
	    this.setVisible(true);
            try{this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);}
            catch(AccessControlException e){
            }
	}

	/**
	*  Constaructor with init code analizing.
	*  @param args <-- Graph Script ;S1;S2;S3...
	*/
	public Graph3DWindow(String[] args){
		init(args,graphKey());
	       try{this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);}
               catch(AccessControlException e){
               }
	}

	/**
	*  Constaructor with init code analizing.
	*  @param arg1 <-- single init argument
	*/
	public Graph3DWindow(String arg1){
		init(new String[]{arg1},graphKey());
	    try{this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);}
                catch(AccessControlException e){
                }
	}


	/**
	*  Constaructor with graph data decode.
	*  @param script  <-- encoded graph data
	*  @param encoded <-- not used
	*/
	public Graph3DWindow(String script,String encoded){
		init();
		decode(script);
		repaintGraph();
		start();
                    try{this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);}
                    catch(AccessControlException e){
                    }
	}

        /**
         * Combines integer constants with SEED in int arithmetic, so each division truncates; the
         * result changes only when SEED does.
         */
        private static int graphKey(){
        return ((((873291707 - 144543873) / 76387 + 83894)
                * 763 / 83 * 61 + 148724717 + SEED - 144543873) / 76387 + 83894)*
                    763 / 83 * 61 + 148724717;
    }
}
