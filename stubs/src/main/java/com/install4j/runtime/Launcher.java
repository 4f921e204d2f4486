// Stand-in for the install4j host, which cannot be had here: it plays the host's part and nothing
// more, and is how the installer and the uninstallers are started.
package com.install4j.runtime;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.RemoteCallable;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.screens.AbstractInstallerScreen;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

/**
 * {@code INSTALL_DIR [-Vname=value]... [-Cname=value]... [-Lbundle] CLASS...}: sets installer
 * variables (-V), compiler variables (-C) and the message bundle (-L), then runs each CLASS in order:
 * an action with this context, a screen in a wizard window. At the end it prints every installer
 * variable; the exit code is 1 when an action returned false or the run was cancelled.
 */
public class Launcher implements InstallerContext, UninstallerContext {
    public static Launcher context;
    public static JFrame window;

    private final File installationDirectory;
    private final Map<String, Object> variables = new TreeMap<>();
    private final Map<String, String> compilerVariables = new HashMap<>();
    private final ProgressInterface progress = new ProgressInterface();
    private final Map<AbstractInstallerScreen, JComponent> components = new LinkedHashMap<>();
    private final JLabel header = new JLabel();
    private final JPanel content = new JPanel(new BorderLayout());
    private ResourceBundle bundle;
    private volatile boolean cancelling;
    private volatile CompletableFuture<Boolean> answer = new CompletableFuture<>();
    private AbstractInstallerScreen shown;

    private Launcher(File installationDirectory) {
        this.installationDirectory = installationDirectory;
    }

    public static void main(String[] args) throws Exception {
        System.exit(run(args) ? 0 : 1);
    }

    /** Runs the installer or uninstaller that the arguments describe; false for exit code 1. */
    public static boolean run(String... args) throws Exception {
        context = new Launcher(new File(args[0]));
        window = null;
        List<Object> steps = new ArrayList<>();
        for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
            String[] pair = arg.substring(2).split("=", 2);
            if (arg.startsWith("-V")) context.setVariable(pair[0], pair[1]);
            else if (arg.startsWith("-C")) context.compilerVariables.put(pair[0], pair[1]);
            else if (arg.startsWith("-L")) context.bundle = ResourceBundle.getBundle(arg.substring(2));
            else steps.add(Class.forName(arg).getDeclaredConstructor().newInstance());
        }
        context.setVariable("sys.installerApplicationMode", "installer");
        for (Object step : steps) {
            if (step instanceof AbstractInstallerScreen) context.components.put((AbstractInstallerScreen) step, null);
        }
        if (!context.components.isEmpty()) onEdt(context::makeWindow);
        boolean ok = true;
        try {
            for (Object step : steps) {
                if (step instanceof AbstractInstallAction) ok = ((AbstractInstallAction) step).install(context);
                else if (step instanceof AbstractUninstallAction) ok = ((AbstractUninstallAction) step).uninstall(context);
                else ok = context.show((AbstractInstallerScreen) step);
                if (!ok) break;
            }
        } catch (UserCanceledException e) {
            ok = false;
        }
        if (window != null) onEdt(window::dispose);
        context.variables.forEach((name, value) -> System.out.println(name + "="
                + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value)));
        return ok && !context.cancelling;
    }

    private static void onEdt(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void makeWindow() {
        window = new JFrame("Installer");
        components.replaceAll((screen, component) -> screen.isCreateLazily() ? null : screen.createComponent());
        JButton next = new JButton("Next");
        JButton cancel = new JButton("Cancel");
        next.addActionListener(e -> {
            if (shown != null && shown.next()) answer.complete(true);
        });
        cancel.addActionListener(e -> cancel());
        header.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.setBorder(header.getBorder());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(next);
        buttons.add(cancel);
        window.add(header, BorderLayout.NORTH);
        window.add(content);
        window.add(buttons, BorderLayout.SOUTH);
        window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        window.setSize(640, 460);
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }

    private void cancel() {
        cancelling = true;
        answer.complete(false);
    }

    /** Shows the screen and waits for Next (when next() allows it) or Cancel. */
    private boolean show(AbstractInstallerScreen screen) throws Exception {
        answer = new CompletableFuture<>();
        onEdt(() -> {
            JComponent component = components.computeIfAbsent(screen, AbstractInstallerScreen::createComponent);
            screen.willActivate();
            shown = screen;
            header.setText("<html><b>" + screen.getTitle() + "</b><br>" + screen.getSubTitle() + "</html>");
            content.removeAll();
            content.add(component, screen.isFillVertical() ? BorderLayout.CENTER : BorderLayout.NORTH);
            content.revalidate();
            content.repaint();
            screen.activated();
        });
        return answer.get();
    }

    @Override
    public File getInstallationDirectory() {
        return installationDirectory;
    }

    @Override
    public ProgressInterface getProgressInterface() {
        return progress;
    }

    @Override
    public Object getVariable(String name) {
        return variables.get(name);
    }

    @Override
    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    @Override
    public String getCompilerVariable(String name) {
        return compilerVariables.get(name);
    }

    @Override
    public String getMessage(String key) {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    @Override
    public boolean isCancelling() {
        return cancelling;
    }

    @Override
    public File getDestinationFile(String relativePath) {
        return new File(installationDirectory, relativePath);
    }

    @Override
    public void initializeLazilyCreatedScreens() {
        onEdt(() -> components.replaceAll((screen, component) -> component != null ? component : screen.createComponent()));
    }

    @Override
    public Serializable runElevated(RemoteCallable callable, boolean fallback) {
        return callable.execute();
    }

    @Override
    public Serializable runUnelevated(RemoteCallable callable) {
        // The callable runs here in the same process, as in runElevated; in install4j it runs in
        // the unelevated process when the installer itself runs elevated.
        return callable.execute();
    }
}
