/*
 * Runs the app headless and records each screen it reaches, both from a JUnit test and from main,
 * which picks the graphics mode before any test starts. The one test creates the output folder,
 * registers print as AppDriver.shown and launches through AppDriver. Each call to print gets the
 * next number, lists the activity's texts and those of a showing dialog that belongs to it, and
 * has draw save PNGs of both. Drawing happens only in native graphics mode; otherwise only the
 * texts are printed.
 */
package com.torlefen.recite;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): the replacement server, then the app in Robolectric, its host here, as
 * Android would start it: SysApplication, then the manifest's launcher activity, which routes.
 * Each screen that shows is printed (the activity, its visible texts and those of a dialog over
 * it) and drawn to a PNG in target/screens, where Robolectric's native graphics run (Linux
 * x86-64, macOS, Windows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static final File FOLDER = new File("target/screens");
    private int count;

    public static void main(String[] args) {
        // The property is read again by draw, so setting it here is what turns pictures on; it is
        // skipped only for Linux on a processor other than amd64 or x86_64.
        String os = System.getProperty("os.name") + " " + System.getProperty("os.arch");
        if (!os.startsWith("Linux") || os.endsWith("amd64") || os.endsWith("x86_64")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed, so scripts can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        FOLDER.mkdirs();
        AppDriver.shown = this::print;
        AppDriver.launch();
        System.out.println("Screens drawn to " + FOLDER.getAbsolutePath());
    }

    private void print(Activity screen) {
        // Numbering gives file names in the order screens appeared, for example the first screen
        // of GuideActivity becomes "1-GuideActivity".
        String name = ++count + "-" + screen.getClass().getSimpleName();
        System.out.println("Screen " + count + ": " + screen.getClass().getName());
        System.out.println("  texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
        draw(screen.getWindow().getDecorView(), name);
        // The latest dialog is dropped when it belongs to another activity, so it is not printed
        // with this screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null
                && dialog.getOwnerActivity() != screen) {
            dialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + AppDriver.texts(dialog.getWindow().getDecorView()));
            draw(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void draw(View view, String name) {
        // Without native graphics the view cannot be rendered, so no file is written.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        // A view not yet laid out has width or height 0, and a bitmap needs at least 1 pixel on
        // each side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        // The bitmap starts transparent; white gives the picture a background where the view draws
        // none.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(FOLDER, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write is printed and the run goes on to the next screen.
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
