/*
 * Shows an FBCollectRefOrbitDialog, prints the integer its showDialog returns, and exits with
 * status 0.
 */
import edu.stanford.slac.feedback.ui.FBCollectRefOrbitDialog;

public class OrbitDialog {
    public static void main(String[] args) {
        int actionCode = new FBCollectRefOrbitDialog(null, true).showDialog();
        System.out.println( actionCode );
        System.exit( 0 );
    }
}
