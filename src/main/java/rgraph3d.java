/*
 * Entry point that hands its command-line arguments unchanged to the process-driven 3D graph
 * window's launcher.
 */
import Graph3D.ProcessDrivenGraph3DWindow;

/**
 * Launcher that starts the process-driven 3D graph window.
 */
public class rgraph3d{

    /**
     * @param args command line arguments, passed on to ProcessDrivenGraph3DWindow
     */
    public static void main(String[] args){
        ProcessDrivenGraph3DWindow.main(args);
    }
}
