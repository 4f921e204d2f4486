package com.zendeno.b.d;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.util.Properties;

/**
 * A JRE, read from its release file. Its name is the canonical path of its home.
 */
public class h implements Serializable {
    private final File home;
    private final String name;
    private final String version;
    private final String arch;

    public h(File home) throws IOException {
        this.home = home;
        // The canonical path is the identity used by equals, hashCode and lookups, so two paths to
        // one home are the same JRE.
        name = home.getCanonicalPath();
        Properties release = new Properties();
        // A home without a release file throws IOException here, which the search takes as "not a
        // JRE".
        try (Reader reader = new FileReader(new File(home, "release"))) {
            release.load(reader);
        }
        // JAVA_VERSION="11.0.2" gives 11.0.2, and a missing key gives "".
        version = release.getProperty("JAVA_VERSION", "").replace("\"", "");
        arch = release.getProperty("OS_ARCH", "").replace("\"", "");
    }

    /** The path as found. */
    public String o_() {
        return home.getPath();
    }

    public String b() {
        return name;
    }

    public String version() {
        return version;
    }

    /** 64-bit. */
    public boolean l() {
        // x86_64 and amd64 end in 64. sparcv9 is 64-bit without doing so.
        return arch.endsWith("64") || arch.equals("sparcv9");
    }

    /** A 32-bit default VM that also ships a 64-bit one, selected with -d64. */
    public boolean d() {
        return !l() && (new File(home, "lib/amd64").isDirectory() || new File(home, "lib/sparcv9").isDirectory());
    }

    /** Has a server VM. */
    public boolean e() {
        return new File(home, "lib/server").isDirectory() || new File(home, "lib/" + arch + "/server").isDirectory()
                || new File(home, "jre/lib/" + arch + "/server").isDirectory();
    }

    /** Still there. */
    public boolean r() {
        return new File(home, "bin/java").isFile() || new File(home, "bin/java.exe").isFile();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof h && ((h)o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
