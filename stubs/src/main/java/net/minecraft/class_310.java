package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for Minecraft 1.18.2's MinecraftClient (class_310), not the game's code. In place of a
 * window it runs a text console: after each command it prints the open screen, its widgets
 * numbered, and any new toast. Commands: select N, click N, type N text, resize W H (the window, as
 * the game resizes the open screen), wait, quit.
 */
public class class_310 implements Executor {
    private static class_310 instance;
    /** session and sessionService: final, as in the game */
    private final class_320 field_1726;
    private final MinecraftSessionService field_1723;
    /** keyboard, textRenderer */
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    private final class_374 toastManager = new class_374();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private volatile class_437 screen;
    private volatile class_437 printedScreen;
    private volatile int toastsPrinted;

    public class_310(class_320 session, MinecraftSessionService sessionService) {
        instance = this;
        this.field_1726 = session;
        this.field_1723 = sessionService;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getSession */
    public class_320 method_1548() {
        return this.field_1726;
    }

    /** getSessionService */
    public MinecraftSessionService method_1495() {
        return this.field_1723;
    }

    /** getToastManager */
    public class_374 method_1566() {
        return this.toastManager;
    }

    /** getNetworkProxy */
    public Proxy method_1487() {
        return Proxy.NO_PROXY;
    }

    /** setScreen */
    public synchronized void method_1507(class_437 screen) {
        this.screen = screen;
        screen.init(this, 854, 480);
    }

    /** Runs the task on the client thread. */
    @Override
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    /** Reads commands on another thread and runs them, and the tasks handed to execute, on this one. */
    public void run(BufferedReader in) throws InterruptedException {
        Thread console = new Thread(() -> {
            try {
                CompletableFuture.runAsync(this::print, this).join();
                for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
                    String command = line;
                    if (command.equals("wait")) {
                        this.waitForChange();
                    }
                    CompletableFuture.runAsync(() -> this.command(command), this).join();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.exit(0);
        });
        console.start();
        while (true) {
            try {
                this.tasks.take().run();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** Waits, at most 20 seconds, until the screen differs from the one printed last or a toast comes. */
    private void waitForChange() {
        for (int i = 0; i < 200 && this.screen == this.printedScreen && this.toastManager.toasts.size() == this.toastsPrinted; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void command(String line) {
        String[] words = line.split(" ", 3);
        try {
            switch (words[0]) {
                case "select" -> ((class_500) this.screen).select(Integer.parseInt(words[1]) - 1);
                case "click" -> this.screen.widgets.get(Integer.parseInt(words[1]) - 1).click();
                case "type" -> this.screen.widgets.get(Integer.parseInt(words[1]) - 1).type(words.length > 2 ? words[2] : "");
                case "resize" -> this.screen.init(this, Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "wait" -> { }
                default -> System.out.println("Commands: select N, click N, type N text, resize W H, wait, quit");
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do \"" + line + "\": " + e);
        }
        this.print();
    }

    private synchronized void print() {
        class_4587 matrices = new class_4587();
        this.printedScreen = this.screen;
        this.screen.method_25394(matrices, 0, 0, 0);
        StringBuilder out = new StringBuilder("----\n");
        matrices.drawn.forEach(line -> out.append(line).append('\n'));
        for (int i = 0; i < this.screen.widgets.size(); i++) {
            out.append('[').append(i + 1).append("] ").append(this.screen.widgets.get(i).describe()).append('\n');
        }
        while (this.toastsPrinted < this.toastManager.toasts.size()) {
            out.append("Toast: ").append(this.toastManager.toasts.get(this.toastsPrinted++)).append('\n');
        }
        System.out.print(out);
        System.out.flush();
    }
}
