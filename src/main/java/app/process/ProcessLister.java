/*
 * Lists running Android app processes by scanning /proc, treating each directory with a numeric
 * name as a process id and keeping those that AndroidAppProcess accepts.
 */
package app.process;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessLister {

    public static List<AndroidAppProcess> listProcesses() {
        final File path = new File("/proc");
        final File[] dirs = path.listFiles();
        final List<AndroidAppProcess> processes = new ArrayList<>();
        for (final File file : dirs) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // A directory named 1234 gives pid 1234; names such as self fail to parse and
                    // are skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    // not a pid directory
                    continue;
                }
                try {
                    processes.add(new AndroidAppProcess(pid));
                } catch (AndroidAppProcess.NotAndroidAppProcessException | IOException e) {
                    // skip processes that are not app processes or cannot be read
                }
            }
        }
        return processes;
    }
}
