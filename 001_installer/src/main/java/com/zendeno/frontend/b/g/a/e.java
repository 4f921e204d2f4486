package com.zendeno.frontend.b.g.a;

import com.zendeno.b.d.h;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The JRE search: a JRE is a directory with bin/java (or bin/java.exe) and a release file.
 */
public class e {
    private final b listener;
    private final g places;
    private final boolean deep;
    private final File extraDir;
    private final List<h> found = new ArrayList<>();
    private h extraJRE;

    public interface b {
        void setJVMsFound(int jvmsFound);

        void setDirectory(String directory);

        boolean isCanceled();
    }

    public e(b listener, g places, boolean deep, File extraDir) {
        this.listener = listener;
        this.places = places;
        this.deep = deep;
        this.extraDir = extraDir;
    }

    /** Searches extraDir, when given, and then the places; a JRE found twice is kept once. */
    public void b() {
        if (extraDir != null) {
            search(extraDir, 0);
            // found is still empty before this, so its first entry is extraDir's first JRE in
            // sorted order.
            if (!found.isEmpty()) extraJRE = found.get(0);
        }
        for (String directory : places.directories) {
            search(new File(directory), 0);
        }
    }

    /** Looks at the directory and its subdirectories: three levels deep (macOS's Contents/Home), else one. */
    private void search(File directory, int depth) {
        // Folders that do not exist, such as another platform's places, end here.
        if (listener.isCanceled() || !directory.isDirectory()) return;
        listener.setDirectory(directory.getPath());
        try {
            h jre = new h(directory);
            // A JRE directory is not searched further, so a JRE nested inside another is not
            // found.
            if (jre.r()) {
                // contains goes by canonical name, so the copy found first keeps its path. The
                // count is reported even for a repeat.
                if (!found.contains(jre)) found.add(jre);
                listener.setJVMsFound(found.size());
                return;
            }
        } catch (IOException noReleaseFile) {
            // not a JRE
        }
        // Depth 3 reaches extra/c/Contents/Home from extra, while a shallow search stops at
        // extra/c. listFiles gives null on an I/O error.
        File[] subdirectories = depth < (deep ? 3 : 1) ? directory.listFiles(File::isDirectory) : null;
        if (subdirectories == null) return;
        // listFiles has no set order, so sorting makes the first JRE and ties repeatable.
        Arrays.sort(subdirectories);
        for (File subdirectory : subdirectories) {
            search(subdirectory, depth + 1);
        }
    }

    public List<h> c() {
        return found;
    }

    /** The selected JRE's path: extraDir's JRE when found, else the highest version; null when none. */
    public String d() {
        h selected = extraJRE != null ? extraJRE : a(null, null);
        // This is the path as found, not the canonical one.
        return selected == null ? null : selected.o_();
    }

    /** The highest-version JRE within [min, max], or null; a null or empty bound is open. */
    public h a(String min, String max) {
        h best = null;
        // Equal versions keep the one found first, since only a higher one replaces best.
        for (h jre : found) {
            // An open bound has no numbers, so it compares equal to any version.
            if (compare(jre.version(), Objects.toString(min, "")) >= 0 && compare(jre.version(), Objects.toString(max, "")) <= 0
                    && (best == null || compare(jre.version(), best.version()) > 0)) {
                best = jre;
            }
        }
        return best;
    }

    /**
     * Compares two versions number by number, "1.x" counting as x, so "1.8" &lt; "11" &lt; "17.0.2". Where one
     * has fewer numbers, those it has decide: "11" takes in "11.0.2".
     */
    static int compare(String version1, String version2) {
        // compare("11.0.2", "11") is 0, so max "11" admits 11.0.2. compare("17.0.2", "16") is
        // positive.
        int[] numbers1 = numbers(version1);
        int[] numbers2 = numbers(version2);
        for (int i = 0; i < Math.min(numbers1.length, numbers2.length); i++) {
            if (numbers1[i] != numbers2[i]) return Integer.compare(numbers1[i], numbers2[i]);
        }
        return 0;
    }

    private static int[] numbers(String version) {
        // "1.8.0_292" becomes "8.0_292" and then 8, 0, 292. Only a leading "1." is dropped, so
        // "10.0" stays 10, 0. Empty pieces from leading non-digits are skipped, and a number past
        // int range throws NumberFormatException.
        return Arrays.stream(version.replaceFirst("^1\\.", "").split("\\D+"))
                .filter(number -> !number.isEmpty()).mapToInt(Integer::parseInt).toArray();
    }
}
