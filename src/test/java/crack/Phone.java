/*
 * Runs the emulator on its own thread, then polls until the game's menu is current. On the way it
 * records whether the loading screen was seen and keeps the MIDlet in a static field the tests
 * share. waitFor and field are the polling and reflection helpers the game tests use.
 */
package crack;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless phone, on the large device, as the phone starts it.
 */
class Phone {

    static CrackTheTrack midlet;
    static boolean loadingSeen;

    interface Condition {
        boolean holds() throws Exception;
    }

    static void start() throws Exception {
        Thread phone = new Thread() {
            public void run() {
                Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
                        "--rms", "memory", "--appclassloader", "system", "crack.CrackTheTrack"});
            }
        };
        // A daemon thread, so the emulator does not keep the JVM alive after the tests.
        phone.setDaemon(true);
        phone.start();
        waitFor("the menu", new Condition() {
            public boolean holds() {
                if (MIDletBridge.getCurrentMIDlet() instanceof CrackTheTrack) {
                    midlet = (CrackTheTrack) MIDletBridge.getCurrentMIDlet();
                    // OR-ed over every poll, because the loading screen is current only briefly
                    // before the menu replaces it.
                    loadingSeen |= current() instanceof LoadingCanvas;
                    return current() instanceof MenuCanvas;
                }
                return false;
            }
        });
    }

    static Displayable current() {
        // The MIDlet's own Display: asking for one from this thread could race startApp.
        return midlet.display == null ? null : midlet.display.getCurrent();
    }

    static void waitFor(String what, Condition c) throws Exception {
        // Polls every 2 ms and fails after 20 seconds, naming what it was waiting for.
        long end = System.currentTimeMillis() + 20000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(2);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
