/*
 * Starts the phone, moves the menu selection to Exit and confirms it, then waits until the
 * emulator no longer has this MIDlet as current.
 */
package crack;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.midlet.menuCanvas.keyPressed(-2);
        Phone.midlet.menuCanvas.keyPressed(-5);
        Phone.waitFor("the MIDlet to end", new Phone.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != Phone.midlet;
            }
        });
    }
}
