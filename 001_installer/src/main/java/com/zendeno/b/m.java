/*
 * Holds one shared instance of the license info, the configuration and the session list, and saves
 * them with Java serialization in the .zendeno folder of the user's home. The license goes to its
 * own file. The configuration and sessions are written together as a two-element array, so load
 * must unpack that array in the same order. Loading replaces an in-memory object only when its
 * file reads back; otherwise the defaults built at class load stay.
 */
package com.zendeno.b;

import com.zendeno.b.d.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The manager: license info, configuration and sessions, kept in ~/.zendeno as serialized objects.
 */
public class m {
    private static final m instance = new m();

    private p licenseInfo = new p();
    private d configuration = new d();
    private List<u> sessions = new ArrayList<>();

    public static m b() {
        return instance;
    }

    public p n() {
        return licenseInfo;
    }

    public d o() {
        return configuration;
    }

    public List<u> m() {
        return sessions;
    }

    /** Writes the license info to ~/.zendeno/license. */
    public void s() throws IOException {
        write("license", licenseInfo);
    }

    /** Writes the configuration and the sessions to ~/.zendeno/config. */
    public void t() throws IOException {
        write("config", new Object[]{configuration, sessions});
    }

    /** Loads both files; a missing one leaves what is there. */
    public void load() {
        // Index 0 is the configuration and index 1 is the session list, matching the array that t
        // writes.
        Object[] config = (Object[])read("config");
        if (config != null) {
            configuration = (d)config[0];
            sessions = (List<u>)config[1];
        }
        p license = (p)read("license");
        if (license != null) licenseInfo = license;
    }

    private static File file(String name) {
        return new File(new File(System.getProperty("user.home"), ".zendeno"), name);
    }

    private static void write(String name, Object value) throws IOException {
        // Without this, the first save would fail, because FileOutputStream cannot create a file
        // in a missing .zendeno folder.
        file(name).getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
            out.writeObject(value);
        }
    }

    private static Object read(String name) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
