/*
 * Runs the init action in a temporary installation and checks what it leaves in the shared
 * manager, the context variables and the files. It also covers the JRE search, version comparison,
 * license check and message lookup. setUp deletes the saved config and license files and empties
 * the manager's JRE and session lists, because the manager is one static instance shared by all
 * tests. The jre helper fakes a JRE home with an empty bin/java, a lib/server folder and a release
 * file with a 64-bit OS_ARCH. That is enough for h to read the version, and for r and e to report
 * the JRE present with a server VM.
 */
package com.zendeno.installer;

import com.install4j.runtime.Launcher;
import com.zendeno.b.d.d;
import com.zendeno.b.d.h;
import com.zendeno.b.m;
import com.zendeno.b.p;
import com.zendeno.b.u;
import com.zendeno.frontend.FrontendApplication;
import com.zendeno.frontend.b.g.a.e;
import com.zendeno.frontend.b.g.a.g;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class ZendeNoInitActionTest {
    private static final String ACTION = ZendeNoInitAction.class.getName();

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File installation;
    private File preferredJRE;

    @Before
    public void setUp() throws IOException {
        installation = temp.newFolder("installation");
        preferredJRE = new File(installation, ".install4j/pref_jre.cfg");
        new File(System.getProperty("user.home"), ".zendeno/config").delete();
        new File(System.getProperty("user.home"), ".zendeno/license").delete();
        m.b().o().j().clear();
        m.b().m().clear();
    }

    private static File jre(File home, String version) throws IOException {
        new File(home, "bin").mkdirs();
        new File(home, "lib/server").mkdirs();
        new File(home, "bin/java").createNewFile();
        Files.writeString(new File(home, "release").toPath(), "JAVA_VERSION=\"" + version + "\"\nOS_ARCH=\"x86_64\"\n");
        return home;
    }

    @Test
    public void findsJREsSavesConfigurationAndPrefersJRE() throws Exception {
        File mid = jre(new File(installation, "jre/mid"), "1.6.0_45");
        File old = jre(new File(installation, "jre/old"), "1.5.0");
        // With min 1.5, preferred min 1.6 and max 1.7, only the 1.6.0_45 JRE lies in the preferred
        // range, so its canonical path is expected in pref_jre.cfg; the 1.5.0 one must still be
        // configured.
        assertTrue(Launcher.run(installation.getPath(), "-Vzendeno.licenseKey=KEY", "-Vzendeno.licenseName=Ann",
                "-CMIN_JAVA_VERSION=1.5", "-CPREFERRED_MIN_JAVA_VERSION=1.6", "-CMAX_JAVA_VERSION=1.7", ACTION));

        assertEquals(false, Launcher.context.getVariable("licenseValid"));
        assertEquals("KEY", m.b().n().d());
        // The fake JREs are 64-bit with a server folder, so -server is expected ahead of the
        // launcher default from ai.a.
        assertArrayEquals(new String[]{"-server", "-Xmx2g"}, (String[])Launcher.context.getVariable("zendeno.additionalVmOptions"));
        assertEquals(mid.getCanonicalPath(), Files.readString(preferredJRE.toPath()));
        // Clearing the in-memory list first makes the checks below depend on what load reads back
        // from the config file.
        m.b().o().j().clear();
        FrontendApplication.G();
        d config = m.b().o();
        assertTrue(config.l());
        // The lookup goes by canonical path, yet the stored path must be the one as found.
        assertEquals(old.getPath(), config.f(old.getCanonicalPath()).o_());
        // distinct uses h.equals, which compares canonical names, so equal counts mean no JRE was
        // added twice.
        assertEquals(config.j().size(), config.j().stream().distinct().count());
    }

    @Test
    public void bundledJREDeletesPreferredJREAndBlankKeyKeepsLicense() throws Exception {
        m.b().n().d("STORED");
        preferredJRE.getParentFile().mkdirs();
        preferredJRE.createNewFile();
        // A key of one space trims to empty, and the stored key is expected to stay unchanged.
        assertTrue(Launcher.run(installation.getPath(), "-Vzendeno.licenseKey= ", "-CbundledJre=true", ACTION));

        assertFalse(preferredJRE.exists());
        assertEquals("STORED", m.b().n().d());
    }

    @Test
    public void keepsConfiguredJREsByNameAndRepointsSessionsWhoseJREIsGone() throws Exception {
        File found = jre(new File(installation, "jre"), "11.0.2");
        // The symlink and its target share one canonical path, so h treats them as the same JRE.
        File link = Files.createSymbolicLink(temp.getRoot().toPath().resolve("link"), found.toPath()).toFile();
        File gone = jre(temp.newFolder("gone"), "11");
        m.b().o().j().add(new h(link));
        m.b().o().j().add(new h(gone));
        // Deleting bin/java after configuring makes r report this JRE as gone.
        new File(gone, "bin/java").delete();
        // Session 0 points at the vanished JRE, session 1 at the found one by canonical name, and
        // session 2 keeps the empty default.
        u[] sessions = {new u(), new u(), new u()};
        sessions[0].n(gone.getCanonicalPath());
        sessions[1].n(found.getCanonicalPath());
        for (u session : sessions) m.b().m().add(session);
        // Saves this state so the action starts from it when it loads the config file.
        m.b().t();

        assertTrue(Launcher.run(installation.getPath(), ACTION));

        h kept = new h(found);
        // Equal first and last indexes mean the found JRE appears once, although it is reachable
        // both through the link and by the search.
        assertEquals(m.b().o().j().indexOf(kept), m.b().o().j().lastIndexOf(kept));
        assertEquals(link.getPath(), m.b().o().f(kept.b()).o_());
        // Sessions whose JRE is gone or empty are expected on the configured link path, while
        // session 1 keeps its valid name.
        assertEquals(link.getPath(), m.b().m().get(0).aU());
        assertEquals(kept.b(), m.b().m().get(1).aU());
        assertEquals(link.getPath(), m.b().m().get(2).aU());
    }

    @Test
    public void searchSelectsExtraDirJREAndHighestVersionInRange() throws Exception {
        File extra = temp.newFolder("extra");
        File eight = jre(new File(extra, "a"), "1.8.0_292");
        File eleven = jre(new File(extra, "b"), "11.0.2");
        // Three levels below extra (c, Contents, Home), so only the deep search reaches it.
        File deep = jre(new File(extra, "c/Contents/Home"), "17.0.2");
        e.b listener = new e.b() {
            public void setJVMsFound(int jvmsFound) {
            }

            public void setDirectory(String directory) {
            }

            public boolean isCanceled() {
                return false;
            }
        };
        e search = new e(listener, g.a, true, extra);
        search.b();
        // Subdirectories are searched in sorted order, so a is found first and becomes extra's JRE
        // despite the higher versions.
        assertEquals(eight.getPath(), search.d());
        // 1.8 reduces to [8] and 11 stays [11]; 17.0.2 gives [17], which is above 11, so 11.0.2 is
        // the highest in range.
        assertEquals(eleven.getPath(), search.a("1.8", "11").o_());
        assertEquals(eight.getPath(), search.a("1.6", "1.8").o_());
        // 17.0.2 against max 17.0.2 compares 0, so the upper bound is inclusive.
        assertEquals(deep.getPath(), search.a("12", "17.0.2").o_());
        // Against 16, only the first number counts: 11 is below 12 and 17 is above 16, so nothing
        // fits.
        assertNull(search.a("12", "16"));
        e shallow = new e(listener, g.a, false, extra);
        shallow.b();
        // The shallow search lists subdirectories only at depth 0, so c's nested JRE is missed.
        assertFalse(shallow.c().contains(new h(deep)));
    }

    @Test
    public void licenseCheckFailsEveryKey() {
        p licenseInfo = new p();
        assertEquals(0, licenseInfo.a(" ", "Ann", false));
        // With store set, KEY and the empty name are kept, so the null calls below reuse them: the
        // first fails on the name, the second gets 2.
        assertEquals(1, licenseInfo.a("KEY", "", true));
        assertEquals(1, licenseInfo.a(null, null, false));
        assertEquals(2, licenseInfo.a(null, "Ann", false));
        assertEquals("", licenseInfo.a());
    }

    @Test
    public void messagesFormatArgumentsAndFallBack() {
        // Each argument is wrapped in b tags and the whole text in html tags.
        assertEquals("<html><b>3</b> JREs found</html>", InstallerMessages.getBoldArgumentsHtmlString("0.jres.found.label", 3));
        assertEquals("Yes, proceed", InstallerMessages.text("yes.proceed.action", "other"));
        // A key missing from the bundle falls back to the given text.
        assertEquals("fallback", InstallerMessages.text("no.such.key", "fallback"));
    }
}
