/*
 * Static helpers that the init action calls in order: start the frontend, apply the license
 * variables and test the license, search for Java runtimes and collect VM options, then save the
 * configuration. searchForJREs merges the runtimes it finds into the configured list, picks a
 * selected runtime path, and assigns that path to projects whose stored runtime fails the check.
 * It then records any extra VM options in an installer variable. State is shared through the
 * object returned by m.b() and through the installer context.
 */
package com.zendeno.installer;

import com.ejt.framework.gui.bz;
import com.install4j.api.JVMSelector;
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.zendeno.a.e;
import com.zendeno.b.d.d;
import com.zendeno.b.d.h;
import com.zendeno.b.m;
import com.zendeno.b.p;
import com.zendeno.b.u;
import com.zendeno.frontend.FrontendApplication;
import com.zendeno.frontend.ai;
import com.zendeno.frontend.b.g.a.g;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class InstalledFilesWrapper {
    /**
     * Installer variable that receives the extra VM options as a String array; it is set only when
     * at least one option was collected.
     */
    private static final String ADDITIONAL_VM_OPTIONS = "zendeno.additionalVmOptions";
    /**
     * Names of compiler variables that give version bounds for the runtime lookup: the preferred
     * minimum is tried first, then the plain minimum, both with the same maximum.
     */
    private static final String MAX_JAVA_VERSION_NAME = "MAX_JAVA_VERSION";
    private static final String PREFERRED_MIN_JAVA_VERSION_NAME = "PREFERRED_MIN_JAVA_VERSION";
    private static final String MIN_JAVA_VERSION_NAME = "MIN_JAVA_VERSION";

    public static void initZendeNo() {
        FrontendApplication.G();
    }

    public static boolean isLicenseValid(InstallerContext context) {
        p licenseInfo = m.b().n();
        String licenseKey = (String)context.getVariable("zendeno.licenseKey");
        // A missing or blank key leaves the stored license info untouched; name and company are
        // applied only together with a key, and each only when it is not blank.
        if (licenseKey != null && licenseKey.trim().length() > 0) {
            licenseInfo.d(licenseKey);
            String licenseName = (String)context.getVariable("zendeno.licenseName");
            if (licenseName != null && licenseName.trim().length() > 0) {
                licenseInfo.a(licenseName);
            }
            String licenseCompany = (String)context.getVariable("zendeno.licenseCompany");
            if (licenseCompany != null && licenseCompany.trim().length() > 0) {
                licenseInfo.b(licenseCompany);
            }
        }
        // The license counts as valid only when a(null, null, false) returns exactly -1; any other
        // value means invalid.
        return licenseInfo.a(null, null, false) == -1;
    }

    public static void searchForJREs(InstallerContext context) {
        m manager = m.b();
        d config = manager.o();
        List<h> jres = config.j();
        List<String> vmOptions = new ArrayList<>();
        boolean is64Bit = false;
        // The search is skipped only when e.j() or e.k() holds, the configured list is non-empty
        // and config.l() is true; the 64-bit handling below still runs in that case.
        if ((e.j() || e.k()) && jres.size() != 0 && config.l()) {
            // don't need to search
        } else {
            File jreDir = null;
            if ("installer".equals(context.getVariable("sys.installerApplicationMode"))) {
                // in installer mode, also search the bundled JRE directory
                jreDir = context.getDestinationFile("jre");
            }
            ProgressInterface progress = context.getProgressInterface();
            progress.setStatusMessage(bz.c(InstallerMessages.getString("searching.for.jres.label")));
            // The callback sends the count of runtimes found to the status line and the current
            // directory to the detail line; the search polls the installer's cancel state.
            com.zendeno.frontend.b.g.a.e jreSearch = new com.zendeno.frontend.b.g.a.e(new com.zendeno.frontend.b.g.a.e.b() {
                @Override
                public void setJVMsFound(int jvmsFound) {
                    progress.setStatusMessage(bz.c(InstallerMessages.getBoldArgumentsHtmlString("0.jres.found.label", jvmsFound)));
                }

                @Override
                public void setDirectory(String directory) {
                    progress.setDetailMessage(directory);
                }

                @Override
                public boolean isCanceled() {
                    return context.isCancelling();
                }
            }, g.a, true, jreDir);
            jreSearch.b();
            // Snapshot of the configured runtimes taken before merging, so the loops below can
            // tell new entries from old ones.
            Set<h> existingJREs = new HashSet<>(jres);

            String selJREPath = jreSearch.d();
            String selJREName = null;

            // Records the name of the found runtime whose path equals the selected path, and
            // appends each found runtime that is not already in the list, as judged by h's equals
            // and hashCode.
            for (h jre : jreSearch.c()) {
                if (jre.o_().equals(selJREPath)) selJREName = jre.b();
                if (!existingJREs.contains(jre)) jres.add(jre);
            }
            // If a configured runtime has the selected name, its stored path replaces the found
            // one, so an existing entry keeps its own path. Example: the search selects /a, named
            // X; a configured X points to /b; the selected path becomes /b.
            for (h jre : existingJREs) {
                if (jre.b().equals(selJREName)) {
                    selJREPath = jre.o_();
                    break;
                }
            }

            config.g(selJREPath);
            // update the JRE of the project configurations
            for (u pd : manager.m()) {
                // keep a project's previous JRE if it is still configured and r() holds for it
                String oldJREName = pd.aU();
                h jre = oldJREName.equals("") ? null : config.f(oldJREName);
                if (jre == null || !jre.r()) {
                    pd.n(selJREPath);
                }
            }

            // On HP-UX, -d64 is added and 64-bit assumed before the preferred runtime is chosen.
            if (Util.isHpux()) {
                vmOptions.add("-d64");
                is64Bit = true;
            }
            // A preferred runtime is chosen only when neither e.j() nor e.k() holds and the
            // compiler variable bundledJre is not "true"; otherwise the else branch runs.
            if (!e.j() && !e.k() && !Objects.equals("true", context.getCompilerVariable("bundledJre"))) {
                String maxJavaVersion = context.getCompilerVariable(MAX_JAVA_VERSION_NAME);
                h preferredJRE = jreSearch.a(context.getCompilerVariable(PREFERRED_MIN_JAVA_VERSION_NAME), maxJavaVersion);
                if (preferredJRE == null) preferredJRE = jreSearch.a(context.getCompilerVariable(MIN_JAVA_VERSION_NAME), maxJavaVersion);
                if (preferredJRE != null) {
                    // Skipped on HP-UX because -d64 was already added above, so that option
                    // appears at most once.
                    if (!Util.isHpux()) {
                        // d() adds -d64 and marks 64-bit; only when d() is false can e() add
                        // -server.
                        if (preferredJRE.d()) {
                            vmOptions.add("-d64");
                            is64Bit = true;
                        } else if (preferredJRE.e()) {
                            vmOptions.add("-server");
                        }
                    }
                    // l() marks 64-bit without adding any option.
                    if (preferredJRE.l()) {
                        is64Bit = true;
                    }

                    // set the JVM to use the JRE for launching the installer next time
                    JVMSelector.setPreferredJVM(preferredJRE.b());
                }
            } else {
                // remove the stored preferred JRE of the installation
                if (e.d()) {
                    // Deleted only when e.d() holds; a failed delete is ignored.
                    File preferredJreFile = new File(new File(context.getInstallationDirectory(), ".install4j"), "pref_jre.cfg");
                    preferredJreFile.delete();
                }
            }
        }
        // This also runs when the search was skipped: a current JVM whose sun.arch.data.model is
        // "64" counts as 64-bit.
        if (!is64Bit) {
            if (System.getProperty("sun.arch.data.model").equals("64")) {
                is64Bit = true;
            }
        }
        if (is64Bit) {
            // For 64-bit, the string from ai.a() is added as one option when it is not null.
            String defaultOptions =  ai.a();
            if (defaultOptions != null) {
                vmOptions.add(defaultOptions);
            }
        }
        if (!vmOptions.isEmpty()) {
            context.setVariable(ADDITIONAL_VM_OPTIONS, vmOptions.toArray(new String[0]));
        }
    }

    public static void saveConfig(InstallerContext context) {
        ProgressInterface progressInterface = context.getProgressInterface();
        // Clears the detail line left over from the runtime search's directory messages.
        progressInterface.setDetailMessage("");
        progressInterface.setStatusMessage(InstallerMessages.getString("saving.configuration.label"));
        m manager = m.b();
        // b(true) is called before manager.t(); any exception from t() is swallowed, so saving
        // never fails the install action.
        manager.o().b(true);
        try {
            manager.t();
        } catch (Exception ignored) {
            // do nothing
        }
    }
}
