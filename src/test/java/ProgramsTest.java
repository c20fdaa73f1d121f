/*
 * Each test starts a fresh JVM on the compiled main and test classes. It runs a program either
 * directly or through DialogDriver, whose -D options choose the cell edits and the button to
 * press. The test then checks the exit code and the trimmed standard output, while error output
 * goes to the test's own console.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Starts each program in its own JVM, as the README does, and reads what it prints. */
public class ProgramsTest {
    /**
     * Appends the command after the classpath, so any -D options in it must come before the class
     * name to reach the JVM. Fails if the process runs longer than 60 seconds, and returns its
     * trimmed output.
     */
    static String run(int exitCode, String... command) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "-cp",
            "target/classes" + File.pathSeparator + "target/test-classes"));
        cmd.addAll(Arrays.asList(command));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The programs print a line or two, so the pipe can't fill while this waits.
        assertTrue("program did not end", p.waitFor(60, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(exitCode, p.exitValue());
        return (out.trim());
    }

    @Test
    public void wfEditorUsage() throws Exception {
        assertTrue(run(0, "WfEditor", "-h").startsWith("WfEditor fbck_name"));
        assertTrue(run(0, "WfEditor", "FB01:TR02").startsWith("WfEditor fbck_name"));
    }

    @Test
    public void wfEditorSavePrintsReferences() throws Exception {
        // Expects exit code 0, with the edited 2.5 in place of the first actuator value.
        assertEquals("[[2.5,2.0,],[3.141592,4.0,],]", run(0, "-Dpress=Save Values", "-Dedits=0:0:2.5",
            "DialogDriver", "WfEditor", "FB01:TR02", "Actuator Data = a 1 b 2", "Orbit Data= c 3.14159265 d 4"));
        // A mistyped reference saves nothing, rather than a 0.
        assertEquals("", run(1, "-Dpress=Save Values", "-Dedits=0:0:2.5,1:1:x",
            "DialogDriver", "WfEditor", "FB01:TR02", "Actuator Data = a 1 b 2", "Orbit Data= c 3 d 4"));
    }

    @Test
    public void wfEditorCancelPrintsNothing() throws Exception {
        assertEquals("", run(0, "-Dpress=Cancel", "-Dedits=0:0:2.5",
            "DialogDriver", "WfEditor", "FB01:TR02", "Actuator Data = a 1 b 2"));
    }

    @Test
    public void orbitDialogPrintsActionCode() throws Exception {
        // Collect and Cancel print 0 and 1, following the button order in FBCollectRefOrbitDialog.
        assertEquals("0", run(0, "-Dpress=Collect", "DialogDriver", "OrbitDialog"));
        assertEquals("1", run(0, "-Dpress=Cancel", "DialogDriver", "OrbitDialog"));
    }
}
